/*
 * Helpers that call a method by name through reflection and return its result, or null when the
 * target, class or name is missing or the call fails. Failures are printed, not thrown. The
 * instance variants search only the methods declared on the object's own class and make them
 * accessible. The static variants resolve public methods, one loading the class through
 * BusinessCompat's two-name fallback and the other through Class.forName.
 */
package com.ralsatec.official.analyze;

import android.text.TextUtils;

import com.ralsatec.official.compat.BusinessCompat;

import java.lang.reflect.Method;

public class ReflectionInvoker {

  /**
   * Lookup types are the arguments' runtime classes. A method declared with a supertype or a
   * primitive, for example int where an Integer is passed, is therefore not found. A null element
   * throws inside the try and yields null. A null extraParams array looks up a no-argument method.
   */
  public static Object invokeMethod(Object ins, String method, Object[] extraParams) {
    if (ins == null || TextUtils.isEmpty(method)) return null;
    Class<?> objClass = ins.getClass();
    try {
      Class<?>[] parameterTypes = null;
      if (extraParams != null) {
        parameterTypes = new Class<?>[extraParams.length];
        for (int i = 0; i < extraParams.length; ++i) {
          parameterTypes[i] = extraParams[i].getClass();
        }
      }
      Method execMethod = objClass.getDeclaredMethod(method, parameterTypes);
      execMethod.setAccessible(true);
      return execMethod.invoke(ins, extraParams);
    } catch (NoSuchMethodException e) {
      e.printStackTrace();
    } catch (Exception ignore) {
      ignore.printStackTrace();
    }
    return null;
  }


  /**
   * The caller supplies the exact declared types, which avoids the runtime-class mismatch of
   * invokeMethod.
   */
  public static Object invokeMethodWithTypes(
          Object ins,
          String method,
          Object[] extraParams,
          Class<?>[] parameterTypes) {
    if (ins == null || TextUtils.isEmpty(method)) return null;
    Class<?> objClass = ins.getClass();
    try {
      Method execMethod = objClass.getDeclaredMethod(method, parameterTypes);
      execMethod.setAccessible(true);
      return execMethod.invoke(ins, extraParams);
    } catch (NoSuchMethodException e) {
      e.printStackTrace();
    } catch (Exception ignore) {
      ignore.printStackTrace();
    }
    return null;
  }

  public static Object invokeStaticMethod(
          String className,
          String classNameRaw,
          String method,
          Object[] extraParams,
          Class<?>... parameterTypes) {
    // Both class names must be non-null even though only one is used once loading succeeds.
    // Passing null to invoke makes this a static call.
    if (className == null || classNameRaw == null || TextUtils.isEmpty(method)) return null;
    try {
      Class<?> objClass = BusinessCompat.loadClassWithFallback(className, classNameRaw);
      Method execMethod = objClass.getMethod(method, parameterTypes);
      execMethod.setAccessible(true);
      return execMethod.invoke(null, extraParams);
    } catch (Exception ignore) {
      ignore.printStackTrace();
    }
    return null;
  }

  public static Object invokeStaticByName(
          String clsName,
          String method,
          Object[] extraParams,
          Class<?>... parameterTypes) {
    if (clsName == null || TextUtils.isEmpty(method)) return null;
    try {
      Class<?> objClass = Class.forName(clsName);
      Method execMethod = objClass.getMethod(method, parameterTypes);
      execMethod.setAccessible(true);
      return execMethod.invoke(null, extraParams);
    } catch (Exception ignore) {
      ignore.printStackTrace();
    }
    return null;
  }
}
