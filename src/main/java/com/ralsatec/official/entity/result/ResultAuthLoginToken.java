/*
 * Holds an access token and its lifetime, mapped to the snake_case keys "access_token" and
 * "expires_in". buildJson and parseJson use the same keys.
 */
package com.ralsatec.official.entity.result;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultAuthLoginToken extends BaseResult {

	public int expiresIn;
	public String accessToken;

	@Override
	public JSONObject buildJson() throws JSONException {
		JSONObject json = super.buildJson();
		json.put("expires_in", expiresIn);
		json.put("access_token", accessToken);
		return json;
	}

	@Override
	public void parseJson(JSONObject json) {

		if (json == null) {
			return;
		}

		super.parseJson(json);
		// A missing lifetime becomes 0 and a missing token becomes null.
		expiresIn = json.optInt("expires_in", 0);
		accessToken = json.optString("access_token", null);

	}

	/**
	 * 
	 * @return 过期时间
	 */
	public int getExpiresIn() {
		return expiresIn;
	}

	public String getAccessToken() {
		return accessToken;
	}

}
