/*
 * Reads the two WeChat fields and builds one AppealInfo per object in "data", each with a title,
 * phone and link.
 */
package com.ralsatec.official.entity.result;

import com.ralsatec.official.entity.AppealInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Help contacts: the appeal entries under "data" and the two WeChat accounts.
 */
public class ResultHelpInfo extends BaseResult {

	/**
	 * Created empty, so getAppealInfos never returns null, even when "data" is missing.
	 */
	public List<AppealInfo> appealInfos = new ArrayList<AppealInfo>();
	public String pweChat;
	public String uwechat;

	@Override
	public void parseJson(JSONObject json) {
		if (json == null) {
			return;
		}
		super.parseJson(json);
		// optString with no fallback gives "" for a missing key, so both WeChat fields are
		// non-null after parsing.
		pweChat = json.optString("pweChat");
		uwechat = json.optString("uwechat");
		JSONArray array = json.optJSONArray("data");
		// Entries that are not JSON objects are skipped.
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject item = array.optJSONObject(i);
			if (item != null) {
				AppealInfo info = new AppealInfo();
				info.title = item.optString("title");
				info.phone = item.optString("phone");
				info.link = item.optString("link");
				appealInfos.add(info);
			}
		}
	}

	public List<AppealInfo> getAppealInfos() {
		return appealInfos;
	}

	public String getPweChat() {
		return pweChat;
	}

	public String getUwechat() {
		return uwechat;
	}
}
