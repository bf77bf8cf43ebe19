package com.ralsatec.official.util;

import android.content.Context;

import com.ralsatec.official.ParamChain;
import com.ralsatec.official.entity.AccountHistoryManager;
import com.ralsatec.official.entity.UserInfo2;
import com.ralsatec.official.entity.result.BaseResult;
import com.ralsatec.official.entity.result.ResultAuthLogin;
import com.ralsatec.official.entity.result.ResultAuthPhone;
import com.ralsatec.official.entity.result.ResultAuthRegister;
import com.ralsatec.official.third.domain.LoginResult;
import com.ralsatec.official.util.Constants.ApiEndpoint;

/**
 * The game's login session: who is signed in (currentUser) and the access token, filled by the
 * login API below. The token of each account is kept so that a saved account signs in again
 * without its password.
 */
public class AccountManager2 {

    private static AccountManager2 instance;

    /** The game's session (a session object of its own, not AccountManager's shared one). */
    public final AccountManager session;
    public UserInfo2 currentUser;
    public int callBackType;
    public int realnameType;
    /** Account saved by saveAccount for the next loginForLone. */
    public String savedUserId;

    private AccountManager2(Context context) {
        // A private AccountManager of its own, so signing in through AccountManager.getInstance
        // never changes the game's player.
        session = new AccountManager(context);
    }

    public static synchronized AccountManager2 getInstance(Context context) {
        if (instance == null) {
            instance = new AccountManager2(context);
        } else if (instance.session.context == null && context != null) {
            instance.session.context = context.getApplicationContext();
        }
        return instance;
    }

    private BaseResult keep(BaseResult result) {
        // currentUser changes only on success, so a failed login keeps the previous player.
        if (result != null && result.isSuccess() && session.user != null) {
            currentUser = session.user;
        }
        return result;
    }

    public BaseResult loginAccount(String account, String pwd) {
        return keep(session.loginAccount(account, pwd));
    }

    public BaseResult loginPhone(String phone, String code) {
        return keep(session.loginPhone(phone, code));
    }

    /** One-key login: the phone number was confirmed by the carrier (Constants.advanceGetPhoneResult). */
    public BaseResult loginPhoneNoPwd(String phone) {
        // The carrier token is read at call time; if it is unset, an empty value is sent.
        return keep(session.login(ResultAuthPhone.class, ApiEndpoint.LOGIN_NO_PWD, 1, "phone", phone,
                "token", Constants.advanceGetPhoneResult));
    }

    public BaseResult loginThird(LoginResult third) {
        return keep(session.loginThird(third));
    }

    public BaseResult quickLogin(String type) {
        return keep(session.quickLogin(type));
    }

    public BaseResult register(String account, String extendField, String pwd, String sTime, String msgCode) {
        // Goes through login, so a successful registration also signs the new account in.
        return keep(session.login(ResultAuthRegister.class, ApiEndpoint.REG_REQ, 0, "account", account,
                "extendField", extendField, "pwd", pwd, "sTime", sTime, "code", msgCode));
    }

    /** Signs a saved account in again with the token kept from its last login. */
    public BaseResult doLogin(UserInfo2 user) {
        // Sends the token stored on the saved account. On success the exchange gives the session a
        // fresh accessToken.
        return keep(session.login(ResultAuthLogin.class, ApiEndpoint.AUTO_LOGIN_PHONE, user.loginType,
                "uid", user.userId, "token", user.token));
    }

    /** Binds a third-party account to the signed-in account. */
    public BaseResult bindThird(LoginResult third) {
        // Not passed through keep, so binding never changes currentUser. It uses the current
        // session token.
        return ConnectionUtil.getInstance(session.context).request(ResultAuthLogin.class, ApiEndpoint.BIND_THIRD.url(), 1,
                "access_token", getToken(), "tag", third.getTag(), "third", AccountManager.thirdJson(third));
    }

    public BaseResult getVoiceCode(String phone, int type, String token) {
        return ConnectionUtil.getInstance(session.context).request(BaseResult.class, ApiEndpoint.GET_VOICE_REGC.url(), 1,
                "phone", phone, "type", String.valueOf(type), "token", token);
    }

    /** Keeps the account (userId) that the next loginForLone signs in, e.g. after a bind. */
    public void saveAccount(ParamChain env, boolean autoLogin, String userId, String account, String token) {
        // Only userId is kept. The next loginForLone consumes it.
        savedUserId = userId;
    }

    /**
     * Signs in without asking: the account kept by saveAccount, else the most recent saved one.
     * Without one, a failure result (the caller shows the login screen).
     */
    public static BaseResult loginForLone(ParamChain env, Context context, boolean force) {
        AccountManager2 manager = getInstance(context);
        UserInfo2 user = null;
        UserInfo2[] accounts = AccountHistoryManager.getInstance(context).getAccounts();
        for (int i = 0; accounts != null && i < accounts.length; i++) {
            UserInfo2 u = accounts[i];
            // With a saved userId, only that account can be chosen (the last match on duplicates).
            // Otherwise the latest lastLoginTime wins, the first one on ties.
            if (manager.savedUserId != null ? manager.savedUserId.equals(u.userId)
                    : user == null || u.lastLoginTime > user.lastLoginTime) {
                user = u;
            }
        }
        // Cleared whatever happens, so the next call falls back to the most recent account. A
        // saved id that matched nothing gives the failure below, with no fallback.
        manager.savedUserId = null;
        if (user == null) {
            return ConnectionUtil.failure("没有可自动登录的账号");
        }
        return manager.doLogin(user);
    }

    public void logout() {
        // Only the session is cleared; the saved accounts stay for loginForLone.
        session.clear();
        currentUser = null;
    }

    // ---- session ----

    public String getToken() {
        return session.accessToken;
    }

    /** The signed-in account's name (the key of its local records). */
    public String getCurrentAccount() {
        return session.getAccountName();
    }

    public String getAccountName() {
        return session.getAccountName();
    }

    public String getUserName() {
        return session.getUserName();
    }

    public String getUserId() {
        return session.getUserId();
    }

    public String getPhone() {
        return session.getPhone();
    }

    public void setPhone(String phone) {
        session.setPhone(phone);
    }

    public String getPhoneToken() {
        return session.phoneToken;
    }

    public String getBindEmail() {
        return session.email;
    }

    public int getCallBackType() {
        return callBackType;
    }

    public int getRealnameType() {
        return realnameType;
    }
}
