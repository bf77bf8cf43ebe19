/*
 * Takes the phone and action from its args, with action defaulting to newPhoneBind, starts the
 * countdown in initView and verifies as soon as the code view reports every digit entered. Each
 * server call shows a non-cancelable loading dialog and answers through onMain, which hides it on
 * the main thread before the branch runs. The countdown task and resendCount share state with the
 * click handler: the countdown label is also the resend button, enabled only between countdowns.
 * resendCount decides whether that button sends an SMS or opens AudioCodeDialog to ask for a voice
 * call.
 */
package com.ralsatec.official.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ralsatec.official.R;
import com.ralsatec.official.RalsaTecManager;
import com.ralsatec.official.entity.result.BaseResult;
import com.ralsatec.official.entity.result.ResultAuthLogin;
import com.ralsatec.official.httplibrary.HttpApi;
import com.ralsatec.official.interfaces.BooleanCallback;
import com.ralsatec.official.lib.widget.SecurityCodeView;
import com.ralsatec.official.listener.IBaseResultListener;
import com.ralsatec.official.util.AccountBinder;
import com.ralsatec.official.util.AccountManager2;
import com.ralsatec.official.util.ShakeState;
import com.ralsatec.official.util.Utils;

import java.util.Map;

/**
 * The 6-digit SMS code sent to arg phone, used per arg action: "phoneLogin" signs in,
 * "newPhoneBind" and "accountUpgradeByPhone" bind the phone to the signed-in account. 60 s
 * countdown, then resend; from the third request on the code comes by voice call.
 */
public class InputCodeDialog extends BaseViewDialog implements BooleanCallback<Boolean> {
    public String phone;
    public String action;
    /**
     * Finished countdowns so far; below 2 the label offers another SMS, from 2 on a voice call.
     * Example: the first countdown ends (1) and the player resends by SMS; the second ends (2) and
     * the next tap opens the voice prompt.
     */
    public int resendCount = 0;
    public int countDownSecond = 60;
    public TextView countDownView;

    public final Runnable countDownTask = new Runnable() {
        @Override
        public void run() {
            // Ticks once a second: 60 is shown first, then 59 down to 1; when the decrement
            // reaches 0 the label turns into the resend button.
            if (--countDownSecond > 0) {
                countDownView.setText(activity.getString(R.string.zzsdk_count_down, String.valueOf(countDownSecond)));
                handler.postDelayed(this, 1000);
                return;
            }
            resendCount++;
            // Reset here, since startCountDown shows countDownSecond as it stands without
            // resetting it.
            countDownSecond = 60;
            countDownView.setText(resendCount < 2 ? R.string.zzsdk_resend_code : R.string.zzsdk_not_get_code);
            countDownView.setEnabled(true);
        }
    };

    public InputCodeDialog(Activity activity) {
        super(activity);
    }

    @Override
    public void readArguments(Map<String, Object> args) {
        super.readArguments(args);
        phone = (String) getArg("phone");
        action = getArg("action", "newPhoneBind");
    }

    @Override
    public int getLayoutId() {
        return R.layout.zzsdk_dialog_input_code;
    }

    @Override
    public void initView() {
        setTitle("输入验证码");
        ((TextView) findViewById(R.id.phone_number)).setText(getResString(R.string.zzsdk_send_message_to) + phone);
        countDownView = findViewById(R.id.count_down);
        countDownView.setOnClickListener(this);
        findViewById(R.id.question).setOnClickListener(this);
        startCountDown();
        final SecurityCodeView codeView = findViewById(R.id.code_view);
        codeView.setInputCompleteListener(new SecurityCodeView.InputCompleteListener() {
            @Override
            public void onChanged(boolean complete) {
            }

            @Override
            public void onComplete() {
                Utils.hideSoftInputMethod(activity, codeView.findFocus());
                verifyCode(codeView.getCode());
            }
        });
    }

    public void startCountDown() {
        // Removing a pending tick first keeps two ticks from running at once.
        handler.removeCallbacks(countDownTask);
        countDownView.setEnabled(false);
        countDownView.setText(activity.getString(R.string.zzsdk_count_down, String.valueOf(countDownSecond)));
        handler.postDelayed(countDownTask, 1000);
    }

