/*
 * Exposes two methods to page JavaScript through @JavascriptInterface. Both ignore params and post
 * their work to the stored activity's UI thread, because WebView calls these methods on a
 * background thread. Both do nothing when activity is null.
 */
package com.ralsatec.official.util;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.ralsatec.official.RalsaTecManager;
import com.ralsatec.official.dialog.DialogStackManager;
import com.ralsatec.official.service.ClubServiceHelper;
import com.ralsatec.official.service.FloatButton;

public class WebInterface {
    public Activity activity;

    public WebInterface(Activity activity) {
        super();
        this.activity = activity;
    }

    @JavascriptInterface
    public void receiveMsg(String params) {
        Logger.d("WebInterface...receiveMsg");
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The float button is shown on Utils.getMainActivity(), not on this activity,
                    // before its logo animation plays.
                    if (!RalsaTecManager.isShowFloat()) {
                        ClubServiceHelper.showFloatButton(Utils.getMainActivity());
                    }

                    FloatButton.getInstanceSafe().showLogoAnimation();
                }
            });
        }
    }

    @JavascriptInterface
    public void closeWebview(String params) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogStackManager.dismissTopAndResume(activity);
                }
            });
        }
    }

}
