/*
 * This dialog shows a notice with two buttons that either confirm an account action or, when
 * noticeType is -1, run callbacks supplied by the caller. readArguments fills the fields from the
 * argument map, and initView then picks the title and tips text from noticeType. On confirm,
 * onClick dismisses the dialog and sends the matching HttpApi request: actionSub "0" for type 0,
 * actionAccount "0" for type 1, or actionSub "1" for type 2. Each response is moved to the main
 * thread with Utils.runOnMainThread and shown in LogoutRetDialog or UnLogoutRetDialog. An optional
 * countdown keeps the confirm button disabled, driven by a Timer whose ticks post to the dialog's
 * handler.
 */
package com.ralsatec.official.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.ralsatec.official.R;
import com.ralsatec.official.entity.AccountInfo;
import com.ralsatec.official.entity.result.BaseResult;
import com.ralsatec.official.entity.result.ResultSubAccount;
import com.ralsatec.official.httplibrary.HttpApi;
import com.ralsatec.official.lib.widget.fancybuttons.FancyButton;
import com.ralsatec.official.listener.IBaseResultListener;
import com.ralsatec.official.listener.IFancyButtonClickListener;
import com.ralsatec.official.util.AccountBinder;
import com.ralsatec.official.util.ResourceUtil;
import com.ralsatec.official.util.Utils;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class CustomNoticeDialog extends BaseViewDialog {
    public FancyButton sureButton;
    public FancyButton considerButton;
    public String accessToken;
    public String subUid;
    /**
     * Defaults to -1, the custom-message mode, when the argument is missing; any value other than
     * -1, 0, 1 or 2 leaves the title unset, the tips empty and the confirm button doing nothing
     * but dismissing.
     */
    public int noticeType;
    public Timer countdownTimer = null;
    /**
     * Seconds left on the confirm button; it is decremented on the Timer thread and reset to 6
     * once it reaches 0.
     */
    public int countdownSeconds = 6;
    public boolean showCountdownButton = false;
    public boolean showOnlyButton = false;
    /**
     * Static, so the size is computed once per process and shared by all instances; a later change
     * of the display keeps the first value.
     */
    public static int cachedWidth;
    public static int cachedHeight;
    public String leftButtonText;
    public String rightButtonText;
    public String messageContent;
    public IFancyButtonClickListener leftButtonListener;
    public IFancyButtonClickListener rightButtonListener;



    public CustomNoticeDialog(Activity context) {
        this(context, ResourceUtil.resolveId(context, R.style.ZZThemeCustomDialog));
    }

    public CustomNoticeDialog(Activity context, int theme) {
        super(context, theme);
    }

    /**
     * Result path for the undo request (actionSub with "1"); the handling runs on the main thread.
     */
    private void postUnlogoutResult(final BaseResult result) {
        Utils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                handleUnlogoutResult(result);
            }
        });
    }

    private void handleUnlogoutResult(BaseResult result) {
        // A null result counts as a failure and goes to AccountBinder.showResultError together
        // with the result.
        dismissDialog();
        if (result != null && result.isSuccess()) {
            DialogStackManager.ParamMap<String, Object> params = createParams();
            params.with("key_show_back", false);
            DialogStackManager.showDialogWithArgs(activity, UnLogoutRetDialog.class, params);
        } else {
            AccountBinder.showResultError(activity, result, null);
        }
    }

    public boolean isMessageCentered=false;
    @Override
    public void readArguments(Map<String, Object> arguments) {
        super.readArguments(arguments);
        noticeType = getArg("KEY_NOTICE_TYPE", -1);
        showCountdownButton = getArg("KEY_BUTTON_SHOW_COUNT_DOWN", false);
        showOnlyButton = getArg("KEY_SHOW_ONLY_BUTTON", false);
        accessToken = getArg("KEY_TEMP_ACCESS_TOKEN", null);
        subUid = getArg("sub_uid", null);
        leftButtonText = getArg("btn_left_text", "");
        rightButtonText = getArg("btn_right_text", "");
        messageContent = getArg("show_msg_content", "");
        // Read together with the other arguments; when it is true, initView centres the tips text.
        isMessageCentered = getArg("is_msg_text_center", false);
        leftButtonListener = getArg("custom_notice_left_btn_listener", null);
        rightButtonListener = getArg("custom_notice_right_btn_listener", null);
    }

    /**
     * The response travels through postLogoutResultAsync, which moves it to the main thread, and
     * then through postLogoutResult to showLogoutResult.
     */
    public final void requestLogout() {
        HttpApi.getInstance().actionAccount(activity, accessToken, "0", new IBaseResultListener() {
            @Override
            public void onResult(final BaseResult result) {
                postLogoutResultAsync(result);
            }
        });
    }

    @Override
    public void initView() {
        String tips_text = "";
        if (noticeType == 1) {
            setTitle("申请注销通行证须知");
            tips_text = getResString(R.string.zzsdk_logout_pass_card_tips);
        } else if (noticeType == 0) {
            setTitle("申请注销小号须知");
            tips_text = getResString(R.string.zzsdk_logout_sub_account_tips);
        } else if (noticeType == 2) {
            setTitle("撤销须知");
            tips_text = getResString(R.string.zzsdk_un_logout_sub_account_tips);
        } else if(noticeType == -1){
            setTitle(R.string.zzsdk_kindly_reminder);
            // For the custom mode, the tips come from messageContent only when it is non-empty;
            // otherwise they stay empty.
            if(!TextUtils.isEmpty(messageContent)){
                tips_text=messageContent;
            }
        }
        TextView tips = (TextView) findViewById(R.id.logout_tips_txt);
        //消息显示居中与否
        if(isMessageCentered) {
            tips.setGravity(Gravity.CENTER);
        }
        // Tips are parsed as HTML, so markup in the string resources or in messageContent is
        // rendered rather than shown literally.
        tips.setText(Html.fromHtml(tips_text));
        sureButton = (FancyButton) findViewById(R.id.sure_logout_btn);
        sureButton.setOnClickListener(this);
        considerButton = (FancyButton) findViewById(R.id.consider_btn);
        considerButton.setOnClickListener(this);
        // The button starts disabled with a grey background, and the first tick runs at once to
        // replace this unformatted text; while the countdown runs, each tick sets the text again,
        // so a leftButtonText applied below lasts only until the next tick.
        if (showCountdownButton) {
            sureButton.setText(getResString(R.string.zzsdk_i_know2_with_count_down));
            sureButton.setEnabled(false);
            sureButton.setDisableBackgroundColor(Color.parseColor("#B7B7B7"));
            startCountdown();
        }
        if (showOnlyButton) {
            considerButton.setVisibility(View.GONE);
        }
        if(!(TextUtils.isEmpty(leftButtonText))) {
            sureButton.setText(leftButtonText);
        }
        if(!(TextUtils.isEmpty(rightButtonText))) {
            considerButton.setText(rightButtonText);
        }

    }

    public final void startCountdown() {
        // Any earlier timer is cancelled first, so calling this twice never runs two countdowns.
        cancelCountdownTimer();
        TimerTask fuleTask = new TimerTask() {
            private void updateButton() {
                try {
                    // Example: ticks at 0 s through 5 s show 5, 4, 3, 2 and 1; the sixth tick
                    // reaches 0, stops the timer, restores the main colours and enables the
                    // button. Exceptions from updating the views are swallowed.
                    sureButton.setText(String.format(getResString(R.string.zzsdk_i_know2_with_count_down), countdownSeconds));
                    if (countdownSeconds == 0) {
                        cancelCountdownTimer();
                        sureButton.setText(getResString(R.string.zzsdk_i_know2));
                        sureButton.setEnabled(true);
                        sureButton.setBorderColor(activity.getResources().getColor(ResourceUtil.resolveId(activity, R.color.zzsdk_main_visual_color)));
                        sureButton.setBackgroundColor(
                                activity.getResources().getColor(ResourceUtil.resolveId(activity, R.color.zzsdk_main_visual_color))
                        );
                        sureButton.setFocusBackgroundColor(activity.getResources().getColor(ResourceUtil.resolveId(activity, R.color.zzsdk_main_button_deep_bg_color)));
                        countdownSeconds = 6;
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void run() {
                // The decrement happens on the Timer thread, while the view update is posted to
                // the handler so the button is touched there.
                countdownSeconds--;
                handler.post(new Runnable() {
                    public void run() {
                        updateButton();
                    }
                });
            }
        };
        countdownTimer = new Timer();
        // The first run has no delay, and later runs follow every 1000 ms.
        countdownTimer.schedule(fuleTask, 0, 1000);
    }

    public final void cancelCountdownTimer() {
        if (countdownTimer != null) {
            // The timer is cancelled and then set to null, so a later startCountdown creates a new
            // one instead of reusing a cancelled Timer.
            countdownTimer.purge();
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.zzsdk_dialog_custom_notice;
    }

    @Override
    public int getDialogWidth() {
        if (cachedWidth > 0) {
            return cachedWidth;
        }
        // Example: at 640 dpi the scale is 480/640 = 0.75, and a short side of 1440 px gives 1440
        // × 0.75 × 0.8 = 864, then the smaller of that and dpToPx(270). At 480 dpi or below, the
        // scale is capped at 1.
        float DEFAULT_DENSITY = 480f;
        float scale = DEFAULT_DENSITY / displayMetrics.densityDpi;
        scale = scale > 1 ? 1 : scale;
        int surfaceShort = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
        cachedWidth = Math.min((int) (surfaceShort * scale * 0.8), dpToPx(270.0f));
        if (cachedWidth > surfaceShort) {
            cachedWidth = surfaceShort;
        }
        return cachedWidth;
    }

    @Override
    public int getDialogHeight() {
        if (cachedHeight > 0) {
            return cachedHeight;
        }

        float DEFAULT_DENSITY = 480f;
        float scale = DEFAULT_DENSITY / displayMetrics.densityDpi;
        scale = scale > 1 ? 1 : scale;
        int surfaceShort = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
        // Same rule with a factor of 1 and a 360 dp cap; for example, a 1080 px short side at 480
        // dpi gives the smaller of 1080 and dpToPx(360).
        cachedHeight = Math.min((int) (surfaceShort * scale * 1f), dpToPx(360f));
        if (cachedHeight > surfaceShort) {
            cachedHeight = surfaceShort;
        }
        return cachedHeight;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = getViewId(view);
        if (id == R.id.sure_logout_btn) {
            // The notice is dismissed before any request is sent, and the result dialogs are
            // opened later from the response.
            dismissDialog();
            if(noticeType == 0) {
                requestSubAccountLogout();
            } else if (noticeType==1) {
                requestLogout();
            } else if(noticeType == 2) {
                requestCancelLogout();
            } else if (noticeType == -1) {
                if (leftButtonListener != null) {
                    leftButtonListener.onClick();
                }
            }
        } else if (id == R.id.consider_btn) {
            // In custom mode the right button only runs its callback and does not dismiss; in the
            // other modes it acts like a back press.
            if (noticeType== -1) {
                if (rightButtonListener != null) {
                    rightButtonListener.onClick();
                }
            } else {
                onBackPressed();
            }
        }
    }

    public final void requestCancelLogout() {
        HttpApi.getInstance().actionSub(activity, accessToken, "1", subUid, new IBaseResultListener() {
            @Override
            public void onResult(BaseResult result) {
                postUnlogoutResult(result);
            }
        });
    }

    public final void requestSubAccountLogout() {
        // Sub-account requests need subUid; without one, a toast is shown and nothing is sent.
        if (TextUtils.isEmpty(subUid)) {
            Utils.showToast("没有小号信息，无法操作");
            dismissDialog();
            return;
        }
        HttpApi.getInstance().actionSub(activity, accessToken, "0", subUid, new IBaseResultListener() {
            @Override
            public void onResult(BaseResult result) {
                postCancelResult(result);
            }
        });
    }

    private void postCancelResult(final BaseResult result) {
        Utils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                handleCancelResult(result);
            }
        });
    }

    private void handleCancelResult(BaseResult result) {
        // The sub-account logout uses the same result screen as the account logout.
        showLogoutResult(result);
    }

    private void postLogoutResult(final BaseResult result) {
        // Runs showLogoutResult directly; the move to the main thread is done in
        // postLogoutResultAsync.
        showLogoutResult(result);

    }

    public final void showLogoutResult(BaseResult result) {
        dismissDialog();
        if (result != null && result.isSuccess()) {
            // On success the result is cast to ResultSubAccount, and the first list entry supplies
            // the apply and execute times.
            ResultSubAccount subAccount = (ResultSubAccount) result;
            DialogStackManager.ParamMap<String, Object> params = createParams();
            params.with("key_show_back", false);
            params.with("sdk_logout_is_success", true);
            params.with("apply_time", ((AccountInfo) subAccount.getSubAccountList().get(0)).getStartTime());
            params.with("execute_time", ((AccountInfo) subAccount.getSubAccountList().get(0)).getEndTime());
            DialogStackManager.showDialogWithArgs(activity, LogoutRetDialog.class, params);
        } else {
            // Stays -1 unless the failed result is a ResultSubAccount with at least one entry, in
            // which case that entry's start time is used.
            long beforeApplyTime = -1;
            if (result instanceof ResultSubAccount) {
                ResultSubAccount subAccount = (ResultSubAccount) result;
                if (subAccount.getSubAccountList().size() > 0) {
                    beforeApplyTime = ((AccountInfo) subAccount.getSubAccountList().get(0)).getStartTime();
                }
            }
            DialogStackManager.ParamMap<String, Object> params = createParams();
            params.with("key_show_back", false);
            params.with("sdk_logout_is_success", false);
            // A null result passes a null error description to LogoutRetDialog.
            params.with("error_desc", result != null ? result.mErrorDesc : null);
            params.with("last_apply_time", beforeApplyTime);
            DialogStackManager.showDialogWithArgs(activity, LogoutRetDialog.class, params);
        }
    }

    private void postLogoutResultAsync(final BaseResult result) {
        Utils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                postLogoutResult(result);
            }
        });
    }

    @Override
    public String toString() {
        return "CND";
    }
}
