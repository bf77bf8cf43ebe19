/*
 * Gives every subclass the same startup order: onCreate checks whether the display is wider than
 * tall, inflates the subclass layout, saves the layout's top view, styles the status bar, and then
 * runs initData, initViews and initActions. Because of this order, rootView and isLandscape are
 * already set when the status bar is styled and when the hooks run.
 */
package com.ss.android.dypay.activity

import android.os.Build
import android.os.Bundle
import android.support.annotation.ColorInt
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.ss.android.dypay.utils.DyPayStatusBarUtils

abstract class DyPayBaseActivity : AppCompatActivity() {

  var isLandscape = false

  var rootView: ViewGroup? = null
    private set

  private fun setRootView() {
    // Takes the first child of the android.R.id.content container, which is the root of the
    // inflated layout; stays null if content has no children or that child is not a ViewGroup.
    rootView = ((window.decorView.findViewById<View>(android.R.id.content) as ViewGroup?)?.let { content ->
      if (content.childCount > 0) content else null
    })?.getChildAt(0) as? ViewGroup
  }

  abstract fun getLayout(): Int

  open fun initData() {}

  open fun initViews() {}

  open fun initActions() {}

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    resources.displayMetrics.let {
      isLandscape = it.widthPixels > it.heightPixels
    }

    setContentView(getLayout())

    setRootView()

    setStatusBar(getStatusBarColor())

    initData()
    initViews()
    initActions()
  }

  @ColorInt
  abstract fun getStatusBarColor(): Int

  private fun setStatusBar(@ColorInt color: Int) {

    // The bar colour and the light, full-screen layout flags apply only on API 21 and up, and
    // cutout mode only on API 28 and up in landscape; the utility call below runs on every
    // version.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0以上
      with(window) {
        addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        statusBarColor = color
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

        if (isLandscape) {
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {//android 9.0
            attributes = attributes.apply {
              layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
          }
        }
      }
    }

    DyPayStatusBarUtils.adjustStatusBarLightMode(this, rootView, true, !isLandscape)
  }
}
