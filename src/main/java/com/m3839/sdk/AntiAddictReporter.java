/*
 * Posts error reports for failed anti-addiction requests to a log endpoint as a form, with game,
 * device and OS details attached. Reports are throttled per action label through a timestamp map
 * that is safe to share across threads.
 */
package com.m3839.sdk;

import android.os.Build;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * @Description: 防沉迷接口上报
 **/
public class AntiAddictReporter {
    public static final String logPath = CommonParams.buildUrl("sdkLog/");

    public static final Map<String, Long> recentRequests = new ConcurrentHashMap<>();

    public static void report(String userId, String requestUrl, int code, String errorMsg,
                               String action, String bizType) {
        // Example: a last send at 10000 ms and now at 12999 give 9999 <= 10000, so the report is
        // skipped, while at 13001 it goes out. With no earlier entry, the last time counts as 0.
        Long lastTime = recentRequests.get(action);
        long lastTideTime = lastTime != null ? lastTime : 0L;
        long now = System.currentTimeMillis();
        if (now - 3000 <= lastTideTime)
            return;
        recentRequests.put(action, now);
        Map<String, Object> map = new HashMap<>();
        map.put("gameId", SdkConfig.gameId);
        map.put("userId", userId);
        map.put("requestUrl", requestUrl);
        map.put("errorCode", code);
        map.put("errorMsg", errorMsg);
        map.put("osVersion", Build.VERSION.SDK_INT);
        map.put("device", Build.MODEL);
        map.put("action", action);
        map.put("bizType", bizType);
        map.put("sdkVersion", "1.0.6.0");
        // The result of the post is ignored. The timestamp is already stored, so a failed send
        // still holds back that action for 3000 ms.
        HykbUtils.postForm(logPath, map, CommonParams.getCommonParams(), new ResponseCallback() {
            @Override
            public void onSuccess(String data) {
            }

            @Override
            public void onError(int code, String errorMsg) {
            }
        });
    }

    public static void reportError(final String userId, final String requestUrl, final int code,
                                   final String errorMsg) {
        report(userId, requestUrl, code, errorMsg, "防沉迷接口请求", "anti");
    }
}
