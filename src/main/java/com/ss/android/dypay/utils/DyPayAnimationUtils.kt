/*
 * Picks enter and exit animation resources for SDK activities and applies them with
 * overridePendingTransition. The host can set animationResourceMap to replace the built-in slide
 * and fade pairs. Each pair is overridden only as a whole.
 */
package com.ss.android.dypay.utils

import android.app.Activity

import com.ss.android.dypay.R

internal object DyPayAnimationUtils {

    /**
     * Keyed by the four fixed string keys read below, with animation resource ids as values. While
     * it is null the defaults are used.
     */
    var animationResourceMap: Map<String, Int>? = null

    private fun getAddOrRemoveAnimRes(): IntArray {
        val defaultArray = intArrayOf(
            R.anim.dy_pay_activity_add_in_animation,
            R.anim.dy_pay_activity_remove_out_animation
        )
        // Both keys of the pair must be present. A map holding only the add-in key leaves both
        // entries at their defaults.
        val legalMap = animationResourceMap?.takeIf {
            it.containsKey("dy_pay_sdk_activity_add_in_animation_key") &&
                    it.containsKey("dy_pay_sdk_activity_remove_out_animation_key")
        } ?: return defaultArray
        // Index 0 is the enter animation and index 1 the exit animation, matching
        // overridePendingTransition's argument order. Both keys were checked above.
        defaultArray[0] = legalMap["dy_pay_sdk_activity_add_in_animation_key"]!!
        defaultArray[1] = legalMap["dy_pay_sdk_activity_remove_out_animation_key"]!!
        return defaultArray
    }

    private fun getFadeInOrOutAnimRes(): IntArray {
        val defaultArray = intArrayOf(
            R.anim.dy_pay_activity_fade_in_animation,
            R.anim.dy_pay_activity_fade_no_animation
        )
        val legalMap = animationResourceMap?.takeIf {
            it.containsKey("dy_pay_sdk_activity_fade_in_animation_key") &&
                    it.containsKey("dy_pay_sdk_activity_fade_out_animation_key")
        } ?: return defaultArray
        defaultArray[0] = legalMap["dy_pay_sdk_activity_fade_in_animation_key"]!!
        defaultArray[1] = legalMap["dy_pay_sdk_activity_fade_out_animation_key"]!!
        return defaultArray
    }

    fun executeActivityAddOrRemoveAnimation(activity: Activity?) {
        // A null activity means no transition is overridden.
        if (activity == null) return
        val resources = getAddOrRemoveAnimRes()
        activity.overridePendingTransition(resources[0], resources[1])
    }

    fun executeActivityFadeInOrOutAnimation(activity: Activity?) {
        if (activity == null) return
        val resources = getFadeInOrOutAnimRes()
        activity.overridePendingTransition(resources[0], resources[1])
    }

}
