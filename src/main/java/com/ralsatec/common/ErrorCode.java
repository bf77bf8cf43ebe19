/*
 * Lists the SDK error codes, each carrying a numeric code plus message, tip and details strings.
 * Some message or tip values are literal text; others are resource names that the Context
 * overloads look up with ResourceUtils.getStringByName. Every getCodeAndMessage and getCodeAndTip
 * variant logs a JSON-shaped record of all four fields before returning. The setters change the
 * shared enum constant itself, so a change is seen by every later user of that constant in the
 * process.
 */
package com.ralsatec.common;

import android.content.Context;
import android.util.Log;

import com.ralsatec.utils.ResourceUtils;

public enum ErrorCode {

    /**
     * init()方法需要在{@link com.ralsatec.listener.IProtocolListener#onAgree()}之后调用
     */
    INIT_PROTOCOL(2110001, "init() must after IProtocolListener.onAgree()", "", ""),

    /** init()时activity为null */
    INIT_ACTIVITY(2110002, "init but activity is null", "", ""),

    /** sample:母包账号为空 */
    SAMPLE_ACCOUNT_TIP(2120001, "母包登录账号为空", "账号不能为空", ""),

    /** sample:测试登录失败 */
    SAMPLE_VIRTUAL_LOGIN_FAILED(2120002, "测试登录失败", "", ""),

    /** 母包未登录之前点击进入游戏按钮 */
    SAMPLE_ENTER_WAIT_LOGIN(2150001, "母包未登录之前点击进入游戏按钮", "进入游戏失败：用户未登录", ""),

    /** 母包未登录之前点击创建角色按钮 */
    SAMPLE_CREATE_WAIT_LOGIN(2150002, "母包未登录之前点击创建角色按钮", "创建角色失败：用户未登录", ""),

    /** 母包未登录之前点击角色升级按钮 */
    SAMPLE_UP_WAIT_LOGIN(2150003, "母包未登录之前点击角色升级按钮", "角色升级失败：用户未登录", ""),

    /** sample:测试切换账号失败 */
    SAMPLE_LOGOUT_FAILED(2160001, "测试切换账号失败", "", ""),

    /** 登录间隔太短 */
    LOGIN_TOO_OFTEN(2120003, "Login too often.", "", ""),

    /** 登录等待初始化成功 */
    LOGIN_WAIT_INIT(2120004, "please wait for init success", "", ""),

    /** 支付间隔太短 */
    PAY_TOO_OFTEN(2130001, "Pay too often.", "", ""),

    /** 支付等待初始化成功 */
    PAY_WAIT_INIT(2130002, "please wait for init success", "", ""),

    /** 支付等待登录成功 */
    PAY_WAIT_LOGIN(2130003, "hu_text_user_not_login", "", ""),

    /** sample:测试支付失败 */
    SAMPLE_VIRTUAL_PAY_FAILED(2130004, "支付失败", "", ""),

    /** 初始化请求网络失败 */
    INIT_NET_FAILED(2190001, "", "hu_init_fail_tip", ""),

    /** token过期，需重新登录 */
    LOGIN_TOKEN_EXPIRE(2190002, "", "hu_text_login_again", ""),

    /**
     * Here the resource name is in message, not tip, so getCodeAndMessage(Context) is the overload
     * that looks it up.
     */
    NET_ERROR(2190003, "hu_text_network_not_open", "", ""),

    /** 需要输入激活码 */
    ENTER_ACTIVE(2190004, "", "hu_text_please_input_active_code", ""),

    /** 网络异常：所有服务器轮询完毕并且全部失败 */
    ALL_NET_FAILED(2190005, "网络异常：所有服务器轮询完毕并且全部失败", "", ""),


    /**
     * This entry and the next two set only tip, so getCodeAndMessage() returns only the code in
     * brackets, for example "(2190006)".
     */
    NET_NOT_CONNECT(2190006,  "", "hu_text_update_no_network", ""),

    NO_MEMORY(2190007,  "", "hu_text_update_no_memory", ""),

    DOWNLOAD_FAILED(2190008,  "", "hu_text_update_retry", "");


    /**
     * The fields are not final so that the setters below can rewrite them on the shared constant.
     */
    private int code;
    private String message;
    private String tip;
    private String details;

    private static final String LOG_TAG = "frameLib.ErrorCode";

    ErrorCode(int code, String message, String tip, String details) {
        this.code = code;
        this.message = message;
        this.tip = tip;
        this.details = details;
    }

    public int getCode() {
        return code;
    }

    public String getCodeAndMessage() {
        Log.d(LOG_TAG,  "record:\n" + "{\n"
                + "\t\"error\": {\n"
                + "\t\t\"code\": " + code + ",\n"
                + "\t\t\"message\": \"" + message + "\",\n"
                + "\t\t\"tip\": \"" + tip + "\",\n"
                + "\t\t\"details\": \"" + details + "\"\n"
                + "\t}\n"
                + "}");
        // There is no space before the bracket. For example, LOGIN_TOO_OFTEN yields "Login too
        // often.(2120003)".
        return message + "(" +code + ")";
    }

    public String getCodeAndMessage(Context context) {
        // message is used as a resource name here. The log shows the looked-up text for message,
        // while tip and details appear raw.
        String msg = ResourceUtils.getStringByName(context, message);
        Log.d(LOG_TAG, "record:\n" + "{\n"
                + "\t\"error\": {\n"
                + "\t\t\"code\": " + code + ",\n"
                + "\t\t\"message\": \"" + msg + "\",\n"
                + "\t\t\"tip\": \"" + tip + "\",\n"
                + "\t\t\"details\": \"" + details + "\"\n"
                + "\t}\n"
                + "}");
        return msg + "(" +code + ")";
    }

    public String getCodeAndTip() {
        Log.d(LOG_TAG,  "record:\n" + "{\n"
                + "\t\"error\": {\n"
                + "\t\t\"code\": " + code + ",\n"
                + "\t\t\"message\": \"" + message + "\",\n"
                + "\t\t\"tip\": \"" + tip + "\",\n"
                + "\t\t\"details\": \"" + details + "\"\n"
                + "\t}\n"
                + "}");
        // Despite its name, this returns only tip; the code appears only in the log. For
        // ENTER_ACTIVE it returns the raw name "hu_text_please_input_active_code", so use the
        // Context overload for displayable text.
        return tip;
    }

    public String getCodeAndTip(Context context) {
        // Only tip is looked up; message goes into the log as stored.
        String t = ResourceUtils.getStringByName(context, tip);
        Log.d(LOG_TAG,  "record:\n" + "{\n"
                + "\t\"error\": {\n"
                + "\t\t\"code\": " + code + ",\n"
                + "\t\t\"message\": \"" + message + "\",\n"
                + "\t\t\"tip\": \"" + t + "\",\n"
                + "\t\t\"details\": \"" + details + "\"\n"
                + "\t}\n"
                + "}");
        return t;
    }

    public String getDetails() {
        return details;
    }

    public String getMessage() {
        return message;
    }

    public String getTip() {
        return tip;
    }

    /**
     * Because constants are shared, setCode changes what getCode returns for this constant
     * everywhere.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
