/*
 * Lists the third-party integrations. Each has a numeric code, a tag, a support flag, an
 * implementation class and an optional probe class name. getThirdClass only hands out the
 * implementation when the flag is set and the probe class can be loaded. The create overloads do a
 * linear search by code, tag or class and return the first match in declaration order, or null
 * when nothing matches.
 */
package com.ralsatec.official.third;

import com.ralsatec.official.reflect.AliPayUtil;
import com.ralsatec.official.reflect.DouyinUtil;
import com.ralsatec.official.reflect.HykbUtil;
import com.ralsatec.official.reflect.JDUtil;
import com.ralsatec.official.reflect.JoyPayUtil;
import com.ralsatec.official.reflect.QQUtil;
import com.ralsatec.official.reflect.ShanYanUtil;
import com.ralsatec.official.reflect.SinaUtil;
import com.ralsatec.official.reflect.TapTapUtil;
import com.ralsatec.official.reflect.UnionUtil;
import com.ralsatec.official.reflect.WeChatUtil;

public enum ThirdChannel {
    /*
     * 第三方渠道
     */
    // 2 QQ 3 微信 4 新浪 6 TapTap 7 快爆 999 其他

    QQ(2, "qq", true, QQUtil.getThirdQQ(), "com.tencent.tauth.Tencent"),
    WE_CHAT(3, "wechat", true, WeChatUtil.getThirdWeChat(), "com.tencent.mm.opensdk.openapi.IWXAPI"),
    SINA(4, "sina", true, SinaUtil.getThirdSina(), "com.sina.weibo.sdk.auth.sso.SsoHandler"),
    TAPTAP(6, "taptap", true, TapTapUtil.getThirdTapTap(), "com.taptap.sdk.LoginManager"),

    /**
     * The code 999 is shared by several entries, so create(999) always resolves to SHANYAN because
     * it is declared first.
     */
    SHANYAN(999, "shanyan", true, ShanYanUtil.getThirdShanYan(), ""),

    JD_PAY(999, "jd_pay", true, JDUtil.getThirdJD(), ""),

    UNION_PAY(999, "union_pay", true, UnionUtil.getThirdUnion(), ""),

    JOY_PAY(999, "joy_pay", true, JoyPayUtil.getThirdJoyPay(), ""),

    ALI_PAY(999, "ali_pay", true, AliPayUtil.getThirdAliPay(), ""),

    HYKB(7, "kuaibao", true, HykbUtil.getThirdHykb(), ""),
    DOUYIN_PAY(999, "douyin_pay", true, DouyinUtil.getThirdDouyin(), "");

    private final int valueInt;
    private final String tag;
    private final boolean isSupport;
    private final Class<? extends BaseThird> thirdClass;
    private final String checkClass;

    ThirdChannel(int valueInt, String tag, boolean isSupport, Class<? extends BaseThird> thirdClass, String checkClass) {
        this.valueInt = valueInt;
        this.isSupport = isSupport;
        this.checkClass = checkClass;
        this.thirdClass = thirdClass;
        this.tag = tag;
    }

    public boolean isSupport() {
        // Also false when the util supplied a null class, not only when the flag or the probe
        // rules the channel out.
        return getThirdClass() != null;
    }

    public Class<? extends BaseThird> getThirdClass() {
        if (!this.isSupport) {
            return null;
        }
        // An empty probe name skips the loading check, so the entries declared with "" depend only
        // on the flag and their util's class.
        if (this.checkClass != null && this.checkClass.length() > 0) {
            try {
                // A failed load throws ClassNotFoundException, and the channel is then reported as
                // unavailable.
                Class.forName(this.checkClass);
            } catch (Exception e) {
                return null;
            }
        }
        return thirdClass;
    }

    public String getTag() {
        return tag;
    }

    public static ThirdChannel create(int val) {
        for (ThirdChannel logintype : ThirdChannel.values()) {
            if (logintype.valueInt == val) {
                return logintype;
            }
        }
        return null;
    }

    /**
     * A null tag matches nothing, because equals(null) returns false, so the result is null.
     */
    public static ThirdChannel create(String tag) {
        for (ThirdChannel logintype : ThirdChannel.values()) {
            if (logintype.tag.equals(tag)) {
                return logintype;
            }
        }
        return null;
    }


    /**
     * Compares with ==, so only the exact Class object recorded for a channel matches; a subclass
     * does not.
     */
    public static ThirdChannel create(Class<? extends BaseThird> thirdClass) {
        for (ThirdChannel logintype : ThirdChannel.values()) {
            if (logintype.thirdClass == thirdClass) {
                return logintype;
            }
        }
        return null;
    }

    public int getValueInt() {
        return valueInt;
    }
}
