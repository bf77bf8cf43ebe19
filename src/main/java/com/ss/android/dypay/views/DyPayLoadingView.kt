/*
 * Shows a loading dialog with a message and three dots lit one after another. The constructor
 * inflates the layout and builds the dialog once; showLoading shows it and starts a looping
 * animator, and hideLoading ends the animator and dismisses it. Both act only while the weakly
 * held context is a non-finishing Activity.
 */
package com.ss.android.dypay.views

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ss.android.dypay.R
import java.lang.ref.WeakReference

/**
 * loading view
 */
class DyPayLoadingView(context: Context?) {

    private val dotsList: MutableList<ImageView> = mutableListOf()

    private var dyBrandLoading: LinearLayout? = null
    private var loadingMessage: TextView? = null
    private var ivLogo: ImageView? = null
    private var flDots: FrameLayout? = null

    private var animator: ValueAnimator? = null

    private var loadingDialog: DyPayLoadingDialog? = null

    /**
     * Held weakly, so a collected context makes showLoading return false and hideLoading skip
     * dismissing.
     */
    private var contextRef: WeakReference<Context?> = WeakReference(context)

    /**
     * If the context is already null, the views and dialog stay null, so showLoading returns false
     * and isShowing returns null.
     */
    init {
        contextRef.get()?.let { context ->
            val loadingView =
                LayoutInflater.from(context).inflate(R.layout.dypay_loading_view_layout, null)
            // Order matters: the animated value indexes this list, so iv1 to iv3 light up in that
            // order.
            dotsList.add(loadingView.findViewById(R.id.dy_brand_loading_dot_iv1))
            dotsList.add(loadingView.findViewById(R.id.dy_brand_loading_dot_iv2))
            dotsList.add(loadingView.findViewById(R.id.dy_brand_loading_dot_iv3))
            dyBrandLoading = loadingView.findViewById(R.id.ll_dy_brand_loading)
            loadingMessage = loadingView.findViewById(R.id.dy_brand_loading_message)
            ivLogo = loadingView.findViewById(R.id.dy_brand_loading_iv_logo)
            flDots = loadingView.findViewById(R.id.dy_brand_loading_dots)
            loadingDialog = DyPayLoadingDialog.DialogBuilder(context, R.style.Dy_Pay_Dialog_Without_Layer)
                .setContentView(loadingView).build()
        }
    }

    private fun startAnimation() {
        //3个点的总帧数
        animator = ValueAnimator.ofInt(0, 3)
        //播放一组帧动画所需的时间
        animator?.duration = 750
        animator?.repeatCount = ValueAnimator.INFINITE
        animator?.interpolator = LinearInterpolator()
        // Each update resets every dot to the plain drawable, then lights the one at the animated
        // index. The int value is truncated, so in a linear 750 ms cycle it is 0, 1 or 2 for about
        // 250 ms each; at 400 ms, 0.53 × 3 = 1.6 gives dot 1. Value 3 appears only at a cycle's
        // end and leaves all dots plain.
        animator?.addUpdateListener { animation ->
            //设置小点初始状态
            for (i in dotsList.indices) {
                val drawable1 =
                    contextRef.get()?.resources?.getDrawable(R.drawable.dypay_loading_dot)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    dotsList[i].background = drawable1
                } else {
                    dotsList[i].setBackgroundDrawable(drawable1)
                }
                if ((animation.animatedValue as Int in 0..2)) {
                    val drawable2 =
                        contextRef.get()?.resources?.getDrawable(R.drawable.dypay_loading_dot_white)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        dotsList[animation.animatedValue as Int].background = drawable2
                    } else {
                        dotsList[animation.animatedValue as Int].setBackgroundDrawable(drawable2)
                    }
                }
            }
        }
        animator?.start()
    }

    /**
     * 隐藏loading动画
     */
    fun hideLoading() {
        animator?.end()

        // Dismissal happens only for a live, non-finishing Activity, and any exception from
        // dismiss is caught and printed instead of thrown.
        val canDismiss = contextRef.get() != null
                && contextRef.get() is Activity
                && !(contextRef.get() as Activity).isFinishing
        if (canDismiss) {
            try {
                loadingDialog?.dismiss()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * loading view是否显示中
     */
    fun isShowing() : Boolean? {
        // Null when the dialog was never built.
        return loadingDialog?.isShowing
    }

    /**
     * 设置loading文案
     * @param loadingMsg 显示中的文案，为空时使用默认文案
     */
    fun setLoadingMessage(loadingMsg: String?) {
        loadingMessage?.let {
            // Null or empty input falls back to the dypay_goto_dypay string resource.
            val message = if (loadingMsg.isNullOrEmpty()) {
                contextRef.get()?.resources?.getString(R.string.dypay_goto_dypay)
            } else {
                loadingMsg
            }
            it.text = message
        }
    }

    /**
     * 显示loading动画
     *
     * @return true:正常显示; false:未显示
     */
    fun showLoading() : Boolean {
        // Also false when the dialog is null or already showing, so repeat calls do not show it
        // twice or start a second animator.
        val canShow = contextRef.get() != null
                && contextRef.get() is Activity
                && !(contextRef.get() as Activity).isFinishing
                && loadingDialog?.isShowing == false

        if (canShow) {
            loadingDialog?.show()
            dyBrandLoading?.visibility = View.VISIBLE
            startAnimation()
        }

        return canShow
    }
}
