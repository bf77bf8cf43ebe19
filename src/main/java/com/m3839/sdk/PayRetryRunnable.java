/*
 * When run, it shows a HykbPayRetryDialogFragment on the controller's activity, with the order
 * passed in its arguments.
 */
package com.m3839.sdk;

import android.os.Bundle;

import com.m3839.sdk.pay.ui.HykbPayRetryDialogFragment;

/**
 * 在主线程打开订单重新查询弹窗。
 */
public class PayRetryRunnable implements Runnable {
    public final PayController controller;
    public final PayOrder order;

    public PayRetryRunnable(PayController controller, PayOrder order) {
        this.controller = controller;
        this.order = order;
    }

    @Override
    public void run() {
        HykbPayRetryDialogFragment fragment = new HykbPayRetryDialogFragment();
        Bundle bundle = new Bundle();
        // The fragment reads the order from its arguments under "key_pay_result".
        bundle.putParcelable("key_pay_result", order);
        fragment.setArguments(bundle);
        // Uses the framework FragmentManager of controller.activity, with a fixed tag.
        fragment.show(controller.activity.getFragmentManager(), "com.hykb.sdk:pay.retry");
    }
}
