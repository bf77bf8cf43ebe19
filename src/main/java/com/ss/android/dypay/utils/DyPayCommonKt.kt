/*
 * JSON helpers that catch their own exceptions instead of passing them to the caller. Also two
 * thin shortcuts that hand an activity to DyPayAnimationUtils.
 */
package com.ss.android.dypay.utils

import android.app.Activity

import org.json.JSONObject

/**
 * Malformed input yields an empty JSONObject, so callers cannot tell "{}" from invalid text.
 */
fun safeInstance(string: String): JSONObject {
    return try {
        JSONObject(string)
    } catch (e: Exception) {
        JSONObject()
    }
}

fun safeInstance(map: Map<*, *>): JSONObject {
    return try {
        JSONObject(map)
    } catch (e: Exception) {
        JSONObject()
    }
}

/**
 * A null key is ignored. Errors from put, such as a non-finite double, are only printed. A null
 * value makes org.json remove the key.
 */
fun JSONObject.safePut(key: String?, value: Any?) {
    try {
        if (key == null) return
        this.put(key, value)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * optString stringifies every value, so nested objects become their JSON text. On an exception,
 * the entries read so far are returned.
 */
fun JSONObject.toMap(): Map<String, String> {
    val map = mutableMapOf<String, String>()
    try {
        val keys = this.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            val value = this.optString(key)
            map[key] = value
        }
    } catch (e: Exception) {
    }
    return map
}

fun Activity?.executeSlideAnim() {
    DyPayAnimationUtils.executeActivityAddOrRemoveAnimation(this)
}

fun executeFadeAnim(activity: Activity?) {
    DyPayAnimationUtils.executeActivityFadeInOrOutAnimation(activity)
}
