package com.ss.android.dypay.api

/**
 * 支付结果回调: resultCode ("0" 成功, "1" 取消, "2" 失败), errorMsg, extraParams
 */
interface IDyPayResultCallback {
    /**
     * Codes arrive as strings, so compare resultCode with "0", not with 0.
     */
    fun onResult(result: Map<String, String>)
}
