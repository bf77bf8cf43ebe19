/*
 * Storage for the LoginResult a channel returns, written on each login, read back or cleared, plus
 * a channel session check.
 */
package com.ralsatec.official.third.interfaces;

import com.ralsatec.official.third.domain.LoginResult;

public interface LoginResultInterface {
    /**
     * 写入第三方返回的信息（每次登录都会保存）
     */
    void writeThirdLoginResult(LoginResult loginResult);

    /**
     * 读取第三方返回的信息
     */
    LoginResult readThirdLoginResult();

    /**
     * 清除信息
     */
    void clearThirdLoginResult();

    /**
     * 验证渠道登陆Token
     */
    boolean isSessionValid();
}
