/*
 * Sends the game/init request on whatever thread runs it, then posts the outcome to the main
 * thread. A parsed response goes to InitResultTask, while empty bodies, JSON errors and transport
 * errors reach the callback's onError. The request carries gameId, a millisecond timestamp and a
 * signature, plus the common parameters. The signature covers gameId, user id "0", the endpoint
 * path and that timestamp.
 */
package com.m3839.sdk;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description: 初始化接口执行
 */
public final class InitTask implements Runnable {

    public final String gameId;
    public final InitApi.InitCallback callback;

    public InitTask(String gameId, InitApi.InitCallback callback) {
        this.gameId = gameId;
        this.callback = callback;
    }

    @Override
    public void run() {
        // This single read is both signed and sent as "time", so the two values always agree.
        long timestamp = System.currentTimeMillis();
        // 初始化阶段用户 id 固定传 "0"
        String sign = SignUtil.buildSign(gameId, "0",
                "game/init", String.valueOf(timestamp));

        Map<String, Object> params = new HashMap<>();
        params.put("gameId", gameId);
        params.put("time", timestamp);
        params.put("sign", sign);

        HykbUtils.postForm(InitApi.INIT_URL, params,
                CommonParams.getCommonParams(),
                new ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            // An empty body is reported as code -1 with a server-error message.
                            if (TextUtils.isEmpty(response)) {
                                onError(-1, "服务端异常");
                                return;
                            }
                            JSONObject origin = new JSONObject(response);
                            int code = origin.optInt("code");
                            String msg = origin.optString("msg");
                            JSONObject data = origin.optJSONObject("data");
                            // Parsing happens inside this callback; only the handling of the
                            // result is posted to the main thread.
                            InitResultTask task = new InitResultTask(data, code, callback, msg);
                            MainThread.MAIN_HANDLER.post(task);
                        } catch (JSONException e) {
                            // Malformed JSON is turned into code -1 with the exception's message.
                            onError(-1, e.getMessage());
                        }
                    }

                    @Override
                    public void onError(final int code, final String message) {
                        // The error is logged first and then delivered on the main thread; with a
                        // null callback it is dropped.
                        Logger2.logError("Init", message);
                        Runnable task = new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    ((InitManager.InitResultCallback) callback).onError(code, message);
                                }
                            }
                        };
                        MainThread.MAIN_HANDLER.post(task);
                    }
                });
    }
}
