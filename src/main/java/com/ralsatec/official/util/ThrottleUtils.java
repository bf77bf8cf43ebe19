/*
 * Rate-limits repeated actions by remembering, per string key, when the last allowed call
 * happened. Callers pass either a raw key and interval or a ThrottleKey, such as a LoginAction
 * constant, that supplies both. All keys share one map under one lock. Two ThrottleKeys with equal
 * strings therefore throttle each other.
 */
package com.ralsatec.official.util;

import java.util.HashMap;

/**
 * 防抖节流工具类
 * 使用时间戳和字符串描述防止短时间内重复触发
 */
public class ThrottleUtils {
    /**
     * An entry is added per distinct key, and no method here removes any.
     */
    public static final HashMap<String, Long> lastRequestTimes = new HashMap<>();
    public static final Object lock = new Object();

    /**
     * 使用ThrottleKey检查调用是否被频率限制
     *
     * @param keyEnum 节流key
     * @return true表示请求被限制，false表示可以执行
     */
    public static boolean isRateLimited(ThrottleKey keyEnum) {
        return isRateLimited(keyEnum.getKey(), keyEnum.getIntervalMillis());
    }

    /**
     * 检查调用是否被频率限制
     *
     * @param key            请求标识，用于区分不同的请求
     * @param intervalMillis 频率限制间隔（毫秒）
     * @return true表示请求被限制（距离上次请求时间不足），false表示可以执行
     */
    public static boolean isRateLimited(String key, long intervalMillis) {
        // The time is read before the lock is taken, so a call that waited for the lock is judged
        // by its arrival time.
        long now = System.currentTimeMillis();
        synchronized (lock) {
            Long lastTime = lastRequestTimes.get(key);
            // With a last time of 1000 and an interval of 1000, a call at 1999 is limited and one
            // at 2000 passes. A limited call leaves the old timestamp in place, so repeated taps
            // do not extend the block.
            if (lastTime != null && lastTime + intervalMillis > now) {
                // 距离上次请求时间不足，被限制
                return true;
            }
            // 可以执行，记录本次时间戳
            lastRequestTimes.put(key, now);
            return false;
        }
    }

    /**
     * 登录相关操作的节流key
     */
    public static class LoginAction implements ThrottleKey {
        public static final LoginAction LOGIN_NEXT = new LoginAction("loginNext");
        public static final LoginAction ACCOUNT_LOGIN = new LoginAction("accountLogin");
        public static final LoginAction QUICK_LOGIN = new LoginAction("quickLogin");
        public static final LoginAction HISTORY_LOGIN = new LoginAction("historyLogin");
        public static final LoginAction HISTORY_OTHER = new LoginAction("historyOther");
        public static final LoginAction CHANGE_ACCOUNT = new LoginAction("changeAccount");
        public static final LoginAction REAL_NAME = new LoginAction("realName");
        public static final LoginAction SUB_ACCOUNT = new LoginAction("subAccount");

        public final String key;

        public LoginAction(String key) {
            this.key = key;
        }

        @Override
        public String getKey() {
            return key;
        }

        @Override
        public long getIntervalMillis() {
            return 1000; // 所有登录操作统一使用1秒间隔
        }
    }

    /**
     * 节流key接口，用于统一管理不同场景的节流
     */
    public interface ThrottleKey {
        /**
         * 获取节流key的标识字符串
         */
        String getKey();

        /**
         * 获取节流间隔时间（毫秒）
         */
        long getIntervalMillis();
    }
}
