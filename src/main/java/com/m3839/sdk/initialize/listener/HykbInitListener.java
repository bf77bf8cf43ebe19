/*
 * Callbacks for the result of SDK initialization and for the result of switching users.
 */
package com.m3839.sdk.initialize.listener;

import com.m3839.sdk.login.bean.HykbUser;

public interface HykbInitListener {
    void onInitSuccess(HykbUser user);

    void onInitError(int code, String message);

    void onSwitchUser(boolean isSuc, int code, HykbUser user);
}
