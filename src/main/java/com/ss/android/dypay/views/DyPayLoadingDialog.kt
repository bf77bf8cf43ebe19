/*
 * A Dialog made through DialogBuilder, which creates the dialog up front, sets the content view
 * directly on it and makes it non-cancelable in build; repeated build calls return the same
 * dialog.
 */
package com.ss.android.dypay.views

import android.app.Dialog
import android.content.Context
import android.view.View

/**
 * loading 弹窗, 只由代码关闭
 */
class DyPayLoadingDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {

    class DialogBuilder(context: Context, themeResId: Int) {
        private val dialog = DyPayLoadingDialog(context, themeResId)

        fun setContentView(view: View): DialogBuilder {
            dialog.setContentView(view)
            return this
        }

        fun build(): DyPayLoadingDialog {
            dialog.setCancelable(false)
            return dialog
        }
    }
}
