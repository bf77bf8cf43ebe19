/*
 * Adds the nickname from a third-party login to the login result.
 */
package com.ralsatec.official.entity.result;

import org.json.JSONObject;

public class ResultAuthThirdLogin extends ResultAuthLogin {

    public String thirdNickName;

    public String getThirdNickName() {
        return thirdNickName;
    }

    public void setThirdNickName(String thirdNickName) {
        this.thirdNickName = thirdNickName;
    }

    @Override
    public void parseJson(JSONObject json) {
        super.parseJson(json);
        // A missing nickname becomes "", not null.
        thirdNickName = json.optString("thirdNickName", "");
    }
}
