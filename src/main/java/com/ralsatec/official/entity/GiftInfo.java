package com.ralsatec.official.entity;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * A gift pack, under the server's gift keys (the same as the "you may like" gift). type 1 can be
 * claimed here (limitType 1: only after playing), type 0 only shows its details; expireTime is in
 * milliseconds, -1 = never expires.
 */
public class GiftInfo implements Serializable, JsonParsable {

	public int id;
	public int type;
	public int limitType;
	public int receiveLimit;
	public int receivedCount;
	public int remaining;
	public int total;
	public String name;
	public String title;
	public String description;
	public String content;
	public String code;
	public String value;
	public long expireTime = -1;

	@Override
	public void parseJson(JSONObject json) {
		// Null JSON leaves the defaults, expireTime -1 among them.
		if (json == null) {
			return;
		}
		id = json.optInt("gpId");
		// A missing eventType counts as 1 (claimable); other missing numbers read 0.
		type = json.optInt("eventType", 1);
		limitType = json.optInt("limitType");
		receiveLimit = json.optInt("uidRecvLimit");
		receivedCount = json.optInt("uidRecvCount");
		remaining = json.optInt("surplus");
		total = json.optInt("total");
		name = json.optString("giftName");
		// Falls back to giftName only when "title" is absent. Missing strings read as "".
		title = json.optString("title", name);
		description = json.optString("instructions");
		content = json.optString("content");
		code = json.optString("code");
		value = json.optString("worth");
		// A missing validEndTime keeps -1, never expires.
		expireTime = json.optLong("validEndTime", -1);
	}
}
