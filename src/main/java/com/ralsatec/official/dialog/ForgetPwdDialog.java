/*
 * Builds the help menu offered when a player cannot sign in, with a row each for SMS verification,
 * account problems, payment problems, contacting support and closing the account. initView hides a
 * row when the matching announcement-switch field equals 0, and makes this dialog the click
 * listener of every row. onClick then routes by view id to another dialog, a browser URL or a
 * BusinessCompat call. The dialog size is derived from the screen once and kept in static fields
 * that all instances share.
 */
package com.ralsatec.official.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.ralsatec.official.R;
import com.ralsatec.official.analyze.TrackEvent;
import com.ralsatec.official.compat.BusinessCompat;
import com.ralsatec.official.compat.UrlConfig;
import com.ralsatec.official.util.ConnectionUtil;
import com.ralsatec.official.util.ResourceUtil;
import com.ralsatec.official.util.Utils;

import java.util.Map;

public class ForgetPwdDialog extends BaseViewDialog {
    public LinearLayout phoneVerificationLayout;
    public LinearLayout accountProblemLayout;
    public LinearLayout rechargeProblemLayout;
    public LinearLayout peopleAppealLayout;
    /**
     * Static cache shared by every instance: 0 means not yet computed. Once positive,
     * getDialogWidth and getDialogHeight return it without reading the current display metrics
     * again.
     */
    public static int dialogWidth = 0;
    public static int dialogHeight = 0;
    public LinearLayout accountCenterLayout;

    @Override
    public int getDialogWidth() {
        if (dialogWidth > 0) {
            return dialogWidth;
        }
        // The scale factor is 480 / densityDpi clamped to at most 1. Screens at 480 dpi or lower
        // use the full factor and denser ones shrink, so at 640 dpi it is 0.75.
        float xdpi = 1f * 480 / displayMetrics.densityDpi;
        xdpi = xdpi > 1 ? 1 : xdpi;
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        int min = Math.min(screenWidth, screenHeight);
        // Worked example: a 1080×2340 screen at 480 dpi gives min 1080 and factor 1, so 1080 × 1 ×
        // 0.9 = 972 px, which is then capped at dpToPx(326).
        dialogWidth = (int) (min * xdpi * 0.9);
        int maxWidth = dpToPx(326);
        dialogWidth = Math.min(dialogWidth, maxWidth);
        if (dialogWidth > min) {
            dialogWidth = min;
        }
        return dialogWidth;
    }

    @Override
    public int getDialogHeight() {
        if (dialogHeight > 0) {
            return dialogHeight;
        }
        float xdpi = 1f * 480 / displayMetrics.densityDpi;
        xdpi = xdpi > 1 ? 1 : xdpi;
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        int min = Math.min(screenWidth, screenHeight);
        // Same steps as the width but with 0.8 of the shorter side and a 190 dp cap; the 1080 px
        // example gives 864 px before the cap.
        dialogHeight = (int) (min * xdpi * 0.8);

        int maxHeight = dpToPx(190);
        dialogHeight = Math.min(dialogHeight, maxHeight);

        if (dialogHeight > min) {
            dialogHeight = min;
        }
        return dialogHeight;
    }

    public ForgetPwdDialog(Activity context) {
        this(context, ResourceUtil.getResId(context, R.style.ZZThemeCustomDialog));
    }

    public ForgetPwdDialog(Activity context, int theme) {
        super(context, theme);
    }

