/*
 * Verifies the signed-in user's identity, either with an SMS code sent to the session phone or
 * with the account password. A successful check yields a temporary access token, which is added to
 * the params before the sub-account selection dialog opens. The radio group switches between the
 * two input layouts with sliding animations, and the visible layout decides which check the next
 * button runs. Each network callback goes through a post method that hops to the main thread
 * before its handle method touches views. A one-second timer counts down the resend delay and is
 * stopped on destroy.
 */
package com.ralsatec.official.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.ralsatec.official.R;
import com.ralsatec.official.entity.result.BaseResult;
import com.ralsatec.official.entity.result.ResultAuthLoginToken;
import com.ralsatec.official.httplibrary.HttpApi;
import com.ralsatec.official.lib.widget.EditTextWithDel;
import com.ralsatec.official.lib.widget.fancybuttons.FancyButton;
import com.ralsatec.official.util.AccountBinder;
import com.ralsatec.official.util.AccountManager;
import com.ralsatec.official.util.AccountManager2;
import com.ralsatec.official.util.ResourceUtil;
import com.ralsatec.official.util.Utils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 身份安全验证
 */
public class SecurityVerifyDialog extends BaseViewDialog implements RadioGroup.OnCheckedChangeListener {

    public RadioGroup radioGroup;
    public View phoneNumberLayout, accountPwdLayout;

    public EditTextWithDel phoneNumberEdit, verificationCodeEdit;         //手机号码验证：输入手机号码和验证码

    public EditTextWithDel accountEdit, pwdEdit;                        //账号密码验证：输入账号和密码

    public Button getCodeButton;

    public FancyButton nextButton;

    /**
     * Falls back to the account name when the session has no phone. Both the code request and
     * phone login send this field, not the edit text.
     */
    public String phoneNumber;

    public String accountName;

    /**
     * The counter is decremented on the timer thread and read in the handler's runnable on the
     * main thread.
     */
    public Timer countDownTimer = null;
    public int countdownSeconds = 60;

    public SecurityVerifyDialog(Activity activity) {
        this(activity, ResourceUtil.getResId(activity, R.style.ZZThemeCustomDialog));
    }

