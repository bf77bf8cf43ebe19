/*
 * Base class for objects that turn themselves into an org.json JSONObject and back. Subclasses
 * implement buildJson and parseJson, and the get and put helpers let them handle absent or empty
 * keys without throwing. Reading a missing key yields 0 or null. Writing with an empty key, or an
 * empty string value, leaves the object unchanged.
 */
package com.ralsatec.lib.pojo;

import org.json.JSONObject;

/**
 * 封装了对Json的一系列公共操作
 */
public abstract class JsonBean {

    public static boolean isEmpty(String key) {
        return key == null || key.length() == 0;
    }

    public int getInt(JSONObject jsonObject, String key) throws Exception {
        if (!isEmpty(key) && jsonObject.has(key)) {
            // has() only checks that the key is present, so a present value that cannot be read as
            // a number still makes getInt throw a JSONException.
            return jsonObject.getInt(key);
        }
        return 0;
    }

    public String getString(JSONObject jsonObject, String key) throws Exception {
        if (!isEmpty(key) && jsonObject.has(key)) {
            return jsonObject.getString(key);
        }
        return null;
    }

    public abstract JSONObject buildJson();

    public abstract void parseJson(JSONObject jsonObject);

    public abstract int getShortType();

    public abstract String getShortName();

    public void putInt(JSONObject jsonObject, String key, int value) throws Exception {
        if (!isEmpty(key)) {
            jsonObject.put(key, value);
        }
    }

    public void putString(JSONObject jsonObject, String key, String value) throws Exception {
        // An empty or null value is skipped rather than stored, so reading it back with getString
        // gives null.
        if (!isEmpty(key) && !isEmpty(value)) {
            jsonObject.put(key, value);
        }
    }
}
