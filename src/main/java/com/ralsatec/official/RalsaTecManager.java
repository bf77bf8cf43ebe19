package com.ralsatec.official;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ralsatec.official.activity.BaseActivity;
import com.ralsatec.official.activity.LayoutPage;
import com.ralsatec.official.compat.BusinessCompat;
import com.ralsatec.official.dialog.DialogStackManager;
import com.ralsatec.official.dialog.IndexDialog;
import com.ralsatec.official.dialog.LGameAnnouncementDialog;
import com.ralsatec.official.dialog.PreAnnouncementDialog;
import com.ralsatec.official.dialog.UnLogoutNoticeDialog;
import com.ralsatec.official.analyze.AnalyticsCore;
import com.ralsatec.official.entity.AccountHistoryManager;
import com.ralsatec.official.entity.ChargeParams;
import com.ralsatec.official.entity.UserInfo2;
import com.ralsatec.official.entity.RoleInfo2;
import com.ralsatec.official.entity.result.ResultAuthLogin;
import com.ralsatec.official.entity.result.ResultConf;
import com.ralsatec.official.floating.SurplusTimeFloat;
import com.ralsatec.official.httplibrary.HttpApi;
import com.ralsatec.official.layout.DialogLayout;
import com.ralsatec.official.layout.LoginPayLayout;
import com.ralsatec.official.util.AccountManager2;
import com.ralsatec.official.util.ConnectionUtil;
import com.ralsatec.official.util.Constants;
import com.ralsatec.official.util.OnlineDurationUtil;
import com.ralsatec.official.util.PermissionPrefs;
import com.ralsatec.official.util.ShakeState;
import com.ralsatec.official.util.ThreadPoolManager;
import com.ralsatec.official.reflect.ShanYanUtil;
import com.ralsatec.official.util.Utils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The official SDK as the channel layer sees it: login and pay views, logout, role, kick-off,
 * float. Login results go to the handler given to showLoginView as Message(what, arg1, obj):
 * arg1 0 success (obj Bundle uid/username/token), 1 failure (obj the message), 2 cancel,
 * 3 logged out from inside the SDK.
 */
public class RalsaTecManager {
    /**
     * The arg1 values of the login message; the value 3 (logged out inside the SDK) has no
     * constant here.
     */
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_FAILED = 1;
    public static final int RESULT_CANCEL = 2;

    public static RalsaTecManager instance;
    public static final ParamChain rootEnv = new ParamChain("root", null);
    /** A login view is open and has not sent its result yet. */
    public static boolean loginPending;

    public static synchronized RalsaTecManager getInstance(Context context) {
        // Created lazily under the class lock. Every call made with a game Activity also records
        // that Activity; the SDK's own BaseActivity never replaces it.
        if (instance == null) instance = new RalsaTecManager();
        // The game's activity, the one the SDK was last called from.
        if (context instanceof Activity && !(context instanceof BaseActivity)) {
            Utils.setMainActivity((Activity) context);
        }
        return instance;
    }

    /** Sets the account/pay server hosts; needs no Activity (called from Application.onCreate). */
    public static boolean setServerUrl(String[] hosts) {
        return Constants.setHosts(hosts);
    }

    /** Whether the config enables the float button (buoyConf.clubEnable). */
    public static boolean isShowFloat() {
        ResultConf conf = Utils.getResultConf();
        // Before the config has loaded, the float is off.
        return conf != null && conf.getFloatConf().clubEnable == 1;
    }

    public static ParamChain getRootEnv() {
        return rootEnv;
    }

    public static void tryShowFloat(Context context, FloatSoundCallback callback) {
        if (context instanceof Activity) BusinessCompat.showFloatWidget((Activity) context, callback);
    }

    public static void tryHideFloat(Context context) {
        if (context instanceof Activity) BusinessCompat.hideFloatWidget((Activity) context);
    }

    /**
     * Opens the login: IndexDialog logs in with the last account when autoLogin, else shows the
     * saved accounts or the login home. handler and what are kept in ShakeState for re-opening.
     */
    public void showLoginView(Handler handler, int what, boolean autoLogin) {
        // Both are static, so a second showLoginView redirects any result still pending from the
        // first.
        ShakeState.handler = handler;
        ShakeState.shakeLevel = what;
        loginPending = true;
        // Captured on the calling thread, so the dialog opens on this activity even if another one
        // is recorded while the pool task runs.
        final Activity activity = Utils.getMainActivity();
        ThreadPoolManager.getInstance().executeSafely(() -> {
            // The config is loaded on the pool, and the dialog opens only afterwards, so the
            // switches read below are already in place.
            loadSysConf(activity);
            // The login announcement that handleLoginResult shows reads the notices loaded here.
            ResultConf conf = Utils.getResultConf();
            if (conf != null && conf.getAnnouncementSwitchConf().noticeLoginSwitch == 1) {
                ConnectionUtil.getInstance(activity).getAnnouncementData();
            }
            // The one-key login prefetches the number once the config (syAppId) is in.
            ShanYanUtil.initShanYan(activity);
            // With the pre-login notice switch on, the notice shows instead and its button ends the game.
            boolean pre = conf != null && conf.getAnnouncementSwitchConf().noticePreSwitch == 1;
            // With the pre-login notice on, PreAnnouncementDialog opens instead of IndexDialog,
            // with the same params.
            Utils.runOnMainThread(() -> BaseActivity.open(activity, pre ? PreAnnouncementDialog.class : IndexDialog.class, DialogStackManager.createParams()
                    .with("key_layout_main", DialogLayout.create(activity, LayoutPage.LoginMain, getRootEnv()))
                    .with("key_auto_login", autoLogin)
                    .with("key_show_back", false)));
        });
    }

