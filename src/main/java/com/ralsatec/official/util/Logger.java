/*
 * Writes debug and error messages to logcat under one tag; a null message is logged as "null".
 */
package com.ralsatec.official.util;

import android.util.Log;

public class Logger {
    private static final String TAG = "zzsdk";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
