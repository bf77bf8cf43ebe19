/*
 * Called with each tracking event's name and its JSON parameters.
 */
package com.ss.android.dypay.api

import org.json.JSONObject

/**
 * 日志回调: 埋点事件名和参数
 */
interface IDyPayEventCallback {
    fun onEvent(event: String, params: JSONObject)
}
