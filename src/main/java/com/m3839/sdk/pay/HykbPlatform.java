/*
 * Exposes static entry points for the payment SDK. Initialization, login, logout and release are
 * forwarded to singleton managers, while pay runs its own checks. pay stores the activity and
 * listener on the shared PayController, then checks network, init state and the pay info. If the
 * "from_paid" preference is set it restores a cached user, then marks the controller as paying and
 * runs a PayConfigTask on the shared executor with a PayResultHandler. Validation errors are
 * reported through the controller, and the no-network and null-activity cases go directly to the
 * listener. initSdk must succeed before pay unless "from_paid" is set; the two report methods post
 * string maps to log tasks on the same executor.
 */
package com.m3839.sdk.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.m3839.sdk.AntiAddictManager;
import com.m3839.sdk.HykbUtils;
import com.m3839.sdk.InitManager;
import com.m3839.sdk.LoginManager2;
import com.m3839.sdk.Logger2;
import com.m3839.sdk.PayApi;
import com.m3839.sdk.PayConfigTask;
import com.m3839.sdk.PayController;
import com.m3839.sdk.PayLogTask;
import com.m3839.sdk.PayLogTaskAlt;
import com.m3839.sdk.PayResultHandler;
import com.m3839.sdk.SdkConfig;
import com.m3839.sdk.ThreadPoolHolder;
import com.m3839.sdk.initialize.listener.HykbInitListener;
import com.m3839.sdk.login.bean.HykbUser;
import com.m3839.sdk.login.listener.HykbLoginListener;
import com.m3839.sdk.pay.bean.HykbPayInfo;
import com.m3839.sdk.pay.listener.HykbPayListener;

import java.util.HashMap;

/**
 * 平台对外暴露接口。
 */
public class HykbPlatform {

    /**
     * The same version literal is hard-coded into both report maps below, so all three must be
     * changed together.
     */
    public static String getVersion() {
        return "1.0.3.0";
    }

    /**
     * Only writes SdkConfig static fields and does not call InitManager; note that channelId is
     * stored into SdkConfig.orientation.
     */
    public static void doInitForFcm(Activity activity, String gameId, int channelId) {
        SdkConfig.appContext = activity.getApplicationContext();
        SdkConfig.gameId = gameId;
        SdkConfig.orientation = channelId;
    }

    public static void initSdk(Activity activity, String gameId, int channelId, HykbInitListener listener) {
        InitManager.Holder.INSTANCE.init(activity, gameId, channelId, listener);
    }

    public static boolean isInitOk() {
        return InitManager.Holder.INSTANCE.isInitialized();
    }

    public static void login(Activity activity, HykbLoginListener listener) {
        LoginManager2.Holder.INSTANCE.login(activity, listener);
    }

    /**
     * Makes exactly the same login call as login, with no logout beforehand.
     */
    public static void switchAccount(Activity activity, HykbLoginListener listener) {
        LoginManager2.Holder.INSTANCE.login(activity, listener);
    }
    public static void logout(Activity activity) {
        LoginManager2.Holder.INSTANCE.logout(activity);
    }

    public static void releaseSDK() {
        // Clears the initializing flag, drops the login state and stops the anti-addiction
        // manager.
        InitManager.Holder.INSTANCE.initializing.set(false);
        LoginManager2.Holder.INSTANCE.clear();
        AntiAddictManager.InstanceHolder.INSTANCE.stop();
    }

    public static HykbUser getUser(){
        return LoginManager2.Holder.INSTANCE.user;
    }

    public static void setDebug(boolean debug) {
        Logger2.debugEnabled = debug;
    }

