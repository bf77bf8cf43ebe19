/*
 * Resets a forgotten password in three server steps tied to one phone number. The get-code button
 * sends an SMS code and then locks itself for a minute with a countdown. The confirm button checks
 * the phone, code and new password locally, verifies the code, and with the token from that reply
 * sends the new password. Replies arrive through callbacks and are moved to the main thread before
 * any view is touched; a successful reset closes the dialog.
 */
package com.ralsatec.official.dialog;

import android.app.Activity;
import android.os.CountDownTimer;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;

import com.ralsatec.official.R;
import com.ralsatec.official.common.ErrorCode2;
import com.ralsatec.official.entity.result.BaseResult;
import com.ralsatec.official.entity.result.FindPwdResult;
import com.ralsatec.official.entity.result.ResultFindpwdReset;
import com.ralsatec.official.httplibrary.HttpApi;
import com.ralsatec.official.lib.widget.fancybuttons.FancyButton;
import com.ralsatec.official.util.AccountBinder;
import com.ralsatec.official.util.AccountManager;
import com.ralsatec.official.util.ConnectionUtil;
import com.ralsatec.official.util.Constants;
import com.ralsatec.official.util.ThreadPoolManager;
import com.ralsatec.official.util.Utils;

/**
 * Finds a password by the bound phone: SMS code (findPwdGetCode), code check (authCode gives a
 * token), then the new password is set with that token (UPDATEPWD).
 */
public class PhoneForgetPwdDialog extends BaseViewDialog {
    public EditText phoneEdit;
    public EditText codeEdit;
    public EditText pwdEdit;
    public FancyButton getCodeButton;
    /**
     * Set only after a code was sent; onDestroy cancels it so its ticks stop touching the button
     * once the dialog is gone.
     */
    public CountDownTimer countDownTimer;

    public PhoneForgetPwdDialog(Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.zzsdk_dialog_phone_forget_pwd;
    }

    @Override
    public void initView() {
        setTitle("找回密码");
        phoneEdit = findViewById(R.id.editTextPhone);
        codeEdit = findViewById(R.id.editTextCode);
        pwdEdit = findViewById(R.id.editTextPwd);
        getCodeButton = findViewById(R.id.btnGetCode);
        getCodeButton.setOnClickListener(this);
        findViewById(R.id.btnSure).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = getViewId(v);
        if (id == R.id.btnGetCode) {
            String phone = AccountBinder.getValidPhone(phoneEdit);
            if (phone == null) return;
            showLoading(null, true);
            HttpApi.getInstance().findPwdGetCode(activity, phone, result -> Utils.runOnMainThread(() -> onCodeSent(result)));
        } else if (id == R.id.btnSure) {
            String phone = AccountBinder.getValidPhone(phoneEdit);
            if (phone == null) return;
            String code = codeEdit.getText().toString().trim();
            if (code.isEmpty()) {
                showToast(ErrorCode2.VERIFIED_CODE_NULL.getCodeAndTip(activity));
                return;
            }
            // second holds the message to show when the check fails and the password to send when
            // it passes.
            Pair<Boolean, String> pwd = AccountManager.checkPassword(pwdEdit.getText().toString().trim());
            if (!pwd.first) {
                showToast(pwd.second);
                return;
            }
            showLoading(getResString(R.string.zzsdk_wait), true);
            // The reset request is made inside this callback, and only its outcome is posted to
            // the main thread. A failed code check skips it and reports the code reply instead.
            HttpApi.getInstance().authCode(activity, phone, code, result -> {
                if (result.isSuccess()) {
                    ResultFindpwdReset reset = ConnectionUtil.getInstance(activity).request(ResultFindpwdReset.class,
                            Constants.ApiEndpoint.UPDATEPWD.url(), 1, "access_token", ((FindPwdResult) result).getToken(), "pwd", pwd.second);
                    Utils.runOnMainThread(() -> onReset(reset));
                } else {
                    Utils.runOnMainThread(() -> onReset(result));
                }
            });
        }
    }

    private void onCodeSent(BaseResult result) {
        hideLoading();
        if (result.isSuccess()) {
            showToast(getResString(R.string.zzsdk_get_code_succeed));
            getCodeButton.setEnabled(false);
            // 60 seconds in 1-second ticks, and the label shows whole seconds left, so 42,700 ms
            // left reads as 42. The button stays disabled until onFinish, which blocks repeat
            // requests; a failed send leaves it enabled.
            countDownTimer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long left) {
                    getCodeButton.setText(activity.getString(R.string.zzsdk_get_code_time_, String.valueOf(left / 1000)));
                }

                @Override
                public void onFinish() {
                    getCodeButton.setText(getResString(R.string.zzsdk_get_code));
                    getCodeButton.setEnabled(true);
                }
            }.start();
        } else {
            AccountBinder.showResultError(activity, result, null);
        }
    }

    private void onReset(BaseResult result) {
        hideLoading();
        // The null check covers a missing result from either step.
        if (result != null && result.isSuccess()) {
            showToast("密码已重置，请使用新密码登录");
            DialogStackManager.dismissTopAndResume(activity);
        } else {
            AccountBinder.showResultError(activity, result, null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) countDownTimer.cancel();
    }
}