    /**
     * Opens the pay page (LayoutPage.PaymentList, LoginPayLayout) for the order on the SDK host
     * activity; its result goes to handler as Message(what, arg1 0 success / 1 failure / 2 cancel).
     */
    public void showPaymentView(Handler handler, int what, String sdkOrderId, int amount, String goodsName,
                                String cpOrderId, Map<String, Object> extra) {
        final Activity activity = Utils.getMainActivity();
        // This is the role from the last setRole; before any setRole, serverId and roleId are sent
        // as null.
        RoleInfo2 role = Constants.deviceInfo;
        ChargeParams params = new ChargeParams();
        params.orderId = sdkOrderId;
        params.cpOrderId = cpOrderId;
        params.amount = amount;
        params.goodsName = goodsName;
        params.serverId = role == null ? null : role.serverId;
        params.roleId = role == null ? null : role.roleId;
        params.extra = extra;
        // goods_id in extra must be a String or absent; the cast runs on the calling thread.
        AnalyticsCore.setOrderProps(params.serverId, params.roleId, amount, false,
                extra == null ? null : (String) extra.get("goods_id"), goodsName, sdkOrderId, extra);
        // The pay page, like the login, opens only after the config load has been tried.
        ThreadPoolManager.getInstance().executeSafely(() -> {
            loadSysConf(activity);
            Utils.runOnMainThread(() -> BaseActivity.open(activity, LoginPayLayout.PayDialog.class, DialogStackManager.createParams()
                    .with(LoginPayLayout.KEY_HANDLER, handler).with(LoginPayLayout.KEY_WHAT, what)
                    .with(LoginPayLayout.KEY_CHARGE, params)));
        });
    }

    /** Loads SYS_CONF once into Utils and the prefs key Constants.sysConfigKey. */
    public static synchronized void loadSysConf(Context context) {
        // The early return, together with synchronized, means concurrent callers wait and only the
        // first one requests. A failed or unsuccessful response stores nothing, so the next call
        // requests again.
        if (Utils.getResultConf() != null) return;
        JSONObject json = ConnectionUtil.getInstance(context).requestJson(Constants.ApiEndpoint.SYS_CONF.url());
        ResultConf conf = ConnectionUtil.parse(ResultConf.class, json);
        if (conf != null && conf.isSuccess()) {
            Utils.setSysConfig(context, json);
        }
    }

    /**
     * The login-completion step, after any login that succeeded: the account joins the saved
     * ones; an account pending deletion first asks the player (UnLogoutNoticeDialog, which comes
     * back here); then the online-time report starts (and the guest time bar), the game gets
     * uid/username/token and the login dialogs close, or the login announcement shows when the
     * config turns it on.
     */
    public static void handleLoginResult(Activity activity, ResultAuthLogin result, Object source, boolean fastMode, boolean phoneLogin) {
        AccountManager2 manager = AccountManager2.getInstance(activity);
        // currentUser must already be set by the login that succeeded.
        UserInfo2 user = manager.currentUser;
        AccountHistoryManager.getInstance(activity).addAccount(user);
        // An applyTime other than -1 leads to the deletion notice. The hasDialog check lets a call
        // made while the notice is open finish the login instead of opening a second notice.
        if (user.applyTime != -1 && !DialogStackManager.hasDialog(activity, UnLogoutNoticeDialog.class)) {
            // the notice reads the player's pass-card info (Constants.userSession)
            HttpApi.getInstance().getPassCardInfo(activity, manager.getToken(), info -> Utils.runOnMainThread(() ->
                    DialogStackManager.showDialogWithArgs(activity, UnLogoutNoticeDialog.class, DialogStackManager.createParams()
                    .with("result_auth_login", result).with("is_fast_mode", fastMode)
                    .with("is_phone_login", phoneLogin).with("key_layout_main", source))));
            // The game hears nothing here; the result is sent only when this method runs again.
            return;
        }
        OnlineDurationUtil.getInstance().setReportEnabled(true);
        OnlineDurationUtil.getInstance().startReportTimer(activity);
        // loginType 5 gets the guest time bar; getOrCreateInstance runs first so the getInstance
        // call below finds an instance.
        if (user.loginType == 5) {
            SurplusTimeFloat.getOrCreateInstance().show(Utils.getMainActivity());
            SurplusTimeFloat.getInstance().display(true);
        }
        Bundle bundle = new Bundle();
        bundle.putString("uid", user.userId);
        bundle.putString("username", user.accountName);
        bundle.putString("token", manager.getToken());
        // The game gets the result before any announcement shows, so it does not wait for the
        // announcement to close.
        sendLoginResult(RESULT_SUCCESS, bundle);
        // With the config's login-notice switch on, the announcement shows first and closes the
        // dialogs itself (as PreRealNameDialog and GovAuthingDialog go on after a login).
        ResultConf conf = Utils.getResultConf();
        if (conf != null && conf.getAnnouncementSwitchConf().noticeLoginSwitch == 1) {
            DialogStackManager.showDialogWithArgs(activity, LGameAnnouncementDialog.class, DialogStackManager.createParams()
                    .with("key_show_back", false).with("key_show_close", true));
        } else {
            DialogStackManager.dismissAll(activity);
        }
        // The float button comes back over the game once a player is logged in.
        tryShowFloat(Utils.getMainActivity(), null);
    }

