/*
 * Adapts the HykbPlatform SDK to the BaseThird channel contract, and only login does anything;
 * share, pay and activity results are empty. init reads the game id from config and starts the SDK
 * with the current screen orientation. login stores its listener and does nothing more until one
 * of the SDK's init callbacks has run on the main thread. Those callbacks set the shared
 * initialized flag, then either replay the stored login or report the init error to it. A finished
 * login is turned into a LoginResult, saved through writeThirdLoginResult, and delivered to the
 * stored listener as succeed, cancel or failed.
 */
package com.ralsatec.official.third.hykb;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.m3839.sdk.initialize.listener.HykbInitListener;
import com.m3839.sdk.login.bean.HykbUser;
import com.m3839.sdk.login.listener.HykbLoginListener;
import com.m3839.sdk.pay.HykbPlatform;
import com.ralsatec.official.entity.result.ResultRequest;
import com.ralsatec.official.third.BaseThird;
import com.ralsatec.official.third.ThirdChannel;
import com.ralsatec.official.third.domain.LoginResult;
import com.ralsatec.official.third.interfaces.OnLoginListener;
import com.ralsatec.official.third.interfaces.OnPayListener;
import com.ralsatec.official.third.interfaces.OnShareListener;
import com.ralsatec.official.util.Logger;
import com.ralsatec.official.util.Utils;

import java.util.Map;

public class ThirdHykb extends BaseThird {
    /**
     * Set by both init callbacks, on success and on error alike; while it is false, login only
     * records its listener.
     */
    public boolean initialized;
    /**
     * The listener from the latest login call, kept so an init callback can resume or fail that
     * request; each callback method returns early when it is null.
     */
    public OnLoginListener loginListener;
    /**
     * Game id read from config under HYKB_GAME_ID; it stays null when config is null or the key is
     * absent.
     */
    public String gameId;

    public ThirdHykb(Activity activity) {
        super(activity);
    }

    @Override
    public ThirdChannel getChannel() {
        return ThirdChannel.HYKB;
    }

    @Override
    public void init(Map<String, Object> config) {
        if (config != null) {
            // Any value type is accepted and turned into text by concatenation, e.g. an Integer
            // 1234 becomes "1234".
            Object obj = config.get("HYKB_GAME_ID");
            gameId = obj == null ? null : (obj + "");
        }
        // An empty or missing id is only logged, and the SDK is still initialised with it.
        if (TextUtils.isEmpty(gameId)) {
            Logger.e("未配置[HYKB_GAME_ID]");
        }
        int orientation = mActivity.getResources().getConfiguration().orientation;
        // The SDK gets 1 for portrait and 0 for any other orientation, landscape or undefined.
        HykbPlatform.initSdk(mActivity, gameId, orientation == Configuration.ORIENTATION_PORTRAIT ? 1 : 0, new HykbInitListener() {
            @Override
            public void onSwitchUser(boolean b, int i, HykbUser hykbUser) {

            }

            @Override
            public void onInitSuccess(HykbUser hykbUser) {
                Logger.e("InitSuccess");
                Utils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        initialized = true;
                        // a login requested before init finished is resumed here
                        if (loginListener != null) {
                            login(loginListener);
                        }
                    }
                });
            }

            @Override
            public void onInitError(final int errCode, final String errMsg) {
                Utils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        Logger.e("InitError errCode:" + errCode + ", errMsg:" + errMsg);
                        // Setting the flag on error as well means a later login passes the first
                        // gate and then reaches the isInitOk check.
                        initialized = true;
                        // Only a login that was requested before init finished is failed here.
                        if (loginListener != null) {
                            loginCallbackError("InitError errCode:" + errCode + ", errMsg:" + errMsg);
                        }
                    }
                });
            }
        });
    }

    @Override
    public boolean isSessionValid() {
        return false;
    }

    @Override
    public void login(OnLoginListener listener) {
        this.loginListener = listener;
        // Returning here is not a failure, because onInitSuccess or onInitError picks the request
        // up later.
        if (!initialized) {
            return;
        }
        // Reports "isNotInitOk" when the SDK's own isInitOk returns false.
        if (!HykbPlatform.isInitOk()) {
            loginCallbackError("isNotInitOk");
            return;
        }
        HykbPlatform.login(mActivity, new HykbLoginListener() {
            @Override
            public void onLoginFinished(boolean isSuccess, int errCode, HykbUser hykbUser) {
                if (isSuccess) {
                    loginCallbackSuccess(hykbUser);
                } else {
                    // 2003: login canceled by the user
                    if (errCode == 2003) {
                        if (loginListener != null) {
                            loginListener.onLoginCancel(getChannel());
                        }
                    } else {
                        // Any other code is reported as text, e.g. errCode 1001 gives "Login
                        // errCode:1001".
                        loginCallbackError("Login errCode:" + errCode);
                    }
                }
            }
        });
    }

    @Override
    public void share(OnShareListener listener) {

    }

    @Override
    public void pay(ResultRequest request, OnPayListener listener) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public final void loginCallbackSuccess(final HykbUser hykbUser) {
        if (loginListener == null) {
            return;
        }
        thirdLoginResult = new LoginResult(getChannel());
        // Falls back to getToken when getAccessToken is null or empty.
        thirdLoginResult.setAccessToken(!TextUtils.isEmpty(hykbUser.getAccessToken()) ? hykbUser.getAccessToken() : hykbUser.getToken());
        thirdLoginResult.setNickName(hykbUser.getNick());
        thirdLoginResult.setUid(hykbUser.getUserId());
        // The result is stored through writeThirdLoginResult before the listener hears of it.
        writeThirdLoginResult(thirdLoginResult);
        if (thirdLoginResult != null) {
            loginListener.onLoginSucceed(getChannel(), thirdLoginResult);
        } else {
            loginListener.onLoginFailed(getChannel(), null);
        }
    }

    /**
     * Passes the message on unchanged, and sends nothing when no listener is stored.
     */
    public final void loginCallbackError(final String error) {
        if (loginListener == null) {
            return;
        }
        loginListener.onLoginFailed(getChannel(), error);
    }
}
