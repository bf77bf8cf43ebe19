/*
 * Reads a gift count from the nested "data" object of a reply.
 */
package com.ralsatec.official.entity.result;

import org.json.JSONObject;

public class ResultGiftCount extends BaseResult {
	/** 礼包数 */
	public int count;
	
	/**
	 * 获取礼包数
	 */
	public int getCount() {
		return count;
	}
	
	@Override
	public void parseJson(JSONObject json) {
		if(json == null)
			return;

		super.parseJson(json);
		
		JSONObject data = json.optJSONObject("data");
		// Without a "data" object the count keeps its previous value; {"data":{"count":5}} gives
		// 5.
		if(data != null) {
			count = data.optInt("count", 0);
		}
	}
	
	/**
	 * 设置礼包数
	 */
	public void setCount(int count) {
		this.count = count;
	}
}
