/*
 * Shows the result of an account-cancellation request, built from arguments that are read before
 * the view is set up. readArguments fills the success flag, the times and the error text. initView
 * then shows one of two results: an icon, status text and formatted apply and execute times on
 * success, or the error description and an optional previous apply time on failure. The size is
 * worked out from screen metrics on the first call and cached in static fields. Back is ignored,
 * and the confirm button closes this dialog along with other account dialogs.
 */
package com.ralsatec.official.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsatec.official.R;
import com.ralsatec.official.lib.widget.fancybuttons.FancyButton;
import com.ralsatec.official.util.ResourceUtil;
import com.ralsatec.official.util.Utils;

import java.util.Map;

public class LogoutRetDialog extends BaseViewDialog {
    /**
     * Cached pixel sizes shared by every instance. Zero means not computed yet; getDialogWidth and
     * getDialogHeight fill them on their first call.
     */
    public static int dialogWidth;
    public static int dialogHeight;

    /**
     * Defaults to failure, so arguments that omit the flag produce the error branch.
     */
    public boolean logoutSuccess = false;
    public long applyTime;//申请时间
    public long executeTime;//执行时间
    public String errorDesc;//错误描述
    public long lastApplyTime;//上次申请时间


    public LogoutRetDialog(Activity context) {
        this(context, ResourceUtil.getResId(context, R.style.ZZThemeCustomDialog));
    }

    public LogoutRetDialog(Activity activity, int themeId) {
        super(activity, themeId);
    }

    @Override
    public void readArguments(Map<String, Object> args) {
        super.readArguments(args);
        // Each key is optional, and an absent key leaves the field at its default of false, 0 or
        // null. The casts unbox directly, so the map must hold a Boolean here and Long values for
        // the times; an Integer time would throw ClassCastException.
        Object keyLogoutSuccess = args.get("sdk_logout_is_success");
        if (keyLogoutSuccess != null) {
            logoutSuccess = (boolean) keyLogoutSuccess;
        }
        Object keyApplyTime = args.get("apply_time");
        if (keyApplyTime != null) {
            applyTime = (long) keyApplyTime;
        }
        Object keyExecuteTime = args.get("execute_time");
        if (keyExecuteTime != null) {
            executeTime = (long) keyExecuteTime;
        }
        Object keyErrorDesc = args.get("error_desc");
        if (keyErrorDesc != null) {
            errorDesc = (String) keyErrorDesc;
        }
        Object keyLastApplyTime = args.get("last_apply_time");
        if (keyLastApplyTime != null) {
            lastApplyTime = (long) keyLastApplyTime;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.zzsdk_dialog_logout_ret;
    }

    @Override
    public void initView() {
        setTitle("注销账号");
        ((FancyButton) findViewById(R.id.confirm_btn)).setOnClickListener(this);
        TextView applyTimeTxt = findViewById(R.id.apply_time_txt);
        TextView executeTimeTxt = findViewById(R.id.execute_time_txt);
        ImageView logoutRetImg = findViewById(R.id.logout_ret_img);
        TextView logoutRetTxt = findViewById(R.id.logout_ret_txt);
        if (logoutSuccess) {
            logoutRetImg.setBackgroundResource(ResourceUtil.getResId(activity, R.drawable.zzsdk_icon_success));
            logoutRetTxt.setText("申请成功");
            logoutRetTxt.setTextColor(Color.parseColor("#16B169"));
            // Utils.formatTime formats the long value with a fixed date-time pattern, and the
            // result goes into the string resource's format placeholder.
            applyTimeTxt.setText(String.format(getResString(R.string.zzsdk_apply_time), Utils.formatTime("yyyy年MM月dd日  HH时mm分ss秒", applyTime)));
            executeTimeTxt.setText(String.format(getResString(R.string.zzsdk_execute_time), Utils.formatTime("yyyy年MM月dd日  HH时mm分ss秒", executeTime)));
        } else {
            logoutRetImg.setBackgroundResource(ResourceUtil.getResId(activity, R.drawable.zzsdk_icon_fail));
            logoutRetTxt.setText(errorDesc);
            logoutRetTxt.setTextColor(Color.parseColor("#C75B5B"));
            // A value of -1 skips the previous-apply line and leaves that text as the layout sets
            // it.
            if (lastApplyTime != -1) {
                applyTimeTxt.setText(String.format(getResString(R.string.zzsdk_last_apply_time), Utils.formatTime("yyyy年MM月dd日  HH时mm分ss秒", lastApplyTime)));
            }
            executeTimeTxt.setText("");
        }
    }

    @Override
    public int getDialogHeight() {
        // Once a size is cached it is returned without reading the current metrics, so a later
        // rotation or configuration change does not resize the dialog.
        if (dialogHeight > 0) {
            return dialogHeight;
        }
        // Densities above 480 dpi shrink the factor, while 480 dpi or lower is capped at 1.
        // Example: a 1440x2560 screen at 640 dpi gives a factor of 0.75, and 1440*0.75*0.8 = 864,
        // which is then limited to dpToPx(270).
        float maxFactor = 480.0F / displayMetrics.densityDpi;
        if (maxFactor > 1.0f) {
            maxFactor = 1.0f;
        }
        int minSize = displayMetrics.widthPixels >= displayMetrics.heightPixels ? displayMetrics.heightPixels : displayMetrics.widthPixels;
        dialogHeight = (int) (minSize * maxFactor * 0.8);
        int maxHeight = dpToPx(270.0F);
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
        // Uses the same scheme with 90% of the shorter side and a 360 dp cap. The 1440-pixel, 640
        // dpi example gives 1440*0.75*0.9 = 972 before the cap.
        dialogWidth = (int) (minSize * maxFactor * 0.9);
        int maxWidth = dpToPx(360.0F);
        dialogWidth = Math.min(dialogWidth, maxWidth);
        if (dialogWidth > minSize) {
            dialogWidth = minSize;
        }
        return dialogWidth;
    }

    /**
     * The empty override stops the back key from closing the dialog, so the confirm button is how
     * it is left.
     */
    @Override
    public void onBackPressed() {
        //do nothing
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = getViewId(view);
        if (id == R.id.confirm_btn) {
            // A successful request closes the notice, sub-account, security and account-center
            // dialogs. A failed one closes only the notice dialog and leaves the others open.
            if (logoutSuccess) {
                DialogStackManager.dismissByType(activity, CustomNoticeDialog.class);
                DialogStackManager.dismissByType(activity, SelectSubAccountDialog.class);
                DialogStackManager.dismissByType(activity, SecurityVerifyDialog.class);
                DialogStackManager.dismissByType(activity, AccountCenterDialog.class);
            } else {
                DialogStackManager.dismissByType(activity, CustomNoticeDialog.class);
            }
            // Runs last for either outcome, after the type-based dismissals.
            DialogStackManager.dismissTopAndResume(activity);
        }
    }

    @Override
    public String toString() {
        return "LRD";
    }
}
