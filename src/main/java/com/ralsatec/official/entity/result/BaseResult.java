package com.ralsatec.official.entity.result;

import com.ralsatec.official.entity.JsonParsable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply of the account/pay server: status under "codes" (0 = success; a reply without it counts
 * as success) and its text under "desc". Subclasses read their own keys after calling super.
 */
public class BaseResult implements JsonParsable {

	public static final String K_CODES = "codes";
	public static final String K_DESC = "desc";

	/** Default description table, indexed by status code. */
	public String[] g = new String[] { "成功", "失败" };

	/** Status as the server sent it (also used as the failure reason in analytics). */
	public String mCodeStr;
	public int mErrorCode;
	public String mErrorDesc;

	@Override
	public void parseJson(JSONObject json) {
		// Null JSON leaves mErrorCode at 0, so the result reads as success.
		if (json == null) {
			return;
		}
		// A reply without "codes" reads as "0", success.
		mCodeStr = json.optString(K_CODES, "0");
		try {
			// Trimmed first, so " 0 " is success. A non-numeric code such as "E1" becomes -1, a
			// failure.
			mErrorCode = Integer.parseInt(mCodeStr.trim());
		} catch (NumberFormatException e) {
			mErrorCode = -1;
		}
		mErrorDesc = json.optString(K_DESC, null);
	}

	public JSONObject buildJson() throws JSONException {
		JSONObject json = new JSONObject();
		// Writes the parsed number, so an unreadable code comes back as -1, not as sent.
		json.put(K_CODES, mErrorCode);
		json.put(K_DESC, mErrorDesc);
		return json;
	}

	public boolean isSuccess() {
		return mErrorCode == 0;
	}

	public int getCodeNumber() {
		return mErrorCode;
	}

	public String getErrDesc() {
		// With g and offset 0, code 1 gives g[1]. Code 5 has no entry and gets the unknown-code
		// text.
		return getCodeDesc(g, 0);
	}

	/**
	 * The server's text when it sent one, else descs[code - offset], else a text naming the code.
	 */
	public String getCodeDesc(String[] descs, int offset) {
		// An empty description counts as none.
		if (mErrorDesc != null && mErrorDesc.length() > 0) {
			return mErrorDesc;
		}
		int index = mErrorCode - offset;
		if (descs != null && index >= 0 && index < descs.length) {
			return descs[index];
		}
		return "未知错误(" + mErrorCode + ")";
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "{codes=" + mCodeStr + ", desc=" + mErrorDesc + "}";
	}
}
