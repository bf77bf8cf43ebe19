/*
 * Resolves an optional integration class by its fully-qualified name, so callers can tell whether
 * it is packaged. Returns null when it is absent or loading throws any other Exception.
 */
package com.ralsatec.official.reflect;

import com.ralsatec.official.third.BaseThird;
import com.ralsatec.official.util.Logger;

/**
 * 根据反射获取联运的开启类
 *
 */
public class UnionUtil {

    public static Class<? extends BaseThird> getThirdUnion() {
        Class<? extends BaseThird> e = null;

        try {
            Logger.d("getThirdUnion");
            Class<?> thirdUnion = Class.forName("com.ralsatec.official.third.union.ThirdUnion");
            e = (Class<? extends BaseThird>) thirdUnion;
        } catch (ClassNotFoundException ex) {
            Logger.d("getThirdUnion...return null");
        } catch (Exception ignored) {
            ;
        }

        return e;
    }
}
