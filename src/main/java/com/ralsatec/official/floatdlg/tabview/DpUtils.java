package com.ralsatec.official.floatdlg.tabview;

import android.content.Context;

/** dp to pixel conversion for the float panel's views built in code. */
public class DpUtils {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }
}
