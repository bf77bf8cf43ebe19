/*
 * Copies the four JD pay order strings from the charge reply; an absent key leaves its field null.
 */
package com.ralsatec.official.entity.result;

import org.json.JSONObject;

/**
 * JD pay order, as JDPayAuthor.author takes it.
 */
public class ResultRequestJDPay extends ResultRequest {

	public String orderId;
	public String merchant;
	public String appId;
	public String signData;

	@Override
	public void parseJson(JSONObject json) {
		if (json == null) {
			return;
		}
		super.parseJson(json);
		orderId = json.optString("orderId", null);
		merchant = json.optString("merchant", null);
		appId = json.optString("appId", null);
		signData = json.optString("signData", null);
	}
}
