/*
 * Connects the game-facing IUserBase calls to RalsaTecManager and reports results through
 * NotifierTemplate. login sets Sdk.isInvokeLogin and opens the manager's login view with Sdk's
 * handler. The outcome arrives later through loginSuccess, loginFailed or loginCancel, each of
 * which clears the flag. A successful login or account switch builds a fresh UserInfo in userInfo.
 * Role data is stored in RoleInfoUtil before it is forwarded to the manager.
 */
package com.ralsatec.channel.ultra;

import android.app.Activity;
import android.util.Log;

import com.ralsatec.base.IUserBase;
import com.ralsatec.base.NotifierTemplate;
import com.ralsatec.bean.RoleInfo;
import com.ralsatec.bean.UserInfo;
import com.ralsatec.error.ErrorUtils;
import com.ralsatec.official.RalsaTecManager;

public class User implements IUserBase {
    private static volatile User instance;
    private UserInfo userInfo = null;
    public String TAG = Sdk.TAG_PRE + "user";
    private User() {
    }

    public static User getInstance() {
        if (instance == null) {
            synchronized (User.class) {
                if (instance == null) {
                    instance = new User();
                }
            }
        }
        return instance;
    }

    /**
     * Static pass-through: it sends the kick response straight to the manager and does not change
     * userInfo or Sdk.isInvokeLogin.
     */
    public static void kickCount(Activity activity, String response){
        RalsaTecManager.getInstance(activity).cpKickOffCallBackWithResult(response);
    }

    @Override
    public void login(Activity activity) {
        Log.d(TAG,"login");
        try {
            // The flag is set before the view opens, so it reads true for the whole time the login
            // flow is active.
            Sdk.isInvokeLogin = true;
            // The floating view is hidden before the login view is shown, and again before logout.
            Sdk.getInstance().hideFloat();
            RalsaTecManager.getInstance(activity).showLoginView(Sdk.getInstance().getHandler(), 0x07DE, true);
        } catch (Exception e) {
            ErrorUtils.printExceptionInfo(e);
        }
    }

    public void loginSuccess(Activity activity, String uid, String username, String token){
        Sdk.isInvokeLogin = false;
        // A new object replaces the previous userInfo rather than updating it, so any earlier
        // UserInfo handed to listeners keeps its old values.
        userInfo = new UserInfo();
        userInfo.setUid(uid);
        userInfo.setUsername(username);
        userInfo.setToken(token);
        NotifierTemplate.loginSuccess(activity,userInfo);
    }

    public void loginFailed(String response){
        Sdk.isInvokeLogin = false;
        NotifierTemplate.loginFailed(response);
    }

    public void loginCancel(){
        Sdk.isInvokeLogin = false;
        NotifierTemplate.loginCancel();
    }

    @Override
    public void logout(Activity activity) {
        Log.d(TAG,"logout");
        try {
            Sdk.getInstance().hideFloat();
            RalsaTecManager.getInstance(activity).logout();
            // Success is reported as soon as manager.logout returns. If logout throws, the
            // exception is printed and no logout notification is sent.
            logoutSuccess();
        } catch (Exception e) {
            ErrorUtils.printExceptionInfo(e);
        }
    }

    public void logoutSuccess(){
        Sdk.isInvokeLogin = false;
        NotifierTemplate.logoutSuccess();
    }

    public void logoutFailed(String response){
        NotifierTemplate.logoutFailed(response);
    }

    public void switchAccountSuccess(Activity activity, String uid, String username, String token){
        // Unlike loginSuccess, this does not touch Sdk.isInvokeLogin.
        userInfo = new UserInfo();
        userInfo.setUid(uid);
        userInfo.setUsername(username);
        userInfo.setToken(token);
        NotifierTemplate.switchAccountSuccess(activity,userInfo);
    }

    public void switchAccountFailed(String response){
        NotifierTemplate.switchAccountFailed(response);
    }

    public void switchAccountCancel(){
        NotifierTemplate.switchAccountCancel();
    }

    @Override
    public String getChannelLoginParams() {
        return null;
    }

    @Override
    public void submitRoleInfo(Activity activity, RoleInfo roleInfo, int scene) {
        Log.d(TAG,"submitRoleInfo");
        try {
            // RoleInfoUtil is filled first, because the getters in the next call read back the
            // values just stored. The fifth argument is always the empty string, and scene is
            // passed through unchanged.
            RoleInfoUtil.setRoleInfo(roleInfo);
            RalsaTecManager.getInstance(activity).setRole(RoleInfoUtil.getServerId(),RoleInfoUtil.getServerName(),RoleInfoUtil.getRoleId(),RoleInfoUtil.getRoleName(),"",scene);
        } catch (Exception e) {
            ErrorUtils.printExceptionInfo(e);
        }
    }
}
