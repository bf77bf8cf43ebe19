package com.ralsatec.official.entity.result;

import org.json.JSONObject;

/**
 * Friend pay / scan code (channels 85, 86): the text and the sub-order URL shared with the payer.
 */
public class ResultRequestFriend extends ResultRequest {

	public String shareMsg;
	public String subPayUrl;

	@Override
	public void parseJson(JSONObject json) {
		if (json == null) {
			return;
		}
		super.parseJson(json);
		// Both are null when absent, and they are passed on to the share as they are.
		shareMsg = json.optString("shareMsg", null);
		subPayUrl = json.optString("subPayUrl", null);
	}
}
