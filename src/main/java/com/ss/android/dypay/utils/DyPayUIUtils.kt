/*
 * Builds a SpannableString in which one substring of the text is clickable.
 */
package com.ss.android.dypay.utils

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ClickableSpan

internal object DyPayUIUtils {

    fun getSpannableText(text: String?, params: String, clickSpan: ClickableSpan): SpannableString {
        return SpannableString(text).apply {
            try {
                // Only the first occurrence gets the span. For example, text "a b a" with params
                // "a" spans 0 to 1. If no match is found, the plain string is returned.
                val start = text.toString().indexOf(params)
                if (start < 0) return@apply
                val end = start + params.length
                setSpan(clickSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            } catch (e: Exception) {
            }
        }
    }
    
}
