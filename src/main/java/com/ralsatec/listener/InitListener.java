/*
 * Wraps the caller's init listener, records the init outcome and decides whether the caller hears
 * it. On success or failure a UI-thread runnable sets the OaidSettings init state (1 for success,
 * 2 for failure) and tracks an analytics event. It then forwards to the wrapped listener only if
 * mNotifyResult is armed, invokes the AFTER_INIT plugin, and sends a JSON init event to
 * EventReporter. setNotifyResult(true) arms the flag and the first forwarded result consumes it,
 * so each arming delivers at most one callback.
 */
package com.ralsatec.listener;

import android.app.Activity;
import android.util.Log;

import com.ralsatec.analyze.Analytics;
import com.ralsatec.common.PluginNode;
import com.ralsatec.common.PluginStatus;
import com.ralsatec.common.PluginUtils;
import com.ralsatec.error.ErrorUtils;
import com.ralsatec.utils.CommonUtils;
import com.ralsatec.utils.EventReporter;
import com.ralsatec.utils.OaidSettings;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class InitListener implements IInitListener {
    private static String TAG = "frameLib.IL";

    private IInitListener mInitListener = null;

    /**
     * 是否回调接下来的成功结果
     */
    private final AtomicBoolean mNotifyResult = new AtomicBoolean(false);

    public InitListener(final IInitListener li) {
        mInitListener = li;
    }

    /**
     * 回调接下来的成功结果
     */
    public void notifySuccessResult() {
        // Runs on the calling thread. When called from onSuccess it is already inside the UI
        // runnable, but an outside caller can arm the flag and call it to deliver onSuccess
        // directly.
        if (mInitListener != null && mNotifyResult.compareAndSet(true, false)) {
            mInitListener.onSuccess();
        }
    }

    @Override
    public void onFailed(final String msg) {
        Log.d(TAG, "onFailed");

        CommonUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 设置初始化状态
                    OaidSettings.getInstance().setInitState(2);

                    final Activity activity = OaidSettings.getInstance().getActivity();
                    Analytics.trackEvent(activity, "u_cpInit_end_fail", msg);

                    // Checks the flag inline rather than through notifySuccessResult, but with the
                    // same consume-once rule.
                    if (mInitListener != null && mNotifyResult.compareAndSet(true, false)) {
                        mInitListener.onFailed(msg);
                    }

                    // 调用插件
                    PluginUtils.getInstance().invokePlugin(PluginNode.AFTER_INIT,
                            activity, PluginStatus.INIT_FAILED);

                    // Builds
                    // {"action":"init","info":{"status":"failed","deviceId":...,"msg":...,"timestamp":...}};
                    // the success payload has the same shape without msg.
                    JSONObject data = new JSONObject();

                    data.put("action", "init");

                    JSONObject info = new JSONObject();
                    info.put("status", "failed");
                    info.put("deviceId", OaidSettings.getInstance().getDeviceId(activity));
                    info.put("msg", msg);
                    info.put("timestamp", System.currentTimeMillis());

                    data.put("info", info);

                    // The same serialized payload goes to both reportEvent and recordEvent.
                    EventReporter.getInstance(activity)
                            .reportEvent(data.toString());

                    EventReporter.getInstance(activity)
                            .recordEvent(data.toString());
                } catch (Exception e) {
                    // Any exception, such as a JSONException from put, skips the remaining steps,
                    // while steps already done, such as the init state and analytics, stay in
                    // effect.
                    ErrorUtils.printExceptionInfo(e);
                }
            }
        });
    }

    @Override
    public void onSuccess() {
        Log.d(TAG, "onSuccess");

        CommonUtils.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    // State 1 marks success, read by whatever consults OaidSettings' init state.
                    OaidSettings.getInstance().setInitState(1);

                    final Activity activity = OaidSettings.getInstance().getActivity();
                    Analytics.trackEvent(activity, "u_cpInit_end", "");

                    // Delivers onSuccess to the caller only if the flag is armed, and disarms it.
                    notifySuccessResult();

                    // 调用插件
                    PluginUtils.getInstance().invokePlugin(PluginNode.AFTER_INIT,
                            activity, PluginStatus.INIT_SUCCESS);

                    JSONObject data = new JSONObject();

                    data.put("action", "init");
                    JSONObject info = new JSONObject();
                    info.put("status", "success");
                    info.put("deviceId", OaidSettings.getInstance().getDeviceId(activity));
                    info.put("timestamp", System.currentTimeMillis());

                    data.put("info", info);

                    EventReporter.getInstance(activity)
                            .reportEvent(data.toString());

                    EventReporter.getInstance(activity)
                            .recordEvent(data.toString());
                } catch (Exception e) {
                    ErrorUtils.printExceptionInfo(e);
                }
            }
        });
    }

    public void setNotifyResult(boolean b) {
        // compareAndSet(false, b) only changes an unarmed flag. After setNotifyResult(true), a
        // call to setNotifyResult(false) leaves it true until a result consumes it, and setting
        // true twice has no extra effect.
        mNotifyResult.compareAndSet(false, b);
    }
}
