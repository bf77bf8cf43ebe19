/*
 * Submits a payment order to pay/submit and routes the reply through PayApi.parsePaySubmit. It
 * sends the constructor's order fields plus gameId, a timestamp and a signature over gameId, user
 * id, endpoint and timestamp. Empty bodies, malformed JSON and transport failures are logged and
 * posted to the main thread as handlePayResult on the callback cast to PayDialogPresenter.
 */
package com.m3839.sdk;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public final class PaySubmitTask implements Runnable {

    public final String cpOrderId;
    public final int money;
    public final String userName;
    public final int server;
    public final String goodsName;
    public final String payType;
    public final String ext;
    public final PayApi.PaySubmitCallback callback;

    public PaySubmitTask(String cpOrderId, int money, String userName, int server, String goodsName,
                  String payType, String ext, PayApi.PaySubmitCallback callback) {
        this.cpOrderId = cpOrderId;
        this.money = money;
        this.userName = userName;
        this.server = server;
        this.goodsName = goodsName;
        this.payType = payType;
        this.ext = ext;
        this.callback = callback;
    }

    @Override
    public void run() {
        String gameId = SdkConfig.gameId;
        // The user is dereferenced directly, so this needs a logged-in user.
        String loginId = LoginManager2.getInstance().getUser().getUserId();
        long timestamp = System.currentTimeMillis();
        // The signature covers only gameId, user id, path and time; the order fields are sent
        // outside it.
        String sign = SignUtil.buildSign(gameId, loginId,
                "pay/submit", String.valueOf(timestamp));

        Map<String, Object> params = new HashMap<>();
        params.put("gameId", gameId);
        params.put("cpOrderId", cpOrderId);
        params.put("money", money);
        params.put("userName", userName);
        params.put("server", server);
        params.put("goodsName", goodsName);
        params.put("payType", payType);
        params.put("ext", ext);
        params.put("time", timestamp);
        params.put("sign", sign);
        HykbUtils.postForm(PayApi.SUBMIT_URL, params,
                CommonParams.getCommonParams(),
                new ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            if (TextUtils.isEmpty(response)) {
                                // An empty body is reported as code -1.
                                onError(-1, "服务端异常");
                                return;
                            }
                            // parsePaySubmit also casts the callback to PayDialogPresenter and
                            // handles its own main-thread posting.
                            PayApi.parsePaySubmit(response, callback);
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
                                    ((PayDialogPresenter) callback).handlePayResult(code, message);
                                }
                            }
                        };
                        MainThread.MAIN_HANDLER.post(task);
                    }
                });
    }
}
