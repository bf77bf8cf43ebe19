/*
 * Static helpers that send framework events to AnalyticsCore, each with a JSON payload. init only
 * stores a context in appContext.
 */
package com.ralsatec.analyze;

import android.content.Context;

import com.ralsatec.official.analyze.AnalyticsCore;

import org.json.JSONObject;

/**
 * 框架层打点, 交给 official 的 AnalyticsCore (它在 BaseApplication 中初始化)
 */
public class Analytics {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context;
    }

    public static void track(Context context, String event) {
        // Sends an empty JSON object rather than a null payload.
        AnalyticsCore.track(event, new JSONObject());
    }

    public static void trackEvent(Context context, String event, String value) {
        // Any exception from building the JSON or from AnalyticsCore.track is swallowed, so
        // tracking does not throw into the caller.
        try {
            AnalyticsCore.track(event, new JSONObject().put("value", value));
        } catch (Exception ignored) {
        }
    }

    public static void trackBrowserOpen(Context context, String url) {
        // The url is recorded under the key "value" of event u_browser_open.
        trackEvent(context, "u_browser_open", url);
    }

    public static void trackBrowserLoad(Context context, String url, String result, String msg) {
        try {
            // JSONObject.put with a null value removes the key, so a null msg or result is left
            // out of the payload instead of being sent as null.
            AnalyticsCore.track("u_browser_load", new JSONObject().put("url", url).put("result", result).put("msg", msg));
        } catch (Exception ignored) {
        }
    }
}
