/*
 * Shows a dialog for an account with a pending closure, giving the request time and account name,
 * a checkbox that gates the next button, and a switch-account button. getApplyTime picks where
 * that time comes from and, as a side effect, sets requestType and accountName. initView reads
 * both fields and onClick later uses requestType to choose the HttpApi call. The result is posted
 * to the main thread: on success the login goes on through RalsaTecManager.handleLoginResult with
 * the arguments read in readArguments, and on failure an error is shown. Switching accounts stops
 * online duration reporting, then opens either the sub-account picker or the login history.
 */
package com.ralsatec.official.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ralsatec.official.R;
import com.ralsatec.official.RalsaTecManager;
import com.ralsatec.official.analyze.TrackEvent;
import com.ralsatec.official.entity.PayOrder;
import com.ralsatec.official.entity.result.BaseResult;
import com.ralsatec.official.entity.result.ResultAuthLogin;
import com.ralsatec.official.httplibrary.HttpApi;
import com.ralsatec.official.layout.LayoutParams;
import com.ralsatec.official.lib.widget.fancybuttons.FancyButton;
import com.ralsatec.official.listener.IBaseResultListener;
import com.ralsatec.official.util.AccountBinder;
import com.ralsatec.official.util.AccountManager2;
import com.ralsatec.official.util.Constants;
import com.ralsatec.official.util.OnlineDurationUtil;
import com.ralsatec.official.util.ResourceUtil;
import com.ralsatec.official.util.Utils;

import java.util.Map;

/**
 *
 * 可以注销的风险弹窗
 */
public class UnLogoutNoticeDialog extends BaseViewDialog {

    /**
     * Static, so the first computed size is shared by every instance for the rest of the process
     * and is not recomputed after rotation or a display change.
     */
    public static int cachedWidth;
    public static int cachedHeight;

    /**
     * Set from Constants.userSession in initView; getApplyTime dereferences it when currentUser
     * has no apply time, so it must be non-null by then.
     */
    public PayOrder userInfo;
    public LayoutParams mainLayout;
    /**
     * Passed unchanged to handleLoginResult after a successful request.
     */
    public ResultAuthLogin authResult;

    /**
     * One of "getUserInfo", "info" or "info_sub" once getApplyTime finds a time; it stays unset
     * when no time is found, and then the next button only hides the loading view.
     */
    public String requestType;
    public String accountName;

    public boolean fastMode;
    public boolean phoneLogin;

    public UnLogoutNoticeDialog(Activity activity) {
        this(activity, ResourceUtil.getResourceId(activity, R.style.ZZThemeCustomDialog));
    }

    public UnLogoutNoticeDialog(Activity activity, int theme) {
        super(activity, theme);
    }

