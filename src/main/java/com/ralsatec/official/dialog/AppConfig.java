package com.ralsatec.official.dialog;

/**
 * These are process-wide switches; a change affects every host activity.
 */
public class AppConfig {
    /** clearDialogs backs out of the host activity, as resumeTop does when the stack empties. */
    public static boolean popActivityOnClear = true;
}
