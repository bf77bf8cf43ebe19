/*
 * Central fan-out for channel SDK results: each static method logs the event, then delivers it to
 * at most one receiver. If the SdkListener singleton has a Handler for that event family, the
 * event goes through EventHelper as a Message. Otherwise, if the RalsaTec singleton holds a
 * callback listener, that listener's method is called directly. If neither is set, the event is
 * only logged. Both singletons are read on every call, so receivers can be set or swapped at any
 * time, and a non-null Handler always wins over the RalsaTec listener.
 */
package com.ralsatec.base;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.ralsatec.RalsaTec;
import com.ralsatec.bean.UserInfo;
import com.ralsatec.channel.ultra.Sdk;
import com.ralsatec.channel.ultra.SdkListener;

/**
 * 模版工具类
 *
 */

public class NotifierTemplate {
    /**
     * The tags share the Sdk.TAG_PRE prefix and split output into sdk, user and pay streams. The
     * exit, init, login, logout, pay and switch-account failures log at error level, and every
     * other event logs at debug.
     */
    private static final String TAG_SDK = Sdk.TAG_PRE + "sdk";
    private static final String TAG_USER = Sdk.TAG_PRE + "user";
    private static final String TAG_PAY = Sdk.TAG_PRE + "pay";

    /**
     * Only the RalsaTec listener receives errMsg; the handler message for exit failure has no
     * payload.
     */
    public static void exitFailed(String errMsg) {
        Log.e(TAG_SDK, "exitFailed msg:" + errMsg);
        // The else-if makes the two receivers exclusive, so a set exit Handler means the RalsaTec
        // exit listener is not called for this event.
        if (SdkListener.getInstance().getExitListener()!=null){
            EventHelper.callOnExitFailed(SdkListener.getInstance().getExitListener());
        }else if (RalsaTec.getInstance().getExitListener()!=null){
            RalsaTec.getInstance().getExitListener().onFailed(errMsg);
        }


    }

    public static void exitSuccess() {
        Log.d(TAG_SDK, "exitSuccess");
        if (SdkListener.getInstance().getExitListener()!=null){
            EventHelper.callOnExitSuccess(SdkListener.getInstance().getExitListener());
        }else if (RalsaTec.getInstance().getExitListener()!=null){
            RalsaTec.getInstance().getExitListener().onSuccess();
        }
    }

    /**
     * As with exit, errMsg reaches only the RalsaTec listener.
     */
    public static void initFailed(String errMsg) {
        Log.e(TAG_SDK, "initFailed msg:" + errMsg);
        if (SdkListener.getInstance().getInitListener()!=null){
            EventHelper.callOnInitFailed(SdkListener.getInstance().getInitListener());
        }else if (RalsaTec.getInstance().getInitListener()!=null){
            RalsaTec.getInstance().getInitListener().onFailed(errMsg);
        }
    }

    public static void initSuccess() {
        Log.d(TAG_SDK, "initSuccess");
        if (SdkListener.getInstance().getInitListener()!=null){
            EventHelper.callOnInitSuccess(SdkListener.getInstance().getInitListener());
        }else if (RalsaTec.getInstance().getInitListener()!=null){
            RalsaTec.getInstance().getInitListener().onSuccess();
        }
    }

    public static void loginCancel() {
        Log.d(TAG_USER, "loginCancel");
        if (SdkListener.getInstance().getLoginListener()!=null){
            EventHelper.callOnLoginCancel(SdkListener.getInstance().getLoginListener());
        }else if (RalsaTec.getInstance().getLoginListener()!=null){
            RalsaTec.getInstance().getLoginListener().onCancel();
        }

    }

    public static void loginFailed(String errMsg) {
        Log.e(TAG_USER, "loginFailed msg:" + errMsg);
        if(SdkListener.getInstance().getLoginListener()!=null){
            // Login failure hands errMsg to the Handler as a String obj, unlike payFailed, which
            // wraps it in a Bundle.
            EventHelper.callOnLoginFailed(SdkListener.getInstance().getLoginListener(), errMsg);
        }else if (RalsaTec.getInstance().getLoginListener()!=null){
            RalsaTec.getInstance().getLoginListener().onFailed(errMsg);
        }
    }

