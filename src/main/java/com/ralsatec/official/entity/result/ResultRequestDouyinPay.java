/*
 * Copies the Douyin pay order keys from the charge reply into one string field each, null when a
 * key is absent.
 */
package com.ralsatec.official.entity.result;

import org.json.JSONObject;

/**
 * Douyin pay order, under the keys the Douyin pay SDK reads.
 */
public class ResultRequestDouyinPay extends ResultRequest {

	public String appid;
	public String partnerid;
	public String prepayid;
	public String packageInfo;
	public String noncestr;
	public String timestamp;
	public String sign;

	@Override
	public void parseJson(JSONObject json) {
		if (json == null) {
			return;
		}
		super.parseJson(json);
		appid = json.optString("appid", null);
		partnerid = json.optString("partnerid", null);
		prepayid = json.optString("prepayid", null);
		// The reply key "package" is a Java keyword, so its value lands in packageInfo.
		packageInfo = json.optString("package", null);
		noncestr = json.optString("noncestr", null);
		timestamp = json.optString("timestamp", null);
		sign = json.optString("sign", null);
	}
}
