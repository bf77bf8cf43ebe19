/*
 * Static entry points that forward game calls to shared singletons. Initialization goes to
 * InitManager, while login, account switch, logout and user lookup go to LoginManager2. releaseSDK
 * tears down the init, login and anti-addiction managers together. initSdk is expected to run
 * before login, because the login UI reads the game id and init info that initialization stores.
 */
package com.m3839.sdk.login;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.m3839.sdk.AntiAddictManager;
import com.m3839.sdk.HykbUtils;
import com.m3839.sdk.InitManager;
import com.m3839.sdk.LoginManager2;
import com.m3839.sdk.Logger2;
import com.m3839.sdk.SdkConfig;
import com.m3839.sdk.initialize.listener.HykbInitListener;
import com.m3839.sdk.login.bean.HykbUser;
import com.m3839.sdk.login.listener.HykbLoginListener;

public class HykbLoginSdk {


    public static void initSdk(Activity activity, String gameId, int orientation, HykbInitListener listener) {
        InitManager.getInstance().init(activity, gameId, orientation, listener);
    }

    public static void login(Activity activity, HykbLoginListener listener) {
        LoginManager2.getInstance().login(activity, listener);
    }

    /**
     * Makes exactly the same LoginManager2.login call as login, so any account switching rests on
     * that login flow.
     */
    public static void switchAccount(Activity activity, HykbLoginListener listener) {
        LoginManager2.getInstance().login(activity, listener);
    }

    public static void logout(Activity activity) {
        LoginManager2.getInstance().logout(activity);
    }


    public static HykbUser getUser() {
        return LoginManager2.getInstance().getUser();
    }

    public static void setDebug(boolean debug) {
        Logger2.debugEnabled = debug;
    }

    /**
     * Hard-coded; the same string is sent as the version parameter of the web login page URL.
     */
    public static String getVersion(){
        return "1.0.6.0";
    }

    public static void releaseSDK(){
        InitManager.getInstance().reset();;
        LoginManager2.getInstance().clear();
        AntiAddictManager.InstanceHolder.INSTANCE.stop();
    }

    /**
     * Sets from_paid in the login-info preferences, then reads gameId and orientation from them
     * (defaults: an empty id and 0) to initialize SdkConfig with the application context; commit
     * writes synchronously before returning.
     */
    public static void setFromFcm(Activity activity){
        SharedPreferences s=activity.getSharedPreferences(HykbUtils.getLoginInfoPrefsName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor sEditor=s.edit();
        sEditor.putBoolean("from_paid",true);
        sEditor.commit();

        SharedPreferences s1=activity.getSharedPreferences(HykbUtils.getLoginInfoPrefsName(),Context.MODE_PRIVATE);
        String gameId=s1.getString("gameId","");
        int orientation=s1.getInt("orientation",0);

        SdkConfig.init(activity.getApplicationContext(),gameId,orientation);
    }
}
