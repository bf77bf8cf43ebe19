/*
 * Interprets the grant-endpoint JSON by its "code" field and picks a branch. Code 1000 stores the
 * "fcm" state and queues a PostRequestTask on the shared pool for the access-token request. Codes
 * 2002 and 2003 post a two-button dialog description to the main thread through the callback.
 * Other codes fail the callback and send a report. The nested LoginCallback is the contract used
 * by the grant flow.
 */
package com.m3839.sdk;

import com.m3839.sdk.login.bean.HykbUser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于处理登录授权流程中服务器返回的消息，执行相关逻辑并回调结果。
 */
public class LoginResponseHandler {

    /**
     * Built once, when the class is initialised. GrantLoginTask posts to this URL, and the default
     * branch passes it to the report.
     */
    public static final String GRANT_URL = CommonParams.buildUrl("user/grant");

    public static void handleLoginResponse(
            final String response,
            final String gameId,
            final HykbUser user,
            final LoginCallback callback) throws JSONException {

        JSONObject json = new JSONObject(response);
        // optInt returns 0 when "code" is missing, and 0 goes to the default failure branch.
        int code = json.optInt("code");
        String msg = json.optString("msg");
        JSONObject data = json.optJSONObject("data");

        switch (code) {
            // This branch requires a "data" object. SdkConfig.state takes its "fcm" value, or 0
            // when the key is absent.
            case 1000: {
                SdkConfig.state = data.optInt("fcm");
                JSONObject params = new JSONObject();
                params.put("c", "authgame");
                params.put("a", "getAccessToken");
                params.put("v", "1546");
                params.put("app_id", gameId);
                params.put("uid", user.getUserId());
                params.put("type", user.getType());
                params.put("user_token", user.getToken());
                // The token request runs on ThreadPoolHolder's executor. Its result reaches the
                // caller through PostRequestTask with the same user and callback.
                Runnable runnable = new PostRequestTask(params, user, callback);
                ThreadPoolHolder.executor.execute(runnable);
            }
            break;
            case 2002: {
                // Dialog text comes from data.content. The buttons are "exit game" (20003) and
                // "switch account" (20004).
                final DialogInfo dialogInfo = new DialogInfo();
                dialogInfo.message = data.optString("content");
                dialogInfo.leftText = "退出游戏";
                dialogInfo.leftCode = 20003;
                dialogInfo.rightText = "切换账号";
                dialogInfo.rightCode = 20004;
                Runnable errorCallbackTask = new PayErrorCallbackTask(callback, code, dialogInfo);
                MainThread.MAIN_HANDLER.post(errorCallbackTask);
                break;
            }
            case 2003: {
                // Same button codes as 2002, but the text is the top-level msg and the right
                // button reads "log in again".
                final DialogInfo dialogInfo = new DialogInfo();
                dialogInfo.message = msg;
                dialogInfo.leftText = "退出游戏";
                dialogInfo.leftCode = 20003;
                dialogInfo.rightText = "重新登录";
                dialogInfo.rightCode = 20004;
                Runnable errorCallbackTask = new PayErrorCallbackTaskAlt(callback, code, dialogInfo);
                MainThread.MAIN_HANDLER.post(errorCallbackTask);
            }
            break;
            default:
                // Unlike the dialog branches, this failure is called directly on the current
                // thread rather than posted to the main handler.
                if (callback != null) {
                    callback.onFailure(code, msg);
                }
                AntiAddictReporter.report(user.getUserId(), GRANT_URL, code, msg, "用户校验", "login");
                break;
        }
    }

    /**
     * 登录操作的回调接口。
     */
    public interface LoginCallback {
        /**
         * Called when the login flow finishes.
         */
        void onFinish();

        /**
         * 登录失败回调。
         *
         * @param code 错误码
         * @param msg  错误信息
         */
        void onFailure(int code, String msg);

        /**
         * 自定义弹窗回调。
         *
         * @param code 弹窗类型码
         * @param info 弹窗所需的信息对象
         */
        void onCustomDialog(int code, DialogInfo info);
    }
}
