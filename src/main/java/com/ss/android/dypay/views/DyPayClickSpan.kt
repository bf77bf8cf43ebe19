/*
 * Clickable text span drawn without underline in a subclass-given color; clicks reach doClick
 * unless they come under 500 ms after the last accepted click on the same span.
 */
package com.ss.android.dypay.views

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/**
 * Dycheckout内定义的ClickableSpan
 */
abstract class DyPayClickSpan : ClickableSpan() {

    private val MIN_CLICK_DELAY_TIME = 500
    private var lastClickTime: Long = 0

    abstract fun doClick(view: View)
    abstract fun getTextColor() : String

    override fun onClick(widget: View) {
        val currentTime = System.currentTimeMillis()
        // 判断当前时间距离上次点击时间[大于0、小于500ms]，忽略点击事件
        if (currentTime > 0 && lastClickTime >= 0 && (currentTime - lastClickTime >= 0) &&
            (currentTime - lastClickTime) < MIN_CLICK_DELAY_TIME) {
            return
        }
        lastClickTime = currentTime
        doClick(widget)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
        // getTextColor must return a string Color.parseColor accepts, such as #RRGGBB, or drawing
        // throws.
        ds.color = Color.parseColor(getTextColor())
    }
}
