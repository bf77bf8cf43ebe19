/*
 * Writes a throwable's stack trace to logcat between markers and reports it to TrackEvent.
 */
package com.ralsatec.official.util;

import android.util.Log;

import com.ralsatec.official.analyze.TrackEvent;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ExceptionUtils {

    private static String TAG = "ralsatec.ExUtils";


    public static String stackTraceToString(Throwable e) {
        StringWriter w = new StringWriter();
        e.printStackTrace(new PrintWriter(w));
        return w.toString();
    }


    public static void logException(Throwable e) {
        Log.e(TAG, "=>printExceptionInfo");
        Log.e(TAG, stackTraceToString(e));
        // Reporting happens between the markers, so any log output from trackError appears inside
        // the bracketed block.
        TrackEvent.trackError(e);
        Log.e(TAG, "<=printExceptionInfo");
    }
}
