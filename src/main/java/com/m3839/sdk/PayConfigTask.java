/*
 * Requests the payment configuration for the logged-in user and hands the reply to
 * PayApi.parsePayConfig. The request signs gameId, the user id, the endpoint path and a
 * millisecond timestamp. Empty bodies, malformed JSON and transport failures are logged and posted
 * to the main thread as onError on the callback cast to PayResultHandler.
 */
package com.m3839.sdk;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public final class PayConfigTask implements Runnable {

    public final PayApi.PayConfigCallback callback;

    public PayConfigTask(PayApi.PayConfigCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        String gameId = SdkConfig.gameId;
        // getUser() is dereferenced directly, so a user must be logged in before this task runs.
        String loginId = LoginManager2.getInstance().getUser().getUserId();
        long timestamp = System.currentTimeMillis();
        // The signature and "time" share one timestamp read.
        String sign = SignUtil.buildSign(gameId, loginId,
                "pay/config", String.valueOf(timestamp));

        Map<String, Object> params = new HashMap<>();
        params.put("gameId", SdkConfig.gameId);
        params.put("time", timestamp);
        params.put("sign", sign);
        HykbUtils.postForm(PayApi.CONFIG_URL, params,
                CommonParams.getCommonParams(),
                new ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            if (TextUtils.isEmpty(response)) {
                                onError(-1, "服务端异常");
                                return;
                            }
                            // Parsing runs on the response thread; parsePayConfig moves its dialog
                            // work to the main thread itself.
                            PayApi.parsePayConfig(response, callback);
                        } catch (JSONException e) {
                            // Malformed JSON becomes code -1 with the exception message.
                            onError(-1, e.getMessage());
                        }
                    }

                    @Override
                    public void onError(final int code, final String message) {
                        Logger2.logError("Pay", message);
                        Runnable task = new Runnable() {
                            @Override
                            public void run() {
                                // A null callback drops the error after it has been logged.
                                if (callback != null) {
                                    ((PayResultHandler) callback).onError(code, message);
                                }
                            }
                        };
                        MainThread.MAIN_HANDLER.post(task);
                    }
                });
    }
}
