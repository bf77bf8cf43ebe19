/*
 * Singleton that, on each role report, hands the activity and the role to
 * SdkApiController.checkOnlineStatus; it holds no state of its own.
 */
package com.ralsatec.utils;

import android.app.Activity;

import com.ralsatec.bean.RoleInfo;
import com.ralsatec.http.SdkApiController;

/**
 * 进入游戏/创建角色上报后开始查询在线状态(防沉迷、踢下线)
 */
public class RoleSelectHelper {
    private static final RoleSelectHelper instance = new RoleSelectHelper();

    public static RoleSelectHelper getInstance() {
        return instance;
    }

    public void onRoleReported(Activity activity, RoleInfo roleInfo) {
        SdkApiController.getInstance().checkOnlineStatus(activity, roleInfo);
    }
}
