package com.m3839.sdk;

import android.content.Context;

/**
 * sdk 初始化信息
 */
public class SdkConfig {
    public static String gameId;
    public static String channel;
    /** 屏幕方向 (1 竖屏 / 0 横屏): the int passed to init, which the code once put into the String channel. */
    public static int orientation;
    public static Context appContext;      // 全局 ApplicationContext()
    public static String packageName;
    public static String closeContent;
    public static String closeTips;
    /** The m3839 server the requests go to; by default the address written in the code. */
    public static final String SERVER_URL = "https://api.gameservice.example/";
    public static String serverUrl = SERVER_URL;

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

    public static void init(Context context, String gameId, int orientation) {
        appContext = context;
        SdkConfig.gameId = gameId;
        SdkConfig.orientation = orientation;
    }

    public static String getGameId() {
        return gameId;
    }

    public static int getOrientation() {
        return orientation;
    }

    /** An address of the m3839 servers, moved onto serverUrl when that was set to another server. */
    public static String url(String address) {
        if (SERVER_URL.equals(serverUrl) || address.startsWith(serverUrl)) {
            return address;
        }
        return serverUrl + address.substring(address.indexOf('/', address.indexOf("//") + 2) + 1);
    }
}
