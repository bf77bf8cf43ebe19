/*
 * Runnable that posts the given payment log parameters as a form on whatever thread runs it, with
 * the SDK's common parameters sent as headers. Errors are only logged and a successful response is
 * ignored, so callers get no result back.
 */
package com.m3839.sdk;

import java.util.Map;

/**
 * 提交支付日志
 */
public final class PayLogTask implements Runnable {
    public final Map params;

    public PayLogTask(Map params) {
        this.params = params;
    }

    @Override
    public void run() {
            String serviceUrl = "http://sdk.gamesdk.example/pay/log";
            final Map params = this.params;


            final Map headers = CommonParams.getCommonParams();
            ResponseCallback callback = new ResponseCallback() {
                @Override
                public void onError(int error, String errorMessage) {
                    Logger2.logInfo("Pay", "error = " + errorMessage);
                }

                @Override
                public void onSuccess(String response) {

                }
            };
            HykbUtils.postForm(serviceUrl, params, headers, callback);
    }


}
