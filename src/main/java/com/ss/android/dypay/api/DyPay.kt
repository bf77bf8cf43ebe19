/*
 * Public entry to the payment SDK. The companion's setters write into shared singletons (animation
 * map, app id and event callback) and return Companion so calls can be chained. Both pay overloads
 * reject null or empty input with a failed result through the callback, then hand off to
 * DyPayInternal. The string form is first converted to a map.
 */
package com.ss.android.dypay.api

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.ss.android.dypay.core.DyPayCallbackCenter
import com.ss.android.dypay.core.DyPayInternal
import com.ss.android.dypay.utils.DyPayAnimationUtils
import com.ss.android.dypay.utils.DyPayDownloadUtil
import com.ss.android.dypay.utils.safeInstance
import com.ss.android.dypay.utils.toMap

/**
 * Dy支付服务入口
 */
class DyPay(var activity: Activity?) {

    companion object {
        /**
         * 获取版本
         */
        @JvmStatic
        fun getSdkVersion(): String {
            // The SDK version is a fixed string.
            return "1"
        }
        /**
         * 检查抖音是否已安装
         */
        @JvmStatic
        fun isDyInstalled(context: Context?): Boolean {
            return DyPayDownloadUtil.checkDyStatus(context)
        }

        /**
         * 设置 转场动画的资源名
         */
        fun setAnimationResourceMap(animationResourceMap: Map<String, Int>?): Companion {
            DyPayAnimationUtils.animationResourceMap = animationResourceMap
            return this
        }

        @JvmStatic
        fun setAppId(appId: String?): Companion {
            DyPayCallbackCenter.appId = appId
            return this
        }

        @JvmStatic
        fun setDyPayCallback(eventCallback: IDyPayEventCallback?): Companion {
            DyPayCallbackCenter.setIDyPayEvent(eventCallback)
            return this
        }
    }

    /**
     *  SDK 调用入口
     */
    @Synchronized
    fun pay(
        payInfo: String?,
        callback: IDyPayResultCallback?,
        isShowLoading:Boolean = true
    ) {
        // isEmpty is true for both null and "", so the !! below never meets null.
        if (TextUtils.isEmpty(payInfo)) {
            callback?.onResult(DyPayConstant.getErrorResult("payInfo is null or empty"))
            return
        }
        // The string is turned into a map by safeInstance and toMap. Unlike the map overload, this
        // call does not pass the trailing true flag.
        DyPayInternal(activity, safeInstance(payInfo!!).toMap(), callback,isShowLoading).internalPay()
    }

    /**
     * Both overloads lock on the same DyPay instance, so concurrent calls on one instance start
     * one at a time.
     */
    @Synchronized
    fun pay(
        payInfo: Map<String, String>?,
        callback: IDyPayResultCallback?,
        isShowLoading:Boolean = true
    ) {
        if (payInfo.isNullOrEmpty()) {
            callback?.onResult(DyPayConstant.getErrorResult("payInfo is null or empty"))
            return
        }
        DyPayInternal(activity, payInfo, callback,isShowLoading, true).internalPay()
    }

}
