package com.ralsatec.official.util;

import android.os.Handler;

import com.ralsatec.official.entity.PayChannelInfo;

import java.util.ArrayList;

/**
 * Shared mutable state kept in statics with no synchronization, so it should be read and written
 * from one thread.
 */
public class ShakeState {
    public static ArrayList<PayChannelInfo> shakeItems;
    public static boolean enabled = true;
    /**
     * Prefix of the keys that record whether the shake view is shown.
     */
    public static String showKeyPrefix = "shake_cb_is_show_";
    public static int positionX;
    public static int positionY;
    public static int viewWidth;
    public static int viewHeight;
    public static Handler handler;
    // The login "what" code given to showLoginView, read back with handler when login is re-opened.
    public static int shakeLevel;
    // true while logged in with a non-guest account (OnlineDurationUtil picks its notice by it).
    public static boolean running;
    public static int shakeCount;
    public static Boolean shakeEnabled = Boolean.TRUE;
    public static int lastCount = 0;
    public static int lastIndex = 0;
    public static boolean paused = false;
    public static boolean ready = false;
    public static boolean showing = false;

}
