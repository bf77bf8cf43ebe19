/*
 * Builds absolute request URLs from the configured server base and assembles the parameters shared
 * by every request. These are the package name, a fixed SDK version string and, once a user is
 * logged in, a KBU token built from that user.
 */
package com.m3839.sdk;

import android.content.Context;

import com.m3839.sdk.login.bean.HykbUser;

import java.util.HashMap;
import java.util.Map;

/**
 * @description: 通用参数
 * 1. 包名 packageName
 * 2. SDK版本号 sdkVersion
 * 3. 用户鉴权 KBU
 */
public final class CommonParams {

    /**
     * 构建完整的url
     */
    public static String buildUrl(String relativeUrl) {
        // This is plain concatenation, and the base is read at call time, so callers that store
        // the result keep whatever serverUrl held at that moment.
        return SdkConfig.serverUrl + relativeUrl;
    }

    public static Map<String, String> getCommonParams() {
        Map<String, String> params = new HashMap<>();
        // The package name is resolved lazily and cached in SdkConfig. If appContext is still
        // unset, it stays null and the map carries a null packageName.
        if (SdkConfig.packageName == null) {
            Context context = SdkConfig.appContext;
            if (context != null) {
                // applicationId
                SdkConfig.packageName = context.getPackageName();
            }
        }
        params.put("packageName", SdkConfig.packageName);
        params.put("sdkVersion", "1.0.6.0");

        HykbUser user = LoginManager2.getInstance().getUser();
        // KBU is added only when LoginManager2 has a user, so requests made before login, such as
        // init, go without it.
        if (user != null) {
            params.put("KBU", HykbUtils.buildUserToken(user));
        }
        return params;
    }
}
