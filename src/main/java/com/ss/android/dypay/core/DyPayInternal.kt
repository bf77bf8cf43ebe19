/*
 * Turns the caller's pay info into a JSON string and launches DyPayEntranceActivity with it.
 * Constructing an instance registers the result callback globally, which replaces any earlier one.
 * internalPay first stores "pay_source" in the entrance activity's static payType. It then builds
 * the parameter map, serializes it with safeInstance and starts the activity.
 */
package com.ss.android.dypay.core

import android.app.Activity
import android.content.pm.PackageManager

import com.ss.android.dypay.activity.DyPayEntranceActivity
import com.ss.android.dypay.api.IDyPayResultCallback
import com.ss.android.dypay.utils.safeInstance

import java.net.URLEncoder

internal class DyPayInternal(
    private val activity: Activity?,
    private val payInfo: Map<String, String>?,
    callback: IDyPayResultCallback?,
    private val isShowLoading: Boolean,
    private val isOuterBDPay: Boolean = false
) {

    init {
        // This runs in the constructor, so every new DyPayInternal overrides the callback held by
        // DyPayCallbackCenter.
        DyPayCallbackCenter.setIDyPayResult(callback)
    }

    private fun setPayType() {
        val type = payInfo?.get("pay_source") ?: ""
        DyPayEntranceActivity.payType = type
    }

    fun internalPay() {
        setPayType()
        val params = getCommonParams()
        val extraInfo = safeInstance(params).toString()
        DyPayEntranceActivity.startEntranceActivity(activity, extraInfo, isShowLoading)
    }

    private fun getCommonParams(): MutableMap<String, String> {
        // A null payInfo returns an empty map right here, so pkgName, appName and appId are not
        // added either.
        val commonParams = payInfo?.toMutableMap() ?: return mutableMapOf()
        try {
            // In outer BD pay mode, mchid is copied from partnerid and token holds the whole
            // original payInfo as JSON. Any exception is swallowed, so keys set before the failure
            // stay in the map.
            if (isOuterBDPay) {
                commonParams["mchid"] = commonParams["partnerid"] ?: ""
                commonParams["token"] = getToken()
                commonParams["pay_source"] = "outer_bdpay"
                commonParams["dypay_version"] = "5"
            }
        } catch (e: Exception) {
        }
        commonParams["pkgName"] = getPkgName()
        commonParams["appName"] = getAppName()
        commonParams["appId"] = DyPayCallbackCenter.appId.orEmpty()

        return commonParams
    }

    private fun getToken(): String {
        val token = payInfo?.toMutableMap() ?: return ""
        // Only sign is URL-encoded; all other values go into the token JSON unchanged.
        token["sign"] = URLEncoder.encode(token["sign"],"UTF-8")
        return safeInstance(token).toString()
    }

    private fun getAppName(): String {
        var applicationName = ""
        try {
            val packageManager = activity?.packageManager
            if (packageManager != null) {
                // Stays an empty string when there is no activity or when the label lookup throws.
                applicationName = packageManager
                    .getApplicationLabel(
                        packageManager
                            .getApplicationInfo(
                                getPkgName(),PackageManager.GET_META_DATA))
                    .toString()
            }
        } catch (e: Exception) {
        }
        return applicationName
    }

    private fun getPkgName(): String = activity?.packageName ?: ""


}
