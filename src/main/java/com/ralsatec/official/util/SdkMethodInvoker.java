/*
 * Dispatches a JSON message from the web bridge to one of three actions on a CustomWebAct host:
 * closing it, marking it deleted, or recording a tracking event. Only the message's method_name
 * and params keys drive the choice.
 */
package com.ralsatec.official.util;

import android.content.Context;
import android.text.TextUtils;

import com.ralsatec.official.activity.CustomWebAct;
import com.ralsatec.official.analyze.TrackEvent;
import com.ralsatec.official.webbridge.BridgeParser;
import com.ralsatec.official.webbridge.JsBridge;

import org.json.JSONObject;

public class SdkMethodInvoker {

    public static String[] jsonKeys = new String[]{"method_name", "params"};

    public static Object invokeSdkMethod(JsBridge jsBridge, String method_name, String jsonStr) {
        try {
            Logger.d("invokeSdkMethodNew");
            // Unparseable input returns "Invalid"; every other path, including unknown names,
            // skipped actions and caught exceptions, returns "ok".
            JSONObject jsonObject = BridgeParser.parseJson(jsonStr);
            if (jsonObject == null) {
                return "Invalid";
            }
            Logger.d("invokeSdkMethod json: " + jsonStr);

            // optString gives an empty string for a missing name, so the switch never receives
            // null and falls to default.
            String msgMethodName = jsonObject.optString(jsonKeys[0]);
            JSONObject params = jsonObject.optJSONObject(jsonKeys[1]);

            // Each action runs only when the bridge's host is a CustomWebAct; any other host gets
            // "ok" with nothing done.
            switch (msgMethodName) {
                case "close":
                    // finish WebView
                    if (jsBridge.getHost() instanceof CustomWebAct)
                        ((CustomWebAct) jsBridge.getHost()).finish();
                    break;
                case "cancelSuccess":
                    if (jsBridge.getHost() instanceof CustomWebAct)
                        ((CustomWebAct) jsBridge.getHost()).markDeleted();
                    break;
                // Needs a params object with a non-empty event; a nested params object selects the
                // user-aware tracker, which receives the host as its Context, otherwise only the
                // event name is tracked.
                case "buriedPoint":
                    if (jsBridge.getHost() instanceof CustomWebAct) {
                        if (params == null) {
                            break;
                        }
                        String event = params.optString("event");
                        JSONObject jsonParams = params.optJSONObject("params");
                        if (TextUtils.isEmpty(event)) {
                            break;
                        }
                        if (jsonParams == null) {
                            TrackEvent.trackEvent(event);
                        } else {
                            TrackEvent.trackEventWithUser((Context) jsBridge.getHost(), event, jsonParams);
                        }
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            ExceptionUtils.logException(e);
        }

        return "ok";
    }
}
