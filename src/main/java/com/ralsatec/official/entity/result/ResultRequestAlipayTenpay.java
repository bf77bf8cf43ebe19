package com.ralsatec.official.entity.result;

import org.json.JSONObject;

/**
 * Alipay order: the order text and its signature; aliV "2" selects the payV2 call.
 */
public class ResultRequestAlipayTenpay extends ResultRequest {

	public String aliContent;
	public String aliSign;
	public String aliV;
	public String payType;

	@Override
	public void parseJson(JSONObject json) {
		if (json == null) {
			return;
		}
		super.parseJson(json);
		aliContent = json.optString("aliContent", null);
		aliSign = json.optString("aliSign", null);
		// Kept as text, so "2" is matched as a string. It is null when the key is absent.
		aliV = json.optString("aliV", null);
		payType = json.optString("payType", null);
	}
}