    public static void loginSuccess(Activity activity, UserInfo info) {
        Log.d(TAG_USER, "loginSuccess");
        if(SdkListener.getInstance().getLoginListener()!=null){
            // The Handler path packs uid, username and token into a Bundle. info must be non-null
            // on this path because its getters are called here.
            EventHelper.callOnLoginSuccess(SdkListener.getInstance().getLoginListener(),activity, BundleUtils.createUserInfo(info.getUid(), info.getUsername(), info.getToken()));
        }else if (RalsaTec.getInstance().getLoginListener()!=null){
            // The RalsaTec path hands off to RalsaTec.huLogin instead of calling the listener
            // directly.
            RalsaTec.huLogin(activity,info,RalsaTec.getInstance().getLoginListener());
        }

    }

    public static void logoutFailed(String errMsg) {
        Log.e(TAG_USER, "logoutFailed msg:" + errMsg);
        if(SdkListener.getInstance().getLogoutListener()!=null){
            EventHelper.callOnLogoutFailed(SdkListener.getInstance().getLogoutListener(),errMsg);
        }else if (RalsaTec.getInstance().getLogoutListener()!=null){
            RalsaTec.getInstance().getLogoutListener().onFailed(errMsg);
        }
    }

    public static void logoutSuccess() {
        Log.d(TAG_USER, "logoutSuccess");
        if(SdkListener.getInstance().getLogoutListener()!=null){
            EventHelper.callOnLogoutSuccess(SdkListener.getInstance().getLogoutListener());
        }else if (RalsaTec.getInstance().getLogoutListener()!=null){
            RalsaTec.getInstance().getLogoutListener().onSuccess();
        }
    }

    public static void payCancel(String cpCustomInfo) {
        Log.d(TAG_PAY, "payCancel");
        if(SdkListener.getInstance().getPayListener()!=null){
            // The Handler receives cpCustomInfo as a bare String obj, while the listener gets it
            // as the argument of onCancel.
            EventHelper.callOnPayCancel(SdkListener.getInstance().getPayListener(), cpCustomInfo);
        }else if (RalsaTec.getInstance().getPayListener()!=null){
            RalsaTec.getInstance().getPayListener().onCancel(cpCustomInfo);
        }
    }

    public static void payFailed(String cpCustomInfo, String errMsg) {
        Log.e(TAG_PAY, "payFailed msg:" + errMsg);
        if(SdkListener.getInstance().getPayListener()!=null){
            // cpCustomInfo is stored under the cpOrderId key, so a handler reads it back with
            // BundleUtils.getCpOrderId and reads the message with getErrMsg.
            EventHelper.callOnPayFailed(SdkListener.getInstance().getPayListener(), BundleUtils.createPayFailed(cpCustomInfo, errMsg));
        }else if (RalsaTec.getInstance().getPayListener()!=null){
            RalsaTec.getInstance().getPayListener().onFailed(cpCustomInfo,errMsg);
        }
    }

    public static void paySuccess(String thirdOrderId, String orderId, String cpCustomInfo) {
        Log.d(TAG_PAY, "paySuccess");
        if(SdkListener.getInstance().getPayListener()!=null){
            // The arguments shift keys: thirdOrderId goes under orderId, orderId under cpOrderId,
            // and cpCustomInfo under extraParams. For example, paySuccess("T1", "O1", "C1") yields
            // getOrderId "T1", getCpOrderId "O1" and getExtraParams "C1".
            EventHelper.callOnPaySuccess(SdkListener.getInstance().getPayListener(), BundleUtils.createPaySuccess(thirdOrderId, orderId, cpCustomInfo));
        }else if (RalsaTec.getInstance().getPayListener()!=null){
            // The listener receives the three values in the same order they arrived.
            RalsaTec.getInstance().getPayListener().onSuccess(thirdOrderId, orderId, cpCustomInfo);
        }
    }

    public static void switchAccountCancel() {
        Log.d(TAG_USER, "switchAccountCancel");
        if(SdkListener.getInstance().getSwitchAccountListener()!=null){
            EventHelper.callOnSwitchAccountCancel(SdkListener.getInstance().getSwitchAccountListener());
        }else if (RalsaTec.getInstance().getSwitchAccountListener()!=null){
            RalsaTec.getInstance().getSwitchAccountListener().onCancel();
        }
    }

