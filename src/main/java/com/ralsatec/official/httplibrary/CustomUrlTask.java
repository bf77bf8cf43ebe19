/*
 * Asks the server for a custom page address using the user's access token. When the reply holds a
 * usable address, it posts a CustomUrlOpenTask to the main thread to show it.
 * HttpApi.getVouchersData queues this task, so the blocking request in run does not run on the
 * caller's thread.
 */
package com.ralsatec.official.httplibrary;

import android.content.Context;
import android.text.TextUtils;

import com.ralsatec.official.util.ConnectionUtil;
import com.ralsatec.official.util.Constants;
import com.ralsatec.official.util.ExceptionUtils;
import com.ralsatec.official.util.Utils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomUrlTask implements Runnable {

    public final String accessToken;
    public final Context context;

    public CustomUrlTask(HttpApi httpApi, String accessToken, Context activity) {

        this.accessToken = accessToken;
        this.context = activity;
    }

    @Override
    public void run() {
        String url = Constants.UrlGroup.LOGIN.url() + "getCustomUrl.lg";
        HashMap<String, String> typeParams = new HashMap<>();
        typeParams.put("access_token", accessToken);
        final String httpRS = ConnectionUtil.getInstance(context).requestString(url, typeParams, 1);
        // TextUtils.isEmpty is true for both null and "", so a null or empty reply ends the task
        // with nothing shown.
        if (!TextUtils.isEmpty(httpRS)) {
            try {

                JSONObject dataJson = new JSONObject(httpRS);
                // optInt returns 0 when "codes" is missing or not numeric, so a reply without that
                // key is treated like an explicit 0.
                int codes = dataJson.optInt("codes");
                if (codes == 0) {
                    String customUrl = dataJson.optString("url");
                    if (!TextUtils.isEmpty(customUrl) && customUrl.startsWith("http")) {
                        Utils.runOnMainThread(new CustomUrlOpenTask(this, customUrl));
                    }
                }
            } catch (JSONException e) {
                // A malformed reply is only logged; no dialog opens and no caller is told.
                ExceptionUtils.logException(e);
            }
        }
    }
}
