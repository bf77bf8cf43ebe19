/*
 * Singleton that shows one non-cancelable LoadingDialog at a time and dismisses it. Both steps run
 * on the UI thread, which is where the loading field is read and written.
 */
package com.ralsatec.utils;

import android.app.Activity;
import android.content.Context;

import com.ralsatec.official.dialog.LoadingDialog;

/**
 * 框架请求期间的加载框
 */
public class SessionManager {
    private static final SessionManager instance = new SessionManager();
    private LoadingDialog loading;

    public static SessionManager getInstance() {
        return instance;
    }

    public void showLoading(final Context context) {
        // Only a live Activity can host the dialog; other contexts and finishing activities are
        // ignored without error.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        CommonUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A second showLoading while one dialog is showing reuses it, so a single
                // hideLoading closes it.
                if (loading != null && loading.isShowing()) {
                    return;
                }
                loading = new LoadingDialog(context, null);
                loading.setCancelable(false);
                loading.show();
            }
        });
    }

    public void hideLoading() {
        CommonUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loading != null) {
                    try {
                        // Dismiss errors, for instance once the activity's window is gone, are
                        // swallowed. The field is cleared either way, so the next show starts
                        // fresh.
                        loading.dismiss();
                    } catch (Exception ignored) {
                    }
                    loading = null;
                }
            }
        });
    }
}
