/*
 * Asks for an email address and binds it to the logged-in account. The field starts empty, and the
 * clear button appears only while the field has focus and holds text. Next validates the trimmed
 * address and calls sendBindEmail, which handles the HttpApi.bindEmail result on the main thread.
 * On success the address is saved per user, dialogs of type EmailResetDialog are dismissed and
 * EmailSuccessDialog is shown.
 */
package com.ralsatec.official.dialog;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import com.ralsatec.official.R;
import com.ralsatec.official.common.ErrorCode2;
import com.ralsatec.official.entity.result.BaseResult;
import com.ralsatec.official.httplibrary.HttpApi;
import com.ralsatec.official.lib.widget.EditTextWithDel;
import com.ralsatec.official.lib.widget.fancybuttons.FancyButton;
import com.ralsatec.official.listener.IBaseResultListener;
import com.ralsatec.official.util.AccountBinder;
import com.ralsatec.official.util.AccountManager2;
import com.ralsatec.official.util.PermissionPrefs;
import com.ralsatec.official.util.Utils;

/**
 * 输入邮箱对话框
 */
public class EmailInputDialog extends BaseViewDialog {
    public FancyButton nextButton;

    public EditTextWithDel emailEdit;
    public ImageView clearButton;

    public View emailLine;

    public EmailInputDialog(Activity activity) {
        super(activity);
    }

    @Override
    public void initView() {
        setTitle(R.string.zzsdk_input_email);

        clearButton = findViewById(R.id.imgClear);
        // Starts with its layout visibility; the listeners below show or hide it once text or
        // focus changes.
        clearButton.setOnClickListener(this);

        emailLine = findViewById(R.id.view_email);

        emailEdit = findViewById(R.id.editTextEmail);
        emailEdit.setAlwaysHideDelete(true);
        emailEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Needs both focus and text; the focus listener covers the case where only the
                // focus changes.
                clearButton.setVisibility(emailEdit.hasFocus() && s.length() != 0
                        ? View.VISIBLE : View.GONE);
            }
        });
        emailEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                clearButton.setVisibility(hasFocus && emailEdit.getText().length() > 0 ? View.VISIBLE : View.GONE);
            }
        });

        nextButton = findViewById(R.id.btnNext);
        nextButton.setOnClickListener(this);
        // Clearing the field after the listeners are attached runs afterTextChanged with length 0,
        // which hides clearButton.
        emailEdit.setText("");
    }

    @Override
    public String toString() {
        return "EID";
    }

    public final void sendBindEmail(String email) {
        // The spinner is removed in the callback, whatever the outcome.
        showLoading(getResString(R.string.zzsdk_wait), true);
        HttpApi.getInstance().bindEmail(activity, AccountManager2.getInstance(activity).getToken(), email,
                new IBaseResultListener() {
                    @Override
                    public void onResult(final BaseResult result) {
                        Utils.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                hideLoading();
                                if (result != null && result.isSuccess()) {
                                    // Saved under "bind_email" plus the user id, so each user
                                    // keeps their own address.
                                    PermissionPrefs.save(activity, "bind_email" + AccountManager2.getInstance(activity).currentUser.userId, email);
                                    // Removes dialogs of type EmailResetDialog, then opens the
                                    // success dialog with close hidden, back shown and the address
                                    // passed as "email".
                                    DialogStackManager.dismissByType(activity, EmailResetDialog.class);
                                    DialogStackManager.ParamMap<String, Object> param = createParams();
                                    param.with("key_show_close", false);
                                    param.with("key_show_back", true);
                                    param.with("email", email);
                                    DialogStackManager.showDialogCore(activity, EmailSuccessDialog.class, param, true);
                                } else {
                                    // A null result falls back to EMAIL_SEND_FAILED; otherwise the
                                    // server's description is shown.
                                    showToast(result != null ? result.getErrDesc() : ErrorCode2.EMAIL_SEND_FAILED.getCodeAndTip(activity));
                                }
                            }
                        });
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.zzsdk_dialog_email_input;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = getViewId(v);
        if (id == R.id.imgClear) {
            emailEdit.setText("");
        } else if (id == R.id.btnNext) {
            // No event is recorded here. Empty input and a bad format each get their own toast,
            // and only a valid address is sent.
            String sEmail = emailEdit.getEditableText().toString().trim();
            if (TextUtils.isEmpty(sEmail)) {
                showToast(ErrorCode2.EMAIL_ENTER_PLZ.getCodeAndTip(activity));
            } else if (!AccountBinder.isValidEmail(sEmail)) {
                showToast(ErrorCode2.EMAIL_ADDRESS_ERROR.getCodeAndTip(activity));
            } else {
                sendBindEmail(sEmail);
            }
        }
    }
}
