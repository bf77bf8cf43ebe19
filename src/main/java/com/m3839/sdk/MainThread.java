/*
 * Provides a shared Handler bound to the main looper for posting work to the UI thread, and checks
 * whether the caller is already on that thread.
 */
package com.m3839.sdk;

import android.os.Handler;
import android.os.Looper;

public class MainThread {
    public static Handler MAIN_HANDLER;

    static {
        MAIN_HANDLER = new Handler(Looper.getMainLooper());
    }

    public static boolean isMainThread() {
        boolean result = Thread.currentThread() == Looper.getMainLooper().getThread();

        return result;

    }
}