    public SecurityVerifyDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.zzsdk_dialog_security_verify;
    }

    @Override
    public void initView() {
        setTitle(R.string.zzsdk_security_verify);
        phoneNumber = AccountManager2.getInstance(activity).session.getPhone();
        if (TextUtils.isEmpty(phoneNumber)) phoneNumber = AccountManager2.getInstance(activity).session.getAccountName();
        accountName = AccountManager2.getInstance(activity).session.getAccountName();
        radioGroup = findViewById(R.id.security_verify_rg);
        radioGroup.setOnCheckedChangeListener(this);
        phoneNumberLayout = findViewById(R.id.phone_number_verify_layout);
        accountPwdLayout = findViewById(R.id.account_pwd_verify_layout);

        nextButton = findViewById(R.id.verify_btn_next);
        nextButton.setOnClickListener(this);
        phoneNumberEdit = findViewById(R.id.phone_number_et);
        // The edit box only shows a value formatted by replacePhone and hides its delete control;
        // the raw number stays in phoneNumber.
        phoneNumberEdit.setText(Utils.replacePhone(phoneNumber));
        phoneNumberEdit.setAlwaysHideDelete(true);
        verificationCodeEdit = findViewById(R.id.verification_code_et);
        getCodeButton = findViewById(R.id.get_verification_code_btn);
        getCodeButton.setOnClickListener(this);
        accountEdit = findViewById(R.id.account_et);
        // Formatted display only; the password check sends accountName, not this text.
        accountEdit.setText(Utils.replaceTouristAccount(accountName));
        accountEdit.setAlwaysHideDelete(true);
        pwdEdit = findViewById(R.id.pwd_et);
        // Because phoneNumber already falls back to the account name, this branch runs only when
        // both the phone and the account name are empty. It forces password mode and hides the
        // switch.
        if (phoneNumber == null || phoneNumber.length() == 0) {
            //无有效的手机号码，选择用户名密码验证
            RadioButton accountPwdRadio = findViewById(R.id.account_pwd_verify_rb);
            accountPwdRadio.setChecked(true);

            radioGroup.setVisibility(View.GONE);
            phoneNumberLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Static cache shared by every instance. It uses the same scheme as the tip dialog but with a
     * 480 dpi base: at 640 dpi rate is 0.75, so a 1440-pixel short side gives 1440 × 0.75 × 0.8 =
     * 864 before the 270 dp cap.
     */
    public static int minSize = 0;

    @Override
    public int getDialogWidth() {
        if (minSize > 0) return minSize;
        float baseSize = 480.0f;
        float rate = baseSize / displayMetrics.densityDpi;
        float density = rate > 1.0f ? 1.0f : rate;
        int min = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
        minSize = Math.min((int) (min * density * 0.8), dpToPx(270));
        if (minSize > min) {
            minSize = min;
        }
        return minSize;
    }

    public static int maxSize = 0;

    @Override
    public int getDialogHeight() {
        if (maxSize > 0) return maxSize;
        float baseSize = 480.0f;
        float rate = baseSize / displayMetrics.densityDpi;
        float density = rate > 1.0f ? 1.0f : rate;
        int min = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
        // Height uses a 0.9 factor, a 360 dp cap and the shorter screen side as the upper bound.
        maxSize = Math.min((int) (min * density * 0.9), dpToPx(360));
        if (maxSize > min) {
            maxSize = min;
        }
        return maxSize;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
        // Phone mode slides the phone layout in from the left and the password layout out to the
        // right; the other branch mirrors this. Both offsets use the phone layout's current width.
        if (checkId == ResourceUtil.getResId(activity, R.id.phone_number_verify_rb)) {
            phoneNumberLayout.setVisibility(View.VISIBLE);
            TranslateAnimation animation = new TranslateAnimation(-phoneNumberLayout.getWidth(), 0, 0, 0);
            animation.setDuration(300);
            phoneNumberLayout.setAnimation(animation);

            accountPwdLayout.setVisibility(View.GONE);
            animation = new TranslateAnimation(0, phoneNumberLayout.getWidth(), 0, 0);
            animation.setDuration(300);
            accountPwdLayout.setAnimation(animation);
        } else if (checkId == ResourceUtil.getResId(activity, R.id.account_pwd_verify_rb)) {
            phoneNumberLayout.setVisibility(View.GONE);
            TranslateAnimation animation = new TranslateAnimation(0, -phoneNumberLayout.getWidth(), 0, 0);
            animation.setDuration(300);
            phoneNumberLayout.setAnimation(animation);

            accountPwdLayout.setVisibility(View.VISIBLE);
            animation = new TranslateAnimation(phoneNumberLayout.getWidth(), 0, 0, 0);
            animation.setDuration(300);
            accountPwdLayout.setAnimation(animation);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int clickedId = getViewId(v);
        if (clickedId == R.id.get_verification_code_btn) {
            showLoading("验证码请求中", true);
            // The code is requested for phoneNumber, and the reply is handled by
            // postSendCodeResult.
            HttpApi.getInstance().getPhoneCode(activity, phoneNumber, this::postSendCodeResult);
        } else if (clickedId == R.id.verify_btn_next) {
            // Hides the keyboard before validating so toasts and loading are not covered.
            Utils.hideSoftInputMethod(activity, verificationCodeEdit.findFocus());
            // The visible layout decides the method; if neither is visible, nothing happens.
            if (phoneNumberLayout.getVisibility() == View.VISIBLE) {
                // An empty trimmed code stops with a hint toast and no request.
                String phoneCode = verificationCodeEdit.getText().toString().trim();
                if (TextUtils.isEmpty(phoneCode)) {
                    Utils.showToast(activity.getString(ResourceUtil.getResId(activity, R.string.zzsdk_hint_edit_phone_code)));
                    return;
                }
                showLoading("验证中", true);
                HttpApi.getInstance().loginPhoneToken(activity, phoneNumber, phoneCode, this::postVerifyResult);
            } else if (accountPwdLayout.getVisibility() == View.VISIBLE) {
                // The account check uses the session account name, while the password comes from
                // the edit box; either failure shows the checker's message and stops.
                Pair<Boolean, String> resAccount = AccountManager.checkAccount(accountName);
                if (!resAccount.first) {
                    Toast.makeText(activity, resAccount.second, Toast.LENGTH_SHORT).show();
                    return;
                }
                String pwd = pwdEdit.getText().toString().trim();
                Pair<Boolean, String> resPwd = AccountManager.checkPassword(pwd);
                if (!resPwd.first) {
                    Toast.makeText(activity, resPwd.second, Toast.LENGTH_SHORT).show();
                    return;
                }
                showLoading("验证中", true);
                HttpApi.getInstance().doLoginJustToken(activity, accountName, pwd, this::postLoginResult);
            }
        }
    }

    /**
     * Only a non-null successful reply starts the resend countdown; a null or failed reply goes to
     * the shared error display.
     */
    private void handleSendCodeResult(BaseResult result) {
        hideLoading();
        if (result != null && result.isSuccess()) {
            //开始倒计时60秒
            startCountdown();
        } else {
            AccountBinder.showResultError(activity, result, null);
        }
    }

    /**
     * Wraps the handler so the reply is processed on the main thread via Utils.runOnMainThread.
     */
    private void postSendCodeResult(BaseResult result) {
        Utils.runOnMainThread(() -> handleSendCodeResult(result));
    }

    /**
     * Only a successful ResultAuthLoginToken carries a token; any other reply shows the login
     * failure dialog. handleLoginResult applies the same rule to password logins.
     */
    private void handleVerifyResult(BaseResult result) {
        hideLoading();
        if (result.isSuccess() && result instanceof ResultAuthLoginToken) {
            String accessToken = ((ResultAuthLoginToken) result).getAccessToken();
            // The current params are carried forward with the temporary token added under
            // KEY_TEMP_ACCESS_TOKEN.
            DialogStackManager.ParamMap<String, Object> args = getParams();
            args.with("KEY_TEMP_ACCESS_TOKEN", accessToken);
            DialogStackManager.showDialogWithArgs(activity, SelectSubAccountDialog.class, args);
        } else {
            Utils.showLoginFailDialog(activity, result, false, false, getLoginSource(), null);
        }
    }

    private void postVerifyResult(BaseResult result) {
        Utils.runOnMainThread(() -> handleVerifyResult(result));
    }

    private void handleLoginResult(BaseResult result) {
        hideLoading();
        if (result.isSuccess() && result instanceof ResultAuthLoginToken) {
            String accessToken = ((ResultAuthLoginToken) result).getAccessToken();
            DialogStackManager.ParamMap<String, Object> args = getParams();
            args.with("KEY_TEMP_ACCESS_TOKEN", accessToken);
            DialogStackManager.showDialogWithArgs(activity, SelectSubAccountDialog.class, args);
        } else {
            Utils.showLoginFailDialog(activity, result, false, false, getLoginSource(), null);
        }
    }

    private void postLoginResult(BaseResult result) {
        Utils.runOnMainThread(() -> handleLoginResult(result));
    }


    /**
     * Any running timer is stopped first so two timers never decrement the same counter. The task
     * fires at once and then every 1000 ms. From 60 the first tick shows 59, and the 60th tick,
     * about 59 s later, reaches 0. That tick stops the timer, shows the resend text, enables the
     * button and resets the counter to 60. Exceptions in the UI update are swallowed.
     */
    public final void startCountdown() {
        stopCountdown();
        getCodeButton.setEnabled(false);
        TimerTask countDownTask = new TimerTask() {
            public void run() {
                countdownSeconds--;
                handler.post(new Runnable() {
                    public void run() {
                        try {
                            getCodeButton.setText(activity.getString(ResourceUtil.getResId(activity, R.string.zzsdk_count_down), String.valueOf(countdownSeconds)));
                            if (countdownSeconds == 0) {
                                stopCountdown();
                                getCodeButton.setText(ResourceUtil.getResId(activity, R.string.zzsdk_resend_code));
                                getCodeButton.setEnabled(true);
                                countdownSeconds = 60;
                            }
                        } catch (Exception ignored) {
                        }
                    }
                });
            }
        };
        countDownTimer = new Timer();
        countDownTimer.schedule(countDownTask, 0, 1000);
    }

    /**
     * Nulling the field makes repeated calls harmless, so startCountdown and onDestroy can both
     * call it.
     */
    public final void stopCountdown() {
        if (countDownTimer != null) {
            countDownTimer.purge();
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the ticks so they do not keep posting button updates after the dialog is
        // destroyed.
        stopCountdown();
    }

    @Override
    public String toString() {
        return "SVD";
    }
}
