/*
 * Stand-in endpoints of the account screens that AccountApi does not answer: the password reset
 * of the find-password flow (UPDATEPWD fpr.bp), with the token fpv.bp gave after the SMS code.
 */
package com.ralsatec.stub;

import org.json.JSONObject;

final class ScreensApi {
    private ScreensApi() {
    }

    static void install(StubServer s) {
        s.route("/sdksrv/fpr.bp", r -> {
            AccountApi.Account a = AccountApi.of(s).user(r);
            String pwd = r.get("pwd");
            if (a == null) {
                return new JSONObject().put("codes", 1).put("desc", "验证已失效，请重新获取验证码").toString();
            }
            if (pwd == null || pwd.length() < 6 || pwd.length() > 20) {
                return new JSONObject().put("codes", 1).put("desc", "密码须为6-20位").toString();
            }
            a.pwd = pwd;
            return new JSONObject().put("codes", 0).put("desc", "成功").put("loginName", a.loginName).put("sdkuserid", a.uid).toString();
        });
    }
}
