/*
 * Builds one RecommendGame per object in the "data" array, copying eleven string keys into the
 * fields of the same name.
 */
package com.ralsatec.official.entity.result;

import com.ralsatec.official.entity.RecommendGame;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Recommended games, one object each under "data".
 */
public class ResultRecommendGame extends BaseResult {

	/**
	 * Never null, and it stays empty when "data" is missing.
	 */
	public ArrayList<RecommendGame> recommendGames = new ArrayList<RecommendGame>();

	@Override
	public void parseJson(JSONObject json) {
		if (json == null) {
			return;
		}
		super.parseJson(json);
		JSONArray array = json.optJSONArray("data");
		// Non-object entries are skipped, and absent keys become "" through optString.
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject item = array.optJSONObject(i);
			if (item != null) {
				RecommendGame game = new RecommendGame();
				game.name = item.optString("name");
				game.type = item.optString("type");
				game.description = item.optString("description");
				game.introduction = item.optString("introduction");
				game.iconUrl = item.optString("iconUrl");
				game.coverUrl = item.optString("coverUrl");
				game.packageName = item.optString("packageName");
				game.downloadUrl = item.optString("downloadUrl");
				// Kept as the single string the server sends; it is not split into separate images
				// here.
				game.previewImages = item.optString("previewImages");
				game.videoUrl = item.optString("videoUrl");
				game.videoCoverUrl = item.optString("videoCoverUrl");
				recommendGames.add(game);
			}
		}
	}
}
