/*
 * Forces resources back to the default font scale, remembering the first scale it saw.
 */
package com.ralsatec.official.util;

import android.content.res.Configuration;
import android.content.res.Resources;

public class FontScaleUtils {
    public static Float cachedScale;


    public static Resources normalizeFontScale(Resources resources) {
        Configuration config = resources.getConfiguration();
        if (cachedScale == null) {
            // Set on the first call only, as a reciprocal: a fontScale of 1.25 stores 0.8.
            cachedScale = 1f / config.fontScale;
        }
        if (hasCustomFontScale(config)) {
            config = new Configuration();
            // setToDefaults resets every configuration field, not just fontScale.
            config.setToDefaults();
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        }
        return resources;
    }


    public static boolean hasCustomFontScale(Configuration config) {
        return config.fontScale != 1.0f;
    }
}
