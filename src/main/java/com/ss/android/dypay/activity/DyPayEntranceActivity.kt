/*
 * Runs one payment request from launch to callback. The static starter puts the pay info, loading
 * flag and start time into an intent and opens this activity. initData stamps the pay info JSON,
 * then opens the pay app by URI when getAppStatus reports AWEME_AVAILABLE or AWEME_LITE_AVAILABLE,
 * and opens the install guide for any other status. onActivityResult turns the result of either
 * child activity into a code, message and extra map, hands it to DyPayCallbackCenter's callback
 * and finishes. The loading view is hidden by a 10-second timer, a call from the other process, or
 * any activity result.
 */
package com.ss.android.dypay.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Parcel
import android.os.ResultReceiver
import com.ss.android.dypay.R
import com.ss.android.dypay.core.DyPayCallbackCenter
import com.ss.android.dypay.utils.DyPayDownloadUtil
import com.ss.android.dypay.utils.DyPayDownloadUtil.AppStatus
import com.ss.android.dypay.utils.DyPayEventUtil
import com.ss.android.dypay.utils.executeFadeAnim
import com.ss.android.dypay.utils.safeInstance
import com.ss.android.dypay.utils.safePut
import com.ss.android.dypay.views.DyPayLoadingView
import org.json.JSONObject

internal class DyPayEntranceActivity : DyPayBaseActivity() {

  companion object {

    /**
     * Mutable shared state read by getAwemeSchemeWithType: "sign_and_pay" selects the sign URI,
     * the default empty value selects the cashier URI, and any other value, null included, selects
     * the plain scheme.
     */
    var payType: String? = ""

    const val PARAMS_RESULT_CODE = "resultCode"
    const val PARAMS_ERROR_MSG = "errorMsg"
    const val PARAMS_EXTRA_PARAMS = "extraParams"

    private const val KEY_PAY_INFO = "payInfo"

    private const val KEY_IS_SHOW_LOADING = "showLoading"

    private const val REQUEST_CODE_INSTALL_GUIDE = 1000

    private const val REQUEST_CODE_DY_PAY = 2000

    private const val KEY_START_TIME = "startTime"

    /**
     * 10 * 1000L is a 10000 ms countdown with 500 ms ticks; the ticks do nothing, and only
     * onFinish, which hides the loading view, has an effect.
     */
    private const val LOADING_COUNT_DOWN_TIME = 10 * 1000L
    private const val LOADING_COUNT_DOWN_TICK_TIME = 500L

    private const val awemeLoadingScheme = "ttcjpay://dypay/loading"

    @JvmOverloads
    fun startEntranceActivity(activity: Activity?, payInfo: String, isShowLoading: Boolean = true) {

      // With a null activity nothing is launched and no event is reported.
      activity ?: return

      // The same timestamp goes into the intent so that initData can report the time from launch
      // to creation.
      val startTime = System.currentTimeMillis()

      DyPayEventUtil.reportTrackEvent(JSONObject().apply {
        safePut("from", "dypaysdk_pay_method")
        safePut("start_time", startTime)
      })

      val intent = Intent(activity, DyPayEntranceActivity::class.java).apply {
        putExtra(KEY_PAY_INFO, payInfo)
        putExtra(KEY_IS_SHOW_LOADING, isShowLoading)
        putExtra(KEY_START_TIME, startTime)
      }

      activity.apply {
        startActivity(intent)
        executeFadeAnim(this)
      }
    }

    fun getAwemeSchemeWithType(): String {
      return when (payType) {
        "sign_and_pay" -> "ttcjpay://dypay/sign"
        "" -> "ttcjpay://dypay/cashier"
        else -> "dypay://aweme"
      }
    }

    /**
     * A parcel round-trip gives a plain ResultReceiver that holds only the binder, so the
     * receiving app can read it without the anonymous subclass, and its sends still reach
     * actualReceiver.
     */
    fun getIPCReceiver(actualReceiver: ResultReceiver): ResultReceiver? {
      // Write the ResultReceiver to a parcel.
      val p = Parcel.obtain()
      actualReceiver.writeToParcel(p, 0)
      // Rewinds to the start so the read sees what was just written.
      p.setDataPosition(0)

      // Read a ResultReceiver for sending from the parcel.
      val receiverForSending = ResultReceiver.CREATOR.createFromParcel(p)
      p.recycle()

      return receiverForSending
    }
  }

