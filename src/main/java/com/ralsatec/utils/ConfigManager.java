/*
 * Singleton that copies the host app's manifest meta-data under the com.ralsatec. prefix into
 * fields on init and hands them out through getters. serverUrl can also be set in code; a value
 * set before init is kept over the manifest's. hasInitFile answers whether the asset that
 * AssetReader reads is packaged.
 */
package com.ralsatec.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.ralsatec.error.ErrorUtils;

/**
 * 游戏的接入配置, 读自宿主应用的 meta-data (com.ralsatec.productId, cid, defaultCid, sdkMode,
 * environment, sdkEnabled, serverUrl)。serverUrl 为框架服务器地址, 可用 setServerUrl 改写。
 */
public class ConfigManager {
    private static final ConfigManager instance = new ConfigManager();
    private static final String PREFIX = "com.ralsatec.";

    private String productId = "";
    private int cid;
    private int defaultCid;
    private int sdkMode;
    private int environment;
    private boolean sdkEnabled;
    private String serverUrl;

    public static ConfigManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData == null ? new Bundle() : info.metaData;
            // Read as Object and turned into text, because a numeric-looking meta-data value is
            // stored in the Bundle as a number and getString would not return it; an absent key
            // gives an empty id.
            Object id = meta.get(PREFIX + "productId");
            productId = id == null ? "" : String.valueOf(id);
            // getInt falls back to 0 when the key is absent or holds a value that is not an int.
            cid = meta.getInt(PREFIX + "cid", 0);
            defaultCid = meta.getInt(PREFIX + "defaultCid", 0);
            sdkMode = meta.getInt(PREFIX + "sdkMode", 0);
            environment = meta.getInt(PREFIX + "environment", 0);
            sdkEnabled = meta.getBoolean(PREFIX + "sdkEnabled", false);
            // Fills serverUrl only when setServerUrl has not already set it, so a value given in
            // code wins over the manifest.
            if (serverUrl == null) {
                serverUrl = meta.getString(PREFIX + "serverUrl");
            }
        } catch (Exception e) {
            // On failure, fields assigned before the error keep their new values and the rest keep
            // their previous ones.
            ErrorUtils.printExceptionInfo(e);
        }
    }

    public String getProductId() {
        return productId;
    }

    public int getCid() {
        return cid;
    }

    public int getDefaultCid() {
        return defaultCid;
    }

    public int getSdkMode() {
        return sdkMode;
    }

    public int getEnvironment() {
        return environment;
    }

    public boolean isSdkEnabled() {
        return sdkEnabled;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    /** 是否打包了初始化配置文件(AssetReader.INIT_FILE) */
    public boolean hasInitFile(Context context) {
        try {
            for (String name : context.getAssets().list("")) {
                if (AssetReader.INIT_FILE.equals(name)) {
                    return true;
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }
}
