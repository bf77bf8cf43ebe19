/*
 * Holds the shared debounce flag, the runnable that sets it back to true, and the 500 ms default.
 */
package com.ss.android.dypay.views

/**
 * 防抖动点击的全局状态.
 */
class ViewExtension {

    companion object {
        val ENABLE_AGAIN: Runnable = Runnable { enabled = true }
        var enabled : Boolean = true

        const val DEFAULT_INTERVAL : Long = 500
    }
}
