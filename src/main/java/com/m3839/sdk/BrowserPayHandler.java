/*
 * Handles a payment button by opening the button's extra value as a URI with an ACTION_VIEW
 * intent, then reporting a pending order through the callback rather than a completed payment.
 */
package com.m3839.sdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class BrowserPayHandler implements PayHandler {
    @Override
    public void doPay(Activity activity, ButtonInfo info, PayCallback callback) {
        Uri uri = Uri.parse(info.extra.value);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Falls back to the activity held by AntiAddictManager when the caller passed none.
        if (activity == null) activity = AntiAddictManager.InstanceHolder.INSTANCE.activity;
        activity.startActivity(intent);
        // The callback must be a PayDialogCallback; any other PayCallback fails here with a
        // ClassCastException.
        PayDialogCallback callback2 = (PayDialogCallback) callback;
        callback2.onPayStatus(false, "9001","订单已提交，等待处理中");
    }
}
