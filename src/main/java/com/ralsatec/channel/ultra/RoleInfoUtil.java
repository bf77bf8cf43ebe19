/*
 * Keeps the last reported RoleInfo in one static field for callers such as BrowserUtils. The
 * string getters return "" while none is set.
 */
package com.ralsatec.channel.ultra;

import com.ralsatec.bean.RoleInfo;

/**
 * 保存最近一次上报的角色
 */
public class RoleInfoUtil {
    private static RoleInfo roleInfo;

    public static RoleInfo getRoleInfo() {
        return roleInfo;
    }

    public static void setRoleInfo(RoleInfo info) {
        // Stores the reference itself, so later edits to that object are seen here; passing null
        // clears it.
        roleInfo = info;
    }

    public static String getServerId() {
        return roleInfo == null ? "" : roleInfo.getServerId();
    }

    public static String getServerName() {
        return roleInfo == null ? "" : roleInfo.getServerName();
    }

    public static String getRoleId() {
        return roleInfo == null ? "" : roleInfo.getRoleId();
    }

    public static String getRoleName() {
        return roleInfo == null ? "" : roleInfo.getRoleName();
    }
}