    /**
     * Checked enables the button with the main visual colours; unchecked disables it with the same
     * grey that initView sets.
     */
    private void updateNextButton(final FancyButton button, CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            button.setEnabled(true);
            button.setBorderColor(this.activity.getResources().getColor(ResourceUtil.getResourceId(this.activity, R.color.zzsdk_main_visual_color)));
            button.setBackgroundColor(this.activity.getResources().getColor(ResourceUtil.getResourceId(this.activity, R.color.zzsdk_main_visual_color)));
            button.setFocusBackgroundColor(this.activity.getResources().getColor(ResourceUtil.getResourceId(this.activity, R.color.zzsdk_main_button_deep_bg_color)));
        } else {
            button.setEnabled(false);
            button.setDisableBackgroundColor(Color.parseColor("#B7B7B7"));
        }
    }

    private void handleCloseResult(BaseResult result) {
        // Hides the loading view first, since every response to the next button ends here.
        hideLoading();
        if (result != null && result.isSuccess()) {
            // Tracks "1" for success and "0" for failure, each with the apply time; getApplyTime
            // runs again here and rewrites requestType and accountName.
            TrackEvent.trackOperationEvent(this.activity, "c_close_account_finish", "1", null, "2", String.valueOf(this.getApplyTime()));
            RalsaTecManager.handleLoginResult(this.activity, this.authResult, getLoginSource(), this.fastMode, this.phoneLogin);
        } else {
            TrackEvent.trackOperationEvent(this.activity, "c_close_account_finish", "0", null, "2", String.valueOf(this.getApplyTime()));
            // A null result also takes this branch.
            AccountBinder.showResultError(this.activity, result, null);
        }
    }

    /**
     * The HttpApi listener may be called off the main thread, so the handling that touches views
     * is moved onto it.
     */
    private void postCloseResult(final BaseResult result) {
        Utils.runOnMainThread(() -> handleCloseResult(result));
    }

    @Override
    public void readArguments(Map<String, Object> args) {
        super.readArguments(args);
        this.authResult = (ResultAuthLogin) this.getArg("result_auth_login");
        // Both flags default to false when the arguments lack them, and both are forwarded to
        // handleLoginResult.
        this.fastMode = this.getArg("is_fast_mode", false);
        this.phoneLogin = this.getArg("is_phone_login", false);
        this.mainLayout = (LayoutParams) this.getArg("key_layout_main");
    }

    @Override
    public void initView() {
        this.setTitle(R.string.zzsdk_kindly_reminder);
        this.userInfo = Constants.userSession;

        TextView applyTimeTxt = (TextView) this.findViewById(R.id.apply_time_txt);
        // Runs before the String.format below because it sets accountName, the format's second
        // argument.
        long time = this.getApplyTime();
        // -1 means no apply time was found, so the date shows as empty.
        String dateStr = time != -1 ? Utils.formatTime("yyyy年MM月dd日  HH时mm分ss秒", time) : "";
        applyTimeTxt.setText(String.format(getResString(R.string.zzsdk_account_delete_tips1), dateStr, accountName));

        final FancyButton nextButton = (FancyButton) this.findViewById(R.id.next_btn);
        // Stays disabled until the checkbox is checked.
        nextButton.setEnabled(false);
        nextButton.setDisableBackgroundColor(Color.parseColor("#B7B7B7"));
        nextButton.setOnClickListener(this);

        FancyButton switchAccountBtn = (FancyButton) this.findViewById(R.id.switch_account_btn);
        switchAccountBtn.setOnClickListener(this);

        CheckBox protocolCheckBox = (CheckBox) this.findViewById(R.id.protocol_check_box);
        protocolCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> updateNextButton(nextButton, buttonView, isChecked));
    }

    @Override
    public int getLayoutId() {
        return R.layout.zzsdk_dialog_un_logout_notice;
    }

    /**
     * The density factor is 480 / densityDpi, capped at 1. At 480 dpi on 1080x2340 it is 1, so
     * 1080 * 0.8 = 864; if dpToPx(250) gives 750, the width is 750. At 640 dpi the factor is 0.75.
     */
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
        cachedWidth = Math.min((int) (shorter * density * 0.8), dpToPx(250));
        if (cachedWidth > shorter) {
            cachedWidth = shorter;
        }
        return cachedWidth;
    }

    @Override
    public int getDialogHeight() {
        // Same scheme as the width, but with 0.9 of the shorter side and a 360 dp cap.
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

    /**
     * Tries the sources in order and takes the first time that is not -1: the AccountManager2
     * current user, then userInfo's create time, then its submit time. Each match also records its
     * requestType and accountName, and -1 means none matched.
     */
    public final long getApplyTime() {
        AccountManager2 manager = AccountManager2.getInstance(this.activity);
        if (manager.currentUser != null && manager.currentUser.applyTime != -1) {
            requestType = "getUserInfo";
            accountName = manager.currentUser.accountName;
            return manager.currentUser.applyTime;
        } else if (this.userInfo.getCreateTime() != -1) {
            requestType = "info";
            accountName = this.userInfo.getProductNameAlt();
            return this.userInfo.getCreateTime();
        } else if (this.userInfo.getSubmitTime() != -1) {
            requestType = "info_sub";
            accountName = this.userInfo.getExtra();
            return this.userInfo.getSubmitTime();
        } else {
            return -1;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = this.getViewId(v);
        if (id == R.id.next_btn) {
            // The loading view is hidden by handleCloseResult, or right away when requestType
            // matches none of the three calls.
            this.showLoading(null, true);
            IBaseResultListener listener = this::postCloseResult;
            if ("getUserInfo".equals(requestType)) {
                // Each call passes "1" and the shared postCloseResult listener; only the source
                // chosen in getApplyTime differs.
                HttpApi.getInstance().activateAccount(this.activity, "", "", "1", listener);
            } else if ("info".equals(requestType)) {
                HttpApi.getInstance().actionAccount(this.activity,
                        AccountManager2.getInstance(this.activity).getToken(), "1", listener);
            } else if ("info_sub".equals(requestType)) {
                HttpApi.getInstance().actionSub(this.activity, AccountManager2.getInstance(this.activity).getToken(), "1",
                        this.userInfo.getPayWay(), listener);
            } else {
                this.hideLoading();
            }
        } else if (id == R.id.switch_account_btn) {
            // Stops duration reporting before the account changes.
            OnlineDurationUtil.getInstance().setReportEnabled(false);
            OnlineDurationUtil.getInstance().stopReportTimer();
            // The sub-account picker is shown only when more than 1 sub-account is active
            // (getStatus = curSubCount minus getRetryCount = logoutSubCount; this read
            // getOrderNumber, the phone text, before); otherwise the login history opens.
            if (Constants.userSession != null && Constants.userSession.getStatus() - Constants.userSession.getRetryCount() > 1) {
                // The picker gets the current AccountManager2 user and the main layout; the login
                // history below gets the same two values under different keys.
                DialogStackManager.ParamMap<String, Object> params = DialogStackManager.createParams();
                params.with("key_show_back", false);
                params.with("sdk_user", AccountManager2.getInstance(this.activity).currentUser);
                params.with("key_layout_main", mainLayout);
                DialogStackManager.showDialogWithArgs(
                        this.activity,
                        SwitchSubAccountDialog.class,
                        params
                );
            } else {
                DialogStackManager.ParamMap<String, Object> params = DialogStackManager.createParams();
                params.with("key_user", AccountManager2.getInstance(this.activity).currentUser);
                params.with("key_layout_main", mainLayout);
                DialogStackManager.showDialogCore(
                        this.activity,
                        LoginHistoryDialog.class,
                        params,
                        true
                );
            }
        }
    }

    /**
     * The empty override does nothing on back, so the dialog is left only through its buttons.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public String toString() {
        return "ULND";
    }
}
