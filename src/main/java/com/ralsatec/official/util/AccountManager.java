/*
 * Holds one signed-in account (the user, the access token and the server's contact and real-name
 * fields) and the checks for the login forms. Every login method goes through the generic login.
 * It POSTs the form through ConnectionUtil and parses the reply. It then swaps the reply's auth
 * code for an access token through loginByAuthCode, which writes accessToken back into this
 * object. Only after both calls succeed does it replace user and the other fields. getInstance
 * lazily builds one shared object; other sessions are made with the public constructor, as
 * AccountManager2 does.
 */
package com.ralsatec.official.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.ralsatec.official.common.ErrorCode2;
import com.ralsatec.official.entity.UserInfo2;
import com.ralsatec.official.entity.result.BaseResult;
import com.ralsatec.official.entity.result.ResultAuthAutoRegister;
import com.ralsatec.official.entity.result.ResultAuthLogin;
import com.ralsatec.official.entity.result.ResultAuthPhone;
import com.ralsatec.official.entity.result.ResultAuthThirdLogin;
import com.ralsatec.official.third.domain.LoginResult;
import com.ralsatec.official.util.Constants.ApiEndpoint;

import org.json.JSONObject;

/**
 * A login session and the login API that fills it. The shared instance from getInstance is a
 * session of its own, apart from the game's (AccountManager2): the account-deletion flows sign in
 * through it without replacing the player's game session.
 */
public class AccountManager {

    /**
     * Built by the first getInstance call; it may start with a null context when the no-argument
     * form comes first.
     */
    private static AccountManager instance;

    public Context context;
    public UserInfo2 user;
    public String accessToken;
    public String phoneToken;
    public String email;
    public int age;
    public int realNameErrorCode;
    public int hasFixIdCard;

    public AccountManager(Context context) {
        // Only the application context is kept, so the session holds no Activity.
        this.context = context == null ? null : context.getApplicationContext();
    }

    public static AccountManager getInstance() {
        return getInstance(null);
    }

    public static synchronized AccountManager getInstance(Context context) {
        if (instance == null) {
            instance = new AccountManager(context);
        } else if (instance.context == null && context != null) {
            instance.context = context.getApplicationContext();
        }
        return instance;
    }

    // ---- input rules ----

    public static Pair<Boolean, String> checkAccount(String account) {
        if (TextUtils.isEmpty(account)) {
            return new Pair<>(false, ErrorCode2.REGISTER_LOGIN_NULL.getCodeAndTip());
        }
        // A letter, then 5 to 15 letters or digits, so 6 to 16 characters in all: "a12345" passes,
        // "1abcde" fails.
        if (!account.matches("[a-zA-Z][a-zA-Z0-9]{5,15}")) {
            return new Pair<>(false, ErrorCode2.REGISTER_LOGIN_FORMAT_ERROR.getCodeAndTip());
        }
        return new Pair<>(true, account);
    }

    public static Pair<Boolean, String> checkPassword(String pwd) {
        if (TextUtils.isEmpty(pwd)) {
            return new Pair<>(false, ErrorCode2.PASSWORD_IS_NULL.getCodeAndTip());
        }
        if (!pwd.matches("[a-zA-Z0-9]{6,16}")) {
            // The tip is used as a format string and filled with the bounds 6 and 16.
            return new Pair<>(false, String.format(ErrorCode2.PASSWORD_FORMAT.getCodeAndTip(), 6, 16));
        }
        return new Pair<>(true, pwd);
    }

    public static Pair<Boolean, String> checkPhone(String phone) {
        if (!AccountBinder.isPhoneNumber(phone)) {
            return new Pair<>(false, ErrorCode2.VERIFIED_PHONE_NUMBER_ERROR.getCodeAndTip());
        }
        return new Pair<>(true, phone);
    }

    public static Pair<Boolean, String> checkRealName(String name) {
        // 2 to 20 characters, each from the given ideograph range or the · mark; null fails like
        // any mismatch.
        if (name == null || !name.matches("[\\u4e00-\\u9fa5·]{2,20}")) {
            return new Pair<>(false, ErrorCode2.VERIFIED_NAME_ERROR.getCodeAndTip());
        }
        return new Pair<>(true, name);
    }

