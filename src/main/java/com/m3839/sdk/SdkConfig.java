package com.m3839.sdk;

import android.content.Context;

/**
 * sdk 初始化信息
 */
public class SdkConfig {
    public static String gameId;
    public static String channel;
    public static Context appContext;      // 全局 ApplicationContext()

    public static String token;
    public static String networkErrorTip =
            "检测当前网络异常，为了保证你的游戏体验，请检查后重新进入游戏~\n" +
                    "1.网络环境是否正常，可尝试切换网络。\n" +
                    "2.游戏联网权限是否开启，可到应用权限管理检查。";
    /**
     * TipDialogRunnable treats 1 as the state that shows the tip dialog.
     */
    public static int state;
    public static int mode;
}
