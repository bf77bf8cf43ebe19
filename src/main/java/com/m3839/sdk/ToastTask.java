/*
 * Runnable that shows a short system Toast with the given message; it is meant to be posted to the
 * main thread.
 */
package com.m3839.sdk;

import android.content.Context;
import android.widget.Toast;

/**
 * 显示轻量提示的主线程任务封装。
 */
public final class ToastTask implements Runnable {

    public final Context context;
    public final String message;

    public ToastTask(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
