/*
 * Runs one login request on the calling thread and sends the outcome to the listener. The loading
 * indicator is hidden first. A non-200 or non-JSON reply becomes a network error. Body code 0
 * hands over to the controller's identity-status handling, and any other code becomes a server
 * error. Codes 1001 and 1002 also trigger an access-key refresh or a token-expiry notice before
 * the failure is reported.
 */
package com.ralsatec.http;

import android.content.Context;

import com.ralsatec.bean.UserInfo;
import com.ralsatec.listener.ILoginListener;
import com.ralsatec.utils.OaidSettings;
import com.ralsatec.utils.SessionManager;

import org.json.JSONObject;

/**
 * 框架登录校验(api "l"): 成功后按实名状态继续(handleIdStatus), 失败回调登录失败
 */
public class LoginTask implements Runnable {
    private final SdkApiController controller;
    private final Context context;
    private final UserInfo userInfo;
    private final ILoginListener listener;
    private final String oaid;

    public LoginTask(SdkApiController controller, Context context, UserInfo userInfo, ILoginListener listener, String oaid) {
        this.controller = controller;
        this.context = context;
        this.userInfo = userInfo;
        this.listener = listener;
        this.oaid = oaid;
    }

    @Override
    public void run() {
        try {
            HttpResponse2 response = controller.httpClient.requestLogin(context, userInfo, oaid);
            // Hidden before any branch so the indicator goes away whatever the reply holds; the
            // catch block hides it again for thrown errors.
            SessionManager.getInstance().hideLoading();
            JSONObject json = response.isSuccess() ? response.getJsonObject() : null;
            if (json == null) {
                listener.onFailed(controller.buildNetworkErrorMessage(response));
                return;
            }
            // A missing or non-integer code becomes -9999, which falls through to the server-error
            // report.
            int code = json.optInt("code", -9999);
            if (code == 0) {
                controller.handleIdStatus(context, json, userInfo, listener);
                return;
            }
            if (code == 1001) {
                controller.refreshAccessKey(context);
            } else if (code == 1002) {
                OaidSettings.getInstance().onAccessTokenExpired();
            }
            listener.onFailed(controller.buildServerErrorMessage(response));
        } catch (Exception e) {
            SessionManager.getInstance().hideLoading();
            listener.onFailed(controller.buildExceptionMessage(e));
        }
    }
}
