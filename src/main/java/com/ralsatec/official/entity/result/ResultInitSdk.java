/*
 * Adds buoy and idStat flags to the base result, written and read under the same keys so a built
 * object parses back to equal values.
 */
package com.ralsatec.official.entity.result;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultInitSdk extends BaseResult {

	public int buoy;//浮标
	public int idStat;
	@Override
	public JSONObject buildJson() throws JSONException {
		JSONObject json = super.buildJson();
		json.put("buoy", buoy);
		json.put("idStat", idStat);
		return json;
	}

	@Override
	public void parseJson(JSONObject json) {
		if(json == null)
			return;

		super.parseJson(json);
		
		// Missing keys give 0 for both flags.
		buoy = json.optInt("buoy", 0);
        idStat = json.optInt("idStat", 0);
	}
}
