/*
 * Posts gameId and an order id to pay/search with the common parameters, then reports the server's
 * code and msg to the PayCallback. Unlike the other request tasks here, it sends no time or
 * signature. It also posts nothing to the main thread, so onResult runs on whichever thread
 * delivers the response.
 */
package com.m3839.sdk;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description: 订单查询执行
 */
public final class OrderQueryTask implements Runnable {

    public final String orderId;
    public final PayApi.PayCallback callback;

    public OrderQueryTask(String orderId, PayApi.PayCallback callback) {
        this.orderId = orderId;
        this.callback = callback;
    }

    @Override
    public void run() {
        Map<String, Object> params = new HashMap<>();
        params.put("gameId", SdkConfig.gameId);
        params.put("orderId", orderId);

        HykbUtils.postForm(PayApi.SEARCH_URL, params,
                CommonParams.getCommonParams(),
                new ResponseCallback() {
                    @Override
                    public void onSuccess(String response) throws JSONException {
                        if (TextUtils.isEmpty(response)) {
                            // An empty body is reported as code -1.
                            onError(-1, "服务端异常");
                            return;
                        }
                        // This onSuccess declares JSONException, so a malformed body is thrown to
                        // its caller rather than turned into an onResult.
                        JSONObject origin = new JSONObject(response);
                        int code = origin.optInt("code");
                        String msg = origin.optString("msg");
                        // Only code and msg are used; the response's data is not read.
                        callback.onResult(code, msg);
                    }

                    @Override
                    public void onError(int code, String message) {
                        callback.onResult(code, message);
                    }
                });
    }
}
