/*
 * Adapts the TapTap SDK login as a BaseThird login channel. init must run first: it starts the SDK
 * with the client id from params and registers one callback on a new CallBackManager, doing
 * nothing at all when params is null. login keeps the listener and starts the SDK login from
 * mActivity. The answer returns through onActivityResult, which hands it to the callback manager
 * so the registered callback can report cancel, error or success to the stored listener. pay and
 * share do nothing.
 */
package com.ralsatec.official.third.taptap;

import android.app.Activity;
import android.content.Intent;

import com.taptap.sdk.CallBackManager;
import com.taptap.sdk.LoginManager;
import com.taptap.sdk.LoginResponse;
import com.taptap.sdk.TapTapLoginCallback;
import com.taptap.sdk.TapTapSdk;
import com.ralsatec.official.entity.result.ResultRequest;
import com.ralsatec.official.third.BaseThird;
import com.ralsatec.official.third.ThirdChannel;
import com.ralsatec.official.third.domain.LoginResult;
import com.ralsatec.official.third.interfaces.OnLoginListener;
import com.ralsatec.official.third.interfaces.OnPayListener;
import com.ralsatec.official.third.interfaces.OnShareListener;

import java.util.Map;

public class ThirdTapTap extends BaseThird {

    public CallBackManager callbackManager;
    public OnLoginListener loginListener;


    public ThirdTapTap(Activity activity) {
        super(activity);
    }

    @Override
    public void init(Map<String, Object> params) {
        if (params != null) {
            String clientId = (String) params.get("TAPTAP_CLIENT_ID");
            // A missing client id becomes an empty string, so the SDK is still initialised.
            clientId = clientId == null ? "" : clientId;
            TapTapSdk.sdkInitialize(mActivity, clientId);

            callbackManager = CallBackManager.Factory.create();
            // Registered once here, the callback reads loginListener when it fires, so it notifies
            // whichever listener the latest login set, and drops the result if none was set.
            LoginManager.getInstance().registerCallback(callbackManager, new TapTapLoginCallback<LoginResponse>() {
                @Override
                public void onCancel() {
                    if (loginListener != null) {
                        loginListener.onLoginCancel(getChannel());
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    if (loginListener != null) {
                        loginListener.onLoginFailed(getChannel(), throwable.toString());
                    }
                }

                @Override
                public void onSuccess(LoginResponse loginResponse) {
                    if (loginListener != null) {
                        thirdLoginResult = new LoginResult(getChannel());
                        // The token is kid and mac_key joined by '#', so kid "a" with mac_key "b"
                        // gives "a#b"; the uid is always the fixed "1".
                        thirdLoginResult.setAccessToken(loginResponse.token.kid + "#" + loginResponse.token.mac_key);
                        thirdLoginResult.setUid("1");
                        writeThirdLoginResult(thirdLoginResult);
                        if (thirdLoginResult != null) {
                            loginListener.onLoginSucceed(getChannel(), thirdLoginResult);
                        }
                    }
                }
            });
        }
    }



    @Override
    public ThirdChannel getChannel() {
        return ThirdChannel.TAPTAP;
    }

    @Override
    public boolean isSessionValid() {
        return false;
    }

    @Override
    public void login(OnLoginListener listener) {
        // Without a prior init no callback is registered, so this listener would never be called.
        loginListener = listener;
        LoginManager.getInstance().logInWithReadPermissions(mActivity, "public_profile");
    }

    @Override
    public void pay(ResultRequest orderResult, OnPayListener listener) {

    }

    @Override
    public void share(OnShareListener listener) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // callbackManager stays null until init runs with non-null params, and results arriving
        // before then are ignored.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }
}
