/*
 * Background task for the grant step of login. It signs a request with the game id, the user id
 * and the current time, then posts it as a form. Success responses go to LoginResponseHandler.
 * Each error path ends in onError, which hands the failure to the login callback on the main
 * thread.
 */
package com.m3839.sdk;

import android.text.TextUtils;

import com.m3839.sdk.login.bean.HykbUser;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 执行登录授权流程的任务，向服务器发起请求并处理响应结果。
 */
public final class GrantLoginTask implements Runnable {

    public final String gameId;
    public final HykbUser user;
    public final LoginResponseHandler.LoginCallback callback;

    public GrantLoginTask(String gameId, HykbUser user, LoginResponseHandler.LoginCallback callback) {
        this.gameId = gameId;
        this.user = user;
        this.callback = callback;
    }

    @Override
    public void run() {
        // One timestamp feeds both the signature string and the "time" parameter, so the server
        // sees the same value in each.
        long currentTime = System.currentTimeMillis();
        String timeStr = String.valueOf(currentTime);
        // The signature covers the game id, the user id, the "user/grant" interface name and the
        // time. A change to any of these needs a new signature.
        String signature = SignUtil.buildSign(gameId, user.getUserId(), "user/grant", timeStr);

        HashMap<String, Object> params = new HashMap<>();
        params.put("gameId", gameId);
        params.put("time", currentTime);
        params.put("sign", signature);

        HykbUtils.postForm(LoginResponseHandler.GRANT_URL, params, CommonParams.getCommonParams(), new ResponseCallback() {
            @Override
            public void onError(final int code, final String message) {
                Logger2.logError("Login", message);
                // The failure is posted to the main handler, so the callback runs on the main
                // thread. A null callback is skipped, which leaves only the log entry.
                Runnable errorTask = new Runnable() {
                    @Override
                    public void run() {
                        if (null != callback) {
                            callback.onFailure(code, message);
                        }
                    }
                };
                MainThread.MAIN_HANDLER.post(errorTask);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    // An empty body is reported through onError as code -1, so the caller gets the
                    // same main-thread failure as for a network error.
                    if (TextUtils.isEmpty(response)) {
                        onError(-1, "服务端异常");
                        return;
                    }
                    LoginResponseHandler.handleLoginResponse(response, gameId, user, callback);
                } catch (JSONException e) {
                    onError(-1, e.getMessage());
                }
            }
        });
    }
}