  internal var payInfo = ""

  private var activityCreatedTime = 0L

  private var dyBrandLoadingView: DyPayLoadingView? = null

  private var loadingCountdown: CountDownTimer? = null

  override fun getLayout(): Int = R.layout.dypay_activity_entrance_layout

  override fun getStatusBarColor() = resources.getColor(R.color.dypay_color_trans)

  override fun initData() {

    activityCreatedTime = System.currentTimeMillis()

    // The incoming string is parsed by safeInstance, given a start_time, and written back out;
    // this string is what startPay puts in the URI.
    val originPayInfo = intent?.getStringExtra(KEY_PAY_INFO) ?: ""
    val payInfoJson = safeInstance(originPayInfo)
    payInfoJson.safePut("start_time", activityCreatedTime)
    payInfo = payInfoJson.toString()

    val startTime = intent?.getLongExtra(KEY_START_TIME, 0L) ?: 0L

    val appStatus = DyPayDownloadUtil.getAppStatus(this)
    when (appStatus) {
      AppStatus.AWEME_AVAILABLE, AppStatus.AWEME_LITE_AVAILABLE -> startPay(appStatus)
      else -> startActivityForResult(Intent(this, DyPayInstallGuideActivity::class.java), REQUEST_CODE_INSTALL_GUIDE).apply {
        executeFadeAnim(this@DyPayEntranceActivity)
      }
    }
    DyPayEventUtil.reportTrackEvent(JSONObject().apply {
      safePut("from", "dypaysdk_entrance_activity_create")
      // Example: started at 1000 and created at 1250 gives a duration of 250 ms.
      safePut("duration", activityCreatedTime - startTime)
    })
  }

  /**
   * The callback gets the result before finish runs; if no callback is registered, the result is
   * dropped but the activity still closes.
   */
  private fun notifyResult(code: String, msg: String, extra: String = "") {
    val paramsMap: Map<String, String> = mapOf(
      PARAMS_RESULT_CODE to code,
      PARAMS_ERROR_MSG to msg,
      PARAMS_EXTRA_PARAMS to extra
    )
    DyPayCallbackCenter.dyPayResultCallback?.onResult(paramsMap)
    finish()
    executeFadeAnim(this)
  }

  private fun hideLoading() {
    // Cancelling the timer here and clearing the field make later calls do nothing, so the timer,
    // the other process and onActivityResult can each call this without harm.
    if (dyBrandLoadingView?.isShowing() == true) {
      dyBrandLoadingView?.hideLoading()
      dyBrandLoadingView = null
      loadingCountdown?.cancel()
    }
  }

  @Suppress("DEPRECATION")
  private fun initLoading() {
    val startTime = System.currentTimeMillis()

    val isShowLoading = intent?.getBooleanExtra(KEY_IS_SHOW_LOADING, true) ?: true

    // Shown only if the caller allowed it and some installed activity handles the loading URI; the
    // timer starts before the view appears.
    if (isShowLoading && isDySupportLoading()) {
      loadingCountdown = object : CountDownTimer(LOADING_COUNT_DOWN_TIME, LOADING_COUNT_DOWN_TICK_TIME) {
        override fun onTick(millisUntilFinished: Long) {
        }

        override fun onFinish() {
          hideLoading()
        }
      }.start()
      showLoading(this, resources?.getString(R.string.dypay_goto_dy))
    }

    DyPayEventUtil.reportTrackEvent(JSONObject().apply {
      safePut("from", "dypaysdk_entrance_activity_init_loading")
      safePut("duration", System.currentTimeMillis() - startTime)
    })
  }

