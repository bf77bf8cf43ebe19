/*
 * Singleton holding the switch-account flag, which is false until setSwitchLogin. It is volatile
 * so that a value set on one thread is seen on other threads.
 */
package com.ralsatec.utils;

/**
 * 切换账号开关(init 下发的 sw_login)
 */
public class SwitchCache {
    private static final SwitchCache instance = new SwitchCache();
    private volatile boolean switchLogin = false;

    public static SwitchCache getInstance() {
        return instance;
    }

    public void setSwitchLogin(boolean switchLogin) {
        this.switchLogin = switchLogin;
    }
}
