/*
 * Looks up resource ids by name and type in the app's own package and reads strings through them.
 */
package com.ralsatec.utils;

import android.content.Context;

import com.ralsatec.official.util.ResourceUtil;

/**
 * 按名字取资源
 */
public class ResourceUtils {
    public static int getId(Context context, String name, String type) {
        // getIdentifier answers 0 when no resource has that name and type, and getString relies on
        // that.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getStyleId(Context context, String name) {
        return getId(context, name, "style");
    }

    /** 没有该字符串资源时返回空串 */
    public static String getString(Context context, String name) {
        int id = getId(context, name, "string");
        return id == 0 ? "" : context.getString(id);
    }

    /** 没有该字符串资源时原样返回(ErrorCode 中有直接写的文字) */
    public static String getStringByName(Context context, String name) {
        return ResourceUtil.getString(context, name);
    }
}
