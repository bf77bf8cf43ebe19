/*
 * Turns a gift-list reply into GiftInfo entries from its "data" array; success needs both the
 * inherited check and a non-null array.
 */
package com.ralsatec.official.entity.result;

import com.ralsatec.official.entity.GiftInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResultGiftList extends BaseResult {

	public GiftInfo[] mGiftList;

	@Override
	public JSONObject buildJson() {

		JSONObject json = null;

		// Exceptions from the inherited builder are only printed, so the method can return null,
		// and the gift array is never serialized.
		try{
			json = super.buildJson();

		} catch(Exception e) {
			e.printStackTrace();
		}

		return json;
	}

	@Override
	public String getErrDesc() {
		// A null gift array after inherited success means no non-null reply was parsed, giving the
		// empty-data message.
		if(super.isSuccess() && !isSuccess())
			return "数据为空！";

		return getCodeDesc(g, 0);
	}

	@Override
	public boolean isSuccess() {
		return super.isSuccess() && mGiftList != null;
	}

	@Override
	public void parseJson(JSONObject json) {
		if(json == null)
			return;

		super.parseJson(json);

		mGiftList = new GiftInfo[0];

		JSONArray gifts = json.optJSONArray("data");
		if(gifts != null && gifts.length() > 0) {
			List<GiftInfo> list = new ArrayList<>();

			for (int i = 0, size = gifts.length(); i < size; i++) {
				GiftInfo info = new GiftInfo();
				info.parseJson(gifts.optJSONObject(i));
				list.add(info);
			}

			// Starting from an empty array keeps the list non-null for empty data; the zero-length
			// argument makes toArray size a new array, e.g. four gifts give length 4.
			mGiftList = list.toArray(mGiftList);
		}
	}
}
