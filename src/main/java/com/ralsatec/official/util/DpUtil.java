package com.ralsatec.official.util;

import android.content.Context;

public class DpUtil {
    /** dp to whole pixels of the screen, rounded to the nearest (CcDimen.dip2px). */
    public static int dp2px(Context context, float dp) {
        // The result depends only on dp and CcDimen, whatever context is passed.
        return CcDimen.dip2px(dp);
    }
}
