/*
 * Registers the configured WeChat app ID with the WeChat SDK each time this receiver gets a
 * broadcast, reading the ID from the WE_CHAT_APP_ID entry of Utils.getThirdConfig().
 */
package com.ralsatec.official.third.wechat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.ralsatec.official.util.Utils;

public class ZZWXAppRegister extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Object appId = Utils.getThirdConfig().get("WE_CHAT_APP_ID");
        String appIdStr;
        if (appId == null) {
            appIdStr = null;
        } else {
            // Concatenating with an empty string turns any config value into its string form, and
            // a null or empty result skips registration below.
            appIdStr = "" + appId;
        }
        if (!TextUtils.isEmpty(appIdStr)) {
            WXAPIFactory.createWXAPI(context, null).registerApp(appIdStr);
        }
    }
}
