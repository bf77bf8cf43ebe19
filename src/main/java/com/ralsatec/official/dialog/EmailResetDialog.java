/*
 * Reads the address and binding state when its args are set, shows the address with a state line,
 * and offers resend only while unbound. Resending calls bindEmail with the account's token and
 * moves the answer to the main thread. There a success stacks EmailSuccessDialog with the same
 * address, and any failure, a null answer included, is shown through AccountBinder.
 */
package com.ralsatec.official.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ralsatec.official.R;
import com.ralsatec.official.entity.result.BaseResult;
import com.ralsatec.official.httplibrary.HttpApi;
import com.ralsatec.official.util.AccountBinder;
import com.ralsatec.official.util.AccountManager2;
import com.ralsatec.official.util.Utils;

/**
 * The email of the account (args "email", "bind_state"): bound, or waiting for its mail to be
 * confirmed. "Change" opens EmailInputDialog; while unbound, "resend" sends the binding mail again.
 */
public class EmailResetDialog extends BaseViewDialog {
    public String email;
    public boolean bound;

    public EmailResetDialog(Activity activity) {
        super(activity);
    }

    @Override
    public void readArguments(java.util.Map<String, Object> args) {
        super.readArguments(args);
        // Missing args give an empty address and the unbound state, which shows the resend button.
        email = getArg("email", "");
        bound = getArg("bind_state", false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.zzsdk_dialog_email_reset;
    }

    @Override
    public void initView() {
        setTitle(R.string.zzsdk_set_bind_email);
        ((TextView) findViewById(R.id.txtEmail)).setText(email);
        ((TextView) findViewById(R.id.txtEmailState)).setText(bound ? "已绑定" : "待验证：请登录邮箱点击验证链接");
        View resend = findViewById(R.id.btnResend);
        resend.setVisibility(bound ? View.GONE : View.VISIBLE);
        resend.setOnClickListener(this);
        findViewById(R.id.btnChange).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = getViewId(v);
        if (id == R.id.btnChange) {
            // createParams, not getParams, so the input dialog starts without this dialog's email
            // or bind state; it shows back instead of close.
            DialogStackManager.showDialogWithArgs(activity, EmailInputDialog.class, createParams()
                    .with("key_show_close", false).with("key_show_back", true));
        } else if (id == R.id.btnResend) {
            // The loading dialog is cancelable here; onResent hides it before either outcome.
            showLoading(getResString(R.string.zzsdk_wait), true);
            HttpApi.getInstance().bindEmail(activity, AccountManager2.getInstance(activity).getToken(), email,
                    result -> Utils.runOnMainThread(() -> onResent(result)));
        }
    }

    private void onResent(BaseResult result) {
        hideLoading();
        if (result != null && result.isSuccess()) {
            DialogStackManager.showDialogCore(activity, EmailSuccessDialog.class, createParams()
                    .with("key_show_close", false).with("key_show_back", true).with("email", email), true);
        } else {
            AccountBinder.showResultError(activity, result, null);
        }
    }
}
