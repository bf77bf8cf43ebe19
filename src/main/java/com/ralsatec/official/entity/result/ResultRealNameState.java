package com.ralsatec.official.entity.result;

import org.json.JSONObject;

/**
 * Real-name state of an account: whether an id card is on record and whether its owner is adult.
 */
public class ResultRealNameState extends BaseResult {

	public boolean icStat;
	public boolean isAdult;

	@Override
	public void parseJson(JSONObject json) {
		if (json == null) {
			return;
		}
		super.parseJson(json);
		// Missing keys read as false: no id card on record, and not adult.
		icStat = json.optBoolean("icStat", false);
		isAdult = json.optBoolean("isAdult", false);
	}
}
