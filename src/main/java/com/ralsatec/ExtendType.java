/*
 * Integer codes for the extended SDK operations (floating button, account switching, real-name
 * checks, game center, account cancellation, phone binding and more), plus two string results for
 * a kick action. The class only holds constants, so callers pass these values to whatever
 * dispatches extended calls.
 */
package com.ralsatec;

/**
 * The int codes run in hex from 0x0001 up, and each value appears once. BIND_PHONE (0x0017) is
 * declared after SENSITIVE_WORD_FILTER (0x0018), so the highest code in use is 0x0018 and a new
 * code would start at 0x0019.
 */
public class ExtendType {
    /**
     * 显示浮标
     */
    public static final int SHOW_FLOAT = 0x0001;
    /**
     * 隐藏浮标
     */
    public static final int HIDE_FLOAT = 0x0002;
    /**
     * 切换账号
     */
    public static final int SWITCH_ACCOUNT = 0x0003;
    /**
     * 防沉迷查询
     */
    public static final int ANTI_ADDICTION_QUERY = 0x0004;
    /**
     * 实名注册
     */
    public static final int REAL_NAME_REGISTER = 0x0005;
    /**
     * 进入平台
     */
    public static final int ENTER_PLATFORM = 0x0006;
    /**
     * 进入论坛
     */
    public static final int ENTER_BBS = 0x0007;
    /**
     * 优先显示平台闪屏
     */
    public static final int SHOW_CHANNEL_SPLASH_FIRST = 0x0008;
    /**
     * 更多接口
     */
    public static final int EXTRA_API = 0x0009;
    /**
     * 杀死进程
     */
    public static final int KILL_PROCESS = 0x000A;
    /**
     * V全民参数
     */
    public static final int V_PLAYER_API = 0x000B;

    /**
     * 大陆闪屏初始化
     */
    public static final int MAINLAND_SPLASH_INIT = 0x000C;

    /**
     * 是否来自游戏中心
     */
    public static final int IS_FROM_GAME_CENTER = 0x000D;
    /**
     * 拉起游戏中心
     */
    public static final int LAUNCH_GAME_CENTER = 0x000E;
    /**
     * 客服接口
     */
    public static final int CUSTOMER_SERVICE = 0x000F;

    /**
     * 同意隐私协议
     */
    public static final int AGREE_PROTOCOL = 0x0010;
    /**
     * 拉取私密票据
     */
    public static final int QUERY_TICKET = 0x0011;
    /**
     * 申请注销
     */
    public static final int ACCOUNT_CANCELLATION = 0x0012;

    /**
     * 取消申请注销
     */
    public static final int UN_ACCOUNT_CANCELLATION = 0x0013;
    /**
     * 上传问题
     */
    public static final int UPLOAD_ISSUES = 0x0014;

    /**
     * 账号绑定
     */
    public static final int ACCOUNT_BIND = 0x0015;
    /**
     * 校验手机绑定状态
     */
    public static final int CHECK_PHONE_BIND_STATE = 0x0016;
    /**
     * These are Strings, not int codes. "1" and "0" are compared as text, so they sit apart from
     * the numeric operation codes above.
     */
    public static final String KICK_SUCCESS = "1";
    public static final String KICK_FAILED = "0";
    /**
     * 敏感词过滤
     */
    public static final int SENSITIVE_WORD_FILTER = 0x0018;
    /**
     * 绑定手机
     */
    public static final int BIND_PHONE = 0x0017;
}
