/*
 * Object exposed to H5 pages in a WebView; the annotated methods are what page scripts can call.
 * Login results are parsed here and passed to the LoginManager2 singleton, which saves the login
 * or reports failure. Real-name callbacks post main-thread tasks that close the anti-addiction
 * dialogs and resume the heartbeat. The stored context is used only to open URLs in a browser.
 */
package com.m3839.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JavaScript 与 Java 的交互桥类。
 * 负责在 WebView 中将 H5 页面与原生逻辑进行通信。
 * 包括登录回调、实名认证回调、登录关闭、下载跳转等。
 *
 */
public class JsBridge {
    /**
     * Used by the two jump methods to start the browser.
     */
    public Context context;

    public JsBridge(Context context) {
        this.context = context;
    }

    /**
     * Posts CloseDialogTask to the main handler, because JavascriptInterface methods are called on
     * a WebView worker thread, not the UI thread.
     */
    public void resetLogin() {
        Runnable closeDialogTask = new CloseDialogTask(this);
        MainThread.MAIN_HANDLER.post(closeDialogTask);
    }

    /**
     * Code 100 means success. Any other code, including 101 and 102, is reported as a failed login
     * with that code.
     */
    public void handleLoginResult(String userInfo, int code) {
        switch (code) {
            case 100:
                // For code 100 with empty userInfo nothing happens: no login is saved and no
                // result is reported.
                if (!TextUtils.isEmpty(userInfo)) {
                    try {
                        // All four fields are required. getString throws if one is missing, and
                        // the catch below only prints the trace, so the login is neither saved nor
                        // reported as failed.
                        JSONObject jsonObject = new JSONObject(userInfo);
                        String userId = jsonObject.getString("userId");
                        String nick = jsonObject.getString("nick");
                        String token = jsonObject.getString("token");
                        String loginType = jsonObject.getString("loginType");
                        LoginManager2 loginManager = LoginManager2.Holder.INSTANCE;

                        // 关闭相关弹窗
                        if (loginManager.webDialogRef != null && loginManager.webDialogRef.get() != null)
                            loginManager.webDialogRef.get().dismiss();

                        // The web dialog is closed before the login is saved.
                        loginManager.saveLogin(userId, nick, loginType, token);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 101:
            case 102:
            default:
                LoginManager2 loginManager = LoginManager2.Holder.INSTANCE;
                loginManager.notifyLoginResult(false,code);
                break;
        }
    }

    /**
     * H5 页面登录回调方法。
     * H5 完成登录或取消登录后调用此方法，通知原生登录结果。
     *
     * @param userInfo 登录用户信息（可能为空）
     * @param code     登录结果码，100=成功
     * @param msg      登录提示信息
     */
    @JavascriptInterface
    public void onLoginCallback(String userInfo, int code, String msg) {
        Logger2.logError("H5", "code= " + code + "====msg==" + msg);
        handleLoginResult(userInfo,code);
    }

    /**
     * 实名认证完成时H5调用此方法，通知认证结果
     *
     * @param code 认证结果码
     * @param msg  认证结果信息
     */
    @JavascriptInterface
    public void onRealNameCallback(int code, String msg) {
        Logger2.logError("H5", "onRealNameCallback= " + code + "===msg=" + msg);
        // Code and message are only logged. Every real-name callback closes the dialogs the same
        // way through resetLogin.
        resetLogin();
    }

    /**
     * 实名认证关闭时H5调用此方法
     *
     * @param code 认证结果码
     * @param msg  认证结果
     */
    @JavascriptInterface
    public void onRealNameClose(int code, String msg) {
        // Like CloseDialogTask, except that it leaves the anti-addiction dialog and the base
        // dialog open. Only the real-name dialog and tip are closed before the heartbeat resumes.
        Runnable closeTipTask = new Runnable() {
            @Override
            public void run() {
                AntiAddictManager manager = AntiAddictManager.InstanceHolder.INSTANCE;
                manager.dismissRealNameAndTip();
                manager.onHeartbeat(CountdownScheduler.getInstance().elapsedSeconds);
            }
        };
        MainThread.MAIN_HANDLER.post(closeTipTask);
    }

    /**
     * 登录弹窗关闭时调用（关闭H5登录页）
     */
    @JavascriptInterface
    public void onLoginClose() {
        Log.e("H5", "onLoginClose");
        //登录弹窗关闭回调
        LoginManager2 loginManager = LoginManager2.Holder.INSTANCE;
        if (loginManager.webDialogRef != null && loginManager.webDialogRef.get() != null)
            loginManager.webDialogRef.get().dismiss();

        // Closing the login page counts as a failed login with code 2003.
        loginManager.notifyLoginResult(false, 2003);
    }



    /**
     * 跳转到指定 URL。
     *
     * @param url 要跳转的网页地址
     */
    @JavascriptInterface
    public void onJumpToWeb(String url) {
        Logger2.logError("H5", "onJumpToWeb= " + url);
        HykbUtils.openInBrowser(context, url);
    }

    /**
     * 跳转到应用下载页面。
     */
    @JavascriptInterface
    public void onJumpToDownloadApp() {
        Logger2.logError("H5", "onJumpToDownloadApp= " + "");
        // This download page URL is fixed and does not come from the page.
        String url = "https://m.appstore.example/qd-pay.html";
        HykbUtils.openInBrowser(context, url);
    }
}
