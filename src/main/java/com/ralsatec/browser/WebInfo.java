/*
 * Turns one JSON object into a view object through fromJson. Fields are set only there, and items
 * keeps the parsed order.
 */
package com.ralsatec.browser;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 框架服务器下发的网页信息(api "wb"): 地址, 是否附加数据(extraDataType 1 附加 data=), 菜单项
 */
public class WebInfo {
    private String url;
    private int extraDataType;
    private final List<WebInfoItem> items = new ArrayList<>();

    /**
     * Uses opt reads, so a missing key gives "" for url and 0 for extraDataType, and a missing
     * items array leaves the list empty. Entries that are not objects are skipped. json itself
     * must not be null.
     */
    public static WebInfo fromJson(JSONObject json) {
        WebInfo info = new WebInfo();
        info.url = json.optString("url");
        info.extraDataType = json.optInt("extraDataType");
        JSONArray array = json.optJSONArray("items");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                info.items.add(new WebInfoItem(item.optString("title"), item.optString("action")));
            }
        }
        return info;
    }

    public String getUrl() {
        return url;
    }

    public int getExtraDataType() {
        return extraDataType;
    }

    /**
     * Returns the internal list itself, so changes made by a caller show up in this object.
     */
    public List<WebInfoItem> getItems() {
        return items;
    }

    /** 菜单项: 标题与动作(share / close) */
    public static class WebInfoItem {
        private final String title;
        private final String action;

        public WebInfoItem(String title, String action) {
            this.title = title;
            this.action = action;
        }

        public String getTitle() {
            return title;
        }

        public String getAction() {
            return action;
        }
    }
}
