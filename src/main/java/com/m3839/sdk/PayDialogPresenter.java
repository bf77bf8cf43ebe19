/*
 * Handles the result of a pay submission for one pay dialog. Code 2003 shows the login-expired
 * prompt and closes the dialog at once. Other codes are handled on the main thread: pay state is
 * reset, the merchant listener is called, a toast is shown and the dialog is closed.
 */
package com.m3839.sdk;

import com.m3839.sdk.pay.bean.HykbPayInfo;
import com.m3839.sdk.pay.listener.HykbPayListener;
import com.m3839.sdk.pay.ui.HykbPayDialogFragment;

public class PayDialogPresenter implements PayApi.PaySubmitCallback {

    public final HykbPayDialogFragment dialog;

    public PayDialogPresenter(HykbPayDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void handlePayResult(final int code, final String message) {
        // The 2003 branch runs on the calling thread and never calls the pay listener.
        if (code == 2003) {
            PayController.SingletonHolder.INSTANCE.showLoginExpired(message);
            dialog.dismiss();
        } else {
            Runnable task = new Runnable() {

                @Override
                public void run() {

                    // With no network only the toast is shown: pay state is not reset, the
                    // listener is not called and the dialog stays open.
                    if (!HykbUtils.isNetworkAvailable(dialog.getActivity())) {
                        HykbUtils.showToast(dialog.getActivity(), "网络异常，请检查网络");
                        return;
                    }
                    // The order payInfo is read from the dialog, so the listener gets the same
                    // object the dialog was opened with.
                    HykbPayInfo payInfo = dialog.payInfo;

                    int resultCode = code;
                    String msg = message;
                    PayController controller = PayController.SingletonHolder.INSTANCE;
                    Logger2.logInfo("devuser", "result.resultCode = " + resultCode + ", result.message" + msg);
                    // 重置支付状态
                    controller.resetPaying();
                    // 回调
                    HykbPayListener listener = controller.payListener;
                    if (listener != null) {
                        listener.onPayResult(resultCode, msg, payInfo);
                    }
                    HykbUtils.showToast(dialog.getActivity(), message);
                    dialog.dismiss();
                }
            };
            // 回调至主线程
            MainThread.MAIN_HANDLER.post(task);
        }
    }
}
