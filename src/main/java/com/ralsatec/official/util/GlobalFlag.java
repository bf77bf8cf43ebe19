/*
 * Holds one process-wide boolean, false by default, read and written through static methods that
 * synchronize on the class.
 */
package com.ralsatec.official.util;

public class GlobalFlag {
    public static boolean flag = false;

    public static synchronized void notifyFlagChanged(boolean newFlagValue) {
    }

    public static synchronized boolean getFlag() {
        return flag;
    }

    public static synchronized void setFlag(boolean flag) {
        GlobalFlag.flag = flag;
    }


}