    /** Sends a login result to the handler given to showLoginView. */
    public static void sendLoginResult(int result, Object obj) {
        // Cleared before sending, so a host closing after a result sends no cancel.
        loginPending = false;
        Handler handler = ShakeState.handler;
        // Without a handler, because showLoginView was never called, the result is dropped, but
        // loginPending is still cleared.
        if (handler != null) {
            // what is the value given to showLoginView; arg2 is always 0.
            Message.obtain(handler, ShakeState.shakeLevel, result, 0, obj).sendToTarget();
        }
    }

    /** The login host activity closed: without a result so far the player cancelled. */
    public static void onLoginHostClosed() {
        // A success, failure or earlier cancel has already cleared loginPending, so only a close
        // with no result becomes RESULT_CANCEL.
        if (loginPending) sendLoginResult(RESULT_CANCEL, null);
    }

    /** Ends the session: timers, the guest time bar, the float and the dialogs go too. */
    public void logout() {
        Activity activity = Utils.getMainActivity();
        // Logging out sends nothing to the login handler; the timers, the time bar, the float and
        // the dialogs are then torn down in turn.
        AccountManager2.getInstance(activity).logout();
        OnlineDurationUtil.getInstance().setReportEnabled(false);
        OnlineDurationUtil.getInstance().stopReportTimer();
        OnlineDurationUtil.getInstance().stopCountDownTimer();
        SurplusTimeFloat.getOrCreateInstance().dismiss();
        tryHideFloat(activity);
        DialogStackManager.clearDialogs(activity, false);
    }

    /** Keeps the role (Constants.deviceInfo and the login info KFActivity reads) and posts it. */
    public void setRole(final String serverId, final String serverName, final String roleId, final String roleName, final String extra, final int scene) {
        final Activity activity = Utils.getMainActivity();
        RoleInfo2 role = new RoleInfo2();
        role.setRoleId(roleId);
        role.setRoleName(roleName);
        role.setServerId(serverId);
        role.setServerName(serverName);
        role.setExtra(extra);
        // Stored before the post, so showPaymentView uses this role even if posting it fails.
        Constants.deviceInfo = role;
        final AccountManager2 account = AccountManager2.getInstance(activity);
        try {
            // On a JSONException nothing is saved, but the role is still stored and posted.
            PermissionPrefs.save(activity, PermissionPrefs.KEY_LOGIN_INFO, new JSONObject()
                    .put("roleId", roleId).put("serverId", serverId).put("roleName", roleName).put("serverName", serverName)
                    .put("gameId", Utils.getProjectId(activity)).put("uid", account.getUserId())
                    .put("productId", Utils.getProductId(activity)).put("loginName", account.getAccountName())
                    .put("phone", account.getPhone()).toString());
        } catch (JSONException ignored) {
        }
        // getToken runs when the pool task runs, not at call time; scene is sent as its decimal
        // string.
        ThreadPoolManager.getInstance().executeSafely(() -> ConnectionUtil.getInstance(activity).requestJson(
                Constants.ApiEndpoint.ROLE_POST.url(), "access_token", account.getToken(),
                "serverId", serverId, "serverName", serverName, "roleId", roleId, "roleName", roleName,
                "extra", extra, "scene", String.valueOf(scene)));
    }

    /** The game's answer to a kick-off notice, reported to KICK_OFF_RPT. */
    public void cpKickOffCallBackWithResult(String response) {
        // response is forwarded exactly as the game gave it, together with the current token.
        HttpApi.getInstance().kickOff(Utils.getMainActivity(), response, AccountManager2.getInstance(Utils.getMainActivity()).getToken(), null);
    }
}
