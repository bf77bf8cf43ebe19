/*
 * Lets a user upgrade the current account in one of two ways. By phone number, it requests a
 * verification code and opens the code-entry dialog. By WeChat, QQ or TapTap, it logs in and binds
 * that login to the account. A phone config flag chooses both the layout and which init path wires
 * the views, and each third-party entry appears only when its channel is supported and enabled in
 * config. Third-party results come back through the login listener methods, and a successful bind
 * ends in jumpAfterBind. Lifecycle calls are forwarded to ThirdController after the base class
 * handles them.
 */
package com.ralsatec.official.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsatec.official.ParamChain;
import com.ralsatec.official.R;
import com.ralsatec.official.RalsaTecManager;
import com.ralsatec.official.dialog.adapter.LoginMethodAdapter;
import com.ralsatec.official.entity.LoginItem;
import com.ralsatec.official.entity.result.BaseResult;
import com.ralsatec.official.entity.result.ResultAuthLogin;
import com.ralsatec.official.httplibrary.HttpApi;
import com.ralsatec.official.layout.LayoutParams;
import com.ralsatec.official.lib.widget.AlertDialogBuilder;
import com.ralsatec.official.lib.widget.EditTextWithDel;
import com.ralsatec.official.lib.widget.fancybuttons.FancyButton;
import com.ralsatec.official.listener.IBaseResultListener;
import com.ralsatec.official.third.ThirdChannel;
import com.ralsatec.official.third.ThirdController;
import com.ralsatec.official.third.domain.LoginResult;
import com.ralsatec.official.third.interfaces.OnLoginListener;
import com.ralsatec.official.util.AccountBinder;
import com.ralsatec.official.util.AccountManager2;
import com.ralsatec.official.util.OnlineDurationUtil;
import com.ralsatec.official.util.ResourceUtil;
import com.ralsatec.official.util.ShakeState;
import com.ralsatec.official.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 *  升级账号界面
 *  
 *  用法：在 {@link UpgradeAccountTipDialog} 里面唤起
 *  入口：{@link UpgradeAccountTipDialog#onClick(View)} -> R.id.uat_upgrade_now
 */
public class UpgradeAccountDialog extends BaseViewDialog implements OnLoginListener {
    
    /**
     * True from the moment a third-party login starts until one of the listener callbacks fires or
     * onResume clears it. It is used to drop the loading indicator when the user returns without
     * any callback.
     */
    public boolean waitingForLogin = false;
    public EditTextWithDel phoneInput;
    public FancyButton nextButton;
    public LinearLayout wechatLayout;
    public LinearLayout qqLayout;
    public LinearLayout taptapLayout;
    public TextView contactCustomerText;
    
    /**
     * Set in initView before the chosen init path runs. initPhoneViews reads them for visibility,
     * and buildLoginItems reads them to filter the grid.
     */
    public boolean wechatEnabled;
    public boolean qqEnabled;
    public boolean taptapEnabled;
    
    /**
     * Layout params received under key_layout_main and handed on to the index dialog after a bind
     * in float mode.
     */
    public LayoutParams layout;
    
    /**
     * The same list the grid adapter shows. The item click handler maps a position back to a
     * channel through it, and it stays null in the phone layout.
     */
    public List<LoginItem> loginItems;
    
    public UpgradeAccountDialog(Activity activity) {
        this(activity, ResourceUtil.getResId(activity, R.style.ZZThemeCustomDialog));
    }
    
    public UpgradeAccountDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
    }

    @Override
    public void readArguments(Map<String, Object> args) {
        super.readArguments(args);
        layout = (LayoutParams) getArg("key_layout_main");
    }

    @Override
    public void initView() {
        setTitle(R.string.zzsdk_upgrade_account);
        
        contactCustomerText = (TextView) findViewById(R.id.txt_upgrade_account_contact_customer);
        // setFlags replaces all paint flags, leaving only underline, so anti-aliasing is switched
        // back on right after.
        contactCustomerText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG );
        contactCustomerText.getPaint().setAntiAlias(true);
        contactCustomerText.setOnClickListener(this);
        
        ThirdChannel qq = ThirdChannel.QQ;
        // A channel counts as enabled only when it reports support and its config "enabled" value
        // is "1". A missing value defaults to "1", so supported channels show unless config turns
        // them off.
        qqEnabled = qq.isSupport() && Utils.getThirdLoginConf(qq.getTag(), "enabled", "1").equals("1");
        
        ThirdChannel wechat = ThirdChannel.WE_CHAT;
        wechatEnabled = wechat.isSupport() && Utils.getThirdLoginConf(wechat.getTag(), "enabled", "1").equals("1");
        
        ThirdChannel taptap = ThirdChannel.TAPTAP;
        taptapEnabled = taptap.isSupport() && Utils.getThirdLoginConf(taptap.getTag(), "enabled", "1").equals("1");
        
        // Must take the same branch as getLayoutId, since initPhoneViews looks up ids from the
        // with-phone layout and initThirdGrid expects the grid from the other one.
        if (Utils.getThirdLoginConf("phone", "enabled", "1").equals("1")) { // 手机是否启用
            initPhoneViews();
        } else {
            initThirdGrid();
        }
    }

    @Override
    public void onHide() {
        // Hiding removes this dialog from the top of the stack and resumes the one beneath it.
        DialogStackManager.dismissTopAndResume(activity);
    }
    
    @Override
    public void onDismiss() {
        // Closing the upgrade screen also removes the tip dialog that opened it.
        if (DialogStackManager.hasDialog(activity, UpgradeAccountTipDialog.class)) { // 升级账号提示框
            // 关闭升级账号提示界面
            DialogStackManager.dismissByType(activity, UpgradeAccountTipDialog.class);
        }
        
        if (!isFloatMode()) {
            // Outside float mode, back presses on the dialog stack are switched off as this dialog
            // goes away.
            DialogStackManager.setBackPressEnabled(false);
        }
        
        super.onDismiss();
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gives ThirdController the activity result so a pending channel login can complete.
        ThirdController.onActivityResult(activity, requestCode, resultCode, data);
    }
    
    @Override
    public void onBackPressed() {
        // 屏蔽物理返回
    }
    
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int viewId = getViewId(v);
        if (viewId == R.id.btn_upgrade_account_next) { // 下一步
            // 输入手机号升级账号
            String phone = AccountBinder.getValidPhone(phoneInput);
            // A null from getValidPhone stops here, and no request is sent.
            if (phone != null) {
                requestUpgradeByPhone(phone);
            }
        } else if (viewId == R.id.ll_upgrade_account_wechat) { // 微信
            // 调用微信登录
            loginWechat();
            
        } else if (viewId == R.id.ll_upgrade_account_qq) { // QQ
            // 调用QQ登录
            loginQq();
            
        } else if (viewId == R.id.ll_upgrade_account_taptap) { // TapTap
            // 调用TapTap登录
            loginTaptap();
            
        } else if (viewId == R.id.txt_upgrade_account_contact_customer) { // 联系客服
            // 调用人工申诉
            DialogStackManager.showDialogWithArgs(getHostActivity(), PeopleAppealDialog.class, DialogStackManager.createParams());
        }
    }

    @Override
    public int getLayoutId() {
        // Reads the same flag as initView; keeping the two in step is what lets their view lookups
        // succeed.
        if (Utils.getThirdLoginConf("phone", "enabled", "1").equals("1")) { // 手机是否启用
            return R.layout.zzsdk_dialog_upgrade_account_with_phone;
        } else {
            return R.layout.zzsdk_dialog_upgrade_account_without_phone;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ThirdController.onDestroy(activity);
    }
    
    @Override
    public void onLoginCancel(ThirdChannel channel) {
        // Cancel and failure both clear the wait flag and the loading indicator; failure also
        // shows the error text as a toast.
        waitingForLogin = false;
        hideLoading();
    }
    
    @Override
    public void onLoginFailed(ThirdChannel channel, String error) {
        waitingForLogin = false;
        hideLoading();
        Utils.showToast(error);
    }
    
    @Override
    public void onLoginSucceed(ThirdChannel channel, LoginResult loginResult) {
        // The loading indicator shown when the login started stays up through the bind request. It
        // is cleared in every branch below or later by jumpAfterBind.
        waitingForLogin = false;
        
        // 绑定第三方账号
        HttpApi.getInstance().bindThird(activity, loginResult, new IBaseResultListener(){

            @Override
            public void onResult(final BaseResult result) {
                // The HTTP listener may run off the main thread, so all dialog and toast work is
                // posted to it.
                Utils.runOnMainThread(new Runnable(){

                    @Override
                    public void run() {
                        try {
                            if (result != null && result.isSuccess()) {
                                // The cast assumes a successful bind returns a ResultAuthLogin; if
                                // it throws, the catch below only hides the loading indicator.
                                ResultAuthLogin res = (ResultAuthLogin) result;
                                String userId = res.mSdkUserId;
                                // Stores the bound user id as an account, passing the parent of
                                // the first-step auth params from the root environment.
                                AccountManager2.getInstance(activity).saveAccount(
                                        RalsaTecManager.getRootEnv().getParent(ParamChain.AuthStepOne.class.getName()),
                                        true, userId, null, null);
                                AlertDialogBuilder builder = new AlertDialogBuilder(activity);
                                builder.setMessage(getResString(R.string.zzsdk_bind_success_relogin));
                                builder.setPositiveButton(getResString(R.string.zzsdk_confirm), new DialogInterface.OnClickListener(){

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // 关闭对话框
                                        dialog.dismiss();
                                        // 跳转页面
                                        jumpAfterBind();
                                    }
                                });
                                // The jump waits for the user to confirm this message, so the
                                // loading indicator stays visible until then.
                                builder.show();
                            } else {
                                hideLoading();
                                Utils.showToast(result.getErrDesc());
                            }
                        } catch (Exception e) {
                            hideLoading();
                        }
                    }});
            
        }});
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
        // If the app comes back to the foreground while a login is still pending, the flag is
        // cleared and the loading indicator is hidden after 1000 ms.
        if (waitingForLogin) {
            waitingForLogin = false;
            
            // 第三方登录未回调就回到前台时，延迟隐藏Loading
            handler.postDelayed(new Runnable(){

                @Override
                public void run() {
                    hideLoading();
                    
                }}, 1000);
        }
    }

    @Override
    public String toString() {
        return "UAD";
    }
    
    /**
     * Ends a successful bind: hides loading and stops online-duration reporting and its timer. In
     * float mode it clears the dialog stack and shows IndexDialog with auto login on. Otherwise it
     * closes the top dialog and shows the login view on the main activity.
     */
    public final void jumpAfterBind() {
        hideLoading();
        OnlineDurationUtil.getInstance().setReportEnabled(false);//关闭上报
        OnlineDurationUtil.getInstance().stopReportTimer();//停止定时器
        
        // 跳转首页
        if (isFloatMode()) {
            DialogStackManager.clearDialogs(activity, false);
            DialogStackManager.showDialogCore(activity, IndexDialog.class, DialogStackManager.createParams()
                    .with("key_layout_main", layout)
                    .with("key_auto_login", true)
                    , true);
        } else {
            DialogStackManager.dismissTop(activity);
            // Passes true as the last flag, where the tip dialog's switch-account path passes
            // false.
            RalsaTecManager.getInstance(Utils.getMainActivity()).showLoginView(ShakeState.handler, ShakeState.shakeLevel, true);
        }
        
    }
    
    /**
     * Builds the grid entries in the fixed order WeChat, QQ, TapTap, keeping only the enabled
     * ones, and stores the list for the click handler. Example: with QQ disabled the list is
     * WeChat then TapTap, so grid position 1 maps to TapTap.
     */
    public final List<LoginItem> buildLoginItems() {
        String textColor = "#ffffff";
        int text_color = Color.parseColor(textColor);
        // 微信、QQ、TapTap
        List<LoginItem> loginItems = new ArrayList<LoginItem>();
        
        // 微信
        LoginItem wechat = new LoginItem(ResourceUtil.getResId(activity, R.drawable.zzsdk_ic_wechat_without_phone), "微信", Color.parseColor("#5BB967"), text_color);
        if(wechatEnabled){
            loginItems.add(wechat);
        }

        // QQ
        LoginItem qq = new LoginItem(ResourceUtil.getResId(activity, R.drawable.zzsdk_ic_qq_without_phone), "QQ", Color.parseColor("#4BABEC"), text_color);
        if(qqEnabled){
            loginItems.add(qq);
        }

        // TapTap
        LoginItem taptap = new LoginItem(ResourceUtil.getResId(activity, R.drawable.zzsdk_ic_taptap_without_phone), "TapTap", Color.parseColor("#10BDD0"), text_color);
        if(taptapEnabled){
            loginItems.add(taptap);
        }
        
        this.loginItems = loginItems;
        return loginItems;
    }
    
    public final void loginQq() {
        showLoading(null, true);
        // Setting the flag with the loading indicator lets onResume clean up if the login screen
        // returns without a callback.
        waitingForLogin = true;
        ThirdController.loginThird(activity, ThirdChannel.QQ, UpgradeAccountDialog.this);
        
    }
    
    public final void loginTaptap() {
        waitingForLogin = true;
        showLoading(null, true);
        ThirdController.loginThird(activity, ThirdChannel.TAPTAP, UpgradeAccountDialog.this);
        
    }
    
    public final void loginWechat() {
        showLoading(null, true);
        waitingForLogin = true;
        ThirdController.loginThird(activity, ThirdChannel.WE_CHAT, UpgradeAccountDialog.this);
        
    }
    
    public final void requestUpgradeByPhone(final String phone) {
        showLoading(null, true);
        
        // Requests a verification code for the current user's id and the entered phone.
        HttpApi.getInstance().getCode(activity, AccountManager2.getInstance(activity).getUserId(), phone, new IBaseResultListener(){

            @Override
            public void onResult(final BaseResult result) {
                Utils.runOnMainThread(new Runnable(){

                    @Override
                    public void run() {
                        hideLoading();
                        if (result != null && result.isSuccess()) {
                            // 输入验证码
                            DialogStackManager.ParamMap<String, Object> params = getParams()
                                    .with("phone", phone).with("action", "accountUpgradeByPhone");
                            if (!isFloatMode()) {
                                params.with("float_flag", "1");
                            }
                            DialogStackManager.showDialogWithArgs(activity, InputCodeDialog.class, params);
                        } else {
                            Utils.showToast(result.getErrDesc());
                        }
                    }});
                
            }});
    }
    
    public final void initThirdGrid() {
        GridView gv = (GridView) findViewById(R.id.gv_upgrade_account);
        gv.setAdapter(new LoginMethodAdapter(activity, buildLoginItems()));
        
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // loginItems is filled by buildLoginItems when the adapter is built, so positions
                // index into that same list.
                if (loginItems != null) {
                    String loginName = loginItems.get(position).getName();
                    if (loginName.equals("微信")) { // 微信
                        // 调用微信登录
                        loginWechat();
                    } else if (loginName.equals("QQ")) { // QQ
                        // 调用QQ登录
                        loginQq();
                    } else if (loginName.equals("TapTap")) { // TapTap
                        // 调用TapTap登录
                        loginTaptap();
                    }
                }
                
            }});
    }
    
    public final void initPhoneViews() {
        phoneInput = (EditTextWithDel) findViewById(R.id.et_upgrade_account_phone);
        nextButton = (FancyButton) findViewById(R.id.btn_upgrade_account_next);
        nextButton.setOnClickListener(this);

        wechatLayout = (LinearLayout) findViewById(R.id.ll_upgrade_account_wechat); // 微信
        wechatLayout.setOnClickListener(this);

        qqLayout = (LinearLayout) findViewById(R.id.ll_upgrade_account_qq); // QQ
        qqLayout.setOnClickListener(this);

        taptapLayout = (LinearLayout) findViewById(R.id.ll_upgrade_account_taptap); // TapTap
        taptapLayout.setOnClickListener(this);

        // Disabled channels use GONE, so they take no space in the layout.
        qqLayout.setVisibility(qqEnabled ? View.VISIBLE : View.GONE);
        wechatLayout.setVisibility(wechatEnabled ? View.VISIBLE : View.GONE);
        taptapLayout.setVisibility(taptapEnabled ? View.VISIBLE : View.GONE);
    }
}
