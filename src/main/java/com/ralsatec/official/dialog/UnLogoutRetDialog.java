/*
 * Shows a dialog confirming that an account closure was revoked, with the time the dialog was
 * built given as the execution time. Its confirm button dismisses any CustomNoticeDialog and then
 * the top dialog, resuming the one beneath it. It is sized like UnLogoutNoticeDialog, but with a
 * 270 dp width cap.
 */
package com.ralsatec.official.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ralsatec.official.R;
import com.ralsatec.official.lib.widget.fancybuttons.FancyButton;
import com.ralsatec.official.util.ResourceUtil;
import com.ralsatec.official.util.Utils;

/**
 *
 * 成功撤销注销账号
 */
public class UnLogoutRetDialog extends BaseViewDialog {

    /**
     * Static and separate from UnLogoutNoticeDialog's caches; the first computed size is kept for
     * the process.
     */
    public static int cachedWidth;
    public static int cachedHeight;

    public UnLogoutRetDialog(Activity activity) {
        this(activity, ResourceUtil.getResourceId(activity, R.style.ZZThemeCustomDialog));
    }

    public UnLogoutRetDialog(Activity activity, int theme) {
        super(activity, theme);
    }

    @Override
    public void initView() {
        this.setTitle("撤销注销账号");

        TextView executeTimeTxt = (TextView) this.findViewById(R.id.execute_time_txt);
        // Uses the device clock when the view is built, not a time from the server.
        long time = System.currentTimeMillis();
        String dateStr = Utils.formatTime("yyyy年MM月dd日  HH时mm分ss秒", time);
        executeTimeTxt.setText(String.format(getResString(R.string.zzsdk_execute_time), dateStr));

        FancyButton confirmButton = (FancyButton) this.findViewById(R.id.confirm_btn);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.zzsdk_dialog_un_logout_ret;
    }

    @Override
    public int getDialogWidth() {
        if (cachedWidth > 0) {
            return cachedWidth;
        }
        float density = 1F * 480 / displayMetrics.densityDpi;
        if (density > 1) {
            density = 1F;
        }
        int shorter = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
        // Same density scheme as the height, but with 0.8 of the shorter side and a 270 dp cap.
        cachedWidth = Math.min((int) (shorter * density * 0.8), dpToPx(270));
        if (cachedWidth > shorter) {
            cachedWidth = shorter;
        }
        return cachedWidth;
    }

    @Override
    public int getDialogHeight() {
        if (cachedHeight > 0) {
            return cachedHeight;
        }
        float density = 1F * 480 / displayMetrics.densityDpi;
        if (density > 1) {
            density = 1F;
        }
        int shorter = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
        cachedHeight = Math.min((int) (shorter * density * 0.9), dpToPx(360));
        if (cachedHeight > shorter) {
            cachedHeight = shorter;
        }
        return cachedHeight;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = this.getViewId(v);
        if (id == R.id.confirm_btn) {
            // Removes any CustomNoticeDialog first, then the top dialog, resuming what lies
            // beneath.
            DialogStackManager.dismissByType(this.activity, CustomNoticeDialog.class);
            DialogStackManager.dismissTopAndResume(activity);
        }
    }

    /**
     * The empty override does nothing on back, so only the confirm button closes the dialog.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public String toString() {
        return "ULRD";
    }
}
