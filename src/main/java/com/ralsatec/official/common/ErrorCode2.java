package com.ralsatec.official.common;

import android.content.Context;

import com.ralsatec.official.util.Logger;
import com.ralsatec.official.util.ResourceUtil;

public enum ErrorCode2 {
    /**
     * 初始化失败<br/>
     *
     * code 为<em>非</em>0。message可为空，tip为用户提示
     *
     */
    INIT_NETWORK_FAILED(2220001, "",
            "zzsdk_network_error_retry_login", ""),
    /**
     * 协议问题<br/>
     *
     * code 为<em>非</em>0。message可为空，tip为用户提示
     *
     * <ul>
     * <li> {@link #AGREE_PROTOCOL}: 请先同意相关政策条款</li>
     * </ul>
     *
     */
    AGREE_PROTOCOL(2220002, "",
            "请先同意相关政策条款", ""),
    /**
     * 无缝登录<br/>
     *
     * code 为<em>非</em>0。message可为空，tip为用户提示
     *
     */
    QUICK_LOGIN_FAILED(2220003, "",
            "zzsdk_login_no_pwd_error", ""),
    /**
     * 注册相关相关<br/>
     *
     * code 为<em>非</em>0。message可为空，tip为用户提示
     *
     * <ul>
     * <li> {@link #ACCOUNT_UPPER_LIMIT}: 已达注销上限，请等待注销完成或撤销注销</li>
     * <li> {@link #REGISTER_LOGIN_NULL}: 请输入登录账号</li>
     * <li> {@link #REGISTER_ACCOUNT_TIP}: 账号格式错误：请调整为手机号/邮箱/用户名</li>
     * <li> {@link #REGISTER_ACCOUNT_NULL}: 请输入登录用户名</li>
     * <li> {@link #REGISTER_ACCOUNT_LENGTH_NULL}: 账号格式错误：用户名长度为%d~%d位，请调整</li>
     * <li> {@link #REGISTER_LOGIN_FORMAT_ERROR}: 账号格式错误：登录账号由字母开头，6~16位字母、数字组成，不包含特殊符号，请调整</li>
     * <li> {@link #REGISTER_LOGIN_ACCOUNT_FORMAT_ERROR}: 账号格式不正确，请重新输入</li>
     * <li> {@link #REGISTER_ACCOUNT_FORMAT_ERROR}: 用户名格式不正确，请重新输入</li>
     * <li> {@link #PASSWORD_IS_NULL}: 请输入登录密码</li>
     * <li> {@link #PASSWORD_LENGTH}: 密码长度应为%d~%d位</li>
     * <li> {@link #PASSWORD_FORMAT}: 密码长度为%d~%d位字母、数字组成，区分大小写</li>
     * <li> {@link #PASSWORD_LOGIN_SET}: 请设置登录密码</li>
     * <li> {@link #PASSWORD_LOGIN_SET_ORIGINAL}: 请输入原登录密码</li>
     * <li> {@link #PASSWORD_LOGIN_ORIGINAL_LENGTH}: 原登录密码长度应为%d~%d位</li>
     * <li> {@link #PASSWORD_LOGIN_ORIGINAL_FORMAT_ERROR}: 原登录密码格式错误</li>
     * <li> {@link #PASSWORD_LOGIN_SET_NEW}: 请设置新登录密码</li>
     * <li> {@link #PASSWORD_LOGIN_NEW_LENGTH}: 新密码长度应为%d~%d位</li>
     * <li> {@link #PASSWORD_LOGIN_NEW_FORMAT}: 新密码长度为%d~%d位字母、数字组成，区分大小写</li>
     * <li> {@link #PASSWORD_FORMAT_ERROR}: 密码格式不正确，请重新输入</li>
     * <li> {@link #PASSWORD_ORIGINAL_FORMAT_ERROR}: 原密码格式不正确，请重新输入</li>
     * <li> {@link #PASSWORD_NEW_FORMAT_ERROR}: 新密码格式不正确，请重新输入</li>
     * </ul>
     *
     */
    ACCOUNT_UPPER_LIMIT(2220004, "",
            "已达注销上限，请等待注销完成或撤销注销", ""),
    REGISTER_LOGIN_NULL(2220005, "",
            "请输入登录账号", ""),
    REGISTER_ACCOUNT_TIP(2220006, "",
            "账号格式错误：请调整为手机号/邮箱/用户名", ""),
    /**
     * Codes do not follow declaration order: 2220024 appears here between 2220006 and 2220007.
     * Look a constant up by getCode(), not by ordinal().
     */
    REGISTER_ACCOUNT_NULL(2220024, "",
            "请输入登录用户名", ""),
    /**
     * Tips containing %d~%d are format templates. The caller must supply two integers, the lower
     * and upper length bound, before showing them.
     */
    REGISTER_ACCOUNT_LENGTH_NULL(2220007, "",
            "账号格式错误：用户名长度为%d~%d位，请调整", ""),
    REGISTER_LOGIN_FORMAT_ERROR(2220008, "",
            "账号格式错误：登录账号由字母开头，6~16位字母、数字组成，不包含特殊符号，请调整", ""),
    REGISTER_LOGIN_ACCOUNT_FORMAT_ERROR(2220009, "",
            "账号格式不正确，请重新输入", ""),
    REGISTER_ACCOUNT_FORMAT_ERROR(2220010, "",
            "用户名格式不正确，请重新输入", ""),
    PASSWORD_IS_NULL(2220011, "",
            "请输入登录密码", ""),
    PASSWORD_LENGTH(2220012, "",
            "密码长度应为%d~%d位", ""),
    PASSWORD_FORMAT(2220013, "",
            "密码长度为%d~%d位字母、数字组成，区分大小写", ""),
    PASSWORD_LOGIN_SET(2220014, "",
            "请设置登录密码", ""),
    PASSWORD_LOGIN_SET_ORIGINAL(2220015, "",
            "请输入原登录密码", ""),
    PASSWORD_LOGIN_ORIGINAL_LENGTH(2220016, "",
            "原登录密码长度应为%d~%d位", ""),
    PASSWORD_LOGIN_ORIGINAL_FORMAT_ERROR(2220017, "",
            "原登录密码格式错误", ""),
    PASSWORD_LOGIN_SET_NEW(2220018, "",
            "请设置新登录密码", ""),
    PASSWORD_LOGIN_NEW_LENGTH(2220019, "",
            "新密码长度应为%d~%d位", ""),
    PASSWORD_LOGIN_NEW_FORMAT(2220020, "",
            "新密码长度为%d~%d位字母、数字组成，区分大小写", ""),
    PASSWORD_FORMAT_ERROR(2220021, "",
            "密码格式不正确，请重新输入", ""),
    PASSWORD_ORIGINAL_FORMAT_ERROR(2220022, "",
            "原密码格式不正确，请重新输入", ""),
    PASSWORD_NEW_FORMAT_ERROR(2220023, "",
            "新密码格式不正确，请重新输入", ""),
    /**
     * 实名认证相关<br/>
     *
     * code 为<em>非</em>0。message可为空，tip为用户提示
     *
     * <ul>
     * <li> {@link #VERIFIED_NAME_ERROR}: 校验失败：请填写真实有效的姓名</li>
     * <li> {@link #VERIFIED_NUMBER_ERROR}: 校验失败：请填写真实有效的身份证号</li>
     * <li> {@link #VERIFIED_CHILD_ERROR}: 校验失败：年龄不满足18岁以上</li>
     * <li> {@link #VERIFIED_NUMBER_NULL}: 身份证号不能为空</li>
     * <li> {@link #VERIFIED_CODE_NULL}: 请输入收到的短信验证码</li>
     * <li> {@link #VERIFIED_PHONE_NUMBER_ERROR}: 请输入11位有效手机号</li>
     * </ul>
     *
     */
    VERIFIED_NAME_ERROR(2240001, "",
            "校验失败：请填写真实有效的姓名", ""),
    /**
     * Codes starting 2240 belong to real-name verification. Codes starting 2220 belong to login,
     * registration and passwords, 2230 to payment, and 2290 to the remaining errors.
     */
    VERIFIED_NUMBER_ERROR(2240002, "",
            "校验失败：请填写真实有效的身份证号", ""),
    VERIFIED_CHILD_ERROR(2240003, "",
            "校验失败：年龄不满足18岁以上", ""),
    VERIFIED_NUMBER_NULL(2240004, "",
            "身份证号不能为空", ""),
    /**
     * This constant carries both a literal message and a resource-name tip. PAY_LOAD_FAILED and
     * JUMP_ERROR carry only a message, which their callers read.
     */
    VERIFIED_CODE_NULL(2240005, "请输入收到的短信验证码", "zzsdk_v_code_is_null", ""),
    VERIFIED_PHONE_NUMBER_ERROR(2240006, "", "请输入11位有效手机号", ""),
    /**
     * 支付相关<br/>
     *
     * code 为<em>非</em>0。message可为空，tip为用户提示
     *
     * <ul>
     * <li> {@link #PAY_NET_BUSY}: 网络异常：请检查网络后重试</li>
     * <li> {@link #PAY_INVALID_METHOD}: 支付失败：不支持该支付方式</li>
     * <li> {@link #PAY_LOAD_FAILED}: 加载失败，请重试</li>
     * <li> {@link #PAY_NOT_SUPPORT}: 暂不支持</li>
     * <li> {@link #PAY_COUNT_ERROR}: 请输入正确的充值数量</li>
     * <li> {@link #PAY_CARD_ERROR}: 支付失败：充值数量大于充值卡最大面额，请调整</li>
     * <li> {@link #PAY_NET_TIMEOUT}: 网络异常：请检查网络后重试</li>
     * <li> {@link #PAY_TYPE_ERROR}: 支付失败：请联系客服解决</li>
     * <li> {@link #PAY_CALLBACK_ERROR}: 充值未到账，请联系客服解决</li>
     * <li> {@link #PAY_NO_SIM}: 对不起，手机没有插入SIM卡，无法使用话费支付，请选择其它支付方式，如需帮助请联系客服!</li>
     * <li> {@link #PAY_NO_CHANNEL}: 获取不到支付通道，请选择其他方式!</li>
     * <li> {@link #PAY_CHANNEL_ERROR}: 很抱歉！未能获取到可用的支付通道。</li>
     * </ul>
     *
     */
    PAY_NET_BUSY(2230001, "",
            "网络异常：请检查网络后重试", ""),
    PAY_INVALID_METHOD(2230002, "",
            "支付失败：不支持该支付方式", ""),
    PAY_LOAD_FAILED(2230003, "加载失败，请重试", "", ""),
    PAY_NOT_SUPPORT(2230004, "",
            "暂不支持", ""),
    PAY_COUNT_ERROR(2230005, "",
            "请输入正确的充值数量", ""),
    PAY_CARD_ERROR(2230006, "",
            "支付失败：充值数量大于充值卡最大面额，请调整", ""),
    PAY_NET_TIMEOUT(2230007, "",
            "网络异常：请检查网络后重试", ""),
    PAY_TYPE_ERROR(2230008, "",
            "支付失败：请联系客服解决", ""),
    PAY_CALLBACK_ERROR(2230009, "",
            "充值未到账，请联系客服解决", ""),
    PAY_NO_SIM(2230010, "",
            "对不起，手机没有插入SIM卡，无法使用话费支付，请选择其它支付方式，如需帮助请联系客服!", ""),
    PAY_NO_CHANNEL(2230011, "",
            "获取不到支付通道，请选择其他方式!", ""),
    PAY_CHANNEL_ERROR(2230012, "",
            "很抱歉！未能获取到可用的支付通道。", ""),
    /**
     * 其它问题<br/>
     *
     * code 为<em>非</em>0。message可为空，tip为用户提示
     *
     * <ul>
     * <li> {@link #JUMP_ERROR}: 跳转失败，请检查应用是否正常</li>
     * </ul>
     *
     */
    REQUEST_ERR_TIP(2290001, "",
            "zzsdk_request_err_tip", ""),
    PHONE_FORMAT_ERROR(2290002, "",
            "zzsdk_phone_number_is_err", ""),
    BIND_FAILED(2290003, "",
            "zzsdk_bind_failed", ""),
    EMAIL_ADDRESS_ERROR(2290004, "",
            "zzsdk_tip_email_error", ""),
    EMAIL_SEND_FAILED(2290005, "",
            "zzsdk_bind_email_send_fail", ""),
    EMAIL_ENTER_PLZ(2290006, "",
            "zzsdk_tip_edit_email", ""),
    JUMP_ERROR(2290007, "跳转失败，请检查应用是否正常", "", "");

