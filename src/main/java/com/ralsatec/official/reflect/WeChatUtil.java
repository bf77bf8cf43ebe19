package com.ralsatec.official.reflect;

import com.ralsatec.official.third.BaseThird;
import com.ralsatec.official.util.Logger;

/**
 * 根据反射获取微信类
 *
 */
public class WeChatUtil {

    /**
     * Returns null if the WeChat class is not in the build; other exceptions also end in null.
     */
    public static Class<? extends BaseThird> getThirdWeChat() {
        Class<? extends BaseThird> e = null;

        try {
            Logger.d("getThirdWeChat");
            // The class is looked up by its full name so builds without the WeChat module still
            // run; renaming or moving that class makes this return null.
            Class<?> thirdWeChat = Class.forName("com.ralsatec.official.third.wechat.ThirdWeChat");
            e = (Class<? extends BaseThird>) thirdWeChat;
        } catch (ClassNotFoundException ex) {
            Logger.d("getThirdWeChat...return null");
        } catch (Exception ignored) {
            ;
        }

        return e;
    }
}
