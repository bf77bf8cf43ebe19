/*
 * Reads one boolean from application meta-data and exposes it through an eager singleton. init
 * must run before isApiDisabled reflects the setting.
 */
package com.ralsatec.compat;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.ralsatec.error.ErrorUtils;

/**
 * 兼容检查: 游戏在 meta-data "com.ralsatec.apiDisabled" 为 true 时不接框架服务器,
 * 初始化直接成功, 其余框架接口跳过。
 */
public class CompatChecker {
    private static final CompatChecker instance = new CompatChecker();
    private boolean apiDisabled = false;

    public static CompatChecker getInstance() {
        return instance;
    }

    public void init(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            // A missing meta-data bundle or key leaves the flag false; a lookup failure is logged
            // and keeps the prior value.
            apiDisabled = meta != null && meta.getBoolean("com.ralsatec.apiDisabled", false);
        } catch (Exception e) {
            ErrorUtils.printExceptionInfo(e);
        }
    }

    public boolean isApiDisabled() {
        return apiDisabled;
    }
}
