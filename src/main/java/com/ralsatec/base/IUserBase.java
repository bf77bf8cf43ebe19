/*
 * Channel account contract: login, logout, login parameters as a string, and role reporting tagged
 * with an int scene.
 */
package com.ralsatec.base;

import android.app.Activity;

import com.ralsatec.bean.RoleInfo;

/**
 * 渠道用户接口
 */
public interface IUserBase {
    void login(Activity activity);

    void logout(Activity activity);

    String getChannelLoginParams();

    void submitRoleInfo(Activity activity, RoleInfo roleInfo, int scene);
}
