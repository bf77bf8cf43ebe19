/*
 * Error handler for the pay config request of one order. Each branch first resets the controller's
 * pay state. Codes 2102 and 2191 show a toast and notify the merchant listener. Code 2003 shows
 * the login-expired prompt and skips the listener. All other codes notify the listener and log the
 * error without a toast.
 */
package com.m3839.sdk;

import android.app.Activity;

import com.m3839.sdk.pay.bean.HykbPayInfo;
import com.m3839.sdk.pay.listener.HykbPayListener;

public class PayResultHandler implements PayApi.PayConfigCallback {
    public final PayController owner;
    public final HykbPayInfo payInfo;
    public final Activity activity;

    public PayResultHandler(PayController owner, HykbPayInfo payInfo, Activity activity) {
        this.owner = owner;
        this.payInfo = payInfo;
        this.activity = activity;
    }

    @Override
    public void onError(int code, String message) {
        owner.resetPaying();
        // For these two codes the user sees the server message as a toast before the listener is
        // called.
        if (code == 2102 || code == 2191) {
            HykbUtils.showToast(activity, message);
            HykbPayInfo payInfo = this.payInfo;

            int resultCode = code;
            String msg = message;
            Logger2.logInfo("devuser", "result.resultCode = " + resultCode + ", result.message" + msg);
            // 重置支付状态
            owner.resetPaying();
            // 回调
            HykbPayListener listener = owner.payListener;
            if (listener != null) {
                listener.onPayResult(resultCode, msg, payInfo);
            }
        } else if (code == 2003) {
            // The listener is not called for 2003; only the login-expired prompt is shown.
            owner.showLoginExpired(message);
        } else {
            HykbPayInfo payInfo = this.payInfo;

            int resultCode = code;
            String msg = message;
            Logger2.logInfo("devuser", "result.resultCode = " + resultCode + ", result.message" + msg);
            // 重置支付状态
            owner.resetPaying();
            // 回调
            HykbPayListener listener = owner.payListener;
            if (listener != null) {
                listener.onPayResult(resultCode, msg, payInfo);
            }
            // Other failures reach the user only through the listener; the message is otherwise
            // just logged.
            Logger2.logError("Pay", message);
        }

    }
}
