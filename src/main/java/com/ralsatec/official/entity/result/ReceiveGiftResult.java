/*
 * Adds a gift package code to the base result, filled only when the base result reports success.
 */
package com.ralsatec.official.entity.result;

import org.json.JSONObject;

public class ReceiveGiftResult extends BaseResult {
	public String giftCode;

	@Override
	public void parseJson(JSONObject json) {
		if (json == null) {
			return;
		}
		super.parseJson(json);
		// This must follow super.parseJson, because isSuccess reads the state that call sets. A
		// failed result gets "" rather than null.
		giftCode = isSuccess() ? json.optString("giftPkgCode") : "";
	}

	public String getGiftCode() {
		return giftCode;
	}

	public void setGiftCode(String giftCode) {
		this.giftCode = giftCode;
	}
}
