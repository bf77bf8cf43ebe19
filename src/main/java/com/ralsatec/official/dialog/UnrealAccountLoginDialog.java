/*
 * Username-and-password login dialog. initView wires the account field, whose clear icon shows
 * only while the field is focused and non-blank, and the password field, which is wiped on focus
 * or tap and has a visibility switch. It also hides the history and help views. The login button
 * checks the input in order (special characters, phone number, account rule, password rule), then
 * doLogin shows loading and calls HttpApi, with the result posted to the main thread. On success
 * CustomWebAct is opened with the access token under request code 1001. When that activity returns
 * RESULT_OK with delete_result set, the dialog stack is cleared and LoginHistoryDialog or
 * LoginDialog is shown, depending on whether saved accounts remain.
 */
package com.ralsatec.official.dialog;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.Pair;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.MultiAutoCompleteTextView;
import android.widget.Toast;

import com.ralsatec.official.R;
import com.ralsatec.official.activity.CustomWebAct;
import com.ralsatec.official.entity.AccountHistoryManager;
import com.ralsatec.official.entity.result.BaseResult;
import com.ralsatec.official.httplibrary.HttpApi;
import com.ralsatec.official.lib.widget.EditTextWithDel;
import com.ralsatec.official.util.AccountBinder;
import com.ralsatec.official.util.AccountManager;
import com.ralsatec.official.util.AccountManager2;
import com.ralsatec.official.util.Logger;
import com.ralsatec.official.util.ResourceUtil;
import com.ralsatec.official.util.Utils;

/**
 * 用户名密码登录对话框
 */
public class UnrealAccountLoginDialog extends BaseViewDialog {

    public MultiAutoCompleteTextView accountInput;
    public EditTextWithDel passwordInput;
    public ImageView clearButton;
    public ImageView switchButton;
    /**
     * Holds the value returned by AccountBinder.updateSwitchVisibility on each password focus
     * change; onClick toggles password visibility only while it is true.
     */
    public boolean hasHistoryAccounts = false;
    /**
     * Replaced by the return value of togglePasswordVisibility on each toggle.
     */
    public boolean passwordVisible = false;


    public UnrealAccountLoginDialog(Activity context) {
        this(context, ResourceUtil.resolveId(context, R.style.ZZThemeCustomDialog));
    }

