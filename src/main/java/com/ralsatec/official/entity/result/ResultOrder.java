package com.ralsatec.official.entity.result;

import com.ralsatec.official.util.Constants;

import org.json.JSONObject;

/**
 * State of one order: the server's status text under "status" ("" = ordered, not paid yet).
 */
public class ResultOrder extends BaseResult {

	public String status;

	@Override
	public void parseJson(JSONObject json) {
		if (json == null) {
			return;
		}
		super.parseJson(json);
		// A missing "status" gives "", which reads the same as ordered but not paid.
		status = json.optString("status");
	}

	public Constants.PayStatus getPayStatus() {
		return Constants.PayStatus.from(status);
	}
}
