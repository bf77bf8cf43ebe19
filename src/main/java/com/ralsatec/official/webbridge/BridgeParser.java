package com.ralsatec.official.webbridge;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * The two directions of the bridge's data: the message a page sends (a JSON object as text) and the
 * value handed back to it (written as a JS expression).
 */
public class BridgeParser {

    /** The page's message as an object; null when it is empty or not a JSON object. */
    public static JSONObject parseJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // Any parse failure gives null, so a JSON array such as "[1]" counts as no message.
        try {
            return new JSONObject(json);
        } catch (Exception e) {
            return null;
        }
    }

    /** A Java value as a JS expression: "ok" becomes "\"ok\"", null becomes "null". */
    public static String toJson(Object value) {
        // The output follows the settings of the shared Gson from BridgeScripts.
        return BridgeScripts.getGson().toJson(value);
    }
}
