/*
 * Chooses one of three layouts when it reads its args: account mode, or else the phone layout or
 * the grid layout, depending on the phone channel's config. Grid items and the channel buttons all
 * end in onMethod, so names and buttons map to one set of actions. Third-party channels go through
 * ThirdController with this dialog as listener. A channel success is exchanged for an SDK login by
 * doLoginThird, and every SDK login ends in onLoginResult. Activity results, new intents, resume,
 * pause and destroy are forwarded to ThirdController.
 */
package com.ralsatec.official.dialog;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsatec.official.R;
import com.ralsatec.official.RalsaTecManager;
import com.ralsatec.official.compat.BusinessCompat;
import com.ralsatec.official.dialog.adapter.LoginMethodAdapter;
import com.ralsatec.official.entity.LoginItem;
import com.ralsatec.official.entity.result.BaseResult;
import com.ralsatec.official.entity.result.ResultAuthLogin;
import com.ralsatec.official.httplibrary.HttpApi;
import com.ralsatec.official.third.ThirdChannel;
import com.ralsatec.official.third.ThirdController;
import com.ralsatec.official.third.domain.LoginResult;
import com.ralsatec.official.third.interfaces.OnLoginListener;
import com.ralsatec.official.util.AccountBinder;
import com.ralsatec.official.util.AccountManager;
import com.ralsatec.official.util.AccountManager2;
import com.ralsatec.official.util.Constants;
import com.ralsatec.official.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Login home: phone number (code sent, then InputCodeDialog), the enabled third-party channels,
 * quick game (guest) and the platform account, which opens this dialog again in account mode
 * (arg account_mode: account + password on zzsdk_dialog_account_login).
 */
public class LoginDialog extends BaseViewDialog implements OnLoginListener {
    /**
     * Set from arg account_mode; when true the layout and initView ignore the phone setting.
     */
    public boolean accountMode;
    public boolean phoneEnabled;
    public EditText phoneInput;
    public EditText accountInput;
    public EditText passwordInput;
    public List<LoginItem> loginMethods;

    public LoginDialog(Activity activity) {
        super(activity);
    }

    @Override
    public void readArguments(java.util.Map<String, Object> args) {
        super.readArguments(args);
        accountMode = getArg("account_mode", false);
        // Missing phone config counts as enabled, because the default is "1".
        phoneEnabled = Utils.getThirdLoginConf("phone", "enabled", "1").equals("1");
    }

    @Override
    public int getLayoutId() {
        if (accountMode) return R.layout.zzsdk_dialog_account_login;
        return phoneEnabled ? R.layout.zzsdk_dialog_login_with_phone : R.layout.zzsdk_dialog_login_without_phone;
    }

    /**
     * A null channel skips the support check, as for tourist; otherwise the channel must report
     * support, and its config flag, falling back to def, must be "1". Example: with no kuaibao
     * config, def "0" keeps HYKB off.
     */
    public static boolean enabled(ThirdChannel channel, String tag, String def) {
        return (channel == null || channel.isSupport()) && Utils.getThirdLoginConf(tag, "enabled", def).equals("1");
    }

