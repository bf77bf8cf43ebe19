/*
 * Reads a status response whose "data" object carries three boolean options. All fields keep their
 * defaults (false, with a null message) for null or empty input.
 */
package com.ralsatec.official.entity.result;

import org.json.JSONObject;

public class FloatResult {
    public boolean value_state = false;
    public String value_msg = null;
    public boolean value_all = false;
    public boolean value_custom = false;
    public boolean value_safe = false;

    public void parseJson(JSONObject json) {
        if (json == null || json.length() <= 0) {
            return;
        }
        value_state = json.optBoolean("status");
        value_msg = json.optString("msg");
        JSONObject data = json.optJSONObject("data");
        // status and msg are already set at this point, so a response without usable data still
        // updates them while the three options stay false.
        if (data == null || data.length() <= 0) {
            return;
        }
        value_all = data.optBoolean("all");
        value_custom = data.optBoolean("custom");
        value_safe = data.optBoolean("safe");
    }
}
