/*
 * A singleton facade for marketing and attribution reporting: custom events, event IDs, Adjust
 * events, purchases, disabled-event settings and AppsFlyer UID and OneLink data. Each public
 * reporting method logs under one tag and then hands its arguments unchanged to MarketTracker's
 * singleton, so all real work and state live there. The class itself keeps only its instance and
 * hard-coded version values.
 */
package com.ralsatec;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.ralsatec.interfaces.OnResultListener;
import com.ralsatec.utils.MarketTracker;

public class MarketSdk {
    /**
     * volatile lets a thread that sees a non-null instance also see a fully constructed object,
     * which the double-checked locking in getInstance relies on.
     */
    private static volatile MarketSdk instance = null;
    private static final String logTag = "frameLib.MarketSdk";

    private MarketSdk() {
    }

    public static MarketSdk getInstance() {
        // The unlocked check skips synchronization once the instance exists. The second check
        // inside the lock stops two threads that both saw null from each building an instance.
        if (null == instance) {
            synchronized (MarketSdk.class) {
                if (null == instance) {
                    instance = new MarketSdk();
                }
            }
        }
        return instance;
    }

    /**
     * Event-name strings meant for the customEvent argument of sendEvent and sendAdjustEvent.
     */
    public static final String MARKET_ALL = "market_all"; // 所有事件
    public static final String MARKET_BEFORE_PAY = "market_before_pay"; // 预下单(下单之前)
    public static final String MARKET_LOGIN_SUCCESS = "market_login_success"; // 登录成功
    public static final String MARKET_LOGIN_FAILED = "market_login_failed"; // 登录失败
    public static final String MARKET_PAY_FAILED = "market_pay_failed"; // 支付失败
    public static final String MARKET_PAY_CANCEL = "market_pay_cancel"; // 支付取消
    public static final String MARKET_PAY_SUCCESS = "market_pay_success"; // 支付成功
    public static final String MARKET_REGISTER_SUCCESS = "market_register_success"; // 注册成功
    public static final String MARKET_LOGOUT_SUCCESS = "market_logout_success"; // 退出登录成功
    public static final String MARKET_LOGIN_CANCEL = "market_login_cancel"; // 登录取消


    public static final String DEEP_LINK_VALUE = "deep_link_value";
    public static final String DEEP_LINK_SUB1 = "deep_link_sub1";
    public static final String DEEP_LINK_SUB2 = "deep_link_sub2";

    public int getVersionCode() {
        return 450;
    }

    public String getVersionName() {
        return "4.5.0.b";
    }

    public String getVersionDesc() {
        // Joins the name and code with underscores, then adds a fixed build suffix, giving
        // "4.5.0.b_450_" followed by that suffix.
        return getVersionName() + "_" + getVersionCode() + "_20230411_1529";
    }

    /**
     * 上报自定义事件
     */
    public void sendEvent(String customEvent, Bundle bundle) {
        Log.d(logTag, "sendEvent...customEvent:" + customEvent);
        MarketTracker.getInstance().sendEvent(customEvent, bundle);
    }

    /**
     * 按事件ID上报事件
     */
    public void sendEvent(int eventId, Bundle bundle) {
        Log.d(logTag, "sendEvent...eventId:" + eventId);
        MarketTracker.getInstance().sendEvent(eventId, bundle);
    }

    /**
     * 上报Adjust事件
     */
    public void sendAdjustEvent(String customEvent, Bundle bundle) {
        // The log text here matches sendEvent(String, Bundle), so a log line alone does not show
        // whether the Adjust path was taken.
        Log.d(logTag, "sendEvent...customEvent:" + customEvent);
        MarketTracker.getInstance().sendAdjustEvent(customEvent, bundle);
    }

    /**
     * 上报购买事件
     */
    public void logPurchase(String eventName, double revenue, String currency) {
        // revenue is appended as a double, so 9.99 logs as "9.99" and 10 logs as "10.0".
        Log.d(logTag, "logPurchase...:" + eventName + "," + revenue + "," + currency);
        MarketTracker.getInstance().logPurchase(eventName, revenue, currency);
    }

    /**
     * 设置禁用的数据上报
     */
    public void setDisableEvent(Bundle bundle) {
        Log.d(logTag, "setDisableEvent...");
        MarketTracker.getInstance().setDisableEvent(bundle);
    }

    /**
     * 获取AppsFlyer UID
     */
    public String getAppsflyerUID(Activity activity) {
        // Unlike the reporting methods, this getter logs nothing and returns the tracker's value
        // as is.
        return MarketTracker.getInstance().getAppsflyerUID(activity);
    }

    /**
     * 主动拉取AF数据
     */
    public Bundle getAppsflyerOneLinkData(Activity activity) {
        return MarketTracker.getInstance().getAppsflyerOneLinkData(activity);
    }

    /**
     * 获取AppsFlyer OneLink链接
     */
    public void getAppsflyerOneLinkUrl(Activity activity, Bundle bundle, OnResultListener listener) {
        // The method returns nothing, so its result reaches the caller only through the listener.
        MarketTracker.getInstance().getAppsflyerOneLinkUrl(activity, bundle, listener);
    }
}