    private int code;
    private String message;
    private String tip;
    private String details;

    /**
     * Every constant passes an empty details string, so details is only non-empty after setDetails
     * is called.
     */
    ErrorCode2(int code, String message, String tip, String details) {
        this.code = code;
        this.message = message;
        this.tip = tip;
        this.details = details;
    }

    public int getCode() {
        return code;
    }

    /**
     * The code and all three texts are logged as a JSON-shaped block before returning. The result
     * is the message followed by the code in brackets. PAY_LOAD_FAILED gives "加载失败，请重试(2230003)",
     * while INIT_NETWORK_FAILED has an empty message and gives "(2220001)".
     */
    public String getCodeAndMessage() {
        Logger.d("record:\n" +
                "{\n" +
                "\t\"error\": {\n" +
                "\t\t\"code\": " + this.code + ",\n" +
                "\t\t\"message\": \"" + this.message + "\",\n" +
                "\t\t\"tip\": \"" + this.tip + "\",\n" +
                "\t\t\"details\": \"" + this.details + "\"\n" +
                "\t}\n" +
                "}");
        return message+"("+code+")";
    }

    /**
     * The message field is passed to ResourceUtil as a key, not shown as text. Most constants have
     * an empty message, and the rest hold literal text rather than a name. The returned text gets
     * the code appended in the same way as the no-argument overload.
     */
    public String getCodeAndMessage(Context context) {
        String format = ResourceUtil.getString(context, this.message);
        Logger.d("record:\n" +
                "{\n" +
                "\t\"error\": {\n" +
                "\t\t\"code\": " + this.code + ",\n" +
                "\t\t\"message\": \"" + format + "\",\n" +
                "\t\t\"tip\": \"" + this.tip + "\",\n" +
                "\t\t\"details\": \"" + this.details + "\"\n" +
                "\t}\n" +
                "}");
        return format+"("+code+")";
    }