    @Override
    public void initView() {
        if (accountMode) {
            setTitle("账号登录");
            accountInput = findViewById(R.id.edit_zzsdk_account);
            passwordInput = findViewById(R.id.edit_zzsdk_pwd);
            // The transformation masks the typed password.
            passwordInput.setTransformationMethod(new PasswordTransformationMethod());
            findViewById(R.id.btn_login).setOnClickListener(this);
            findViewById(R.id.txt_encounter_problems).setOnClickListener(this);
            return;
        }
        setTitle("登录");
        if (!phoneEnabled) {
            loginMethods = new ArrayList<>();
            // The grid lists only enabled methods, in this order; the platform account is always
            // added.
            addMethod(enabled(ThirdChannel.WE_CHAT, ThirdChannel.WE_CHAT.getTag(), "1"), R.drawable.zzsdk_ic_wechat_without_phone, "微信");
            addMethod(enabled(ThirdChannel.QQ, ThirdChannel.QQ.getTag(), "1"), R.drawable.zzsdk_ic_qq_without_phone, "QQ");
            addMethod(enabled(ThirdChannel.TAPTAP, ThirdChannel.TAPTAP.getTag(), "1"), R.drawable.zzsdk_ic_taptap_without_phone, "TapTap");
            addMethod(true, BusinessCompat.getAccountWithoutPhoneIconRes(), "英雄账号");
            addMethod(enabled(null, "tourist", "1"), R.drawable.zzsdk_ic_quickgame_without_phone, "快速游戏");
            addMethod(enabled(ThirdChannel.HYKB, "kuaibao", "0"), R.drawable.zzsdk_ic_hykb, "好游快爆");
            GridView grid = findViewById(R.id.gv_login_method);
            grid.setAdapter(new LoginMethodAdapter(activity, loginMethods));
            // Items are matched by name, so a name here must equal a case in onMethod, or it falls
            // to the default branch.
            grid.setOnItemClickListener((parent, view, position, id) -> onMethod(loginMethods.get(position).getName()));
            return;
        }
        phoneInput = findViewById(R.id.editTextPhone);
        final View next = findViewById(R.id.btnNext);
        next.setOnClickListener(this);
        next.setEnabled(false);
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Eleven characters enable next; AccountBinder.getValidPhone still checks the
                // number on click.
                next.setEnabled(s.length() >= 11);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        showEntry(R.id.layoutWeChat, R.id.btnWeChat, enabled(ThirdChannel.WE_CHAT, ThirdChannel.WE_CHAT.getTag(), "1"));
        showEntry(R.id.layoutQQ, R.id.btnQQ, enabled(ThirdChannel.QQ, ThirdChannel.QQ.getTag(), "1"));
        showEntry(R.id.layoutTaptap, R.id.llytTapLogin, enabled(ThirdChannel.TAPTAP, ThirdChannel.TAPTAP.getTag(), "1"));
        // The HYKB layout is also its own click target.
        showEntry(R.id.layoutHykb, R.id.layoutHykb, enabled(ThirdChannel.HYKB, "kuaibao", "0"));
        showEntry(R.id.layoutTourist, R.id.llytQuickLogin, enabled(null, "tourist", "1"));
        // Platform login is shown unconditionally and opens account mode through onMethod's
        // default branch.
        showEntry(R.id.llytPlatformLogin, R.id.llytPlatformLogin, true);
        BusinessCompat.setPlatformLogo((ImageView) findViewById(R.id.platform_logo));
        ((TextView) findViewById(R.id.platform_name)).setText(R.string.zzsdk_platform_accout);
        // The number prefetched (ShanYanUtil.initShanYan) offers the one-key login first.
        if (Constants.isAdvanceGetPhoneSuccess) loginThird(ThirdChannel.SHANYAN);
    }

    private void addMethod(boolean enabled, int icon, String name) {
        if (enabled) loginMethods.add(new LoginItem(icon, name, 0xFF4BABEC, 0xFFFFFFFF));
    }

    private void showEntry(int layoutId, int clickId, boolean shown) {
        findViewById(layoutId).setVisibility(shown ? View.VISIBLE : View.GONE);
        // The listener is set even on a hidden entry; a GONE view takes no clicks.
        findViewById(clickId).setOnClickListener(this);
    }

    public void onMethod(String name) {
        switch (name) {
            case "微信":
                loginThird(ThirdChannel.WE_CHAT);
                break;
            case "QQ":
                loginThird(ThirdChannel.QQ);
                break;
            case "TapTap":
                loginThird(ThirdChannel.TAPTAP);
                break;
            case "好游快爆":
                loginThird(ThirdChannel.HYKB);
                break;
            case "快速游戏":
                showLoading(null, false);
                // Guest login uses a non-cancelable loading dialog, unlike loginThird, and reports
                // as a non-phone login.
                HttpApi.getInstance().quickLogin(AccountManager2.getInstance(activity), null, r -> onLoginResult(r, false), "0");
                break;
            default:
                // Any name not listed, here the platform account, stacks another LoginDialog with
                // a copy of these args plus account mode and a back button.
                DialogStackManager.showDialogWithArgs(activity, LoginDialog.class, getParams()
                        .with("account_mode", true).with("key_show_back", true));
        }
    }

