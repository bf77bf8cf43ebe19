/*
 * Singleton that keeps one init response string in the private SharedPreferences file hu_init_data
 * under the key init. apply writes it in the background, and readInitData answers null until
 * something has been saved.
 */
package com.ralsatec.utils;

import android.content.Context;

/**
 * 缓存最近一次初始化返回
 */
public class LocalDataStore {
    private static final LocalDataStore instance = new LocalDataStore();
    private static final String FILE = "hu_init_data";

    public static LocalDataStore getInstance() {
        return instance;
    }

    public void saveInitData(Context context, String data) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString("init", data).apply();
    }

    public String readInitData(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString("init", null);
    }
}
