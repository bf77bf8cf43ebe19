/*
 * Carries a password-change reply: the inherited result fields plus an auth code, login name and
 * SDK user id, read from JSON and written back, with a table of messages for result codes 0 to 2.
 */
package com.ralsatec.official.entity.result;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultChangePwd extends BaseResult {
    public String authCode;

    public String loginName;
    public String mSdkUserId;

    /**
     * Passed as the optString fallback, so a missing key leaves the field null rather than an
     * empty string.
     */
    final static String EMPTY = null;

    public static final String[] errorMessages = {
            "成功",                //0
            "用户不存在",          //1
            "密码错误",             //2
    };

    @Override
    public JSONObject buildJson() throws JSONException {
        JSONObject json = super.buildJson();

        // The three fields are written only when a code is present, so a reply parsed without
        // "code" is rebuilt without loginName or sdkuserid too.
        if(authCode != null) {
            json.put("code", authCode);
            json.put("loginName", loginName);
            json.put("sdkuserid", mSdkUserId);
        }

        return json;
    }

    public String getAuthCode() {
        return authCode;
    }

    @Override
    public String getErrDesc() {
        return getCodeDesc(errorMessages, 0);
    }

    public String getLoginName() {
        return loginName;
    }

    @Override
    public void parseJson(JSONObject json) {
        if(json == null)
            return;

        super.parseJson(json);

        authCode = json.optString("code", EMPTY);

        loginName = json.optString("loginName", EMPTY);
        mSdkUserId = json.optString("sdkuserid", EMPTY);
    }
}
