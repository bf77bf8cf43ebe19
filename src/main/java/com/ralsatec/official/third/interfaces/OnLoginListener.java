/*
 * Callback for one login request: success with a LoginResult, failure with a message that may be
 * null, or cancellation.
 */
package com.ralsatec.official.third.interfaces;

import com.ralsatec.official.third.ThirdChannel;
import com.ralsatec.official.third.domain.LoginResult;

public interface OnLoginListener {

    void onLoginSucceed(ThirdChannel thirdChannel, LoginResult loginResult);

    void onLoginFailed(ThirdChannel thirdChannel, String error);

    void onLoginCancel(ThirdChannel thirdChannel);
}
