/*
 * Resolves an optional integration class by its fully-qualified name, so callers can tell whether
 * it is packaged. Returns null when it is absent or loading throws any other Exception.
 */
package com.ralsatec.official.reflect;

import com.ralsatec.official.third.BaseThird;
import com.ralsatec.official.util.Logger;

/**
 * 根据反射获取Sina类
 *
 */
public class SinaUtil {

    public static Class<? extends BaseThird> getThirdSina() {
        Class<? extends BaseThird> e = null;

        try {
            Logger.d("getThirdSina");
            Class<?> thirdSina = Class.forName("com.ralsatec.official.third.sina.ThirdSina");
            e = (Class<? extends BaseThird>) thirdSina;
        } catch (ClassNotFoundException ex) {
            Logger.d("getThirdSina...return null");
        } catch (Exception ignored) {
            ;
        }

        return e;
    }
}
