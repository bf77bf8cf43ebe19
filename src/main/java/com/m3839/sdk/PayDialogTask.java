/*
 * Runnable that opens the payment submit dialog. run() puts the config under "key_pay_config" and
 * the pay info under "key_pay_info" in a new fragment's arguments and shows it with the tag
 * "com.hykb.sdk:pay.submit" on the controller's activity, which must be set when the task runs.
 */
package com.m3839.sdk;

import android.os.Bundle;

import com.m3839.sdk.pay.bean.HykbPayInfo;
import com.m3839.sdk.pay.ui.HykbPayDialogFragment;

public class PayDialogTask implements Runnable {
    public final PayController payController;
    public final HykbPayInfo payInfo;
    public final PayConfig payConfig;

    public PayDialogTask(PayController payController, HykbPayInfo payInfo, PayConfig payConfig) {
        this.payController = payController;
        this.payInfo = payInfo;
        this.payConfig = payConfig;
    }

    @Override
    public void run() {
        HykbPayDialogFragment dialog = new HykbPayDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_pay_config", payConfig);
        bundle.putParcelable("key_pay_info", payInfo);
        dialog.setArguments(bundle);
        dialog.show(payController.activity.getFragmentManager(), "com.hykb.sdk:pay.submit");
    }
}
