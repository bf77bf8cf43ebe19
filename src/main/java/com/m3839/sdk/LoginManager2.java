/*
 * Keeps the signed-in user as a process-wide singleton and drives both session restore and fresh
 * login. restoreSession rebuilds a user from the saved state preference and confirms it through a
 * GrantLoginTask on the shared thread pool. login checks its prerequisites, then opens either the
 * login host fragment or the web login dialog. saveLogin builds a user from the returned fields,
 * runs the same grant task and persists the session once the task finishes. Both grant callbacks
 * restart anti-addiction tracking, stopping it first when lastUserId shows the account changed; a
 * custom-dialog reply logs out and shows the banned tip.
 */
package com.m3839.sdk;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.m3839.sdk.anti_addict.HykbTipDialogFragment;
import com.m3839.sdk.initialize.listener.HykbInitListener;
import com.m3839.sdk.login.bean.HykbUser;
import com.m3839.sdk.login.listener.HykbLoginListener;
import com.m3839.sdk.login.ui.HykbLoginHostFragment;
import com.m3839.sdk.login.ui.HykbLoginTipDialogFragment;
import com.m3839.sdk.login.ui.HykbLoginTipDialogFragment.NegativeClickListener;
import com.m3839.sdk.login.ui.HykbLoginTipDialogFragment.PositiveClickListener;
import com.m3839.sdk.login.ui.HykbLoginWebFragment;

import java.lang.ref.WeakReference;

import org.json.JSONException;

public class LoginManager2 {
    /**
     * The banned-account tip currently shown. showBannedTip sets it, and a later successful grant
     * or login dismisses it.
     */
    public HykbLoginTipDialogFragment tipDialog;
    public WeakReference<DialogFragment> dialogRef;
    public WeakReference<DialogFragment> webDialogRef;
    public HykbLoginListener loginListener;
    public HykbUser user;
    public HykbLoginWebFragment webFragment;
    /**
     * Id of the user that anti-addiction tracking was last started for. Each grant compares
     * against it to decide whether tracking must stop before restarting, and clear() resets it.
     */
    public String lastUserId;
    public Activity activity;

    public LoginManager2() {
    }

    /**
     * Returns the fragment that dialogRef points to, or null when no reference is set or the
     * fragment has been collected.
     */
    public DialogFragment getCurrentDialog() {

        if (dialogRef != null && dialogRef.get() != null) {
            return dialogRef.get();
        }

        return null;
    }


    /*
     * 自动登陆
     */
    public void restoreSession(final Activity activity, final HykbInitListener listener) {
        this.activity = activity;
        SharedPreferences sharedPreferences = activity.getApplicationContext().getSharedPreferences(HykbUtils.getLoginInfoPrefsName(), 0);
        final String nick = sharedPreferences.getString("nick", "");
        activity.getApplicationContext().getSharedPreferences(HykbUtils.getLoginInfoPrefsName(), 0).getString("accessToken", "");
        String state = activity.getApplicationContext().getSharedPreferences(HykbUtils.getLoginInfoPrefsName(), 0).getString("state", "");
        // The saved state is base64-decoded and split on '|'. For example, a decoded 'u1|s|g'
        // gives three fields and a user with id 'u1', the saved nick, then 's' and 'g' as the
        // third and fourth constructor arguments. An empty or shorter state leaves the user field
        // unchanged, so a user already held from earlier stays in place.
        state = HykbUtils.base64Decode(state);

        String userIds[] = state.split("\\|");
        if (userIds != null && userIds.length > 2) {
            user = new HykbUser(userIds[0], nick, userIds[1], userIds[2]);
        }

        // With nothing to restore, init is reported successful with no user, and no request is
        // sent.
        if (user == null) {
            listener.onInitSuccess(null);
            return;
        }


        try {
            String gameId = SdkConfig.gameId;

            // onFinish reports init success with the user, stops tracking when a different user
            // was tracked before, and starts tracking for this user. It then dismisses the tip and
            // the current dialog through the main handler, which keeps both dismissals on the UI
            // thread whichever thread onFinish runs on.
            LoginResponseHandler.LoginCallback callback = new LoginResponseHandler.LoginCallback() {
                @Override
                public void onFinish() {
                    listener.onInitSuccess(user);
                    Logger2.logTrace(new String[]{"Login", user.toString()});

                    if (!TextUtils.isEmpty(lastUserId)) {
                        if (!TextUtils.equals(lastUserId, user.getUserId())) {
                            AntiAddictManager.InstanceHolder.INSTANCE.stop();
                        }
                    }

                    AntiAddictManager.InstanceHolder.INSTANCE.start(activity, user);
                    lastUserId = user.getUserId();


                    Runnable action = new Runnable() {
                        @Override
                        public void run() {
                            if (tipDialog != null) tipDialog.dismiss();
                            if (getCurrentDialog() != null)
                                getCurrentDialog().dismiss();
                        }
                    };
                    MainThread.MAIN_HANDLER.post(action);


                }

                @Override
                public void onFailure(int code, String errorMessage) {
                    // A rejected grant discards the restored user but still reports init success,
                    // with a null user.
                    user = null;
                    listener.onInitSuccess(null);
                    Logger2.logError("Login", errorMessage);
                }

                @Override
                public void onCustomDialog(int code, DialogInfo dialogInfo) {
                    // Logs out, which clears the session and the stored login info, then shows the
                    // returned dialog info as the banned tip.
                    logout(activity);
                    showBannedTip(activity, dialogInfo);
                }
            };
            String url = LoginResponseHandler.GRANT_URL;

            GrantLoginTask grantTask = new GrantLoginTask(gameId, user, callback);
            ThreadPoolHolder.executor.execute(grantTask);
        } catch (RuntimeException e) {
            e.printStackTrace();
            user = null;
            listener.onInitSuccess(null);
        }
    }

