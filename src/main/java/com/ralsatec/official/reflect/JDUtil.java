/*
 * Loads an optional integration class by fully-qualified name for presence checks. Returns null if
 * it is absent or loading throws any other Exception.
 */
package com.ralsatec.official.reflect;

import com.ralsatec.official.third.BaseThird;
import com.ralsatec.official.util.Logger;

/**
 * 根据反射 京东 类
 *
 */
public class JDUtil {
    public static Class<? extends BaseThird> getThirdJD() {
        Class<? extends BaseThird> c = null;
        try {
            Logger.d("getThirdJD");
            Class<?> thirdJD = Class.forName("com.ralsatec.official.third.jd.ThirdJD");
            c = (Class<? extends BaseThird>) thirdJD;
        } catch (ClassNotFoundException ex) {
            Logger.d("getThirdJD...return null");
        } catch (Exception ignored) {
        }

        return c;
    }
}
