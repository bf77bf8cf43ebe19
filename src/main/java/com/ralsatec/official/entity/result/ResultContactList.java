/*
 * Turns a friend-list reply into GameUserInfo entries from its "data" array; success needs both
 * the inherited check and a non-null array.
 */
package com.ralsatec.official.entity.result;

import com.ralsatec.official.entity.GameUserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 好友列表
 * */

public class ResultContactList extends BaseResult {

	public GameUserInfo[] mFriendInfo;

	@Override
	public JSONObject buildJson() {

		JSONObject json = null;

		try{
			json = super.buildJson();
		} catch(Exception e) {
			e.printStackTrace();
		}

		return json;
	}

	@Override
	public String getErrDesc() {
		// Inherited success with a null array means no non-null reply has been parsed, so the
		// empty-data message replaces the code description.
		if(super.isSuccess() && !isSuccess())
			return "数据为空！";

		return getCodeDesc(g, 0);
	}

	@Override
	public boolean isSuccess() {
		return super.isSuccess() && mFriendInfo != null;
	}

	@Override
	public void parseJson(JSONObject json) {
		if(json == null)
			return;

		super.parseJson(json);

		// Resetting to an empty array first makes a reply with missing or empty "data" still count
		// as success.
		mFriendInfo = new GameUserInfo[0];

		JSONArray contacts = json.optJSONArray("data");
		if(contacts != null && contacts.length() > 0) {
			List<GameUserInfo> list = new ArrayList<>();

			for (int i = 0, size = contacts.length(); i < size; i++) {
				GameUserInfo info = new GameUserInfo();
				info.parseJson(contacts.optJSONObject(i));
				list.add(info);
			}

			// The zero-length argument makes toArray allocate a new array sized to the list, e.g.
			// three contacts give length 3.
			mFriendInfo = list.toArray(mFriendInfo);
		}
	}
}
