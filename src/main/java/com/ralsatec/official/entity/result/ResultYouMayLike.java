/*
 * Reads a recommended-games result: two display flags and a list of GameInfo built from
 * "data.gameList". parseJson runs the base parsing, then sets the flags and appends one GameInfo
 * for each object in the list.
 */
package com.ralsatec.official.entity.result;

import com.ralsatec.official.entity.GameInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 你可能喜欢 接口
 */
public class ResultYouMayLike extends BaseResult {

    public List<GameInfo> games = new ArrayList<GameInfo>();
    public boolean isShowFloatYML = false;
    public boolean isShowExitYML = false;

    @Override
    public void parseJson(JSONObject obj) {
        // A missing "data" object leaves the flags off and games empty.
        super.parseJson(obj);

        // A missing "data" object leaves the flags off and games empty.
        JSONObject data =  obj.optJSONObject("data");
        if (data == null) {
            return;
        }
        // Only the value "1" turns a flag on. optString gives "" when the key is absent, and it
        // reads a numeric 1 as "1".
        isShowFloatYML = data.optString("mainStatus").equals("1");
        isShowExitYML = data.optString("exitStatus").equals("1");

        JSONArray array  = data.optJSONArray("gameList");
        if (array == null){
            // The flags can be set even when gameList is missing, and games then stays empty.
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject  item = array.optJSONObject(i);
            // Entries that are not objects are skipped. Missing keys become empty strings.
            if (item != null) {
                GameInfo gameInfo = new GameInfo();
                gameInfo.gameName = item.optString("gameName");
                gameInfo.iconUrl = item.optString("iconUrl");
                gameInfo.descr1 = item.optString("descr1");
                gameInfo.descr2 = item.optString("descr2");
                gameInfo.downUrl = item.optString("downUrl");
                gameInfo.gid = item.optString("gid");
                games.add(gameInfo);
            }
        }
    }
}
