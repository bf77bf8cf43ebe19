/*
 * Builds a caller for a class name and invokes the first public static method, inherited ones
 * included, whose name and parameter count match. Argument types are not checked before invoke.
 */
package com.ralsatec.utils;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * 反射调用可选组件的静态方法(按方法名和参数个数匹配); 组件或方法不存在时抛出异常
 */
public class PluginCaller {
    private final String className;

    private PluginCaller(String className) {
        this.className = className;
    }

    public static PluginCaller on(String className) {
        return new PluginCaller(className);
    }

    public Object call(String method, Object... args) throws Exception {
        // A null args array counts as zero arguments.
        int count = args == null ? 0 : args.length;
        for (Method m : Class.forName(className).getMethods()) {
            if (m.getName().equals(method) && m.getParameterTypes().length == count && Modifier.isStatic(m.getModifiers())) {
                // getMethods gives no fixed order, so among overloads with the same count the one
                // chosen is not fixed. An exception thrown inside the method surfaces wrapped by
                // invoke.
                return m.invoke(null, args);
            }
        }
        throw new NoSuchMethodException(className + "." + method);
    }
}
