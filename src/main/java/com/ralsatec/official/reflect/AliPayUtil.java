/*
 * Resolves an optional integration class by its fully-qualified name, so callers can tell whether
 * it is packaged. Returns that class, or null when it is missing or loading throws any other
 * Exception.
 */
package com.ralsatec.official.reflect;

import com.ralsatec.official.third.BaseThird;
import com.ralsatec.official.util.Logger;

/**
 * 根据反射获取阿里支付类
 */
public class AliPayUtil {

    public static Class<? extends BaseThird> getThirdAliPay() {
        Class<? extends BaseThird> e = null;

        try {
            Logger.d("getThirdAliPay");
            Class<?> thirdAliPay = Class.forName("com.ralsatec.official.third.alipay.ThirdAliPay");
            e = (Class<? extends BaseThird>) thirdAliPay;
        } catch (ClassNotFoundException ex) {
            Logger.d("getThirdAliPay...return null");
        } catch (Exception ignored) {
            ;
        }

        return e;
    }
}
