package com.ralsatec.official.entity.result;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login reply: the one-time auth code (exchanged for a token by GETTOKEN_REQ) and the account's
 * ids; the user detail reply (ResultAuthUser) carries the same keys.
 */
public class ResultAuthLogin extends BaseResult {

	public String mAuthCode;
	public String mSdkUserId;
	public String mLoginName;
	public String mPhone;

	@Override
	public JSONObject buildJson() throws JSONException {
		// The base fields go in first; these keys are added to the same object.
		JSONObject json = super.buildJson();
		json.put("code", mAuthCode);
		json.put("sdkuserid", mSdkUserId);
		json.put("loginName", mLoginName);
		json.put("phone", mPhone);
		return json;
	}

	@Override
	public void parseJson(JSONObject json) {
		if (json == null) {
			return;
		}
		super.parseJson(json);
		// A missing key leaves the field null rather than "", so callers can tell an absent value
		// from a blank one.
		mAuthCode = json.optString("code", null);
		mSdkUserId = json.optString("sdkuserid", null);
		mLoginName = json.optString("loginName", null);
		mPhone = json.optString("phone", null);
	}

	public String getAuthCode() {
		return mAuthCode;
	}

	public String getPhone() {
		return mPhone;
	}
}
