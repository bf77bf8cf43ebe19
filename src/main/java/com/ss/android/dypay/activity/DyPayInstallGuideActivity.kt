/*
 * Guide screen that offers to pay through the Dy app or to download it. It reports one impression
 * event when its views are set up. Each button then returns a result to the caller, opens the app
 * market, or does both, and reports a "wallet_cashier_usedouyin_click" event. Every exit goes
 * through setResultToEntrance, which sets RESULT_OK with an integer "result" extra, finishes and
 * plays the fade animation. The extra is 1 only when the go button passes checkDyStatus; otherwise
 * it is 0.
 */
package com.ss.android.dypay.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ss.android.dypay.R
import com.ss.android.dypay.utils.DyPayDownloadUtil
import com.ss.android.dypay.utils.DyPayEventUtil
import com.ss.android.dypay.utils.executeFadeAnim
import com.ss.android.dypay.utils.safePut
import com.ss.android.dypay.views.setDebouncingOnClickListener
import org.json.JSONObject

/**
 * 引导安装页
 */
class DyPayInstallGuideActivity : DyPayBaseActivity() {
    private lateinit var tvGuideText: TextView
    private lateinit var ivBack: ImageView
    private lateinit var tvGotoDyPay: TextView
    private lateinit var tvDownloadDyPay: TextView
    private lateinit var tvBack: TextView

    override fun getLayout(): Int {
        // The isLandscape flag from the base activity picks one of two layouts that must both hold
        // the same view ids used in initViews.
        return if (isLandscape) R.layout.dypay_activity_install_guide_layout_landscape else R.layout.dypay_activity_install_guide_layout
    }

    override fun getStatusBarColor(): Int {
        return resources.getColor(R.color.dypay_white)
    }

    override fun initViews() {
        tvGuideText = findViewById(R.id.tv_guide_content)
        ivBack = findViewById(R.id.dy_pay_back_view)
        tvGotoDyPay = findViewById(R.id.tv_goto_dypay)
        tvDownloadDyPay = findViewById(R.id.tv_goto_download)
        tvBack = findViewById(R.id.tv_dypay_back)
        // The impression event carries an empty payload, so it is told apart from clicks only by
        // its event name.
        DyPayEventUtil.reportEvent("wallet_cashier_usedouyin_imp",JSONObject())
    }

    override fun initActions() {
        // The back icon, the back text and the system back key share one path: result 0, a click
        // event with button_name 4 and result 0, and no market launch.
        ivBack.setDebouncingOnClickListener {
            setResultToEntrance(0)
            downloadAndReportEvent(4, 0, isDownload = false)
        }
        // The download button opens the market and reports button_name 3 with no result key, but
        // it does not finish, so the user stays on this page.
        tvDownloadDyPay.setDebouncingOnClickListener {
            downloadAndReportEvent(3)
        }
        tvGotoDyPay.setDebouncingOnClickListener {
            // If checkDyStatus is true, the caller gets result 1 and the event reports button_name
            // 0 with result 1. Otherwise the market opens, result 0 is reported, and the page
            // stays open.
            if (DyPayDownloadUtil.checkDyStatus(this)) {
                setResultToEntrance(1)
                DyPayEventUtil.reportEvent("wallet_cashier_usedouyin_click", JSONObject().apply {
                    safePut("button_name", 0)
                    safePut("result", 1)
                })
            } else {
                downloadAndReportEvent(buttonName = 0, result = 0)
            }
        }
        tvBack.setDebouncingOnClickListener {
            setResultToEntrance(0)
            downloadAndReportEvent(4, 0, isDownload = false)
        }
    }

    override fun onBackPressed() {
        setResultToEntrance(0)
        downloadAndReportEvent(4, 0, isDownload = false)
        // The result is set before super runs, so the caller sees RESULT_OK with result 0 rather
        // than a plain cancel.
        super.onBackPressed()
    }

    private fun downloadAndReportEvent(
        buttonName: Int,
        result: Int? = null,
        isDownload: Boolean = true
    ) {
        // With isDownload false, the market is skipped, and a null result leaves the key out. For
        // example, downloadAndReportEvent(3) sends {"button_name":3}.
        if (isDownload) DyPayDownloadUtil.openAppMarket(this)
        val jsonObject = JSONObject()
        jsonObject.safePut("button_name", buttonName)
        if (result != null) jsonObject.safePut("result", result)
        DyPayEventUtil.reportEvent("wallet_cashier_usedouyin_click", jsonObject)
    }

    private fun setResultToEntrance(result: Int) {
        setResult(Activity.RESULT_OK, Intent().apply { putExtra("result", result) })
        finish()
        // The fade transition is applied right after finish so that it replaces the default exit
        // animation.
        executeFadeAnim(this)
    }

}
