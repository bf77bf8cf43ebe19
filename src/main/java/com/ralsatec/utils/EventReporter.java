/*
 * Lazily created singleton that forwards events to AnalyticsCore and keeps a bounded in-memory
 * list of raw event strings.
 */
package com.ralsatec.utils;

import android.content.Context;

import com.ralsatec.official.analyze.AnalyticsCore;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 事件上报(交给打点)与本地记录(最近的事件)
 */
public class EventReporter {
    private static EventReporter instance;
    private final List<String> records = new ArrayList<>();

    public static synchronized EventReporter getInstance(Context context) {
        if (instance == null) {
            instance = new EventReporter();
        }
        return instance;
    }

    public void reportEvent(String json) {
        try {
            JSONObject data = new JSONObject(json);
            // The event name is "u_" plus action, so a message with no action is tracked as "u_".
            // Text that is not a JSON object is dropped silently.
            AnalyticsCore.track("u_" + data.optString("action"), data.optJSONObject("info"));
        } catch (Exception ignored) {
        }
    }

    public synchronized void recordEvent(String json) {
        // Holds at most 50 entries: adding the 51st first removes the oldest, at index 0.
        if (records.size() >= 50) {
            records.remove(0);
        }
        records.add(json);
    }
}
