/*
 * Singleton map from uid to a pending status string; remove drops an entry, and as a
 * ConcurrentHashMap it rejects a null uid.
 */
package com.ralsatec.utils;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 待上报的玩家状态, 按 uid 存放, 上报成功后移除
 */
public class ReportCache {
    private static final ReportCache instance = new ReportCache();
    private final ConcurrentHashMap<String, String> pending = new ConcurrentHashMap<>();

    public static ReportCache getInstance() {
        return instance;
    }

    public void remove(String uid) {
        pending.remove(uid);
    }
}
