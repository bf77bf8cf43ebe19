/*
 * Runnable that shows the payment-limit dialog. run() puts the limit info under "pay_limit" and
 * the pay info under "key_pay_info" in a new fragment's arguments, then shows the fragment on the
 * controller's current activity, so that activity must be set before the task runs.
 */
package com.m3839.sdk;

import android.os.Bundle;

import com.m3839.sdk.pay.bean.HykbPayInfo;
import com.m3839.sdk.pay.ui.HykbPayLimitDialogFragment;

public class LimitDialogTask implements Runnable {
    public final PayController payController;
    public final ActionBean limitInfo;
    public final HykbPayInfo payInfo;

    public LimitDialogTask(PayController payController, ActionBean limitInfo, HykbPayInfo payInfo) {
        this.payController = payController;
        this.limitInfo = limitInfo;
        this.payInfo = payInfo;
    }

    @Override
    public void run() {
        HykbPayLimitDialogFragment limitDialog = new HykbPayLimitDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("pay_limit", limitInfo);
        bundle.putParcelable("key_pay_info", payInfo);
        limitDialog.setArguments(bundle);
        limitDialog.show(payController.activity.getFragmentManager(), "com.hykb.sdk:pay.limit");
    }
}
