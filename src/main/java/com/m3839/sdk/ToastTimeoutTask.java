/*
 * Timeout task that dismisses a ToastBuilder that is still showing. It holds the builder weakly,
 * so a pending post does not keep the builder alive.
 */
package com.m3839.sdk;

import java.lang.ref.WeakReference;

/**
 * Toast 显示超时后的自动关闭任务。
 */
public final class ToastTimeoutTask extends WeakReference<ToastBuilder> implements Runnable {

    public ToastTimeoutTask(ToastBuilder referent) {
        super(referent);
    }

    @Override
    public void run() {
        ToastBuilder toast = get();
        // If the builder was collected or already dismissed, the task does nothing.
        if (toast != null && toast.showing) {
            toast.dismiss();
        }
    }
}
