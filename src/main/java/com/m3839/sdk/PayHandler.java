/*
 * Carries out a payment for a button and reports the outcome through the given callback.
 */
package com.m3839.sdk;

import android.app.Activity;

public interface PayHandler {
    void doPay(Activity activity,ButtonInfo info,PayCallback callback);
}
