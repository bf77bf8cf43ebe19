/*
 * Carries the game name, icon, maintenance notice and validity days read from the init response.
 * InitResultTask fills the fields directly.
 */
package com.m3839.sdk;

/**
 * 初始化信息：包含游戏基本信息、维护公告
 */
public class InitInfo {

    /**
     * 游戏名称
     */
    public String gameName;

    /**
     * 游戏图标
     */
    public String gameIcon;

    /**
     * 维护公告
     */
    public String maintenanceContent;

    /**
     * 有效天数
     */
    public int validity;

    public String getGameName() {
        return gameName;
    }

    public String getGameIcon() {
        return gameIcon;
    }
}