    /** Runs the answer on the main thread after the loading dialog is hidden. */
    private IBaseResultListener onMain(final IBaseResultListener listener) {
        return result -> Utils.runOnMainThread(() -> {
            hideLoading();
            listener.onResult(result);
        });
    }

    public void verifyCode(String code) {
        showLoading(null, false);
        AccountManager2 account = AccountManager2.getInstance(activity);
        // phoneLogin signs in; every other action binds the phone.
        if ("phoneLogin".equals(action)) {
            HttpApi.getInstance().loginPhone(account, null, phone, code, onMain(r -> {
                if (r != null && r.isSuccess()) {
                    // The last two flags are false, true here, as on LoginDialog's phone path,
                    // where IndexDialog's auto login passes true, false.
                    RalsaTecManager.handleLoginResult(activity, (ResultAuthLogin) r, layoutMain, false, true);
                } else {
                    Utils.showLoginFailDialog(activity, r, false, true, layoutMain, null);
                }
            }));
            return;
        }
        HttpApi.getInstance().bindPhoneNum(activity, phone, "", code, account.getToken(), "", onMain(r -> {
            if (r == null || !r.isSuccess()) {
                AccountBinder.showResultError(activity, r, null);
                return;
            }
            AccountManager2.getInstance(activity).setPhone(phone);
            // Any action but accountUpgradeByPhone closes NewPhoneBindDialog and this dialog,
            // returning to the dialog below.
            if (!"accountUpgradeByPhone".equals(action)) {
                DialogStackManager.dismissByType(activity, NewPhoneBindDialog.class);
                DialogStackManager.dismissTopAndResume(activity);
            } else if ("1".equals(getArg("float_flag"))) {
                // Bound from the game's screen: log in again there with the upgraded account.
                DialogStackManager.dismissTop(activity);
                RalsaTecManager.getInstance(Utils.getMainActivity()).showLoginView(ShakeState.handler, ShakeState.shakeLevel, true);
            } else {
                // Otherwise the stack is cleared and IndexDialog logs in again with auto login,
                // keeping the same login page.
                DialogStackManager.clearDialogs(activity, false);
                DialogStackManager.showDialogCore(activity, IndexDialog.class, createParams()
                        .with("key_layout_main", layoutMain).with("key_auto_login", true), true);
            }
        }));
    }

    /** Resend by SMS (the login code or the bind code). */
    public void sendCode() {
        showLoading(null, false);
        // Both SMS requests share onCodeSent, which restarts the countdown only on success; a
        // failure leaves the resend button enabled.
        IBaseResultListener l = onMain(this::onCodeSent);
        if ("phoneLogin".equals(action)) {
            HttpApi.getInstance().getPhoneCode(activity, phone, l);
        } else {
            HttpApi.getInstance().getCode(activity, AccountManager2.getInstance(activity).getUserId(), phone, l);
        }
    }

    private void onCodeSent(BaseResult r) {
        if (r != null && r.isSuccess()) {
            showToast(getResString(R.string.zzsdk_get_code_succeed));
            startCountDown();
        } else {
            AccountBinder.showResultError(activity, r, null);
        }
    }

    /** AudioCodeDialog's answer: the player agreed to a voice call. */
    @Override
    public void onResult(Boolean agreed) {
        // A refusal sends nothing and leaves the label enabled for another try.
        if (!agreed) return;
        showLoading(null, false);
        HttpApi.getInstance().getVoiceCode(activity, phone, 3, AccountManager2.getInstance(activity).getUserId(), onMain(r -> {
            if (r != null && r.isSuccess()) {
                showToast(getResString(R.string.zzsdk_call_you_later));
                startCountDown();
            } else {
                showToast(getResString(R.string.zzsdk_get_voice_code_failed));
            }
        }));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = getViewId(v);
        if (id == R.id.count_down) {
            if (resendCount < 2) {
                sendCode();
            } else {
                new AudioCodeDialog(activity, R.style.ZZThemeCustomDialog, this).show();
            }
        } else if (id == R.id.question) {
            // getParams copies this dialog's args, phone and action included, to the appeal
            // dialog.
            DialogStackManager.showDialogWithArgs(activity, PeopleAppealDialog.class, getParams());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(countDownTask);
    }
}
