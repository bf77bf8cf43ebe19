/*
 * Receives a payment outcome as a code, a message and the payment info.
 */
package com.m3839.sdk.pay.listener;

import com.m3839.sdk.pay.bean.HykbPayInfo;

public interface HykbPayListener {
    void onPayResult(int code, String message, HykbPayInfo payInfo);
}
