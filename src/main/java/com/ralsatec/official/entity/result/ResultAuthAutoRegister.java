/*
 * Adds the generated password to the user result, reading it from and writing it to the "password"
 * key.
 */
package com.ralsatec.official.entity.result;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultAuthAutoRegister extends ResultAuthUser {

	public static final String K_PASSWORD = "password";

	public String mPassword;

	@Override
	public JSONObject buildJson() throws JSONException {
		JSONObject json = super.buildJson();
		json.put(K_PASSWORD, mPassword);
		return json;
	}

	@Override
	public void parseJson(JSONObject json) {
		if (json == null) {
			return;
		}
		super.parseJson(json);
		// An absent password is stored as null. The constant keeps the read and write keys
		// identical.
		mPassword = json.optString(K_PASSWORD, null);
	}
}
