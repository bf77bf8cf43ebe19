/*
 * PayCallback for a pay platform, bound to one pay dialog. Status "9001" only updates the dialog
 * text. Every other status goes to the dialog's result handling.
 */
package com.m3839.sdk;

import android.text.TextUtils;

import com.m3839.sdk.pay.ui.HykbPayDialogFragment;

/**
 * 用于在支付结果返回后处理支付状态并更新 UI 的回调类。
 */
public class PayDialogCallback implements PayCallback {

    public final HykbPayDialogFragment dialog;

    public PayDialogCallback(HykbPayDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPayStatus(boolean isSuccess, String code, String message) {
        // 支付中
        if (TextUtils.equals(code, "9001")) {
            this.dialog.openDescView.setText(message);
            HykbPayDialogFragment.setCheckOnResume(this.dialog, true);
            return;
        }
        // Any other code must be numeric. A non-numeric code makes parseInt throw
        // NumberFormatException before any result is sent.
        HykbPayDialogFragment.notifyPayResult(this.dialog, Integer.parseInt(code), message);
    }
}
