/*
 * Installs itself as the process default handler for uncaught exceptions. It logs each crash, then
 * passes it to whatever handler was installed before.
 */
package com.ralsatec.error;

import android.app.Application;
import android.util.Log;

/**
 * 未捕获异常处理: 记录异常后交回原来的处理器
 */
public class ErrorHandler implements Thread.UncaughtExceptionHandler {
    private static final ErrorHandler instance = new ErrorHandler();
    private Thread.UncaughtExceptionHandler previous;

    public static ErrorHandler getInstance() {
        return instance;
    }

    public void register(Application application) {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Guards against registering twice; otherwise previous would point at this object and
        // uncaughtException would call itself forever.
        if (current == this) {
            return;
        }
        previous = current;
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        Log.e("frameLib.crash", "uncaught in " + t.getName());
        ErrorUtils.printExceptionInfo(e);
        // With no earlier handler, the exception is only logged.
        if (previous != null) {
            previous.uncaughtException(t, e);
        }
    }
}
