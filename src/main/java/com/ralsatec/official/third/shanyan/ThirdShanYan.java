/*
 * Wraps OneKeyLoginManager's one-key phone login as a BaseThird login channel. The static
 * initShanYanSDK starts the SDK with the application context and, once init answers, pre-fetches
 * phone info, recording the outcome in the shared Constants flags. login keeps the listener and, a
 * second later, runs loginAuth, passing either the token or a failure to that listener. init, pay
 * and share do nothing, and isSessionValid always returns false.
 */
package com.ralsatec.official.third.shanyan;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.LoginAuthListener;
import com.ralsatec.official.entity.result.ResultRequest;
import com.ralsatec.official.third.BaseThird;
import com.ralsatec.official.third.ThirdChannel;
import com.ralsatec.official.third.domain.LoginResult;
import com.ralsatec.official.third.interfaces.OnLoginListener;
import com.ralsatec.official.third.interfaces.OnPayListener;
import com.ralsatec.official.third.interfaces.OnShareListener;
import com.ralsatec.official.util.Constants;
import com.ralsatec.official.util.Utils;

import java.util.Map;

public class ThirdShanYan extends BaseThird {
    public OnLoginListener loginListener;

    public ThirdShanYan(Activity activity) {
        super(activity);
    }

    public static void initShanYanSDK(final Activity activity) {
        OneKeyLoginManager.getInstance().init(activity.getApplicationContext(), Utils.getSyAppId(), new InitListener() {
            @Override
            public void getInitStatus(int code, String result) {
                Log.d("ralsatec", "getInitStatus code:" + code + ",result:" + result);

                // Pre-fetch is requested whatever code init returns, since the init status is only
                // logged.
                OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {
                    @Override
                    public void getPhoneInfoStatus(int code, String result) {
                        Log.d("ralsatec", "getPhoneInfoStatus code:" + code + ",result:" + result);
                        if (code == 1022) {
                            // 预取号成功，设置标志位
                            Constants.isAdvanceGetPhoneSuccess = true;
                            Constants.advanceGetPhoneResult = result;
                        } else {
                            // Any code other than 1022 clears the flag but leaves any earlier
                            // advanceGetPhoneResult in Constants untouched.
                            Constants.isAdvanceGetPhoneSuccess = false;
                        }
                    }
                });
            }
        });
    }

    @Override
    public void init(Map<String, Object> params) {

    }



    @Override
    public ThirdChannel getChannel() {
        return ThirdChannel.SHANYAN;
    }

    @Override
    public boolean isSessionValid() {
        return false;
    }

    @Override
    public void login(OnLoginListener listener) {
        // Kept in a field because the auth callback reads it later; a second login before that
        // callback fires replaces the listener both calls will notify.
        loginListener = listener;
        // new Handler() binds to the calling thread's Looper, so login must be called on a thread
        // that has one, such as the UI thread; the 1000 ms delay defers loginAuth.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                OneKeyLoginManager.getInstance().loginAuth(new LoginAuthListener() {
                    @Override
                    public void getLoginTokenStatus(int code, String result) {
                        // the result carries the login token on success, so it is only logged on failure
                        Log.d("ralsatec", "getLoginTokenStatus code:" + code + (code != 1000 ? ",result:" + result : ""));
                        if (code != 1000) {
                            // Failure reports an empty message, not the code or result.
                            loginListener.onLoginFailed(getChannel(), "");
                        } else {
                            // Only the access token is filled in, with no uid, and the result is
                            // stored in the inherited thirdLoginResult field before the listener
                            // hears of it.
                            thirdLoginResult = new LoginResult(getChannel());
                            thirdLoginResult.setAccessToken(result);
                            loginListener.onLoginSucceed(getChannel(), thirdLoginResult);
                        }
                    }
                });
            }
        }, 1000);
    }

    @Override
    public void pay(ResultRequest orderResult, OnPayListener listener) {

    }

    @Override
    public void share(OnShareListener listener) {

    }
}
