/*
 * Shows a login-method chooser whose layout depends on the "phone" login config: a phone-number
 * form with a row of third-party buttons, or a grid of login methods. Each method starts a
 * third-party login through ThirdController with this dialog as the OnLoginListener, sends a
 * quick-game request, or opens another dialog through DialogStackManager. A successful third-party
 * result is exchanged with the server through HttpApi; on success CustomWebAct opens with the
 * access token under request code 1002, which onActivityResult handles. pendingLogin,
 * dismissLoadingTask and the listener callbacks share control of the loading indicator, and
 * lifecycle events are forwarded to ThirdController.
 */
package com.ralsatec.official.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsatec.official.R;
import com.ralsatec.official.activity.CustomWebAct;
import com.ralsatec.official.analyze.AnalyticsCore;
import com.ralsatec.official.analyze.TrackEvent;
import com.ralsatec.official.compat.BusinessCompat;
import com.ralsatec.official.dialog.adapter.LoginMethodAdapter;
import com.ralsatec.official.entity.AccountHistoryManager;
import com.ralsatec.official.entity.LoginItem;
import com.ralsatec.official.entity.result.BaseResult;
import com.ralsatec.official.httplibrary.HttpApi;
import com.ralsatec.official.lib.widget.CustomHorizontalScrollView;
import com.ralsatec.official.lib.widget.EditTextWithDel;
import com.ralsatec.official.lib.widget.fancybuttons.FancyButton;
import com.ralsatec.official.listener.IBaseResultListener;
import com.ralsatec.official.third.ThirdChannel;
import com.ralsatec.official.third.ThirdController;
import com.ralsatec.official.third.domain.LoginResult;
import com.ralsatec.official.third.interfaces.OnLoginListener;
import com.ralsatec.official.util.AccountBinder;
import com.ralsatec.official.util.AccountManager;
import com.ralsatec.official.util.AccountManager2;
import com.ralsatec.official.util.ConnectionUtil;
import com.ralsatec.official.util.Constants;
import com.ralsatec.official.util.GlobalFlag;
import com.ralsatec.official.util.ResourceUtil;
import com.ralsatec.official.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class UnrealLoginDialog extends BaseViewDialog implements OnLoginListener{
    public List<LoginItem> loginMethods;
    public EditTextWithDel phoneInput;
    public FancyButton nextButton;
    public AccountManager accountManager;
    /**
     * The enabled flags are filled in initView and read by buildLoginMethods and
     * setupPhoneLoginLayout, so initView must run before either of them.
     */
    public boolean qqEnabled;
    public boolean weChatEnabled;
    public boolean touristEnabled;
    public boolean phoneEnabled;
    public boolean tapTapEnabled;
    public boolean hykbEnabled;
    /**
     * Counts visible children of ll_login_method in setupPhoneLoginLayout and is compared against
     * 4 to decide whether the scroll indicator shows.
     */
    public int loginMethodCount;
    /**
     * Set when a third-party login starts, cleared by any listener callback or by onResume, which
     * uses it to schedule dismissLoadingTask.
     */
    public boolean pendingLogin = false;

    public UnrealLoginDialog(Activity activity){
        // Resolves the custom dialog theme through ResourceUtil before delegating to the
        // two-argument constructor.
        this(activity, ResourceUtil.getResId(activity,R.style.ZZThemeCustomDialog));
    }

    public UnrealLoginDialog(Activity activity, int theme) {
        super(activity,theme);
    }

    @Override
    public void initView() {
        setTitle("账号授权");
        accountManager = AccountManager.getInstance(activity);
        ((ImageView) findViewById(R.id.imgIcon)).setVisibility(View.GONE);
        // Third-party channels need both SDK support and an "enabled" config of "1"; tourist and
        // phone only check the config.
        qqEnabled = ThirdChannel.QQ.isSupport() && Utils.getThirdLoginConf(ThirdChannel.QQ.getTag(), "enabled", "1").equals("1");
        weChatEnabled = ThirdChannel.WE_CHAT.isSupport() && Utils.getThirdLoginConf(ThirdChannel.WE_CHAT.getTag(), "enabled", "1").equals("1");
        touristEnabled = Utils.getThirdLoginConf("tourist", "enabled", "1").equals("1");
        phoneEnabled = Utils.getThirdLoginConf("phone", "enabled", "1").equals("1");
        tapTapEnabled = ThirdChannel.TAPTAP.isSupport() && Utils.getThirdLoginConf(ThirdChannel.TAPTAP.getTag(), "enabled", "1").equals("1");
        // Unlike the others, the kuaibao config defaults to "0", so HYKB stays hidden unless the
        // config explicitly enables it.
        hykbEnabled = ThirdChannel.HYKB.isSupport() && Utils.getThirdLoginConf("kuaibao", "enabled", "0").equals("1");
        // getLayoutId reads the same config key, so this branch always matches the inflated
        // layout.
        if (phoneEnabled) {
            setupPhoneLoginLayout();
        } else {
            setupLoginMethodGrid();
        }
    }

    /**
     * The login result comes back asynchronously through onLoginSucceed, onLoginFailed or
     * onLoginCancel; pendingLogin lets onResume clear the loading indicator if none of them
     * arrives.
     */
    public final void loginWithWeChat() {
        ConnectionUtil.getInstance(activity).recordEvent("Login_main", "wechat_click", 1);
        pendingLogin = true;
        showLoading(null, true);
        ThirdController.loginThird(activity, ThirdChannel.WE_CHAT, this);
    }

    public final void loginWithTapTap() {
        this.pendingLogin = true;
        showLoading(null, true);
        ThirdController.loginThird(activity, ThirdChannel.TAPTAP, this);
    }

    /**
     * Quick-game login is an HTTP request rather than a third-party app, so it does not set
     * pendingLogin.
     */
    public final void loginWithQuickGame() {
        requestQuickGameLogin();
    }

    public final void loginWithHykb() {
        // Only the HYKB path sets orderQueried to true; every listener callback resets it to
        // false.
        Constants.orderQueried = true;
        ThirdChannel thirdChannel = ThirdChannel.HYKB;
        TrackEvent.trackJsonEvent("c_l_chologtype", AnalyticsCore.setLoginProps("1", thirdChannel.getTag(), "0"));
        ConnectionUtil.getInstance(activity).recordEvent("Login_main", "kuaibao_click", 1);
        pendingLogin = true;
        showLoading(null, true);
        ThirdController.loginThird(activity, thirdChannel, this);
    }

    public final void loginWithAccount() {
        // Account login opens UnrealAccountLoginDialog with this dialog's params instead of
        // logging in here.
        DialogStackManager.showDialogWithArgs(activity, UnrealAccountLoginDialog.class, getParams());
    }

    public final void loginWithQq() {
        ConnectionUtil.getInstance(activity).recordEvent("Login_main", "qq_click", 1);
        pendingLogin = true;
        showLoading(null, true);
        ThirdController.loginThird(activity, ThirdChannel.QQ, this);
    }

    /**
     * Dispatches on the display name, so these strings must match buildLoginMethods exactly; an
     * unmatched name does nothing. Position i indexes loginMethods, the same list that was handed
     * to the grid adapter.
     */
    private void onLoginMethodClicked(AdapterView<?> adapterView, View view, int i, long j) {
        if (loginMethods != null) {
            String title = loginMethods.get(i).getName();
            if (title.equals("微信")) {
                loginWithWeChat();
            } else if (title.equals("QQ")) {
                loginWithQq();
            } else if (title.equals("TapTap")) {
                loginWithTapTap();
            } else if (title.equals("英雄账号")) {
                loginWithAccount();
            } else if (title.equals("快速游戏")) {
                loginWithQuickGame();
            } else if (title.equals("好游快爆")) {
                loginWithHykb();
            }
        }
    }

    public final void exchangeThirdLoginToken(LoginResult loginResult) {
        // The result is re-posted to the main thread before any view is touched; loading is shown
        // again because onLoginSucceed has just hidden it.
        HttpApi.getInstance().doLoginThird(null, accountManager, loginResult, result -> UnrealLoginDialog.this.onWebLoginResultAsync(result));
        showLoading(null, true);
    }

    private void onWebLoginResultAsync(final BaseResult baseResult) {
        Utils.runOnMainThread(() -> UnrealLoginDialog.this.onWebLoginResult(baseResult));
    }

    /**
     * On success, CustomWebAct receives the access token now held by AccountManager and is started
     * with request code 1002, which onActivityResult checks; on failure the shared login-fail
     * dialog is shown.
     */
    private void onWebLoginResult(BaseResult baseResult) {
        hideLoading();
        if (baseResult.isSuccess()) {
            Intent intent = new Intent(activity, CustomWebAct.class);
            intent.putExtra("access_token", AccountManager.getInstance(activity).getAccessToken());
            activity.startActivityForResult(intent, 1002);
            return;
        }
        Utils.showLoginFailDialog(activity, baseResult, false, false, getLoginSource(), null);
    }

    public final void requestQuickGameLogin() {
        showLoading(null, true);
        // Goes through the same main-thread hop and result handling as the third-party token
        // exchange.
        HttpApi.getInstance().quickLogin(null, accountManager, result -> UnrealLoginDialog.this.onQuickLoginResultAsync(result), "0");
    }

    private void onQuickLoginResultAsync(final BaseResult baseResult) {
        Utils.runOnMainThread(() -> UnrealLoginDialog.this.onQuickLoginResult(baseResult));
    }

    /**
     * Handles the result exactly as onWebLoginResult does.
     */
    private void onQuickLoginResult(BaseResult baseResult) {
        hideLoading();
        if (baseResult.isSuccess()) {
            Intent intent = new Intent(activity, CustomWebAct.class);
            intent.putExtra("access_token", AccountManager.getInstance(activity).getAccessToken());
            activity.startActivityForResult(intent, 1002);
            return;
        }
        Utils.showLoginFailDialog(activity, baseResult, false, false, getLoginSource(), null);
    }

    /**
     * Builds the grid list in a fixed order, adding each entry only if its flag is set; "英雄账号" is
     * always present. For example, with only WeChat and tourist enabled the list is 微信, 英雄账号,
     * 快速游戏. The list is also stored in loginMethods for click dispatch.
     */
    public final List<LoginItem> buildLoginMethods() {
        int textColor = Color.parseColor("#ffffff");
        loginMethods = new ArrayList<>();
        LoginItem loginMethodItem = new LoginItem(ResourceUtil.getResId(activity,R.drawable.zzsdk_ic_wechat_without_phone), "微信", Color.parseColor("#5BB967"), textColor);
        if (weChatEnabled) {
            loginMethods.add(loginMethodItem);
        }
        LoginItem loginMethodItem2 = new LoginItem(ResourceUtil.getResId(activity,R.drawable.zzsdk_ic_qq_without_phone), "QQ", Color.parseColor("#4BABEC"), textColor);
        if (qqEnabled) {
            loginMethods.add(loginMethodItem2);
        }
        LoginItem loginMethodItem3 = new LoginItem(ResourceUtil.getResId(activity,R.drawable.zzsdk_ic_taptap_without_phone), "TapTap", Color.parseColor("#10BDD0"), textColor);
        if (tapTapEnabled) {
            loginMethods.add(loginMethodItem3);
        }
        loginMethods.add(new LoginItem(ResourceUtil.getResId(activity,BusinessCompat.getAccountWithoutPhoneIconRes()), "英雄账号", Color.parseColor("#F07984"), textColor));
        LoginItem loginMethodItem4 = new LoginItem(ResourceUtil.getResId(activity,R.drawable.zzsdk_ic_quickgame_without_phone), "快速游戏", Color.parseColor("#EAA93E"), textColor);
        if (touristEnabled) {
            loginMethods.add(loginMethodItem4);
        }
        LoginItem loginMethodItem5 = new LoginItem(ResourceUtil.getResId(activity,R.drawable.zzsdk_ic_hykb), "好游快爆", Color.parseColor("#3CB265"), textColor);
        if (hykbEnabled) {
            loginMethods.add(loginMethodItem5);
        }
        return loginMethods;
    }

    /**
     * Requests an SMS code for the given phone; on success it opens UnrealInputCodeDialog with the
     * phone and action "phoneLogin".
     */
    public final void sendPhoneVerifyCode(final String str) {
        showLoading(null, true);
        HttpApi.getInstance().getPhoneCode(activity, str, new IBaseResultListener() {
            @Override
            public void onResult(final BaseResult baseResult) {
                Utils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        UnrealLoginDialog.this.hideLoading();
                        // A null result counts as a failure and is reported through AccountBinder
                        // without opening the code dialog.
                        if (baseResult == null || !baseResult.isSuccess()) {
                            AccountBinder.showResultError(UnrealLoginDialog.this.activity, baseResult, null);
                            return;
                        }
                        Activity activity = UnrealLoginDialog.this.activity;
                        DialogStackManager.ParamMap<String, Object> args = UnrealLoginDialog.this.getParams();
                        args.with("phone", str);
                        args.with("action", "phoneLogin");
                        DialogStackManager.showDialogWithArgs(activity, UnrealInputCodeDialog.class, args);
                    }
                });
            }
        });
    }

    /**
     * Used only when phone login is disabled; grid clicks go through onLoginMethodClicked.
     */
    public final void setupLoginMethodGrid() {
        GridView gridView = (GridView) findViewById(R.id.gv_login_method);
        gridView.setAdapter(new LoginMethodAdapter(activity, buildLoginMethods()));
        gridView.setOnItemClickListener((adapterView, view, i, j) -> onLoginMethodClicked(adapterView, view, i, j));
    }

    /**
     * Used when phone login is enabled; views are looked up in the phone layout and clicks route
     * through onClick.
     */
    public final void setupPhoneLoginLayout() {
        findViewById(R.id.btnAccount).setVisibility(View.GONE);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll_account_login);
        // Copies the existing layout params so only the top margin changes; setMargins takes
        // pixels, so 15 is not scaled by density.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(linearLayout.getLayoutParams());
        layoutParams.setMargins(0, 15, 0, 0);
        linearLayout.setLayoutParams(layoutParams);
        nextButton = (FancyButton) findViewById(R.id.btnNext);
        nextButton.setOnClickListener(this);
        nextButton.setDisableBackgroundColor(Color.parseColor("#9FA2A5"));
        phoneInput = (EditTextWithDel) findViewById(R.id.editTextPhone);
        // The next button stays disabled until a full 11-digit phone number is entered
        if (phoneInput.getText().toString().length() < 11) {
            nextButton.setEnabled(false);
            nextButton.setBackgroundColor(Color.parseColor("#9FA2A5"));
        }
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                // Only the length is checked here; the number itself is validated in onClick
                // through AccountBinder.getValidPhone.
                if (text.length() < 11) {
                    nextButton.setEnabled(false);
                    nextButton.setBackgroundColor(Color.parseColor("#9FA2A5"));
                    return;
                }
                nextButton.setEnabled(true);
                nextButton.setBackgroundColor(UnrealLoginDialog.this.activity.getResources().getColor(ResourceUtil.getResId(activity,R.color.zzsdk_main_visual_color)));
            }
        });

        findViewById(R.id.layoutQQ).setVisibility(qqEnabled ? View.VISIBLE : View.GONE);
        findViewById(R.id.layoutWeChat).setVisibility(weChatEnabled ? View.VISIBLE : View.GONE);
        // The tourist row is always hidden in this layout, even when touristEnabled is true;
        // quick-game login is still wired to llytQuickLogin below.
        findViewById(R.id.layoutTourist).setVisibility(View.GONE);
        findViewById(R.id.layoutTaptap).setVisibility(tapTapEnabled ? View.VISIBLE : View.GONE);
        findViewById(R.id.layoutHykb).setVisibility(hykbEnabled ? View.VISIBLE : View.GONE);
        ImageView imageView = (ImageView) findViewById(R.id.platform_logo);
        TextView textView = (TextView) findViewById(R.id.platform_name);
        // The flag chooses between the generic tourist logo and text and the business-specific
        // platform logo from BusinessCompat.
        if (GlobalFlag.getFlag()) {
            imageView.setImageResource(ResourceUtil.getResId(activity,R.drawable.zzsdk_logo_tourist));
            textView.setText(ResourceUtil.getResId(activity,R.string.zzsdk_platform_accout_common));
        } else {
            BusinessCompat.setPlatformLogo(imageView);
            textView.setText(ResourceUtil.getResId(activity,R.string.zzsdk_platform_accout));
        }
        findViewById(R.id.btnWeChat).setOnClickListener(this);
        findViewById(R.id.btnQQ).setOnClickListener(this);
        findViewById(R.id.llytTapLogin).setOnClickListener(this);
        findViewById(R.id.llytQuickLogin).setOnClickListener(this);
        findViewById(R.id.llytPlatformLogin).setOnClickListener(this);
        findViewById(R.id.layoutHykb).setOnClickListener(this);
        LinearLayout linearLayout2 = (LinearLayout) findViewById(R.id.ll_login_method);
        // Counts only children visible after the visibility settings above, so this must stay
        // after them.
        for (int i = 0; i < linearLayout2.getChildCount(); i++) {
            if (linearLayout2.getChildAt(i).getVisibility() == View.VISIBLE) {
                loginMethodCount++;
            }
        }
        final FrameLayout frameLayout = (FrameLayout) findViewById(R.id.fl_scroll_bar);
        // The scroll indicator appears only when more than four methods are visible.
        if (loginMethodCount > 4) {
            frameLayout.setVisibility(View.VISIBLE);
        } else {
            frameLayout.setVisibility(View.GONE);
        }
        final ImageView imageView2 = (ImageView) findViewById(R.id.img_scroll_bar);
        final ImageView imageView3 = (ImageView) findViewById(R.id.backView);
        // Moves the scroll indicator in proportion to the horizontal scroll position
        ((CustomHorizontalScrollView) findViewById(R.id.horizontal_scroll_login_method)).setOnScrollListener((i2, i3) -> {
            if (frameLayout.getVisibility() == View.VISIBLE) {
                FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) imageView2.getLayoutParams();
                FrameLayout.LayoutParams layoutParams3 = (FrameLayout.LayoutParams) imageView3.getLayoutParams();
                // Maps scroll position onto the free track. Example: backView width 200, indicator
                // width 50, i2 100, i3 300 gives (150 * 100) / 300 = 50 as leftMargin. Multiplying
                // before dividing keeps integer precision.
                layoutParams2.leftMargin = ((layoutParams3.width - layoutParams2.width) * i2) / i3;
                imageView2.setLayoutParams(layoutParams2);
            }
        });
    }

    /**
     * Posted with a delay from onResume; callbacks remove it so a stale hide cannot cancel the
     * loading shown by a later token exchange.
     */
    public Runnable dismissLoadingTask = new Runnable() {
        @Override
        public void run() {
            UnrealLoginDialog.this.hideLoading();
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results so third-party SDKs relying on them can deliver their login
        // callbacks.
        ThirdController.onActivityResult(activity, requestCode, resultCode, data);
        // Acts only on request 1002 with RESULT_OK and a true "delete_result" extra. Every
        // dialog is cleared, then the login dialog is rebuilt according to whether saved accounts
        // remain.
        if (1002 == requestCode && Activity.RESULT_OK == resultCode && data != null && data.getBooleanExtra("delete_result", false)) {
            DialogStackManager.clearDialogs(activity, false);
            // With no saved accounts left, the plain LoginDialog opens without a back button;
            // otherwise LoginHistoryDialog opens with the current user and main layout.
            if (AccountHistoryManager.getInstance(activity).getAccounts() == null || AccountHistoryManager.getInstance(activity).getAccounts().length <= 0) {
                DialogStackManager.ParamMap<String, Object> args = getParams();
                args.with("key_show_back", Boolean.FALSE);
                DialogStackManager.showDialogWithArgs(activity, LoginDialog.class, args);
                return;
            }
            DialogStackManager.ParamMap<String, Object> args = getParams();
            args.with("key_user", AccountManager2.getInstance(activity).currentUser);
            args.with("key_layout_main", this.layoutMain);
            DialogStackManager.showDialogCore(activity, LoginHistoryDialog.class, args, true);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // llytPlatformLogin and btnAccount both lead to account login; btnNext exists only in the
        // phone layout.
        int viewId = getViewId(view);
        if (viewId == R.id.btnWeChat) {
            loginWithWeChat();
        } else if (viewId == R.id.btnQQ) {
            loginWithQq();
        } else if (viewId == R.id.llytQuickLogin) {
            loginWithQuickGame();
        } else if (viewId == R.id.llytPlatformLogin || viewId == R.id.btnAccount) {
            loginWithAccount();
        } else if (viewId == R.id.llytTapLogin) {
            loginWithTapTap();
        } else if (viewId == R.id.layoutHykb) {
            loginWithHykb();
        } else if (viewId == R.id.btnNext) {
            // A null phone means the input failed validation, and no code is requested.
            String phone = AccountBinder.getValidPhone(this.phoneInput);
            if (phone != null) {
                sendPhoneVerifyCode(phone);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets ThirdController release its third-party resources when the dialog is destroyed.
        ThirdController.onDestroy(activity);
    }

    @Override
    public void onLoginCancel(ThirdChannel thirdChannel) {
        // Each callback clears the shared flags, cancels the pending delayed hide and hides
        // loading before acting.
        Constants.orderQueried = false;
        pendingLogin = false;
        handler.removeCallbacks(dismissLoadingTask);
        hideLoading();
    }

    @Override
    public void onLoginFailed(ThirdChannel thirdChannel, String str) {
        Constants.orderQueried = false;
        pendingLogin = false;
        handler.removeCallbacks(dismissLoadingTask);
        hideLoading();
        // Shows the failure message supplied by the third-party channel.
        showToast(str);
    }

    @Override
    public void onLoginSucceed(ThirdChannel thirdChannel, LoginResult loginResult) {
        Constants.orderQueried = false;
        pendingLogin = false;
        handler.removeCallbacks(dismissLoadingTask);
        hideLoading();
        // Hands the third-party result to the server exchange, which shows loading again until it
        // responds.
        exchangeThirdLoginToken(loginResult);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ThirdController.onNewIntent(activity, intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        ThirdController.onPause(activity);
    }

    @Override
    public void onResume() {
        super.onResume();
        ThirdController.onResume(activity);
        // Back from a third-party login without a callback: hide the loading indicator after a delay
        if (pendingLogin) {
            pendingLogin = false;
            // Waits 1000 ms so a late callback from the third-party app can still arrive and
            // handle the result.
            handler.postDelayed(dismissLoadingTask, 1000);
        }
    }

    @Override
    public int getLayoutId() {
        // Reads the same config as initView so the layout and setup branch agree.
        return Utils.getThirdLoginConf("phone", "enabled", "1").equals("1") ? R.layout.zzsdk_dialog_login_with_phone : R.layout.zzsdk_dialog_login_without_phone;
    }

    @Override
    public String toString() {
        return "ULD";
    }
}
