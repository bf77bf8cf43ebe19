package com.ralsatec.official.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's small saved values: asked permissions, the SYS_CONF text, bound emails, the login info
 * of the last role report, the gift play record.
 */
public class PermissionPrefs {
    /** Key of the login info JSON (roleId, serverId, roleName, serverName, gameId, uid, productId, loginName, phone). */
    public static final String KEY_LOGIN_INFO = "login_info";
    /** Play record: key prefix + account, and the time of the record. */
    public static final String KEY_RECORD = "gift_record_";
    public static final String KEY_RECORD_TIME = "gift_record_time";

    private static SharedPreferences prefs(Context context) {
        // Every SDK value shares this one private file, so the "requested_" and "gift_record_"
        // prefixes keep keys apart.
        return context.getSharedPreferences("zzsdk_prefs", Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        // Absent keys come back as "", never null, so callers test with isEmpty.
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String def) {
        return prefs(context).getString(key, def);
    }

    public static void save(Context context, String key, String value) {
        // apply() writes to disk in the background, but a following getString on this file already
        // sees the value.
        prefs(context).edit().putString(key, value).apply();
    }

    public static boolean hasRequested(Context context, String permission) {
        return prefs(context).getBoolean("requested_" + permission, false);
    }

    public static void setRequested(Context context, String permission, boolean requested) {
        prefs(context).edit().putBoolean("requested_" + permission, requested).apply();
    }

    public static boolean hasRecord(Context context, String account) {
        // Any stored value counts as a record, even an empty one; the value itself is not read.
        return prefs(context).contains(KEY_RECORD + account);
    }

    public static long getRecordTime(Context context) {
        // 0 when no record time was ever saved.
        return prefs(context).getLong(KEY_RECORD_TIME, 0);
    }

    public static String getLoginInfo(Context context) {
        return getString(context, KEY_LOGIN_INFO);
    }
}
