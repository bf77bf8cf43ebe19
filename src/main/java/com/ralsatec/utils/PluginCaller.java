package com.ralsatec.utils;

import android.util.Log;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * 反射调用可选组件的静态方法(按方法名和参数个数匹配); 组件不存在时返回 null
 */
public class PluginCaller {
    private final String className;

    private PluginCaller(String className) {
        this.className = className;
    }

    public static PluginCaller on(String className) {
        return new PluginCaller(className);
    }

    public Object call(String method, Object... args) {
        int count = args == null ? 0 : args.length;
        try {
            for (Method m : Class.forName(className).getMethods()) {
                if (m.getName().equals(method) && m.getParameterTypes().length == count && Modifier.isStatic(m.getModifiers())) {
                    return m.invoke(null, args);
                }
            }
            Log.d("frameLib.PC", className + "." + method + " not found");
        } catch (ClassNotFoundException e) {
            Log.d("frameLib.PC", className + " not found");
        } catch (Exception e) {
            com.ralsatec.error.ErrorUtils.printExceptionInfo(e);
        }
        return null;
    }
}
