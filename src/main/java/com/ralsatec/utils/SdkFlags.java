package com.ralsatec.utils;

/**
 * 框架运行时开关
 */
public class SdkFlags {
    /** kc 校验通过后忽略踢下线 */
    public static volatile boolean kickIgnored = false;
    /** 游客剩余时间提示已弹出 */
    public static volatile boolean touristAlertShown = false;
    /** 隐私提示已弹出 */
    public static volatile boolean noticeShown = false;
    /** 关闭默认的实名检查 */
    public static volatile boolean identifyCheckDisabled = false;
}
