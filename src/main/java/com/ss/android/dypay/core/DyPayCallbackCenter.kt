/*
 * Holds process-wide payment state that the rest of the SDK reads: the result and event callbacks
 * and the app id. Each setter replaces the previous value outright.
 */
package com.ss.android.dypay.core

import com.ss.android.dypay.api.IDyPayEventCallback
import com.ss.android.dypay.api.IDyPayResultCallback

internal object DyPayCallbackCenter {

    var dyPayResultCallback: IDyPayResultCallback? = null  //支付结果接口
        private set

    var dyPayEventCallback: IDyPayEventCallback? = null  //日志接口
        private set

    /**
     * Starts as an empty string rather than null, and is read when building pay parameters and
     * event fields.
     */
    var appId: String? = ""

    fun setIDyPayResult(resultCallback: IDyPayResultCallback?) {
        dyPayResultCallback = resultCallback
    }

    fun setIDyPayEvent(eventCallback: IDyPayEventCallback?) {
        dyPayEventCallback = eventCallback
    }

}
