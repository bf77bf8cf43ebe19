/*
 * Keys and codes for the result maps given to pay callbacks, plus the keys for custom transition
 * animations. Result codes are ints stored as strings inside these maps.
 */
package com.ss.android.dypay.api

object DyPayConstant {
    const val KEY_VERSION = "version"
    const val KEY_TOKEN = "token"
    const val KEY_EXTRA_PARAMS = "extraParams"
    const val KEY_RESULT_CODE = "resultCode"
    const val KEY_RESULT_MSG = "errorMsg"

    const val RESULT_CODE_SUCCESS = 0 //支付成功
    const val RESULT_CODE_CANCEL = 1  //支付取消
    const val RESULT_CODE_FAILED = 2  //支付失败

    // 动画自定义 KEY
    const val DY_PAY_SDK_ACTIVITY_ADD_IN_ANIMATION_KEY = "dy_pay_sdk_activity_add_in_animation_key"
    const val DY_PAY_SDK_ACTIVITY_FADE_IN_ANIMATION_KEY =
        "dy_pay_sdk_activity_fade_in_animation_key"

    const val DY_PAY_SDK_ACTIVITY_FADE_OUT_ANIMATION_KEY =
        "dy_pay_sdk_activity_fade_out_animation_key"

    const val DY_PAY_SDK_ACTIVITY_REMOVE_OUT_ANIMATION_KEY =
        "dy_pay_sdk_activity_remove_out_animation_key"

    /**
     * getErrorResult builds a failed result. For example, getErrorResult("payInfo is null or
     * empty") gives {"resultCode":"2","errorMsg":"payInfo is null or empty"}, and the default
     * message is empty.
     */
    fun getErrorResult(errorMsg: String = ""): Map<String, String> {
        return mapOf(
            KEY_RESULT_CODE to RESULT_CODE_FAILED.toString(),
            KEY_RESULT_MSG to errorMsg
        )
    }
}
