/*
 * Parses the announcement lists of a response into a map keyed by notice type. parseJson reads the
 * base fields, then takes the "data" object and calls parseAnnouncementList once for each of the
 * five type keys. Each list entry becomes a TextRecord whose key, value and description hold the
 * notice's title, URL and content.
 */
package com.ralsatec.official.entity.result;

import com.ralsatec.official.entity.TextRecord;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResultAnnouncement extends BaseResult {

    public static final String PRE_NOTICE = "preNotice";
    public static final String LOGIN_NOTICE = "loginNotice";
    public static final String GAME_NOTICE = "gameNotice";
    public static final String PAY_NOTICE = "payNotice";
    public static final String FORBID_PAY_NOTICE = "forbidPayNotice";

    /**
     * A type whose array was missing from the response has no entry here, while an empty array
     * maps to an empty list.
     */
    public HashMap<String, ArrayList<TextRecord>> announcementsMap = new HashMap<String, ArrayList<TextRecord>>();


    /**
     * @param json
     * @param key  PRE_NOTICE LOGIN_NOTICE GAME_NOTICE FORBID_PAY_NOTICE PAY_NOTICE
     */
    public final void parseAnnouncementList(JSONObject json, String key) {
        // optJSONArray returns null for a missing or non-array value, so that type is skipped and
        // no map entry is created.
        JSONArray array = json.optJSONArray(key);
        if (array != null) {
            ArrayList<TextRecord> list = new ArrayList<TextRecord>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject noticeJson = array.optJSONObject(i);
                // Elements that are not JSON objects are dropped, so the list can be shorter than
                // the array.
                if (noticeJson == null) {
                    continue;
                }
                TextRecord record = new TextRecord();
                record.key = noticeJson.optString("title");
                record.value = noticeJson.optString("url");
                record.description = noticeJson.optString("content");
                list.add(record);
            }
            // put replaces any list stored earlier under the same key.
            announcementsMap.put(key, list);
        }
    }

    @Override
    public void parseJson(JSONObject json) {
        super.parseJson(json);
        // The notice arrays sit inside "data", not at the top level of the response.
        JSONObject data = json.optJSONObject("data");
        if (data != null) {
            parseAnnouncementList(data, PRE_NOTICE);
            parseAnnouncementList(data, LOGIN_NOTICE);
            parseAnnouncementList(data, GAME_NOTICE);
            parseAnnouncementList(data, FORBID_PAY_NOTICE);
            parseAnnouncementList(data, PAY_NOTICE);
        }
    }
}
