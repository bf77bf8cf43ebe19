/*
 * Main-thread task that passes a login dialog code and its button info to onCustomDialog.
 * LoginResponseHandler uses it for code 2003.
 */
package com.m3839.sdk;

public final class PayErrorCallbackTaskAlt implements Runnable {

    public final LoginResponseHandler.LoginCallback callback;
    public final int code;
    public final DialogInfo payInfo;

    public PayErrorCallbackTaskAlt(LoginResponseHandler.LoginCallback callback,
                                   int code,
                                   DialogInfo payInfo) {
        this.callback = callback;
        this.code = code;
        this.payInfo = payInfo;
    }

    @Override
    public void run() {
        // A null callback makes the task do nothing.
        if (callback != null) {
            callback.onCustomDialog(code, payInfo);
        }
    }
}
