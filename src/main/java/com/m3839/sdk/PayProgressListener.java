/*
 * Order-status callback for a pay dialog. Pending results are re-queried after a delay, and final
 * results go to the dialog.
 */
package com.m3839.sdk;

import com.m3839.sdk.pay.ui.HykbPayDialogFragment;

/**
 * 查询订单状态的回调：未完成时延迟后再次查询，最多 5 次，之后通知支付结果。
 */

public class PayProgressListener implements PayApi.PayCallback {
    public final HykbPayDialogFragment dialog;

    public PayProgressListener(HykbPayDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResult(int code, String message) {
        // Query order status
        if (code == 2199) {
            // Code 2199 with queryCount below 5 sends message 101 to queryHandler after 1000 ms
            // and returns. The counter is not changed here.
            if (dialog.queryCount < 5) {
                dialog.queryHandler.sendEmptyMessageDelayed(101, 1000);
                return;
            }
        }
        // queryCount is set to 5, so a later 2199 is not re-queried and is passed on as a result.
        dialog.queryCount = 5;
        if (code != 1000) {
            HykbPayDialogFragment.setCheckOnResume(dialog, true);
        }
        // 支付成功后需要返回的code
        HykbPayDialogFragment.notifyPayResult(dialog, code == 1000 ? 9000 : code, message);
    }
}
