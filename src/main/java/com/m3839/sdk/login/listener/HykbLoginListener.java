/*
 * Single callback that reports a login's success flag, result code and user.
 */
package com.m3839.sdk.login.listener;

import com.m3839.sdk.login.bean.HykbUser;

public interface HykbLoginListener {
    void onLoginFinished(boolean isSuc, int code, HykbUser user);
}
