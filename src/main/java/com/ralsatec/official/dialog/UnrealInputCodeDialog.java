/*
 * A dialog where the user types the code sent to a phone number taken from the dialog arguments.
 * Opening the view starts a 60-second countdown on a label that stays disabled until it reaches
 * zero. At zero the label offers an SMS resend the first time and a voice-code dialog after that.
 * A complete code logs in by phone, and success opens a web activity with the access token.
 * Network replies arrive off the main thread and are posted to it before any view is touched.
 */
package com.ralsatec.official.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ralsatec.official.R;
import com.ralsatec.official.activity.CustomWebAct;
import com.ralsatec.official.compat.BusinessCompat;
import com.ralsatec.official.entity.AccountHistoryManager;
import com.ralsatec.official.entity.result.BaseResult;
import com.ralsatec.official.httplibrary.HttpApi;
import com.ralsatec.official.interfaces.BooleanCallback;
import com.ralsatec.official.lib.widget.SecurityCodeView;
import com.ralsatec.official.listener.IBaseResultListener;
import com.ralsatec.official.util.AccountBinder;
import com.ralsatec.official.util.AccountManager;
import com.ralsatec.official.util.ConnectionUtil;
import com.ralsatec.official.util.Constants;
import com.ralsatec.official.util.AccountManager2;
import com.ralsatec.official.util.Logger;
import com.ralsatec.official.util.ResourceUtil;
import com.ralsatec.official.util.ThreadPoolManager;
import com.ralsatec.official.util.Utils;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class UnrealInputCodeDialog extends BaseViewDialog implements BooleanCallback<Boolean> {

    public String phone;
    /**
     * Counts how many countdowns have reached zero. At 1 the label resends by SMS; at 2 or more it
     * opens the voice-code dialog.
     */
    public int resendCount = 0;

    public TextView countDownView;
    public Timer countDownTimer = null;
    /**
     * Decremented on the timer thread and reset to 60 only when it reaches zero, so each restart
     * begins a full 60 seconds.
     */
    public int countDownSecond = 60;

    public UnrealInputCodeDialog(Activity activity) {
        this(activity, ResourceUtil.getResId(activity, R.style.ZZThemeCustomDialog));
    }

    public UnrealInputCodeDialog(Activity activity, int theme) {
        super(activity, theme);
    }

    private void postVoiceCodeResult(final BaseResult baseResult) {
        Utils.runOnMainThread(() -> onVoiceCodeResult(baseResult));
    }

    /**
     * Runs on the main thread. On success it restarts the countdown and disables the label, the
     * same as after an SMS resend.
     */
    private void onVoiceCodeResult(BaseResult baseResult) {
        hideLoading();

        if (baseResult.isSuccess()) {
            showToast(getResString(R.string.zzsdk_call_you_later));
            startCountDown();
            countDownView.setEnabled(false);
        } else {
            showToast(getResString(R.string.zzsdk_get_voice_code_failed));
        }
    }

    private void postLoginResult(final BaseResult baseResult) {
        Utils.runOnMainThread(() -> handleLoginResult(baseResult));
    }

    /**
     * Request code 1002 ties the started web activity to the branch checked in onActivityResult.
     */
    private void handleLoginResult(BaseResult baseResult) {
        hideLoading();

        if (baseResult.isSuccess()) {
            Intent intent = new Intent(activity, CustomWebAct.class);
            intent.putExtra("access_token", AccountManager.getInstance(activity).getAccessToken());
            activity.startActivityForResult(intent, 1002);
        } else {
            Utils.showLoginFailDialog(activity, baseResult, false, true,
                    getLoginSource(), null);
        }
    }

    @Override
    public void readArguments(Map<String, Object> arguments) {
        super.readArguments(arguments);
        phone = (String) this.getArg("phone");
    }

    @Override
    public void initView() {
        TextView phoneText = findViewById(R.id.phone_number);
        // The phone number is appended to the localized prefix, so a missing "phone" argument
        // shows as the text "null".
        phoneText.setText(getResString(R.string.zzsdk_send_message_to) + phone);
        countDownView = findViewById(R.id.count_down);
        countDownView.setOnClickListener(this);
        // The first code is assumed to have been sent before the dialog opened, so the countdown
        // starts at once and the label stays disabled.
        startCountDown();
        countDownView.setEnabled(false);

        SecurityCodeView codeView = findViewById(R.id.code_view);
        codeView.setInputCompleteListener(new SecurityCodeView.InputCompleteListener() {
            @Override
            public void onChanged(boolean complete) {
            }

            @Override
            public void onComplete() {
                // The keyboard is hidden before verifying. Verification is skipped when no phone
                // argument was given.
                Utils.hideSoftInputMethod(activity, codeView.findFocus());

                if (phone != null) {
                    String code = codeView.getCode();
                    verifyCode(phone, code);
                }
            }
        });

        TextView tv_question = findViewById(R.id.question);
        BusinessCompat.updateTextVisibility(tv_question);
    }

    @Override
    public void onResult(Boolean passed) {
        if (passed) {
            requestVoiceCode(phone, 3, AccountManager.getInstance(activity).getUserId());
        }
    }

    public final void startCountDown() {
        // Cancelling any running timer first keeps two timers from decrementing the same counter.
        stopCountDown();

        TimerTask timerTask = new TimerTask() {

            private void updateCountDown() {
                countDownView.setText(activity.getString(ResourceUtil.getResId(activity,
                        R.string.zzsdk_count_down), String.valueOf(countDownSecond)));

                // Example: the first tick at 0 ms turns 60 into 59, and the tick about 59 seconds
                // later reaches 0. That tick increments resendCount, stops the timer and enables
                // the label. The first expiry shows "resend code"; later ones show "not get code".
                if (countDownSecond == 0) {
                    resendCount++;
                    stopCountDown();

                    if (resendCount < 2) {
                        countDownView.setText(ResourceUtil.getResId(activity, R.string.zzsdk_resend_code));
                    } else {
                        countDownView.setText(ResourceUtil.getResId(activity, R.string.zzsdk_not_get_code));
                    }

                    countDownView.setEnabled(true);
                    countDownSecond = 60;
                }
            }

            @Override
            public void run() {
                countDownSecond--;
                // The view update is posted to the root view because TimerTask runs on the Timer's
                // own thread.
                rootView.post(this::updateCountDown);
            }
        };

        countDownTimer = new Timer();
        countDownTimer.schedule(timerTask, 0, 1000);
    }

    public final void stopCountDown() {
        if (countDownTimer != null) {
            // purge drops cancelled tasks, cancel ends the timer thread, and clearing the field
            // lets a later start create a fresh Timer.
            countDownTimer.purge();
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Logger.d("onActivityResult..requestCode:" + requestCode);

        // Only an OK result from the web activity started in handleLoginResult is handled. A true
        // "delete_result" extra clears the dialog stack.
        if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                boolean isLogout = data.getBooleanExtra("delete_result", false);

                if (isLogout) {
                    DialogStackManager.clearDialogs(activity, false);

                    // If saved accounts exist, the history dialog opens with the current user and
                    // main layout; otherwise the login dialog opens without a back button.
                    if (AccountHistoryManager.getInstance(activity).getAccounts() != null &&
                            AccountHistoryManager.getInstance(activity).getAccounts().length > 0) {
                        final Activity activity = this.activity;
                        final DialogStackManager.ParamMap<String, Object> params = getParams();
                        params.with("key_user", AccountManager2.getInstance(this.activity).currentUser);
                        params.with("key_layout_main", layoutMain);
                        DialogStackManager.showDialogCore(activity, LoginHistoryDialog.class, params, true);
                    } else {
                        final Activity activity = this.activity;
                        final DialogStackManager.ParamMap<String, Object> params = getParams();
                        params.with("key_show_back", false);
                        DialogStackManager.showDialogWithArgs(activity, LoginDialog.class, params);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        final int id = getViewId(view);

        if (id == R.id.count_down) {
            // After two missed codes, offer the voice code dialog instead of resending
            if (resendCount < 2) {
                sendCode(phone);
            } else {
                new AudioCodeDialog(activity, ResourceUtil.getResId(activity, R.style.ZZThemeCustomDialog), this).show();
            }
        } else if (id == R.id.question) {
            DialogStackManager.showDialogWithArgs(activity, PeopleAppealDialog.class, getParams());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the timer here keeps further ticks from posting text updates after the dialog
        // is gone.
        stopCountDown();
    }

    @Override
    public int getLayoutId() {
        return R.layout.zzsdk_dialog_input_code;
    }

    private void requestCodeInBackground(String phone, IBaseResultListener listener) {
        // Runs on a pool thread, so this blocking request stays off the main thread. Only a
        // non-null reply reaches the listener.
        final BaseResult baseResult = ConnectionUtil.getInstance(activity).
                request(BaseResult.class, Constants.ApiEndpoint.LOGIN_PHONE_REGC.url(), 1, "phone", phone);

        if (baseResult != null) {
            listener.onResult(baseResult);
        }
    }

    public final void verifyCode(String phone, String code) {
        showLoading(null, true);
        // Loading is shown before the asynchronous phone login. Its reply goes through
        // postLoginResult to reach the main thread.
        HttpApi.getInstance().loginPhone(null, AccountManager.getInstance(activity), phone, code,
                this::postLoginResult);
    }

    private void postGetCodeResult(final BaseResult baseResult) {
        Utils.runOnMainThread(() -> handleGetCodeResult(baseResult));
    }

    private void handleGetCodeResult(final BaseResult baseResult) {
        hideLoading();

        // A null or failed reply goes to the shared error display; success restarts the countdown.
        if (baseResult != null && baseResult.isSuccess()) {
            showToast(getResString(R.string.zzsdk_get_code_succeed));
            startCountDown();
            countDownView.setEnabled(false);
        } else {
            AccountBinder.showResultError(activity, baseResult, null);
        }
    }

    public final void sendCode(final String phone) {
        showLoading(null, true);

        final IBaseResultListener listener = this::postGetCodeResult;
        // The request runs on the thread pool and hands its result to postGetCodeResult, which
        // switches back to the main thread.
        final Runnable task = () -> requestCodeInBackground(phone, listener);
        ThreadPoolManager.getInstance().executeSafely(task);
    }

    public final void requestVoiceCode(String phone, int bizId, String userId) {
        // Called only from onResult after the voice-code dialog passes, with the current user's
        // id.
        showLoading(null, true);
        HttpApi.getInstance().getVoiceCode(activity, phone, bizId, userId,
                this::postVoiceCodeResult);
    }

    @Override
    public String toString() {
        return "UICD";
    }
}