    public void loginThird(ThirdChannel channel) {
        // Cancelable, unlike the SDK logins' loading dialog; onLoginSucceed leaves it up until
        // onLoginResult hides it, and onLoginFailed and onLoginCancel hide it themselves.
        showLoading(null, true);
        ThirdController.loginThird(activity, channel, this);
    }

    public void onLoginResult(final BaseResult result, final boolean phoneLogin) {
        // The UI work is posted to the main thread, and the loading dialog is hidden before either
        // branch.
        Utils.runOnMainThread(() -> {
            hideLoading();
            if (result != null && result.isSuccess()) {
                RalsaTecManager.handleLoginResult(activity, (ResultAuthLogin) result, layoutMain, false, phoneLogin);
            } else {
                Utils.showLoginFailDialog(activity, result, false, phoneLogin, layoutMain, null);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = getViewId(v);
        if (id == R.id.btnNext) {
            final String phone = AccountBinder.getValidPhone(phoneInput);
            // An invalid number sends nothing, and no loading dialog is shown.
            if (phone == null) return;
            showLoading(null, false);
            HttpApi.getInstance().getPhoneCode(activity, phone, r -> Utils.runOnMainThread(() -> {
                hideLoading();
                if (r != null && r.isSuccess()) {
                    // getParams carries this dialog's args, key_layout_main included, so
                    // InputCodeDialog passes the same login page on.
                    DialogStackManager.showDialogWithArgs(activity, InputCodeDialog.class, getParams()
                            .with("phone", phone).with("action", "phoneLogin").with("key_show_back", true));
                } else {
                    AccountBinder.showResultError(activity, r, null);
                }
            }));
        } else if (id == R.id.btn_login) {
            // Both fields are trimmed before checking and sending.
            String account = accountInput.getText().toString().trim();
            String pwd = passwordInput.getText().toString().trim();
            Pair<Boolean, String> check = AccountManager.checkAccount(account);
            // The password is checked only after the account passes, so the one toast names the
            // first failing field.
            if (check.first) check = AccountManager.checkPassword(pwd);
            if (!check.first) {
                showToast(check.second);
                return;
            }
            showLoading(null, false);
            HttpApi.getInstance().doLoginAccount(AccountManager2.getInstance(activity), null, account, pwd, r -> onLoginResult(r, false));
        } else if (id == R.id.txt_encounter_problems) {
            // The forgot-password dialog gets a copy of these args.
            DialogStackManager.showDialogWithArgs(activity, ForgetPwdDialog.class, getParams());
        } else if (id == R.id.btnWeChat) {
            onMethod("微信");
        } else if (id == R.id.btnQQ) {
            onMethod("QQ");
        } else if (id == R.id.llytTapLogin) {
            onMethod("TapTap");
        } else if (id == R.id.layoutHykb) {
            onMethod("好游快爆");
        } else if (id == R.id.llytQuickLogin) {
            onMethod("快速游戏");
        } else if (id == R.id.llytPlatformLogin) {
            onMethod("英雄账号");
        }
    }

    @Override
    public void onLoginSucceed(ThirdChannel channel, LoginResult loginResult) {
        // doLoginThird turns the channel's LoginResult into an SDK login, handled like the others
        // with phoneLogin false.
        HttpApi.getInstance().doLoginThird(AccountManager2.getInstance(activity), null, loginResult, r -> onLoginResult(r, false));
    }

    @Override
    public void onLoginFailed(ThirdChannel channel, String error) {
        hideLoading();
        // The channel's error text is shown as is.
        showToast(error);
    }

    @Override
    public void onLoginCancel(ThirdChannel channel) {
        hideLoading();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handed to ThirdController so a channel login started in loginThird can receive the host
        // activity's result.
        ThirdController.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Intent intent) {
        ThirdController.onNewIntent(activity, intent);
    }

    @Override
    public void onResume() {
        ThirdController.onResume(activity);
    }

    @Override
    public void onPause() {
        ThirdController.onPause(activity);
    }

    @Override
    public void onDestroy() {
        // super clears this dialog's handler before ThirdController is told.
        super.onDestroy();
        ThirdController.onDestroy(activity);
    }
}
