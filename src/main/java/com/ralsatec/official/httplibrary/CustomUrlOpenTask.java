/*
 * Opens a web address fetched from the server in a dialog. CustomUrlTask builds this task with the
 * address and posts it to the main thread. run then turns off back-press handling and shows
 * CustomWebDialog with a close button, no back button and the address as its arguments.
 */
package com.ralsatec.official.httplibrary;

import android.app.Activity;

import com.ralsatec.official.dialog.CustomWebDialog;
import com.ralsatec.official.dialog.DialogStackManager;

public class CustomUrlOpenTask implements Runnable {

    public final CustomUrlTask task;
    public final String url;

    public CustomUrlOpenTask(CustomUrlTask user, String s) {
        task = user;
        url = s;
    }

    @Override
    public void run() {
        DialogStackManager.setBackPressEnabled(false);
        // task.context must be an Activity, because any other Context makes this cast throw
        // ClassCastException.
        Activity activity = (Activity) task.context;
        DialogStackManager.ParamMap<String, Object> dialogParams = DialogStackManager.createParams();
        dialogParams.with("key_show_back", Boolean.FALSE);
        dialogParams.with("key_show_close", Boolean.TRUE);
        dialogParams.with("custom_url", url);
        DialogStackManager.showDialogWithArgs(activity, CustomWebDialog.class, dialogParams);
    }
}
