/*
 * Debounced click listeners for nullable views: a click runs doClick only while the global
 * ViewExtension.enabled flag is true, then clears it until ENABLE_AGAIN runs after the interval,
 * so one click blocks every debounced view.
 */
package com.ss.android.dypay.views

import android.view.View

/**
 * 防抖动点击，500ms内只能点击一次并执行 doClick.
 */
fun View?.setDebouncingOnClickListener(doClick: (View) -> Unit) {
    this?.setDebouncingOnClickListener(doClick, ViewExtension.DEFAULT_INTERVAL)
}

/**
 * 防抖动点击，设置间隔时间 interval.
 */
fun View?.setDebouncingOnClickListener(doClick: (View) -> Unit, interval: Long) {
    this?.setOnClickListener(object : View.OnClickListener {
        override fun onClick(view: View) {
            if (ViewExtension.enabled) {
                ViewExtension.enabled = false
                view.postDelayed(ViewExtension.ENABLE_AGAIN, interval)
                doClick(view)
            }
        }
    })
}
