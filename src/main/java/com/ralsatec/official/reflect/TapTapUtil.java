/*
 * Resolves an optional integration class by its fully-qualified name, so callers can tell whether
 * it is packaged. Returns null when it is absent or loading throws any other Exception.
 */
package com.ralsatec.official.reflect;

import com.ralsatec.official.third.BaseThird;
import com.ralsatec.official.util.Logger;

/**
 * 根据反射 TapTap 类
 *
 */
public class TapTapUtil {
    public static Class<? extends BaseThird> getThirdTapTap() {
        Class<? extends BaseThird> c = null;
        try {
            Logger.d("getThirdTapTap");
            Class<?> thirdTapTap = Class.forName("com.ralsatec.official.third.taptap.ThirdTapTap");
            c = (Class<? extends BaseThird>) thirdTapTap;
        } catch (ClassNotFoundException ex) {
            Logger.d("getThirdTapTap...return null");
        } catch (Exception ignored) {
        }

        return c;
    }
}
