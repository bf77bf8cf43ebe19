/*
 * Reads the screen density and supplies the SDK's bundled images and fixed Chinese texts through
 * enums. Each DrawableRes constant loads the PNG under zz_res in assets named after the constant,
 * through ResourceLoader. Pay-channel constants also carry a channel id, so a channel number can
 * find its icon. PayText just returns a stored string.
 */
package com.ralsatec.official.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import java.util.Locale;

public class DensityUtil {
    /** Density of the device's screen; needs no Context. */
    public static float getDensity() {
        // The density is the dp scale factor; for example, 2.0 means 1 dp is 2 px.
        return Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * Images kept as assets zz_res/&lt;constant name in lower case&gt;.png; the PAY_ ones are the pay
     * channels' icons, with the channel id (names as TrackEvent.getChannelName gives them).
     */
    public enum DrawableRes {
        /**
         * These constants take no argument and so get channel id -1.
         */
        DL_DEL_DEFAULT, FUBIAO_KF_LOGO, FUBIAO_KF_LOGO_OUT, FUBIAO_LOGO, FUBIAO_LOGO_ULTRA,
        FUBIAO_LOGO_RED_DOT, FUBIAO_LOGO_RED_DOT_ULTRA, PAYLIST_CHECK_3, PAYLIST_CHECKED_3, XLISTVIEW_ARROW,
        PAY_ALIPAY(0), PAY_WECHAT(15), PAY_JOYPAY(17), PAY_JD(80), PAY_WECHAT_WEB(81), PAY_QQ(83),
        PAY_ALIPAY_CREDIT(84), PAY_FRIEND(85), PAY_SCAN_QR_CODE(86), PAY_ALIPAY_WEB(88), PAY_ADA_WEB(89),
        PAY_DOUYIN(91), PAY_DOUYIN_WEB(92), PAY_ADA_WX_APP(93);

        private final int channelId;

        DrawableRes() {
            this(-1);
        }

        DrawableRes(int channelId) {
            this.channelId = channelId;
        }

        public Drawable getDrawble(Context context) {
            // For example, PAY_WECHAT_WEB loads zz_res/pay_wechat_web.png. Locale.ROOT keeps the
            // lowercasing the same on every device locale. The result is null when the asset
            // cannot be read.
            return ResourceLoader.getDrawable(context, "zz_res/" + name().toLowerCase(Locale.ROOT) + ".png");
        }

        /** The icon of a pay channel, or null for a channel without one. */
        public static DrawableRes getPayChannelIcon(int channelId) {
            for (DrawableRes res : values()) {
                // The channelId >= 0 test stops a call with -1 from returning DL_DEL_DEFAULT, the
                // first constant that has no channel.
                if (res.channelId == channelId && channelId >= 0) {
                    return res;
                }
            }
            return null;
        }

        /** normal, with checked when pressed, selected or checked. */
        public static Drawable getStateListDrawable(Context context, DrawableRes normal, DrawableRes checked) {
            StateListDrawable list = new StateListDrawable();
            Drawable on = checked.getDrawble(context);
            list.addState(new int[]{android.R.attr.state_pressed}, on);
            list.addState(new int[]{android.R.attr.state_selected}, on);
            list.addState(new int[]{android.R.attr.state_checked}, on);
            // StateListDrawable uses the first state set that matches, so this empty catch-all set
            // must come last, or the checked image would never show.
            list.addState(new int[0], normal.getDrawble(context));
            return list;
        }
    }

    public enum PayText {
        CC_RECHARGE_COUNT_DESC_COMM("充值卡"),
        XLISTVIEW_HEADER_HINT_NORMAL("下拉刷新"),
        XLISTVIEW_HEADER_HINT_READY("松开刷新数据"),
        XLISTVIEW_HEADER_HINT_LOADING("正在加载..."),
        XLISTVIEW_HEADER_LAST_TIME("上次更新时间："),
        XLISTVIEW_FOOTER_HINT_NORMAL("查看更多"),
        XLISTVIEW_FOOTER_HINT_READY("松开载入更多"),
        XLISTVIEW_FOOTER_HINT_LOADING("正在加载...");

        private final String text;

        PayText(String text) {
            this.text = text;
        }

        public String str() {
            return text;
        }
    }
}
