/*
 * Has layout id 0 and no old view, so init builds no window and show() returns early; the work
 * starts in onShown. Auto login calls loginForLone and moves the answer to the main thread.
 * Success goes to RalsaTecManager.handleLoginResult, and anything else, a null answer included,
 * falls back to openLoginScreen.
 */
package com.ralsatec.official.dialog;

import android.app.Activity;

import com.ralsatec.official.RalsaTecManager;
import com.ralsatec.official.entity.AccountHistoryManager;
import com.ralsatec.official.entity.UserInfo2;
import com.ralsatec.official.entity.result.BaseResult;
import com.ralsatec.official.entity.result.ResultAuthLogin;
import com.ralsatec.official.httplibrary.HttpApi;
import com.ralsatec.official.util.AccountManager2;
import com.ralsatec.official.util.Utils;

import java.util.Map;

/**
 * First step of the login, with no window of its own: with arg key_auto_login it logs in with
 * the last account; otherwise, or when that fails, it gives way to the saved accounts
 * (LoginHistoryDialog) or, with none saved, to the login home (LoginDialog).
 */
public class IndexDialog extends BaseViewDialog {
    public boolean autoLogin;

    public IndexDialog(Activity activity) {
        super(activity);
    }

    @Override
    public void readArguments(Map<String, Object> args) {
        super.readArguments(args);
        autoLogin = getArg("key_auto_login", false);
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void onShown() {
        // Without the flag nothing is sent, and the login screen replaces this dialog at once.
        if (!autoLogin) {
            openLoginScreen();
            return;
        }
        HttpApi.getInstance().loginForLone(activity, RalsaTecManager.getRootEnv(), false,
                r -> Utils.runOnMainThread(() -> onAutoLogin(r)));
    }

    public void onAutoLogin(BaseResult result) {
        if (result != null && result.isSuccess()) {
            RalsaTecManager.handleLoginResult(activity, (ResultAuthLogin) result, layoutMain, true, false);
        } else {
            openLoginScreen();
        }
    }

    public void openLoginScreen() {
        UserInfo2[] accounts = AccountHistoryManager.getInstance(activity).getAccounts();
        // A null or empty history counts as no saved accounts.
        if (accounts != null && accounts.length > 0) {
            // createParams, not getParams, so key_auto_login is not carried to the next screen.
            DialogStackManager.showDialogWithArgs(activity, LoginHistoryDialog.class, createParams()
                    .with("key_user", AccountManager2.getInstance(activity).currentUser)
                    .with("key_layout_main", layoutMain));
        } else {
            DialogStackManager.showDialogWithArgs(activity, LoginDialog.class, createParams()
                    .with("key_layout_main", layoutMain).with("key_show_back", false));
        }
        // The next screen is pushed before IndexDialog is removed, so the stack never holds zero
        // dialogs in between.
        DialogStackManager.dismissByType(activity, IndexDialog.class);
    }
}
