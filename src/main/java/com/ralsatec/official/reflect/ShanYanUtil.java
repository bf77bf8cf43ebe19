/*
 * Resolves an optional integration class by name and, through initShanYan, calls its
 * initShanYanSDK(Activity) method reflectively. When the class is absent nothing happens, and any
 * reflection failure is only printed.
 */
package com.ralsatec.official.reflect;

import android.app.Activity;

import com.ralsatec.official.third.BaseThird;
import com.ralsatec.official.util.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 根据反射获取闪验类
 *
 */

public class ShanYanUtil {

    public static Class<? extends BaseThird> getThirdShanYan() {
        Class<? extends BaseThird> e = null;

        try {
            Logger.d("getThirdShanYan");
            Class<?> thirdShanYan = Class.forName("com.ralsatec.official.third.shanyan.ThirdShanYan");
            e = (Class<? extends BaseThird>) thirdShanYan;
        } catch (ClassNotFoundException ex) {
            Logger.d("getThirdShanYan...return null");
        } catch (Exception ignored) {
            ;
        }

        return e;
    }

    /**
     * getDeclaredMethod finds only a method declared on that class itself, not an inherited one.
     * invoke passes the Class object as the receiver, which is ignored only for a static method.
     */
    public static void initShanYan(Activity activity) {
        try {
            Logger.d("initShanYan");
            Class<? extends BaseThird> e = getThirdShanYan();
            if (e != null) {
                Method m = e.getDeclaredMethod("initShanYanSDK", new Class[]{Activity.class});
                m.invoke(e, new Object[]{activity});
            }
        } catch (NoSuchMethodException ex) {
            ex.printStackTrace();
        } catch (IllegalAccessException ex) {
            ex.printStackTrace();
        } catch (InvocationTargetException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}
