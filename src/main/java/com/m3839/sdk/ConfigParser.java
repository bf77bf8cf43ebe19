/*
 * Turns JSON fragments from server responses into beans for a final action, buttons, a single
 * button, tips and a link. It also holds parsed state such as remaining time, id-card status,
 * interval and token. Each parse method returns null for a null input. Absent string keys come
 * back as optString's empty string, so a missing url_info gives beans with empty url and target
 * rather than nulls.
 */
package com.m3839.sdk;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigParser {

    public int timeRemaining;
    public int idCardStatus;
    /**
     * Defaults to 60 until something overwrites it.
     */
    public int interval = 60;

    public String token;
    public List<PopConfigBean> popConfigs;
    public PopConfigBean offline;
    public List<PopConfigBean> countdowns;

    /**
     * Only the token is dropped; the other parsed state stays.
     */
    public void clearToken() {
        token = null;
    }

    public final FinalBean parseFinal(JSONObject object) {
        if (object == null) {
            return null;
        }
        // optInt gives 0 when "time" is missing or not numeric.
        int time = object.optInt("time");
        String func = object.optString("func");

        // url_info
        JSONObject urlInfo = object.optJSONObject("url_info");
        if (urlInfo != null) {
            String url = urlInfo.optString("url");
            String target = urlInfo.optString("target");
            return new FinalBean(time, func, url, target);
        }

        return new FinalBean(time, func, "", "");
    }

    public final List<ButtonBean> parseButtons(JSONArray array) {
        if (array == null) {
            return null;
        }
        // Makes one ButtonBean per array entry, in array order. For example,
        // [{"name":"OK","func":"close"}] yields a single ButtonBean("OK", "close", "", "").
        List<ButtonBean> list = new ArrayList<>();
        int len = array.length();
        for (int i = 0; i < len; i++) {
            JSONObject object = array.optJSONObject(i);
            String name = object.optString("name");
            String func = object.optString("func");

            // url_info
            JSONObject urlInfo = object.optJSONObject("url_info");
            if (urlInfo != null) {
                String url = urlInfo.optString("url");
                String target = urlInfo.optString("target");
                list.add(new ButtonBean(name, func, url, target));
            } else {
                list.add(new ButtonBean(name, func, "", ""));
            }
        }
        return list;
    }

    public final ButtonConfig parseButton(JSONObject object) {
        if (object == null) {
            return null;
        }
        // optBoolean defaults to false, so a config without "show" hides the button.
        boolean show = object.optBoolean("show");
        String name = object.optString("name");
        String func = object.optString("func");
        return new ButtonConfig(show, name, func);
    }

    public final List<String> parseTips(JSONArray array) {
        if (array == null) {
            return null;
        }
        List<String> list = new ArrayList<>();
        int len = array.length();
        for (int i = 0; i < len; i++) {
            // optString turns non-string elements into their text, so [1, "a"] gives ["1", "a"].
            String s = array.optString(i);
            list.add(s);
        }
        return list;
    }

    public final LinkBean parseLink(JSONObject object) {
        if (object == null) {
            return null;
        }
        String name = object.optString("name");

        // url_info
        JSONObject urlInfo = object.optJSONObject("url_info");
        // Without url_info the link keeps its name but has empty url and target.
        if (urlInfo != null) {
            String url = urlInfo.optString("url");
            String target = urlInfo.optString("target");
            return new LinkBean(name, url, target);
        }

        return new LinkBean(name, "", "");
    }
}
