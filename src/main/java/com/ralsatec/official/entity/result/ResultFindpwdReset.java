/*
 * Extends the auth-login reply with a login name and SDK user id after a password reset.
 */
package com.ralsatec.official.entity.result;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultFindpwdReset extends ResultAuthLogin {

    public String loginName;
    public String mSdkUserId;

    @Override
    public JSONObject buildJson() throws JSONException {
        JSONObject json = super.buildJson();

        // Both keys are always put, but putting a null value leaves that key absent from the
        // output.
        json.put("loginName", loginName);
        json.put("sdkuserid", mSdkUserId);

        return json;
    }

    public String getLoginName() {
        return loginName;
    }

    @Override
    public void parseJson(JSONObject json) {
        if(json == null)
            return;

        super.parseJson(json);

        loginName = json.optString("loginName", null);
        mSdkUserId = json.optString("sdkuserid", null);
    }
}
