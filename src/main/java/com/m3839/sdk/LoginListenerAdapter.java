/*
 * Bridges login results to the init listener. Each finished login is forwarded as onSwitchUser,
 * and a successful one also dismisses any banned-account tip dialog that LoginManager2 is holding.
 */
package com.m3839.sdk;

import com.m3839.sdk.initialize.listener.HykbInitListener;
import com.m3839.sdk.login.bean.HykbUser;
import com.m3839.sdk.login.listener.HykbLoginListener;

public class LoginListenerAdapter implements HykbLoginListener {
    public final LoginManager2 manager;
    public final HykbInitListener listener;

    public LoginListenerAdapter(LoginManager2 manager, HykbInitListener listener) {
        this.manager = manager;
        this.listener = listener;
    }


    @Override
    public void onLoginFinished(boolean isLogin, int type, HykbUser user) {

            if (this.listener != null) {
                listener.onSwitchUser(isLogin, type, user);
            }

            if (isLogin && this.manager.tipDialog != null) {
                this.manager.tipDialog.dismiss();
            }

    }
}