  private fun isDySupportLoading(): Boolean {
    val intent = Intent(Intent.ACTION_VIEW).apply {
      data = Uri.parse(awemeLoadingScheme)
    }
    return intent.resolveActivity(packageManager) != null
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // Each result dismisses the loading view first, whatever its outcome.
    hideLoading()
    super.onActivityResult(requestCode, resultCode, data)
    if (resultCode == Activity.RESULT_OK) {
      when (requestCode) {
        REQUEST_CODE_INSTALL_GUIDE -> data?.let {

          // Only "result" 1 goes on to pay, treated as AWEME_AVAILABLE; 0, a missing value (-1) or
          // any other value reports code "1" with the uninstalled message.
          when (it.getIntExtra("result", -1)) {
            0 -> notifyResult(1.toString(), getString(R.string.dypay_uninstall_douyin))
            1 -> startPay(AppStatus.AWEME_AVAILABLE)
            else -> notifyResult(1.toString(), getString(R.string.dypay_uninstall_douyin))
          }
        }

        // A missing intent is treated as empty, which gives code "2", message "unknown" and no
        // extra.
        REQUEST_CODE_DY_PAY -> (data ?: Intent()).apply {
          val resultCode = getStringExtra(PARAMS_RESULT_CODE) ?: 2.toString()
          val errorMsg = getStringExtra(PARAMS_ERROR_MSG) ?: "unknown"
          val extraParams = getStringExtra(PARAMS_EXTRA_PARAMS) ?: ""
          notifyResult(resultCode, errorMsg, extraParams)
        }
      }

    } else {
      // Any result other than RESULT_OK, such as the user backing out, reports code "1" with the
      // cancel message.
      notifyResult(1.toString(), getString(R.string.dypay_cancel_pay))
    }
  }

  private fun startPay(appStatus: AppStatus) {
    initLoading()
    // Loading is shown at once; the launch itself is posted to run 40 ms later on this thread's
    // looper.
    Handler().postDelayed({
      startActivityForResult(Intent(Intent.ACTION_VIEW).apply {
        // The URI is the chosen scheme plus "?payInfo=" and the URI-encoded JSON.
        data = Uri.parse(when (appStatus) {
          AppStatus.AWEME_AVAILABLE -> getAwemeSchemeWithType()
          AppStatus.AWEME_LITE_AVAILABLE -> "ttcjpay://dypay/awemelite"
          else -> getAwemeSchemeWithType()
        } + "?payInfo=" + Uri.encode(payInfo))

        //hide loading feature
        putExtra("hide_loading_callback", getIPCReceiver(object : ResultReceiver(null) {
          // Built with a null handler, so calls from the other process arrive on a binder thread,
          // and the hide is therefore moved to the UI thread; only code 0 hides the view.
          override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
            if (resultCode == 0) {
              runOnUiThread({ hideLoading() })
            }
          }
        }))

      }, REQUEST_CODE_DY_PAY).apply {
        executeFadeAnim(this@DyPayEntranceActivity)
      }
      DyPayEventUtil.reportTrackEvent(JSONObject().apply {
        safePut("from", "dypaysdk_entrance_activity_start_pay")
      })

    }, 40)
  }

  private fun showLoading(context: Context, loadingMessage: String? = ""): Boolean {
    // Any earlier view is dismissed and dropped before a new one is made, so there is at most one
    // at a time.
    dyBrandLoadingView?.let {
      if (it.isShowing() == true) {
        it.hideLoading()
      }
      dyBrandLoadingView = null
    }
    dyBrandLoadingView = DyPayLoadingView(context)
    if (loadingMessage != null) {
      dyBrandLoadingView?.setLoadingMessage(loadingMessage)
    }
    // Returns whatever the new view's showLoading reports; a null message leaves the view's own
    // default text.
    return dyBrandLoadingView?.showLoading() ?: false
  }
}
