/*
 * Decides which of two installed host apps can take the payment. When neither can, it sends the
 * user to an app market or a browser download page. getAppStatus checks the full app before the
 * lite one. An app counts as available only if its package is installed and some activity resolves
 * its scheme URI. The full app's scheme comes from DyPayEntranceActivity.getAwemeSchemeWithType;
 * the lite app uses awemeLiteScheme.
 */
package com.ss.android.dypay.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

import com.ss.android.dypay.R
import com.ss.android.dypay.activity.DyPayEntranceActivity

internal object DyPayDownloadUtil {

    private const val awemePkgName = "com.ss.android.ugc.aweme"

    private const val awemeLitePkgName = "com.ss.android.ugc.aweme.lite"

    const val awemeSchemePay = "ttcjpay://dypay/cashier"

    const val awemeSchemeSign = "ttcjpay://dypay/sign"

    const val awemeScheme = "dypay://aweme"

    const val awemeLiteScheme = "ttcjpay://dypay/awemelite"

    private const val apkUrl = "https://download.example/cashdesk/download"

    private const val marketScheme = "market://details?id="

    fun getAppStatus(context: Context?): AppStatus {
        // Order matters: with both apps usable the result is AWEME_AVAILABLE.
        if (checkDyStatus(context)) return AppStatus.AWEME_AVAILABLE
        if (checkDyLiteStatus(context)) return AppStatus.AWEME_LITE_AVAILABLE
        return AppStatus.UNAVAILABLE
    }

    fun checkDyStatus(context: Context?): Boolean {
        val isAppInstalled = checkAppInstalled(context, awemePkgName)
        if (!isAppInstalled) return false
        return isSupportVersion(context, DyPayEntranceActivity.getAwemeSchemeWithType())
    }

    private fun checkDyLiteStatus(context: Context?): Boolean {
        val isAppInstalled = checkAppInstalled(context, awemeLitePkgName)
        if (!isAppInstalled) return false
        return isSupportVersion(context, awemeLiteScheme)
    }

    /**
     * Resolving a VIEW intent for the scheme tells whether the installed version handles it. An
     * install without a matching handler returns false.
     */
    private fun isSupportVersion(context: Context?, scheme: String): Boolean {
        context ?: return false
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(scheme)
        return intent.resolveActivity(context.packageManager) != null
    }

    private fun checkAppInstalled(context: Context?, pkgName: String?): Boolean {
        context ?: return false
        pkgName ?: return false
        return try {
            // getApplicationInfo throws NameNotFoundException for an absent package, which is
            // caught and becomes false.
            context.packageManager.getApplicationInfo(pkgName, 0) != null
        } catch (e: Exception) {
            false
        }
    }

    /**
     * The market link always targets the full app package, never the lite one. The result is false
     * only when neither a market nor a browser resolves.
     */
    fun openAppMarket(activity: Activity): Boolean {
        val intent = Intent(Intent.ACTION_VIEW)

        intent.data = Uri.parse("$marketScheme$awemePkgName")
        // Needed so the market can open in its own task outside the SDK's activity stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        return if (intent.resolveActivity(activity.packageManager) != null) {
            activity.startActivity(intent)
            true
        } else {
            openBrowser(activity)
        }
    }

    private fun openBrowser(activity: Activity): Boolean {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(apkUrl))

        if (intent.resolveActivity(activity.packageManager) != null) {
            // The chooser, titled from a string resource, lets the user pick which browser
            // downloads the package.
            activity.startActivity(Intent.createChooser(intent,
                    activity.getString(R.string.dypay_download_with_browser)))
            return true
        } else {
            return false
        }
    }

    /**
     * UNAVAILABLE means neither app can pay and a download is needed.
     */
    enum class AppStatus {
        AWEME_AVAILABLE, // 可支付
        AWEME_LITE_AVAILABLE, // 可支付
        UNAVAILABLE //需要下载
    }

}