    @Override
    public void initView() {
        setTitle(R.string.zzsdk_encounter_problems);
        phoneVerificationLayout = (LinearLayout) findViewById(R.id.phone_verification_layout);
        // When the config or its switch object is null the check is skipped and the row stays
        // visible; only an explicit 0 hides it. The click listener is attached either way.
        if (null != Utils.getResultConf() && null != Utils.getResultConf().getAnnouncementSwitchConf() && Utils.getResultConf().getAnnouncementSwitchConf().problemSmsVerify == 0) {//短信验证，关闭隐藏
            phoneVerificationLayout.setVisibility(View.GONE);
        }
        phoneVerificationLayout.setOnClickListener(this);

        accountProblemLayout = (LinearLayout) findViewById(R.id.account_problem_layout);
        if (null != Utils.getResultConf() && null != Utils.getResultConf().getAnnouncementSwitchConf() && Utils.getResultConf().getAnnouncementSwitchConf().problemAccount == 0) {
            accountProblemLayout.setVisibility(View.GONE);
        }
        accountProblemLayout.setOnClickListener(this);
        // BusinessCompat handles the row after the config switch, so its handling applies on top
        // of the switch result.
        BusinessCompat.hideViewIfBusiness(accountProblemLayout);
        rechargeProblemLayout = (LinearLayout) findViewById(R.id.recharge_problem_layout);
        if (null != Utils.getResultConf() && null != Utils.getResultConf().getAnnouncementSwitchConf() && Utils.getResultConf().getAnnouncementSwitchConf().problemPay == 0) {
            rechargeProblemLayout.setVisibility(View.GONE);
        }
        rechargeProblemLayout.setOnClickListener(this);
        // As with the account row, BusinessCompat gets the recharge row only after the config
        // check.
        BusinessCompat.hideViewForBusiness(rechargeProblemLayout);

        peopleAppealLayout = (LinearLayout) findViewById(R.id.people_appeal_layout);
        if (null != Utils.getResultConf() && null != Utils.getResultConf().getAnnouncementSwitchConf() && Utils.getResultConf().getAnnouncementSwitchConf().problemContactCs == 0) {
            peopleAppealLayout.setVisibility(View.GONE);
        }
        peopleAppealLayout.setOnClickListener(this);

        accountCenterLayout = (LinearLayout) findViewById(R.id.account_center_layout);
        if (null != Utils.getResultConf() && null != Utils.getResultConf().getAnnouncementSwitchConf() && Utils.getResultConf().getAnnouncementSwitchConf().accountCancellation == 0) {
            accountCenterLayout.setVisibility(View.GONE);
        }
        accountCenterLayout.setOnClickListener(this);
    }

    @Override
    public void readArguments(Map<String, Object> data) {
        super.readArguments(data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.zzsdk_dialog_forget_pwd;
    }

    @Override
    public void onClick(View v) {
        // Base handling runs first, then the view id picks exactly one action.
        super.onClick(v);
        int id = getViewId(v);
        if (id == R.id.phone_verification_layout) {
            // The SMS row records an event before opening PhoneForgetPwdDialog with this dialog's
            // params.
            ConnectionUtil.getInstance(activity).recordEvent("Forget_platform", "forget_platform_sms", 1);
            DialogStackManager.showDialogWithArgs(activity, PhoneForgetPwdDialog.class, getParams());

        } else if (id == R.id.account_problem_layout) {
            DialogStackManager.showDialogWithArgs(activity, AccountProblemWebviewDialog.class, getParams());
        } else if (id == R.id.recharge_problem_layout) {
            // The empty default keeps the equals call below working when no config has been
            // loaded; the browser is then given an empty string.
            String problemPayUrl = "";
            if (null != Utils.getResultConf() && null != Utils.getResultConf().getAnnouncementSwitchConf()) {
                problemPayUrl = Utils.getResultConf().getAnnouncementSwitchConf().problemPayUrl;
            }
            // Only an exact match with the self-service URL gets the product id appended,
            // concatenated with no separator. Any other configured URL opens unchanged.
            if (problemPayUrl.equals(UrlConfig.selfServiceUrl)) {
                problemPayUrl += Utils.getProductId(activity);
            }

            Utils.openBroswer(activity, problemPayUrl);
        } else if (id == R.id.people_appeal_layout) {
            // The support row is tracked as a view event with this dialog before customer service
            // is opened.
            TrackEvent.trackViewEvent(v, this);
            BusinessCompat.openCustomerService(activity, this);

        } else if (id == R.id.account_center_layout) {
            TrackEvent.trackOperationWithType(activity, "c_click_close_account", null, null, null, null, null);
            // The close-account click is tracked first, then layoutMain is handed to
            // BusinessCompat together with the activity.
            BusinessCompat.openUnrealLogin(activity, layoutMain);
        }
    }


    @Override
    public String toString() {
        return "FPD2";
    }
}
