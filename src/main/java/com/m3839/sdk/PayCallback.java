/*
 * Receives a payment outcome as a success flag, a status code string and a message.
 */
package com.m3839.sdk;

public interface  PayCallback {
    void onPayStatus(boolean isSuccess, String code, String message);
}
