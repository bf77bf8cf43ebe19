/*
 * Phone-binding step. The user enters a number, and the dialog asks the server for a verification
 * code for the current user. On success it opens InputCodeDialog with the phone and an action,
 * which comes from the arguments or defaults to "newPhoneBind". A text watcher and a focus
 * listener keep the clear icon and the next button in step with the field. A secondary link leads
 * to email handling and picks between binding a new email and resetting with a known one.
 */
package com.ralsatec.official.dialog;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import com.ralsatec.official.R;
import com.ralsatec.official.entity.result.BaseResult;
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

public class NewPhoneBindDialog extends BaseViewDialog {

    public EditTextWithDel phoneEdit;
    public FancyButton nextButton;
    public ImageView clearImage;
    public View phoneView;
    /**
     * Optional action from the arguments. When it is null or empty, bindPhone falls back to
     * "newPhoneBind".
     */
    public String action;

    public NewPhoneBindDialog(Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.zzsdk_dialog_new_phone_bind;
    }

    @Override
    public void readArguments(Map<String, Object> args) {
        super.readArguments(args);
        action = (String) getArg("action");
    }

    @Override
    public void initView() {
        setTitle(R.string.zzsdk_bind_phone);

        nextButton = (FancyButton) findViewById(R.id.btnNext);
        nextButton.setOnClickListener(this);

        phoneView = (View) findViewById(R.id.view_phone);

        clearImage = (ImageView) findViewById(R.id.imgClear);
        clearImage.setOnClickListener(this);

        phoneEdit = (EditTextWithDel) findViewById(R.id.editTextPhone);
        phoneEdit.setAlwaysHideDelete(Boolean.TRUE);
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows only while the field has focus and holds text. The next
                // button is enabled for any non-empty text, and format checks are left to the
                // click handler.
                clearImage.setVisibility((phoneEdit.hasFocus() && s.length() != 0) ? View.VISIBLE : View.GONE);
                if (s == null || s.length() == 0) {
                    nextButton.setEnabled(false);
                } else {
                    nextButton.setEnabled(true);
                }
            }
        });
        phoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Applies the watcher's rule when focus moves, so the icon hides on blur even
                // though the text has not changed. updateFocusStyle restyles phoneView for the new
                // focus state.
                clearImage.setVisibility((hasFocus && phoneEdit.getText().length() > 0) ? View.VISIBLE : View.GONE);
                AccountBinder.updateFocusStyle(activity, null, hasFocus, null, null, phoneView);
            }
        });

        // Setting empty text fires afterTextChanged, which disables the next button, so the dialog
        // opens with that button disabled.
        phoneEdit.setText("");

        findViewById(R.id.layoutAlias).setVisibility(View.VISIBLE);
        findViewById(R.id.txtAlias).setOnClickListener(this);
    }

    public final void bindPhone(final String phone) {
        // Loading is shown before the request and hidden in the callback for both success and
        // failure.
        showLoading(null, true);
        HttpApi.getInstance().getCode(activity, AccountManager2.getInstance(activity).getUserId(), phone, new IBaseResultListener() {
            @Override
            public void onResult(final BaseResult result) {
                // Hiding the loader and opening dialogs is posted through Utils.runOnMainThread
                // rather than done inside the listener itself.
                Utils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        // A null result counts as a failure and is passed to showResultError.
                        if (result == null || !result.isSuccess()) {
                            AccountBinder.showResultError(activity, result, null);
                        } else {
                            DialogStackManager.ParamMap<String, Object> params = createParams();
                            params.with("phone", phone);
                            params.with("action", TextUtils.isEmpty(action) ? "newPhoneBind" : action);
                            DialogStackManager.showDialogWithArgs(activity, InputCodeDialog.class, params);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = getViewId(view);
        if (id == R.id.btnNext) {
            // The event is recorded before validation, so taps with rejected numbers are counted
            // too.
            ConnectionUtil.getInstance(activity).recordEvent("Save_platform", "guest_bind_next", 1);
            final String phone = AccountBinder.getValidPhone(phoneEdit);
            // getValidPhone returns null for input it rejects, and the click then ends without a
            // request.
            if (null == phone) {
                return;
            }

            bindPhone(phone);

        } else if (id == R.id.imgClear) {
            phoneEdit.setText("");
        } else if (id == R.id.txtAlias) {
            ConnectionUtil.getInstance(activity).recordEvent("Save_platform", "guest_bind_other", 1);
            String account = AccountManager2.getInstance(activity).getBindEmail();
            // Bind state reflects only the account's own bound email, not the locally saved one
            boolean bindMail = !TextUtils.isEmpty(account);
            // Without an account email, a locally saved one is tried. If there is none,
            // EmailBindDialog opens; otherwise EmailResetDialog gets the saved address with
            // bind_state false.
            if (!bindMail) {
                account = PermissionPrefs.getString(activity, "bind_email" + AccountManager2.getInstance(activity).currentUser.uid);
                if (TextUtils.isEmpty(account)) {
                    DialogStackManager.ParamMap<String, Object> params = createParams();
                    params.with("key_show_close", Boolean.FALSE);
                    params.with("key_show_back", Boolean.TRUE);
                    params.with("key_overlay", Boolean.FALSE);
                    DialogStackManager.showDialogWithArgs(activity, EmailBindDialog.class, params);
                    return;
                }
            } else {
                // When the account has its own email, this user's locally saved entry is blanked.
                // The reset dialog then gets the account email with bind_state true.
                PermissionPrefs.save(activity, "bind_email" + AccountManager2.getInstance(activity).currentUser.uid, "");
            }
            // Both reset paths pass the same close, back and overlay flags as the EmailBindDialog
            // path.
            DialogStackManager.ParamMap<String, Object> params = createParams();
            params.with("key_show_close", Boolean.FALSE);
            params.with("key_show_back", Boolean.TRUE);
            params.with("key_overlay", Boolean.FALSE);
            params.with("bind_state", bindMail);
            params.with("email", account);
            DialogStackManager.showDialogWithArgs(activity, EmailResetDialog.class, params);
        }
    }

    @Override
    public String toString() {
        return "NBPD";
    }
}
