package com.ralsatec.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * 框架请求期间的加载框
 */
public class SessionManager {
    private static final SessionManager instance = new SessionManager();
    private ProgressDialog loading;

    public static SessionManager getInstance() {
        return instance;
    }

    public void showLoading(final Context context) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        CommonUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loading != null && loading.isShowing()) {
                    return;
                }
                loading = new ProgressDialog(context);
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
                        loading.dismiss();
                    } catch (Exception ignored) {
                    }
                    loading = null;
                }
            }
        });
    }
}
