package com.ralsatec.official.dialog;

/**
 * Holds the display mode set by the dialog that is starting (CheckRealNameDialog sets 0).
 */
public class DialogManager2 {
    public static final DialogManager2 delegate = new DialogManager2();
    /**
     * Defaults to 0 until setMode; one shared instance for the process.
     */
    public int mode;

    public static DialogManager2 getDelegate() {
        return delegate;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
