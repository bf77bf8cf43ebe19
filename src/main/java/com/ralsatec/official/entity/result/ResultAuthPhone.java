/*
 * Adds a phone token to the login result, read from and written to the "phoneToken" key.
 */
package com.ralsatec.official.entity.result;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultAuthPhone extends ResultAuthLogin {

	public static final String K_PHONE_TOKEN = "phoneToken";

	public String phoneToken;

	@Override
	public JSONObject buildJson() throws JSONException {
		JSONObject json = super.buildJson();
		// The parent's fields are written first, and this key is then added to the same object.
		json.put(K_PHONE_TOKEN, phoneToken);
		return json;
	}

	@Override
	public void parseJson(JSONObject json) {
		if (json == null) {
			return;
		}
		super.parseJson(json);
		phoneToken = json.optString(K_PHONE_TOKEN, null);
	}

}