    public void logout(Activity activity) {
        // Tracking is stopped only when a user was held, but the saved login info is cleared in
        // every case.
        if (user != null) {
            AntiAddictManager.InstanceHolder.INSTANCE.stop();
            user = null;
        }
        HykbUtils.clearLoginInfo(activity);
    }

    public void login(Activity activity, HykbLoginListener listener) {

        // The guards run in order: missing activity, no network, rapid repeat, then init state. A
        // null activity is reported only when a listener exists, and a rapid repeat returns
        // without calling the listener at all.
        if (activity == null && listener != null) {
            Logger2.logTrace("activity == null");
            listener.onLoginFinished(false, -1000, null);
            return;
        }
        if (!HykbUtils.isNetworkAvailable(activity)) {
            refusePlay(activity);
            listener.onLoginFinished(false, 1009, null);
            return;
        }
        if (HykbUtils.isRapidRepeatCall()) {
            Logger2.logTrace("isFastDoubleClick == true");
            return;
        }
        this.activity = activity;
        this.loginListener = listener;
        // The listener is stored before this check so that notifyLoginResult can report -2 to it.
        boolean isInitOk = InitManager.Holder.INSTANCE.isInitialized();
        if (!isInitOk) {
            Logger2.logTrace("isInitOk == false");
            notifyLoginResult(false, -2);
            return;
        }

        // Apps at version 237 or later use the host fragment. An existing one found by tag is
        // reused through launchAuthorize; otherwise a new one is added with
        // commitAllowingStateLoss, so the commit does not throw after the activity's state has
        // been saved.
        if (HykbUtils.isHykbVersionAtLeast(activity, 237L)) {
            FragmentManager fragmentManager = activity.getFragmentManager();
            HykbLoginHostFragment hostFragment = (HykbLoginHostFragment) fragmentManager.findFragmentByTag("com.hykb.sdk:login");
            if (hostFragment == null) {
                hostFragment = new HykbLoginHostFragment();
                fragmentManager.beginTransaction().add(hostFragment, "com.hykb.sdk:login").commitAllowingStateLoss();
            } else {
                hostFragment.launchAuthorize();
            }
        } else {

            // Older versions show the web login dialog, but only when webDialogRef holds no live
            // fragment. The check and the show both run under this object's lock.
            synchronized (this) {
                if (webDialogRef == null || webDialogRef.get() == null) {
                    webFragment = new HykbLoginWebFragment();
                    webFragment.show(activity.getFragmentManager(), "com.hykb.sdk:login.web");
                }
            }
        }

    }

    private void refusePlay(Activity activity) {
        final HykbTipDialogFragment tipDialogFragment = new HykbTipDialogFragment();
        tipDialogFragment.show(activity.getFragmentManager(), "com.hykb.sdk:anti.tip");
    }

    public static class Holder {
        public static final LoginManager2 INSTANCE = new LoginManager2();
    }

    public static LoginManager2 getInstance() {
        return Holder.INSTANCE;
    }

    public HykbUser getUser() {
        return user;
    }

    /**
     * Reuses a banned tip already attached under its tag: the new info is swapped in, its views
     * are refreshed and both buttons are bound again. Otherwise it creates a tip with the info in
     * its 'tip' argument. Either way tipDialog points at the tip afterwards, so a later successful
     * login can dismiss it.
     */
    public void showBannedTip(Activity activity, DialogInfo info) {
        FragmentManager fm = activity.getFragmentManager();
        tipDialog = (HykbLoginTipDialogFragment) fm.findFragmentByTag("com.hykb.sdk:tip.banned");
        if (tipDialog != null) {
            tipDialog.tipInfo = info;
            tipDialog.updateViews();
            tipDialog.negativeButton.setOnClickListener(new NegativeClickListener(tipDialog));
            tipDialog.positiveButton.setOnClickListener(new PositiveClickListener(tipDialog));
        } else {
            tipDialog = new HykbLoginTipDialogFragment();
            Bundle args = new Bundle();
            args.putParcelable("tip", info);
            tipDialog.setArguments(args);
            tipDialog.show(activity.getFragmentManager(), "com.hykb.sdk:tip.banned");
        }
    }


