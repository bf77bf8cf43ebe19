/*
 * Reads the bundled asset INIT_FILE as UTF-8 text; any failure, such as the asset being absent,
 * yields null instead of an exception.
 */
package com.ralsatec.utils;

import android.content.Context;

import java.io.InputStream;

/**
 * 读取打包在 assets 中的初始化配置(与 init 接口返回同格式的 JSON)
 */
public class AssetReader {
    public static final String INIT_FILE = "hu_init_config.json";

    public static String readInitConfig(Context context) {
        try (InputStream in = context.getAssets().open(INIT_FILE)) {
            return new String(StreamUtils.readAll(in), "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }
}