    public static void pay(Activity activity, HykbPayInfo payInfo, HykbPayListener payListener) {
        PayController controller = PayController.SingletonHolder.INSTANCE;
        Logger2.logInfo("Pay", "doPay");
        controller.activity = activity;
        controller.payListener = payListener;
        int code;
        String message;
        // Code -1000 is returned only when the activity is null and a listener exists to receive
        // it.
        if (activity == null && payListener != null) {
            code = -1000;
            message = "";
        } else {
            if (HykbUtils.isNetworkAvailable(activity)) {
                String spName = HykbUtils.getSpName();
                int errorCode;
                String errorMsg;
                // When the "from_paid" preference is true, the init check is skipped, so pay can
                // proceed without initSdk.
                if (!activity.getSharedPreferences(spName, 0).getBoolean("from_paid", false)
                        && !InitManager.Holder.INSTANCE.isInitialized()) {
                    errorCode = -2;
                    errorMsg = "\u8bf7\u5148\u8fdb\u884c\u521d\u59cb\u5316";
                } else {
                    // A rapid repeat call returns with no callback at all.
                    if (HykbUtils.isRapidRepeatCall()) {
                        return;
                    }
                    // The checks run in order and the first failure wins; each one also needs
                    // payInfo and payListener to be non-null. For example, a 17-character
                    // goodsName gives -5, money 0 gives -6 and money 50001 gives -7.
                    if (payInfo != null && TextUtils.isEmpty(payInfo.goodsName) && payListener != null) {
                        errorCode = -4;
                        errorMsg = "\u5546\u54c1\u540d\u79f0\u4e0d\u80fd\u4e3a\u7a7a";
                    } else if (payInfo != null && payInfo.goodsName.length() > 16 && payListener != null) {
                        errorCode = -5;
                        errorMsg = "\u5546\u54c1\u540d\u79f0\u4e0d\u80fd\u8d85\u8fc716\u4e2a\u5b57\u7b26";
                    } else if (payInfo != null && payInfo.money <= 0 && payListener != null) {
                        errorCode = -6;
                        errorMsg = "\u91d1\u989d\u5fc5\u987b\u5927\u4e8e0";
                    } else if (payInfo != null && payInfo.money > 50000 && payListener != null) {
                        errorCode = -7;
                        errorMsg = "\u6700\u5927\u91d1\u989d\u4e0d\u5141\u8bb8\u8d85\u8fc75\u4e07";
                    } else if (payInfo != null && TextUtils.isEmpty(payInfo.cpOrderId) && payListener != null) {
                        errorCode = -8;
                        errorMsg = "";
                    } else if (payInfo != null && payInfo.cpOrderId.length() > 128 && payListener != null) {
                        errorCode = -9;
                        errorMsg = "";
                    } else {
                        // 从本地缓存恢复登录用户
                        if (activity.getSharedPreferences(HykbUtils.getSpName(), 0).getBoolean("from_paid", false)) {
                            LoginManager2 loginManager = LoginManager2.Holder.INSTANCE;
                            String nick = activity.getApplicationContext()
                                    .getSharedPreferences(HykbUtils.getSpName(), 0).getString("nick", "");
                            String[] state = HykbUtils.decode(activity.getApplicationContext()
                                    .getSharedPreferences(HykbUtils.getSpName(), 0).getString("state", ""))
                                    .split("\\|");
                            if (state.length > 2) {
                                loginManager.user = new HykbUser(state[0], nick, state[1], state[2]);
                            }
                        }
                        if (LoginManager2.Holder.INSTANCE.user != null) {
                            // The paying flag guards against a second payment while one is in
                            // flight; such a call returns silently. The flag is cleared through
                            // resetPaying, which the dialog's close button calls.
                            if (controller.paying.get()) {
                                Logger2.logInfo("Pay", "isPaying == true");
                                return;
                            }
                            // The flag is set before the task is submitted, so a call arriving
                            // during the network round trip is already blocked.
                            controller.paying.set(true);
                            Logger2.logInfo("Pay", "payinfo = " + payInfo.toString());
                            PayResultHandler handler = new PayResultHandler(controller, payInfo, activity);
                            String baseUrl = PayApi.baseUrl;
                            PayConfigTask task = new PayConfigTask(handler);
                            ThreadPoolHolder.executor.execute(task);
                            return;
                        }
                        // Code -3 is returned when no user is logged in and none could be restored
                        // from the cache.
                        errorCode = -3;
                        errorMsg = "";
                    }
                }
                // Every validation error goes through the controller, which delivers it to the
                // payListener stored above.
                controller.notifyResult(controller.buildResult(errorCode, errorMsg, payInfo));
                return;
            }
            // With no network, a toast is shown and code 1009 is passed straight to the listener,
            // bypassing the controller.
            message = "";
            HykbUtils.showToast(activity, "");
            code = 1009;
        }
        payListener.onPayResult(code, message, payInfo);
    }

    /**
     * @param money   支付金额
     * @param goodsName 商品名
     */
    public static void reportNotifyGoods(String cpOrder, String money, String goodsName) {
        // Builds the report asynchronously and returns at once. The order id is stored under an
        // empty key, and the version literal must match getVersion.
        String baseUrl = PayApi.baseUrl;
        HashMap<String, String> map = new HashMap<>();
        map.put("", cpOrder);
        map.put("money", money);
        map.put("goodsName", goodsName);
        map.put("gameId", SdkConfig.gameId);
        map.put("version", "1.0.3.0");
        map.put("time", HykbUtils.getTimestamp());
        PayLogTask task = new PayLogTask(map);
        ThreadPoolHolder.executor.execute(task);
    }

    /**
     * Works like reportNotifyGoods, but tags the map with a "pay_callback" marker and sends it
     * through PayLogTaskAlt.
     */
    public static void unityCallBackReport(String cpOrder) {
        String baseUrl = PayApi.baseUrl;
        HashMap<String, String> map = new HashMap<>();
        map.put("pay_callback", "unity callback");
        map.put("", cpOrder);
        map.put("gameId", SdkConfig.gameId);
        map.put("time", HykbUtils.getTimestamp());
        map.put("version", "1.0.3.0");
        PayLogTaskAlt task = new PayLogTaskAlt(map);
        ThreadPoolHolder.executor.execute(task);
    }

}
