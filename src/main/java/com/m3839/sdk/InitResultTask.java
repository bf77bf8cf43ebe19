/*
 * Runs with a parsed init response and acts on its code. Code 1000 fills an InitInfo, stores it in
 * the InitManager, and then either reports success or restores a saved login session. Code 1102
 * marks init as not done and shows a maintenance dialog. Any other code goes to the callback's
 * onError. In every branch the callback is cast to InitManager.InitResultCallback, whose manager,
 * context and listener supply the state used here.
 */
package com.m3839.sdk;

import android.app.Activity;
import android.os.Bundle;

import com.m3839.sdk.initialize.listener.HykbInitListener;
import com.m3839.sdk.initialize.ui.HykbMaintenanceDialogFragment;

import org.json.JSONObject;

/**
 * @description: 初始化结果回调
 */
public final class InitResultTask implements Runnable {

    public final JSONObject data;
    public final int code;
    public final InitApi.InitCallback callback;
    public final String message;

    public InitResultTask(JSONObject data, int code, InitApi.InitCallback callback, String message) {
        this.data = data;
        this.code = code;
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {
        JSONObject data = this.data;
        InitInfo info = new InitInfo();
        // Response fields are read only for codes 1000 and 1102; other codes leave info empty.
        if (code == 1000) {
            info.gameName = data.optString("gameName");
            info.gameIcon = data.optString("gameIcon");
            info.validity = data.optInt("validity");
            JSONObject close = data.optJSONObject("close");
            if (close != null) {
                // The close content and tips go into SdkConfig statics rather than into InitInfo.
                SdkConfig.closeContent = close.optString("content");
                SdkConfig.closeTips = close.optString("tips");
            }
        } else if (code == 1102) {
            data.optString("maintenanceStartTime");
            data.optString("maintenanceEndTime");
            info.maintenanceContent = data.optString("maintenanceContent");
        }
        switch (code) {
            case 1000:
                if (callback != null) {
                    InitManager.InitResultCallback resultCallback = (InitManager.InitResultCallback) callback;
                    InitManager manager = resultCallback.manager;
                    manager.bridge = info;
                    // Success sets the initializing flag to true, while maintenance sets it to
                    // false.
                    manager.initializing.set(true);
                    // The from_paid preference picks the path. When it is true, the session
                    // restore runs without the validity check and uses the callback's listener
                    // instead of the manager's.
                    boolean fromPaid = resultCallback.context
                            .getSharedPreferences(HykbUtils.getSpName(), 0)
                            .getBoolean("from_paid", false);
                    Logger2.logTrace("fromPaid = " + fromPaid);
                    LoginManager2 loginManager;
                    Activity activity;
                    HykbInitListener initListener;
                    if (!fromPaid) {
                        // A validity of zero or less skips the restore: the application is
                        // initialised and success is reported with null.
                        if (manager.bridge.validity <= 0) {
                            HykbUtils.initApplication(manager.activity.getApplication());
                            manager.notifyInitSuccess(null);
                            return;
                        }
                        // The stored timestamp is in seconds and is converted to milliseconds
                        // here; a missing value gives 0.
                        long firstTime = manager.activity
                                .getSharedPreferences(HykbUtils.getSpName(), 0)
                                .getLong("timestamp", 0L) * 1000L;
                        // 有效期按天计算
                        long expireTime = manager.bridge.validity * 86400L * 1000L + firstTime;
                        long currentTime = System.currentTimeMillis();
                        Logger2.logTrace("expireTime = " + expireTime + ", currentTime = " + currentTime
                                + ", firstTime = " + firstTime);
                        // The restore is skipped in three cases: no stored time, the validity
                        // window has passed, or the stored time lies in the future. Each case
                        // falls back to plain success.
                        if (firstTime <= 0L || expireTime <= currentTime || firstTime >= currentTime) {
                            HykbUtils.initApplication(manager.activity.getApplication());
                            manager.notifyInitSuccess(null);
                            return;
                        }
                        loginManager = LoginManager2.getInstance();
                        activity = manager.activity;
                        initListener = manager.listener;
                    } else {
                        loginManager = LoginManager2.getInstance();
                        activity = resultCallback.manager.activity;
                        initListener = resultCallback.listener;
                    }
                    // Both paths end in this call, and notifyInitSuccess is not called on this
                    // path.
                    loginManager.restoreSession(activity, initListener);
                }
                break;
            case 1102:
                if (callback != null) {
                    InitManager.InitResultCallback resultCallback = (InitManager.InitResultCallback) callback;
                    resultCallback.manager.initializing.set(false);
                    // Without an activity no dialog is shown, and the callback gets no other
                    // notice for this code.
                    if (resultCallback.manager.activity != null) {
                        String maintenanceContent = info.maintenanceContent;
                        HykbMaintenanceDialogFragment fragment = new HykbMaintenanceDialogFragment();
                        Bundle bundle = new Bundle();
                        // The dialog reads the notice from the "maintenance_content" argument.
                        bundle.putString("maintenance_content", maintenanceContent);
                        fragment.setArguments(bundle);
                        fragment.show(resultCallback.manager.activity.getFragmentManager(),
                                "com.hykb.sdk:initial.maintenance");
                    }
                }
                break;
            default:
                // For any other code, the server's code and msg are passed through unchanged.
                if (callback != null) {
                    ((InitManager.InitResultCallback) callback).onError(code, message);
                }
        }
    }
}
