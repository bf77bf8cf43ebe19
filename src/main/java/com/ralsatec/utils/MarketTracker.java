/*
 * Singleton that forwards marketing events and AppsFlyer queries by reflection to static methods
 * of com.ralsatec.global.SDKManager through PluginCaller. Before sending, each event is checked
 * against the disabled set, which setDisableEvent replaces as a whole. When the class or method
 * cannot be called, call logs and yields null, and the getters turn that null into an empty value.
 */
package com.ralsatec.utils;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.ralsatec.MarketSdk;
import com.ralsatec.interfaces.OnResultListener;

import java.util.HashSet;
import java.util.Set;

/**
 * 营销事件: 交给海外组件 SDKManager (AppsFlyer/Adjust); 组件不在包里时只记日志。
 * setDisableEvent 的 key 为被关闭的事件名, MarketSdk.MARKET_ALL 关闭全部。
 */
public class MarketTracker {
    private static final String TAG = "frameLib.MT";
    private static final String GLOBAL_SDK = "com.ralsatec.global.SDKManager";
    private static final MarketTracker instance = new MarketTracker();
    private final Set<String> disabled = new HashSet<>();

    public static MarketTracker getInstance() {
        return instance;
    }

    /** 组件不在包里 (或没有该方法) 时只记日志, 返回 null */
    private Object call(String method, Object... args) {
        try {
            // PluginCaller matches only the name and the argument count, so each call site here
            // must pass as many values as the target method declares.
            return PluginCaller.on(GLOBAL_SDK).call(method, args);
        } catch (Exception e) {
            Log.d(TAG, method + ": " + e);
            return null;
        }
    }

    private boolean isDisabled(String event) {
        return disabled.contains(MarketSdk.MARKET_ALL) || disabled.contains(event);
    }

    public void sendEvent(String event, Bundle bundle) {
        if (isDisabled(event)) {
            Log.d(TAG, "disabled:" + event);
            return;
        }
        call("sendEvent", event, bundle);
    }

    public void sendEvent(int eventId, Bundle bundle) {
        // Numeric ids go through the same check as text, so disabling "12" also blocks
        // sendEvent(12, ...).
        sendEvent(String.valueOf(eventId), bundle);
    }

    public void sendAdjustEvent(String event, Bundle bundle) {
        if (isDisabled(event)) {
            return;
        }
        call("sendAdjustEvent", event, bundle);
    }

    public void logPurchase(String eventName, double revenue, String currency) {
        if (isDisabled(eventName)) {
            return;
        }
        call("logPurchase", eventName, revenue, currency);
    }

    public void setDisableEvent(Bundle bundle) {
        disabled.clear();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                // A key mapped to false stays enabled. getBoolean falls back to true for a key
                // that holds a non-boolean value, so such a key counts as disabled.
                if (bundle.getBoolean(key, true)) {
                    disabled.add(key);
                }
            }
        }
    }

    public String getAppsflyerUID(Activity activity) {
        Object uid = call("getAppsflyerUID", activity);
        return uid == null ? "" : uid.toString();
    }

    public Bundle getAppsflyerOneLinkData(Activity activity) {
        Object data = call("getAppsflyerOneLinkData", activity);
        return data instanceof Bundle ? (Bundle) data : new Bundle();
    }

    public void getAppsflyerOneLinkUrl(Activity activity, Bundle bundle, OnResultListener listener) {
        try {
            // Checked up front because call would swallow a missing class and the listener would
            // get no answer; this way it receives an error.
            Class.forName(GLOBAL_SDK);
        } catch (ClassNotFoundException e) {
            listener.onError("the global sdk is not packaged");
            return;
        }
        call("getAppsflyerOneLinkUrl", activity, bundle, listener);
    }
}
