package com.ralsatec.official.util;

import android.content.Context;

public class DpUtil {
    /** dp to whole pixels of the context's screen, rounded to the nearest. */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
