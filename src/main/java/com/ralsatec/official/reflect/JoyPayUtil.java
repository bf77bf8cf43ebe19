/*
 * Resolves an optional integration class by its fully-qualified name, so callers can tell whether
 * it is packaged. Returns null when it is absent or loading throws any other Exception.
 */
package com.ralsatec.official.reflect;

import com.ralsatec.official.third.BaseThird;
import com.ralsatec.official.util.Logger;

/**
 * 根据反射获取JoyPay
 */
public class JoyPayUtil {

    public static Class<? extends BaseThird> getThirdJoyPay() {
        Class<? extends BaseThird> e = null;

        try {
            Logger.d("getThirdJoyPay");
            Class<?> thirdPay = Class.forName("com.ralsatec.official.third.joypay.ThirdJoyPay");
            e = (Class<? extends BaseThird>) thirdPay;
        } catch (ClassNotFoundException ex) {
            Logger.d("getThirdJoyPay...return null");
        } catch (Exception ignored) {
            ;
        }

        return e;
    }
}