    /**
     * Returns the tip exactly as stored, without the code, even though the method name mentions
     * it. For constants whose tip is a resource name, the caller receives the name itself, not
     * user-facing text.
     */
    public String getCodeAndTip() {
        Logger.d("record:\n" +
                "{\n" +
                "\t\"error\": {\n" +
                "\t\t\"code\": " + this.code + ",\n" +
                "\t\t\"message\": \"" + this.message + "\",\n" +
                "\t\t\"tip\": \"" + this.tip + "\",\n" +
                "\t\t\"details\": \"" + this.details + "\"\n" +
                "\t}\n" +
                "}");
        return tip;
    }

    /**
     * Use this overload for tips that are resource names, such as zzsdk_bind_failed. The tip field
     * is passed to ResourceUtil as the key, and the resolved value is both logged and returned.
     */
    public String getCodeAndTip(Context context) {
        String format = ResourceUtil.getString(context, this.tip);
        Logger.d("record:\n" +
                "{\n" +
                "\t\"error\": {\n" +
                "\t\t\"code\": " + this.code + ",\n" +
                "\t\t\"message\": \"" + this.message + "\",\n" +
                "\t\t\"tip\": \"" + format + "\",\n" +
                "\t\t\"details\": \"" + this.details + "\"\n" +
                "\t}\n" +
                "}");
        return format;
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
     * Enum constants are process-wide singletons, so this setter and the three below change the
     * value for every later caller. A code or text set for one error stays in place until
     * something sets it again.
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
