/*
 * Payment tip with a message and two buttons, marked non-cancelable through
 * setDialogCancelable(false). The sure button and back both dismiss through DialogManager. The
 * cancel button also dismisses, and when the "payLayout" argument is a LoginPayLayout it flags
 * that layout as cancelled. The size comes from screen metrics, is capped at 300 by 200 dp and is
 * cached in static fields.
 */
package com.ralsatec.official.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ralsatec.official.R;
import com.ralsatec.official.layout.DialogLayout;
import com.ralsatec.official.layout.LoginPayLayout;
import com.ralsatec.official.lib.widget.fancybuttons.FancyButton;
import com.ralsatec.official.util.ResourceUtil;

import java.util.Map;

public class PayTipDialog extends BaseViewDialog {
    public TextView messageView;
    public FancyButton sureButton;
    public FancyButton cancelButton;
    public DialogLayout.LayoutCallback payLayout;
    /**
     * The same activity given to the constructor, kept for the DialogManager calls.
     */
    public Context context;

    public static int dialogWidth;
    public static int dialogHeight;

    public PayTipDialog(Activity activity) {
        super(activity, ResourceUtil.getResId(activity, R.style.ZZThemeCustomDialog));
        context = activity;
    }

    @Override
    public void readArguments(Map<String, Object> args) {
        super.readArguments(args);
        // May be null or a callback of another type, so onClick checks for LoginPayLayout before
        // using it.
        payLayout = (DialogLayout.LayoutCallback) args.get("payLayout");
    }

    @Override
    public int getLayoutId() {
        return R.layout.zzsdk_dialog_pay_tip;
    }

    @Override
    public void initView() {
        setDialogCancelable(false);
        messageView = (TextView) findViewById(R.id.message);

        sureButton = findViewById(R.id.btnSure);
        sureButton.setOnClickListener(this);

        cancelButton = findViewById(R.id.btnCancle);
        cancelButton.setOnClickListener(this);

    }

    @Override
    public int getDialogHeight() {
        if (dialogHeight > 0) {
            return dialogHeight;
        }
        // The factor is 480/densityDpi capped at 1, applied to 80% of the shorter side and then
        // limited to dpToPx(200). At 320 dpi the factor caps at 1, so a 720-pixel side gives
        // 720*0.8 = 576 before the dp cap.
        float maxFactor = 480.0F / displayMetrics.densityDpi;
        if (maxFactor > 1.0f) {
            maxFactor = 1.0f;
        }
        int minSize = displayMetrics.widthPixels >= displayMetrics.heightPixels ? displayMetrics.heightPixels : displayMetrics.widthPixels;
        dialogHeight = (int) (minSize * maxFactor * 0.8);
        int maxHeight = dpToPx(200.0F);
        dialogHeight = Math.min(dialogHeight, maxHeight);
        if (dialogHeight > minSize) {
            dialogHeight = minSize;
        }
        return dialogHeight;
    }


    @Override
    public int getDialogWidth() {
        if (dialogWidth > 0) {
            return dialogWidth;
        }
        float maxFactor = 480.0F / displayMetrics.densityDpi;
        if (maxFactor > 1.0f) {
            maxFactor = 1.0f;
        }
        int minSize = displayMetrics.widthPixels >= displayMetrics.heightPixels ? displayMetrics.heightPixels : displayMetrics.widthPixels;
        // The width uses 90% of the shorter side and a 300 dp cap. The 720-pixel example gives 648
        // before the cap.
        dialogWidth = (int) (minSize * maxFactor * 0.9);
        int maxWidth = dpToPx(300.0F);
        dialogWidth = Math.min(dialogWidth, maxWidth);
        if (dialogWidth > minSize) {
            dialogWidth = minSize;
        }
        return dialogWidth;
    }

    @Override
    public void onBackPressed() {
        // Back dismisses just as the sure button does and does not mark the pay layout cancelled.
        DialogManager.dismiss(context);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = getViewId(view);
        if (id == R.id.btnSure) {
            DialogManager.dismiss(context);
        } else if (id == R.id.btnCancle) {
            DialogManager.dismiss(context);
            // The cancelled flag is set after the dialog is dismissed, and only on the cancel
            // path.
            if (payLayout != null && payLayout instanceof LoginPayLayout) {
                ((LoginPayLayout) payLayout).setCancelled(true);
            }
        }
    }

    @Override
    public String toString() {
        return "PTD";
    }
}