    /** 18 characters: 17 digits and the ISO 7064 check character (0-9 or X). */
    public static Pair<Boolean, String> checkIdCard(String id) {
        if (TextUtils.isEmpty(id)) {
            return new Pair<>(false, ErrorCode2.VERIFIED_NUMBER_NULL.getCodeAndTip());
        }
        boolean valid = id.matches("\\d{17}[\\dXx]");
        if (valid) {
            // Weight i equals 2^(17-i) mod 11; e.g. the first is 131072 mod 11 = 7 and the last is
            // 2^1 = 2.
            int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (id.charAt(i) - '0') * weights[i];
            }
            // The weighted digit sum mod 11 indexes the check table: remainder 0 wants '1', 2
            // wants 'X', 10 wants '2'. A lowercase x is upper-cased before the compare.
            valid = "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
        }
        if (!valid) {
            return new Pair<>(false, ErrorCode2.VERIFIED_NUMBER_ERROR.getCodeAndTip());
        }
        return new Pair<>(true, id);
    }

    // ---- login ----

    public BaseResult loginAccount(String account, String pwd) {
        // The third argument is the login type stored on the user: 0 for an account here, 1 for
        // phone, the channel's own number for third parties, 5 for guest.
        return login(ResultAuthLogin.class, ApiEndpoint.LOGIN_REQ, 0, "account", account, "pwd", pwd);
    }

    public BaseResult loginPhone(String phone, String code) {
        return login(ResultAuthPhone.class, ApiEndpoint.LOGIN_PHONE, 1, "phone", phone, "code", code);
    }

    public BaseResult loginThird(LoginResult third) {
        // The sign-in is sent twice: once as its tag and once as the whole LoginResult in JSON.
        return login(ResultAuthThirdLogin.class, ApiEndpoint.LOGIN_THIRD, third.getTypeInt(), "tag", third.getTag(), "third", thirdJson(third));
    }

    /** The third-party sign-in as the "third" field of a request ("" when it can't be written). */
    static String thirdJson(LoginResult third) {
        try {
            return third.buildJson().toString();
        } catch (Exception e) {
            ExceptionUtils.logException(e);
            // An empty string keeps the request going; the server then gets an empty third field.
            return "";
        }
    }

    /** Guest login: the server makes (or finds, by device) a guest account. */
    public BaseResult quickLogin(String type) {
        return login(ResultAuthAutoRegister.class, ApiEndpoint.QUICK_LOGIN_REQ, 5, "type", type);
    }

    /**
     * Signs in at endpoint, exchanges the reply's auth code for the access token, and keeps the
     * account as this session's user. The first reply is returned (it names the account).
     */
    protected <T extends ResultAuthLogin> BaseResult login(Class<T> cls, ApiEndpoint endpoint, int loginType, String... kv) {
        ConnectionUtil connection = ConnectionUtil.getInstance(context);
        JSONObject json = connection.requestJson(endpoint.url(), kv);
        T result = ConnectionUtil.parse(cls, json);
        // A null result (a reply that didn't parse into cls) or a failed one is returned as it is,
        // and the session is left untouched.
        if (result == null || !result.isSuccess()) {
            return result;
        }
        // On success loginByAuthCode has already stored the new token in accessToken. On failure
        // the token result goes back instead of the first reply, and the previous user and token
        // stay.
        BaseResult token = connection.loginByAuthCode(result.getAuthCode(), this);
        if (token == null || !token.isSuccess()) {
            return token;
        }
        UserInfo2 u = new UserInfo2();
        // Fields come from the first reply's raw JSON, not from the token reply; optString gives
        // "" for absent keys.
        u.userId = u.uid = json.optString("sdkuserid");
        u.account = u.accountName = u.name = json.optString("loginName");
        // userName falls back to the login name when the reply lacks it.
        u.userName = json.optString("userName", u.accountName);
        u.mobile = json.optString("phone");
        u.loginType = loginType;
        // 0 when the account has no phone, 1 when it has one.
        u.accountType = TextUtils.isEmpty(u.mobile) ? 0 : 1;
        u.lastLoginTime = System.currentTimeMillis();
        u.token = accessToken;
        // -1 when the reply has no logoutCreateTime.
        u.applyTime = json.optLong("logoutCreateTime", -1);
        user = u;
        // These become null or 0 when the reply omits them, so values from an earlier login are
        // overwritten, not kept.
        phoneToken = json.optString("phoneToken", null);
        email = json.optString("email", null);
        age = json.optInt("age", 0);
        hasFixIdCard = json.optInt("hasFixIdcard", 0);
        // A fresh login starts with no real-name error.
        realNameErrorCode = 0;
        return result;
    }

    // ---- session ----

    public String getAccessToken() {
        return accessToken;
    }

    public UserInfo2 getCurrentAccount() {
        return user;
    }

    public String getAccountName() {
        return user == null ? null : user.accountName;
    }

    public String getUserName() {
        return user == null ? null : user.userName;
    }

    public String getUserId() {
        return user == null ? null : user.userId;
    }

    public String getPhone() {
        return user == null ? null : user.mobile;
    }

    /**
     * Does nothing before a login.
     */
    public void setPhone(String phone) {
        if (user != null) {
            user.mobile = phone;
        }
    }

    public int getUserType() {
        return user == null ? 0 : user.loginType;
    }

    public int getAge() {
        return age;
    }

    /** Real name verified as adult (20) or minor (10): kept as the account's age. */
    public void setAdultStatus(int age) {
        this.age = age;
    }

    /** The server's last real-name error (100/101: verification in progress). */
    public int getAuthStatus() {
        return realNameErrorCode;
    }

    public void setRealNameErrorCode(int code) {
        realNameErrorCode = code;
    }

    public boolean isRealNameModified() {
        return hasFixIdCard == 1;
    }

    public void setHasFixIdCard(int hasFixIdCard) {
        this.hasFixIdCard = hasFixIdCard;
    }

    /**
     * Resets everything except context; getCurrentAccount returns null until the next login.
     */
    public void clear() {
        user = null;
        accessToken = null;
        phoneToken = null;
        email = null;
        age = 0;
        realNameErrorCode = 0;
        hasFixIdCard = 0;
    }
}
