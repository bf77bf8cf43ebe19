/*
 * Sets the light-mode status bar flag on an activity's window and sets whether its root view fits
 * system windows.
 */
package com.ss.android.dypay.utils

import android.app.Activity
import android.os.Build
import android.view.View
import android.view.ViewGroup

internal object DyPayStatusBarUtils {

    /**
     * 状态栏文字深色(isLightMode)或浅色; fitStatusBar 时内容让出状态栏的高度 (窗口是 LAYOUT_FULLSCREEN 的)
     */
    fun adjustStatusBarLightMode(activity: Activity, rootView: ViewGroup?, isLightMode: Boolean, fitStatusBar: Boolean) {
        // The light status bar flag exists from API 23 on; older devices only get the
        // fitsSystemWindows change.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decorView = activity.window.decorView
            decorView.systemUiVisibility = if (isLightMode) {
                decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                // Clears only that one bit and keeps every other system UI flag.
                decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }
        }
        rootView?.fitsSystemWindows = fitStatusBar
    }
}
