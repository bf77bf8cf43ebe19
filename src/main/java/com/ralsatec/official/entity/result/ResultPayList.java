/*
 * Turns the pay-list reply into an array of PayChannelInfo, one per object in "data", and keeps
 * the whole reply as text.
 */
package com.ralsatec.official.entity.result;

import com.ralsatec.official.entity.PayChannelInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Pay channels offered for an order (under "data"); the reply text is kept for the H5 cashier.
 */
public class ResultPayList extends BaseResult {

	/**
	 * Starts as a zero-length array, so channels is never null, even before parsing.
	 */
	public PayChannelInfo[] channels = new PayChannelInfo[0];
	public String response;

	@Override
	public void parseJson(JSONObject json) {
		if (json == null) {
			return;
		}
		super.parseJson(json);
		// Taken before the channels are read, and it includes every key, the base fields too.
		response = json.toString();
		JSONArray array = json.optJSONArray("data");
		List<PayChannelInfo> list = new ArrayList<PayChannelInfo>();
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject item = array.optJSONObject(i);
			if (item != null) {
				PayChannelInfo info = new PayChannelInfo();
				info.channelId = item.optInt("channelId");
				// payType falls back to channelId, e.g. {"channelId":84} gives payType 84.
				info.payType = item.optInt("payType", info.channelId);
				info.name = item.optString("name");
				info.recommend = item.optInt("recommend");
				list.add(info);
			}
		}
		// toArray reuses the empty array when the list is empty and otherwise allocates a new one
		// of the list's size.
		channels = list.toArray(channels);
	}
}
