/*
 * Reports analytics events through the host's registered event callback after adding shared
 * fields. The params object is changed in place before it is passed on. With no callback set,
 * events are dropped without notice.
 */
package com.ss.android.dypay.utils

import com.ss.android.dypay.api.DyPay
import com.ss.android.dypay.core.DyPayCallbackCenter

import org.json.JSONObject

internal object DyPayEventUtil {

    const val CODE_OPEN_TO_PAY = 0

    const val CODE_SELECT_ANOTHER_STYLE = 1 //userChoose

    const val CODE_FINISH_PAY = 2 //finish

    const val CODE_CLICK_DOWNLOAD = 3 //dyUnavailable

    const val CODE_CLOSE = 4 //close

    const val EVENT_WALLET_CASHIER_USEDOUYIN_CLICK = "wallet_cashier_usedouyin_click"

    const val EVENT_WALLET_CASHIER_USEDOUYIN_IMP = "wallet_cashier_usedouyin_imp"

    const val WALLET_CASHIER_OUTERPAY_TRACK_EVENT = "wallet_cashier_outerpay_track_event"

    private fun appendCommonParams(params: JSONObject): JSONObject {
        try {
            // toInt throws for a non-numeric appId. The catch then leaves aid and every later
            // field unset, but the event is still reported.
            params.safePut("aid", DyPayCallbackCenter.appId?.toInt())
            params.safePut("outer_aid", DyPayCallbackCenter.appId)
            params.safePut("os_name", "android")
            params.safePut("app_platform", "native")
            params.safePut("sdk_verison", DyPay.getSdkVersion())
            params.safePut("params_for_special", "tppp")
            params.safePut("is_chaselight", 1)
        } catch (e: Exception) {
        }
        return params
    }

    fun reportEvent(event: String, params: JSONObject) {
        appendCommonParams(params)
        DyPayCallbackCenter.dyPayEventCallback?.onEvent(event, params)
    }

    /**
     * Wraps the given params under the single outer-pay track event name.
     */
    fun reportTrackEvent(params: JSONObject) {
        reportEvent(WALLET_CASHIER_OUTERPAY_TRACK_EVENT, params)
    }
}
