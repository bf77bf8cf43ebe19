/*
 * Gives fixed results for request handling. isValid returns false for any map, addHeaders leaves
 * the request unchanged, and unwrap returns the same JSONObject. The static block builds two sets
 * that nothing keeps.
 */
package com.ralsatec.official.util;

import java.util.HashMap;
import java.util.HashSet;

import org.apache.http.client.methods.HttpRequestBase;
import org.json.JSONObject;

public class RequestHelper {

    static {
        new HashSet<>();
        new HashSet<>();
    }

    public RequestHelper() {
        super();
    }

    public static boolean isValid(HashMap<String, String> openid) {
        return false;
    }

    public static void addHeaders(HttpRequestBase httpRequestBase) {
    }

    public static JSONObject unwrap(JSONObject object) {
        return object;
    }
}
