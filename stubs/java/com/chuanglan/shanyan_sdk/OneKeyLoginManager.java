/*
 * Stand-in for the ShanYan one-key phone login SDK (com.chuanglan.shanyan_sdk), which is not on
 * Maven Central, and the carrier behind it. Answers at once, in the SDK's codes: init 1022 once an
 * app id is given; number prefetch 1022 after init; loginAuth 1000 with a token made from the
 * app id and the prefetch (as JSON {"token":...}), else 1023 with the reason.
 */
package com.chuanglan.shanyan_sdk;

import android.content.Context;
import android.text.TextUtils;

import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.LoginAuthListener;

import org.json.JSONObject;

public class OneKeyLoginManager {
    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    private String appId;
    private long prefetchTime;

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, InitListener listener) {
        this.appId = TextUtils.isEmpty(appId) ? null : appId;
        prefetchTime = 0;
        if (this.appId == null) {
            listener.getInitStatus(1023, "{\"innerDesc\":\"appId is empty\"}");
        } else {
            listener.getInitStatus(1022, "{\"innerDesc\":\"init ok\"}");
        }
    }

    public void getPhoneInfo(GetPhoneInfoListener listener) {
        if (appId == null) {
            listener.getPhoneInfoStatus(1023, "{\"innerDesc\":\"not initialized\"}");
            return;
        }
        prefetchTime = System.currentTimeMillis();
        listener.getPhoneInfoStatus(1022, "{\"innerDesc\":\"prefetch ok\"}");
    }

    public void loginAuth(LoginAuthListener listener) {
        if (prefetchTime == 0) {
            listener.getLoginTokenStatus(1023, "{\"innerDesc\":\"no prefetch\"}");
            return;
        }
        try {
            listener.getLoginTokenStatus(1000, new JSONObject()
                    .put("token", "sy" + Integer.toHexString((appId + "|" + prefetchTime).hashCode())).toString());
        } catch (Exception e) {
            listener.getLoginTokenStatus(1023, "{\"innerDesc\":\"" + e + "\"}");
        }
    }
}
