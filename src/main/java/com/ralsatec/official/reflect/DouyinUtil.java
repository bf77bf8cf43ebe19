/*
 * Resolves an optional integration class by its fully-qualified name, so callers can detect it.
 * Gives null when the class is absent or loading throws any other Exception.
 */
package com.ralsatec.official.reflect;

import com.ralsatec.official.third.BaseThird;
import com.ralsatec.official.util.Logger;

/**
 * 根据反射获取抖音类
 *
 */
public class DouyinUtil {

    public static Class<? extends BaseThird> getThirdDouyin() {
        Class<? extends BaseThird> e = null;

        try {
            Logger.d("getThirdDouyin");
            Class<?> thirdDouyin = Class.forName("com.ralsatec.official.third.douyin.ThirdDouyin");
            e = (Class<? extends BaseThird>) thirdDouyin;
        } catch (ClassNotFoundException ex) {
            Logger.d("getThirdDouyin...return null");
        } catch (Exception ignored) {
            ;
        }

        return e;
    }
}
