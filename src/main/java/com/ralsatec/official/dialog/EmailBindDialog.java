/*
 * Lets the current user bind an email address. initView builds a tip naming the account, chosen by
 * login type, and wires the email field so the clear button shows only while the field has focus
 * and holds text. A tap on next records an event, validates the trimmed address and passes it to
 * sendBindEmail, which calls HttpApi.bindEmail with the account token. On success the address is
 * saved under a per-user key and EmailSuccessDialog opens; otherwise a toast shows the error.
 */
package com.ralsatec.official.dialog;

import android.app.Activity;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsatec.official.R;
import com.ralsatec.official.common.ErrorCode2;
import com.ralsatec.official.entity.result.BaseResult;
import com.ralsatec.official.entity.UserInfo2;
import com.ralsatec.official.httplibrary.HttpApi;
import com.ralsatec.official.lib.widget.EditTextWithDel;
import com.ralsatec.official.lib.widget.fancybuttons.FancyButton;
import com.ralsatec.official.listener.IBaseResultListener;
import com.ralsatec.official.util.AccountBinder;
import com.ralsatec.official.util.AccountManager2;
import com.ralsatec.official.util.ConnectionUtil;
import com.ralsatec.official.util.PermissionPrefs;
import com.ralsatec.official.util.Utils;

import java.util.Map;

/**
 * 账号绑定
 */
public class EmailBindDialog extends BaseViewDialog {
    public FancyButton nextButton;

    public EditTextWithDel emailEdit;
    public ImageView clearButton;

    public TextView tipText;

    public View emailLine;

    /**
     * Current user, taken in readArguments; initView reads its loginType, so readArguments must
     * run first.
     */
    public UserInfo2 userInfo;

    public AccountManager2 accountManager;

    public EmailBindDialog(Activity activity) {
        super(activity);
    }

    @Override
    public void readArguments(Map<String, Object> extra) {
        super.readArguments(extra);
        accountManager = AccountManager2.getInstance(activity);
        userInfo = AccountManager2.getInstance(activity).currentUser;
    }

    @Override
    public void initView() {
        setTitle(R.string.zzsdk_set_bind_email);
        String txt = "";
        // Login type 1 names the account, type 3 the tourist account name passed through
        // replaceTouristAccount, and any other type the account name. In every case, a stored
        // phone number, masked by replacePhone, takes precedence.
        if (userInfo.loginType == 1) {
            String phone = AccountManager2.getInstance(activity).getPhone();
            if (TextUtils.isEmpty(phone)) {
                txt = Utils.getMainColorHtml(activity, userInfo.account, false);
            } else {
                txt = Utils.getMainColorHtml(activity, Utils.replacePhone(phone), false);
            }
        } else if (userInfo.loginType == 3) {
            String phone = AccountManager2.getInstance(activity).getPhone();
            if (TextUtils.isEmpty(phone)) {
                txt = Utils.getMainColorHtml(activity, Utils.replaceTouristAccount(accountManager.getAccountName()), false);
            } else {
                txt = Utils.getMainColorHtml(activity, Utils.replacePhone(phone), false);
            }
        } else {
            String phone = AccountManager2.getInstance(activity).getPhone();
            if (TextUtils.isEmpty(phone)) {
                txt = Utils.getMainColorHtml(activity, accountManager.getAccountName(), false);
            } else {
                txt = Utils.getMainColorHtml(activity, Utils.replacePhone(phone), false);
            }
        }

        tipText = findViewById(R.id.txtTip);
        // The tip resource is a format string: the coloured HTML name is inserted into it and the
        // result is parsed with Html.fromHtml.
        tipText.setText(Html.fromHtml(String.format(getResString(R.string.zzsdk_bind_email_tip), txt)));
        clearButton = findViewById(R.id.imgClear);
        clearButton.setOnClickListener(this);
        // Hidden at start because the field is empty.
        clearButton.setVisibility(View.GONE);

        emailLine = findViewById(R.id.view_email);
        emailEdit = findViewById(R.id.editTextEmail);
        // Keeps the widget's own delete icon hidden; clearButton takes its place.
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
                // Together with the focus listener below, keeps the button visible only while the
                // field both has focus and holds text; either event can change that.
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
    }

    @Override
    public String toString() {
        return "EBD";
    }

    public final void sendBindEmail(String email) {
        // The spinner is hidden in the callback on both success and failure.
        showLoading(getResString(R.string.zzsdk_wait), true);
        HttpApi.getInstance().bindEmail(activity, AccountManager2.getInstance(activity).getToken(), email,
                new IBaseResultListener() {
                    @Override
                    public void onResult(final BaseResult result) {
                        // Views are touched only inside a Runnable posted with runOnMainThread.
                        Utils.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                hideLoading();
                                if (result != null && result.isSuccess()) {
                                    // Stores the address under "bind_email" plus the user id, so
                                    // each user keeps their own binding.
                                    PermissionPrefs.save(activity, "bind_email" + AccountManager2.getInstance(activity).currentUser.userId, email);
                                    // The success dialog opens with close hidden and back shown,
                                    // and receives the address as "email".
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
        return R.layout.zzsdk_dialog_email_bind;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = getViewId(v);
        if (id == R.id.imgClear) {
            emailEdit.setText("");
        } else if (id == R.id.btnNext) {
            // The event is recorded before validation, so taps with empty or invalid input are
            // counted too.
            ConnectionUtil.getInstance(activity).recordEvent("Bind_platform", "bind_email_next", 1);
            String sEmail = emailEdit.getEditableText().toString().trim();
            // Checks run in order: empty input first, then the format through
            // AccountBinder.isValidEmail. Only an address that passes both reaches sendBindEmail.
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
