/*
 * Shows the device's saved accounts in a list and logs in with the one chosen. refresh reads the
 * history store, fills the list and selects an entry; an empty history swaps this dialog for the
 * login home. Deleting goes through a confirmation dialog whose callback removes the entry and
 * calls refresh again. login sends the selected account to the server and hands the reply to the
 * shared login handling on the main thread. When the auto-login argument is set, login runs as
 * soon as the dialog is shown.
 */
package com.ralsatec.official.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralsatec.official.R;
import com.ralsatec.official.RalsaTecManager;
import com.ralsatec.official.dialog.adapter.LoginHistoryAdapter;
import com.ralsatec.official.entity.AccountHistoryManager;
import com.ralsatec.official.entity.UserInfo2;
import com.ralsatec.official.entity.result.ResultAuthLogin;
import com.ralsatec.official.httplibrary.HttpApi;
import com.ralsatec.official.util.AccountManager2;
import com.ralsatec.official.util.ThrottleUtils;
import com.ralsatec.official.util.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

/**
 * The saved accounts: pick one and log in (at once with arg key_auto_login), add another
 * (LoginDialog) or remove one through DeleteTipDialog.
 */
public class LoginHistoryDialog extends BaseViewDialog {
    /**
     * The account login will use: readArguments seeds it from the caller, refresh and select
     * replace it, and a deletion clears it when the removed row was this one.
     */
    public UserInfo2 selected;
    public boolean autoLogin;
    public TextView accountView;
    public ListView listView;

    public LoginHistoryDialog(Activity activity) {
        super(activity);
    }

    @Override
    public void readArguments(Map<String, Object> args) {
        super.readArguments(args);
        selected = (UserInfo2) getArg("key_user");
        autoLogin = getArg("key_auto_login", false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.zzsdk_dialog_login_history;
    }

    @Override
    public void initView() {
        setTitle("选择账号");
        accountView = findViewById(R.id.txtAccount);
        listView = findViewById(R.id.listView);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            UserInfo2 user = (UserInfo2) parent.getItemAtPosition(position);
            if (user != null) select(user);
        });
        findViewById(R.id.btnLogin).setOnClickListener(this);
        refresh();
    }

    public void refresh() {
        UserInfo2[] accounts = AccountHistoryManager.getInstance(activity).getAccounts();
        // With no saved account there is nothing to pick, so the login home opens without a back
        // button and this dialog is dismissed.
        if (accounts == null || accounts.length == 0) {
            openLogin(false);
            return;
        }
        LoginHistoryAdapter adapter = new LoginHistoryAdapter(activity, new ArrayList<>(Arrays.asList(accounts)));
        adapter.addListener = () -> {
            if (!ThrottleUtils.isRateLimited(ThrottleUtils.LoginAction.HISTORY_OTHER)) openLogin(true);
        };
        adapter.selectListener = this::confirmDelete;
        listView.setAdapter(adapter);
        // Defaults to the first, most recent entry. An entry whose account name equals the
        // previous selection takes its place, and since the loop doesn't stop, the last such match
        // wins. Names are compared because each refresh reads fresh objects.
        UserInfo2 pick = accounts[0];
        for (UserInfo2 u : accounts) {
            if (selected != null && String.valueOf(u.accountName).equals(selected.accountName)) pick = u;
        }
        select(pick);
    }

    public void select(UserInfo2 user) {
        selected = user;
        accountView.setText(user.accountName);
    }

    /** The login home, over this dialog (withBack) or in its place when no account is left. */
    public void openLogin(boolean withBack) {
        DialogStackManager.showDialogWithArgs(activity, LoginDialog.class, createParams()
                .with("key_layout_main", layoutMain).with("key_show_back", withBack));
        if (!withBack) DialogStackManager.dismissByType(activity, LoginHistoryDialog.class);
    }

    public void confirmDelete(final UserInfo2 user) {
        DeleteTipDialog.DeleteTipCallback callback = () -> {
            AccountHistoryManager.getInstance(activity).removeAccount(user.accountName);
            // The selected object came from the same read as the list rows, so identity finds the
            // deleted row. Clearing it lets refresh fall back to the newest account, and an
            // emptied history opens the login home.
            if (selected == user) selected = null;
            refresh();
        };
        DialogStackManager.showDialogWithArgs(activity, DeleteTipDialog.class, createParams()
                .with("callback", callback).with("key_overlay", true));
    }

    public void login() {
        if (selected == null || ThrottleUtils.isRateLimited(ThrottleUtils.LoginAction.HISTORY_LOGIN)) return;
        showLoading(null, false);
        HttpApi.getInstance().doLogin(activity, selected, r -> Utils.runOnMainThread(() -> {
            hideLoading();
            if (r != null && r.isSuccess()) {
                RalsaTecManager.handleLoginResult(activity, (ResultAuthLogin) r, layoutMain, false, false);
            } else {
                Utils.showLoginFailDialog(activity, r, false, false, layoutMain, null);
            }
        }));
    }

    @Override
    public void onShown() {
        if (autoLogin) login();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (getViewId(v) == R.id.btnLogin) login();
    }
}
