/*
 * Main-thread task that starts payment for the chosen channel. The channel url is stored as the
 * dialog's order id and picks the pay platform. If the dialog is not destroyed, the task marks a
 * query as pending and calls doPay with a PayDialogCallback that feeds status back to the same
 * dialog.
 */
package com.m3839.sdk;

import android.text.TextUtils;

import com.m3839.sdk.pay.internal.platform.alipay.AlipayWrapper;
import com.m3839.sdk.pay.ui.HykbPayDialogFragment;

/**
 * 支付流程初始化任务
 * 根据所选渠道创建支付平台并发起支付
 *
 */
public class PayStartTask implements Runnable {

    public final PayDialogPresenter presenter;
    public final ButtonInfo channelInfo;

    public PayStartTask(PayDialogPresenter presenter, ButtonInfo channelInfo) {
        this.presenter = presenter;
        this.channelInfo = channelInfo;
    }

    @Override
    public void run() {
        HykbPayDialogFragment dialog = presenter.dialog;
        ButtonInfo channel = channelInfo;
        int flag = HykbPayDialogFragment.defaultFlag;
        //初始化支付
        dialog.orderId = channel.url;
        if (TextUtils.equals(dialog.orderId, "wechatH5")) {
            PayHandler browserPayHandler = new BrowserPayHandler();
            dialog.payPlatform = browserPayHandler;
        } else if (TextUtils.equals(channel.url, "alipay")) {
            AlipayWrapper alipayHandler = new AlipayWrapper();
            dialog.payPlatform = alipayHandler;
        }
        // The destroyed check comes after the platform is chosen but before queryPending is set,
        // so a closed dialog starts no payment and no query.
        if (dialog.destroyed) return;
        dialog.queryPending = true;
        PayHandler payPlatform = dialog.payPlatform;
        // With no platform set, queryPending stays true but nothing is started.
        if (payPlatform != null) {
            PayDialogCallback callback = new PayDialogCallback(dialog);
            payPlatform.doPay(dialog.getActivity(), channel, callback);
        }
    }
}