    public static void switchAccountFailed(String errMsg) {
        Log.e(TAG_USER, "switchAccountFailed msg:" + errMsg);
        if(SdkListener.getInstance().getSwitchAccountListener()!=null){
            EventHelper.callOnSwitchAccountFailed(SdkListener.getInstance().getSwitchAccountListener(), errMsg);
        }else if (RalsaTec.getInstance().getSwitchAccountListener()!=null){
            RalsaTec.getInstance().getSwitchAccountListener().onFailed(errMsg);
        }
    }

    public static void switchAccountSuccess(Activity activity,UserInfo info) {
        Log.d(TAG_USER, "switchAccountSuccess");
        if(SdkListener.getInstance().getSwitchAccountListener()!=null){
            // Mirrors loginSuccess, so the Handler gets Object[]{activity, userBundle}. The
            // RalsaTec path passes the switch-account listener to RalsaTec.huLogin, not the login
            // listener.
            EventHelper.callOnSwitchAccountSuccess(SdkListener.getInstance().getSwitchAccountListener(),activity, BundleUtils.createUserInfo(info.getUid(), info.getUsername(), info.getToken()));
        }else if (RalsaTec.getInstance().getSwitchAccountListener()!=null){
            RalsaTec.huLogin(activity,info,RalsaTec.getInstance().getSwitchAccountListener());
        }
    }


    public static void onDeleteAccountSuccess() {
        Log.d(TAG_SDK, "onDeleteAccountSuccess");
        // Account deletion has no failure route here; only success and cancel are forwarded.
        if(SdkListener.getInstance().getAccountDeleteListener()!=null){
            EventHelper.callOnDeleteAccountSuccess(SdkListener.getInstance().getAccountDeleteListener());
        }else if (RalsaTec.getInstance().getAccountDeleteListener()!=null){
            RalsaTec.getInstance().getAccountDeleteListener().onSuccess();
        }
    }

    public static void onDeleteAccountCancel() {
        Log.d(TAG_SDK, "onDeleteAccountCancel");
        // Cancel uses the same delete-account Handler as success, and only msg.what tells the two
        // apart.
        if(SdkListener.getInstance().getAccountDeleteListener()!=null){
            EventHelper.callOnDeleteAccountCancel(SdkListener.getInstance().getAccountDeleteListener());
        }else if (RalsaTec.getInstance().getAccountDeleteListener()!=null){
            RalsaTec.getInstance().getAccountDeleteListener().onCancel();
        }
    }

    public static void onKickOff(int code,String errMsg) {
        Log.d(TAG_SDK, "onKickOff");
        if(SdkListener.getInstance().getKickListener()!=null){
            // On the Handler path, code travels as Message.arg1 and errMsg as obj.
            EventHelper.callOnKickOff(SdkListener.getInstance().getKickListener(),code,errMsg);
        }else if (RalsaTec.getInstance().getKickListener()!=null){
            RalsaTec.getInstance().getKickListener().onKick(code,errMsg);
        }
    }

    public static void onExtendSuccess(int extendCode, Bundle bundle) {
        Log.d(TAG_SDK, "onExtendSuccess");
        if (SdkListener.getInstance().getExtendListener()!=null){
            // extendCode becomes arg1 so the receiver knows which extension call completed, and
            // the bundle is passed through as obj.
            EventHelper.callOnExtendSuccess(SdkListener.getInstance().getExtendListener(),extendCode,bundle);
        }else if (RalsaTec.getInstance().getExtendListener()!=null){
            RalsaTec.getInstance().getExtendListener().onSuc(extendCode,bundle);
        }
    }

    public static void onExtendFailed(int extendCode, String message) {
        Log.d(TAG_SDK, "onExtendFailed");
        if (SdkListener.getInstance().getExtendListener()!=null){
            // Uses the same extend Handler as onExtendSuccess. The default
            // ISdkBase.callExtendApiForResult does not pass through here and reaches only the
            // RalsaTec listener.
            EventHelper.callOnExtendFailed(SdkListener.getInstance().getExtendListener(),extendCode,message);
        }else if (RalsaTec.getInstance().getExtendListener()!=null){
            RalsaTec.getInstance().getExtendListener().onFail(extendCode,message);
        }

    }
}