    /**
     * Forgetting lastUserId means the next grant will not treat its user as an account switch.
     */
    public void clear() {
        user = null;
        this.lastUserId = null;
    }

    /**
     * The user is built before the request, so the grant task and these callbacks share the same
     * object.
     */
    public void saveLogin(final String userId, final String nick, final String source, final String sign) {
        user = new HykbUser(userId, nick, source, sign);
        Logger2.logInfo("Login", user.toString());
        try {
            String gameId = SdkConfig.gameId;

            LoginResponseHandler.LoginCallback callback = new LoginResponseHandler.LoginCallback() {
                @Override
                public void onFinish() {
                    // Clears the earlier saved info first, then writes nick, access token, state
                    // and timestamp. Each is written with commit, which writes synchronously, so
                    // all four are stored before the listener hears of success. restoreSession
                    // later reads nick and state back.
                    HykbUtils.clearLoginInfo(activity.getApplicationContext());

                    Context nickContext = activity.getApplicationContext();
                    SharedPreferences.Editor nickEditor = nickContext.getSharedPreferences(HykbUtils.getLoginInfoPrefsName(), 0).edit();
                    nickEditor.putString("nick", nick);
                    nickEditor.commit();

                    Context tokenContext = activity.getApplicationContext();
                    String accessToken = user.getAccessToken();
                    SharedPreferences.Editor tokenEditor = tokenContext.getSharedPreferences(HykbUtils.getLoginInfoPrefsName(), 0).edit();
                    tokenEditor.putString("accessToken", accessToken);
                    tokenEditor.commit();

                    Context stateContext = activity.getApplicationContext();
                    String state = HykbUtils.buildUserToken(user);
                    SharedPreferences.Editor stateEditor = stateContext.getSharedPreferences(HykbUtils.getLoginInfoPrefsName(), 0).edit();
                    stateEditor.putString("state", state);
                    stateEditor.commit();

                    Context timestampContext = activity.getApplicationContext();
                    // Stored in whole seconds, so 12,345 ms gives 12.
                    long timestamp = System.currentTimeMillis() / 1000L;
                    SharedPreferences.Editor timestampEditor = timestampContext.getSharedPreferences(HykbUtils.getLoginInfoPrefsName(), 0).edit();
                    timestampEditor.putLong("timestamp", timestamp);
                    timestampEditor.commit();

                    // The listener is told of success before anti-addiction tracking is restarted.
                    notifyLoginResult(true, 100);


                    if (!TextUtils.isEmpty(lastUserId)) {
                        if (!TextUtils.equals(lastUserId, user.getUserId())) {
                            AntiAddictManager.InstanceHolder.INSTANCE.stop();
                        }
                    }

                    AntiAddictManager antiAddictManager = AntiAddictManager.InstanceHolder.INSTANCE;
                    // The anti-addiction token is cleared on every fresh login, even for the same
                    // user, before tracking starts again.
                    antiAddictManager.clearToken();
                    Logger2.logTrace("lastUserId = " + lastUserId + ", current userid = " + user.getUserId());

                    antiAddictManager.start(activity, user);
                    lastUserId = user.getUserId();


                    Runnable action = new Runnable() {
                        @Override
                        public void run() {
                            if (tipDialog != null) tipDialog.dismiss();
                            if (getCurrentDialog() != null)
                                getCurrentDialog().dismiss();

                        }
                    };
                    MainThread.MAIN_HANDLER.post(action);

                }

                @Override
                public void onFailure(int code, String errorMessage) {
                    // A failure drops the user, so the listener receives type 2001 with a null
                    // user.
                    user = null;
                    notifyLoginResult(false, 2001);
                    Logger2.logError("Login", errorMessage);


                }

                @Override
                public void onCustomDialog(int code, DialogInfo dialogInfo) {
                    logout(activity);
                    showBannedTip(activity, dialogInfo);

                }
            };
            String url = LoginResponseHandler.GRANT_URL;

            GrantLoginTask grantTask = new GrantLoginTask(gameId, user, callback);
            ThreadPoolHolder.executor.execute(grantTask);
        } catch (RuntimeException e) {
            e.printStackTrace();
            user = null;
            notifyLoginResult(false, 2001);
        }
    }


    /**
     * Passes the current user field, which is null after any path that cleared it before calling.
     */
    public void notifyLoginResult(boolean isLogin, int type) {

        if (loginListener != null) {
            loginListener.onLoginFinished(isLogin, type, user);
        }
    }
}
