/*
 * Adds a token to the base result, both when reading JSON and when writing it back under the same
 * "token" key.
 */
package com.ralsatec.official.entity.result;

import org.json.JSONException;
import org.json.JSONObject;

public class FindPwdResult extends BaseResult {
    public String token;

    public String getToken() {
        return token;
    }

    @Override
    public JSONObject buildJson() throws JSONException {
        JSONObject json = super.buildJson();
        json.put("token", token);
        return json;
    }

    @Override
    public void parseJson(JSONObject json) {
        if (json == null) {
            return;
        }
        super.parseJson(json);
        // An absent token is stored as null, not "".
        token = json.optString("token", null);
    }
}