    public UnrealAccountLoginDialog(Activity context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void initView() {
        setTitle("用户名登录授权");
        clearButton = findViewById(R.id.img_clear);
        clearButton.setOnClickListener(this);

        accountInput = findViewById(R.id.edit_zzsdk_account);
        accountInput.setOnFocusChangeListener((v, hasFocus) -> onAccountFocusChanged(v, hasFocus));
        accountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as updateClearButton: the icon is visible only when the field has
                // focus and its trimmed text is non-empty, so typing spaces alone keeps it hidden.
                if (UnrealAccountLoginDialog.this.accountInput.hasFocus() && !TextUtils.isEmpty(UnrealAccountLoginDialog.this.accountInput.getText().toString().trim())) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }
            }
        });

        // Returns true only for the GO action, consuming it; every other action falls through to
        // default handling.
        accountInput.setOnEditorActionListener((v1, actionId, event) -> actionId == EditorInfo.IME_ACTION_GO);

        passwordInput = findViewById(R.id.edit_zzsdk_pwd);
        passwordInput.setTransformationMethod(new PasswordTransformationMethod());
        passwordInput.setOnFocusChangeListener((v, hasFocus) -> onPasswordFocusChanged(v, hasFocus));
        passwordInput.setOnClickListener(this::onPasswordClick);
        passwordInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        passwordInput.initDeleteIcon(activity);

        switchButton = findViewById(R.id.img_switch);
        switchButton.setOnClickListener(this);

        // INVISIBLE keeps the views' layout space, unlike GONE.
        findViewById(R.id.img_history).setVisibility(View.INVISIBLE);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.txt_encounter_problems).setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean allowsBackPress() {
        return true;
    }

    private void onAccountFocusChanged(View view, boolean hasFocus) {
        updateClearButton(hasFocus);
    }

    public final void updateClearButton(boolean show) {
        if (show) {
            // Gaining focus on blank text returns early and leaves the icon's visibility
            // unchanged.
            if (TextUtils.isEmpty(accountInput.getText().toString().trim())) {
                return;
            }
            clearButton.setVisibility(View.VISIBLE);
        } else {
            clearButton.setVisibility(View.GONE);
        }
    }

    private void onPasswordFocusChanged(View view, boolean hasFocus) {
        ImageView imgView = switchButton;
        boolean show = AccountBinder.updateSwitchVisibility(hasFocus, imgView);
        hasHistoryAccounts = show;
        if (hasFocus) {
            // Gaining focus empties the password, so it must always be retyped.
            passwordInput.setText("");
        }
    }

    private void onPasswordClick(View view) {
        passwordInput.setText("");
    }

    private void onLoginResult(final BaseResult result) {
        hideLoading();
        if (result.isSuccess()) {
            Intent openWebIntent = new Intent(activity, CustomWebAct.class);
            // The token is read from AccountManager after the login call rather than from the
            // result object.
            openWebIntent.putExtra("access_token",
                    AccountManager.getInstance(activity).getAccessToken());
            // Request code 1001 is the one onActivityResult checks for.
            activity.startActivityForResult(openWebIntent, 1001);
        } else {
            // Failures are handed to the shared login-failure dialog along with this dialog's
            // login source.
            Utils.showLoginFailDialog(activity, result, false, false, getLoginSource(), null);
        }
    }

    private void postLoginResult(final BaseResult result){
        Utils.runOnMainThread(()-> onLoginResult(result));
    }

    public final void doLogin(String account, String password) {
        showLoading(null, true);
        HttpApi.getInstance().doLoginAccount(null,
                AccountManager.getInstance(activity), account, password, this::postLoginResult);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d("onActivityResult..requestCode:" + requestCode);
        // All four conditions must hold; any other return from the web activity does nothing here.
        if (requestCode == 1001
                && resultCode == Activity.RESULT_OK
                && data != null
                && data.getBooleanExtra("delete_result", false)) {
            DialogStackManager.clearDialogs(activity, false);
            // Saved accounts decide the next screen; with a null or empty list, LoginDialog opens
            // with its back button hidden.
            if (AccountHistoryManager.getInstance(activity).getAccounts() != null
                    && AccountHistoryManager.getInstance(activity).getAccounts().length > 0) {
                DialogStackManager.ParamMap<String, Object> args = createParams();
                args.with("key_user", AccountManager2.getInstance(activity).currentUser);
                // layoutMain is passed through so that LoginHistoryDialog receives it.
                args.with("key_layout_main", layoutMain);
                DialogStackManager.showDialogCore(activity, LoginHistoryDialog.class, args, true);
            } else {
                DialogStackManager.ParamMap<String, Object> args = createParams();
                args.with("key_show_back", Boolean.FALSE);
                DialogStackManager.showDialogWithArgs(activity, LoginDialog.class, args);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = getViewId(v);
        if (id == R.id.img_clear) {
            accountInput.setText("");
        } else if (id == R.id.img_switch) {
            if (hasHistoryAccounts) {
                passwordVisible = AccountBinder.togglePasswordVisibility(passwordVisible, activity,
                        passwordInput, switchButton);
            }
        } else if (id == R.id.btn_login) {
            // A true return stops the login before any network call.
            if (Utils.checkEditTextTrim(accountInput, getResString(R.string.zzsdk_account_into_special_char))) {
                return;
            }
            // Phone numbers are rejected as usernames on this screen.
            if (AccountBinder.isPhoneNumber(accountInput.getText().toString().trim())) {
                Utils.showToast(getResString(ResourceUtil.resolveId(activity, R.string.zzsdk_account_not_allow_phone_number)));
                return;
            }
            // The account is sent exactly as typed, without trimming, while the password below is
            // trimmed before it is checked and sent.
            String user = accountInput.getText().toString();
            // first tells whether the value is valid, and second is the message shown when it is
            // not.
            Pair<Boolean, String> account = AccountManager.checkAccount(user);
            if (!account.first) {
                Toast.makeText(activity, account.second, Toast.LENGTH_SHORT).show();
                return;
            }
            String pwd = passwordInput.getText().toString().trim();
            Pair<Boolean, String> password = AccountManager.checkPassword(pwd);
            if (!password.first) {
                Toast.makeText(activity, password.second, Toast.LENGTH_SHORT).show();
                return;
            }
            doLogin(user, pwd);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.zzsdk_dialog_account_login;
    }

    @Override
    public String toString() {
        return "UALD";
    }

}
