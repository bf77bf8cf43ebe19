/*
 * Resolves an optional integration class by its fully-qualified name for presence checks. Returns
 * null if the class is absent or loading throws any other Exception.
 */
package com.ralsatec.official.reflect;

import com.ralsatec.official.third.BaseThird;
import com.ralsatec.official.util.Logger;

/**
 * 根据反射获取QQ类
 *
 */
public class QQUtil {

    public static Class<? extends BaseThird> getThirdQQ() {
        Class<? extends BaseThird> e = null;

        try {
            Logger.d("getThirdQQ");
            Class<?> thirdQQ = Class.forName("com.ralsatec.official.third.qq.ThirdQQ");
            e = (Class<? extends BaseThird>) thirdQQ;
        } catch (ClassNotFoundException ex) {
            Logger.d("getThirdQQ...return null");
        } catch (Exception ignored) {
            ;
        }

        return e;
    }
}
