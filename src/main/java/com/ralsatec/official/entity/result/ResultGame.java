/*
 * Builds one GameInfo per object in the "data" array, copying gid, name, icon and download URLs
 * and time as strings.
 */
package com.ralsatec.official.entity.result;

import com.ralsatec.official.entity.GameInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Games the player played recently, one object each under "data".
 */
public class ResultGame extends BaseResult {

	public List<GameInfo> games = new ArrayList<GameInfo>();

	@Override
	public void parseJson(JSONObject json) {
		if (json == null) {
			return;
		}
		super.parseJson(json);
		JSONArray array = json.optJSONArray("data");
		// A missing "data" array leaves the list empty, and non-object entries are skipped.
		// optString without a fallback turns a missing key into "", so no GameInfo field is null.
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject item = array.optJSONObject(i);
			if (item != null) {
				GameInfo game = new GameInfo();
				game.gid = item.optString("gid");
				game.gameName = item.optString("gameName");
				game.iconUrl = item.optString("iconUrl");
				game.downUrl = item.optString("downUrl");
				game.time = item.optString("time");
				games.add(game);
			}
		}
	}
}
