/*
 * Confirmation dialog with sure and cancel buttons and no close button. Sure closes it through
 * onBackPressed and then calls the DeleteTipCallback passed as "callback"; cancel only closes it.
 * Width and height are both sized from the short screen side and cached in static fields.
 */
package com.ralsatec.official.dialog;

import android.app.Activity;
import android.view.View;

import com.ralsatec.official.R;
import com.ralsatec.official.lib.widget.fancybuttons.FancyButton;

import java.util.Map;

/**
 * 删除提示对话框
 */
public class DeleteTipDialog extends BaseViewDialog {
    public FancyButton sureButton;
    public FancyButton cancelButton;

    /**
     * May be null; a tap on sure then only closes the dialog.
     */
    public DeleteTipCallback callback;

    /**
     * Static caches shared by every instance and separate from other dialogs' caches; each is
     * computed once, while it is still zero.
     */
    public static int cachedWidth;
    public static int cachedHeight;

    public DeleteTipDialog(Activity activity) {
        super(activity);
    }

    @Override
    public void readArguments(Map<String, Object> extra) {
        super.readArguments(extra);
        callback = (DeleteTipCallback) getArg("callback");
    }

    @Override
    public void initView() {
        setCloseButtonShown(false);
        sureButton = findViewById(R.id.btnSure);
        sureButton.setOnClickListener(this);
        cancelButton = findViewById(R.id.btnCancle);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public int getDialogWidth() {
        if (cachedWidth > 0) {
            return cachedWidth;
        }

        // Scale is 480 / densityDpi, capped at 1. For example, at 480 dpi with a short side of
        // 1080 px, the width is min(864, dpToPx(200)).
        float scaleWidth = 480f / displayMetrics.densityDpi;
        if (scaleWidth > 1) {
            scaleWidth = 1;
        }
        int standardWidth = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
        cachedWidth = Math.min((int) (standardWidth * scaleWidth * 0.8), dpToPx(200));
        if (cachedWidth > standardWidth) {
            cachedWidth = standardWidth;
        }
        return cachedWidth;
    }

    @Override
    public int getDialogHeight() {
        if (cachedHeight > 0) {
            return cachedHeight;
        }

        // The height also starts from the short side: at 480 dpi and 1080 px it is min(972,
        // dpToPx(300)).
        float scaleWidth = 480f / displayMetrics.densityDpi;
        if (scaleWidth > 1) {
            scaleWidth = 1;
        }
        int standardWidth = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
        cachedHeight = Math.min((int) (standardWidth * scaleWidth * 0.9), dpToPx(300));
        if (cachedHeight > standardWidth) {
            cachedHeight = standardWidth;
        }
        return cachedHeight;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = getViewId(v);
        if (id == R.id.btnSure) {
            // The dialog is closed before the callback runs.
            onBackPressed();
            if (callback != null) {
                callback.onSure();
            }
        } else if (id == R.id.btnCancle) {
            onBackPressed();
        }
    }

    @Override
    public String toString() {
        return "DTD";
    }

    @Override
    public int getLayoutId() {
        return R.layout.zzsdk_dialog_delete_tip;
    }

    /**
     * Implemented by the caller to act on the user's confirmation.
     */
    public interface DeleteTipCallback {
        void onSure();
    }
}
