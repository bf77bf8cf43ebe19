/*
 * Loads an optional integration class by fully-qualified name, so callers can detect it. Returns
 * null when the class is absent or loading throws any other Exception.
 */
package com.ralsatec.official.reflect;

import com.ralsatec.official.third.BaseThird;
import com.ralsatec.official.util.Logger;

/**
 * 根据反射获取 好游快爆 类
 */
public class HykbUtil {
    public static Class<? extends BaseThird> getThirdHykb() {
        Class<? extends BaseThird> c = null;
        try {
            Logger.d("getThirdHykb");
            Class<?> thirdHykb = Class.forName("com.ralsatec.official.third.hykb.ThirdHykb");
            c = (Class<? extends BaseThird>) thirdHykb;
        } catch (ClassNotFoundException ex) {
            Logger.d("getThirdHykb...return null");
        } catch (Exception ignored) {
        }

        return c;
    }
}
