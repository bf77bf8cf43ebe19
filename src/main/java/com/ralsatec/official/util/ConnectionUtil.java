/*
 * Sends form requests to the SDK's server and turns the JSON replies into result objects.
 * requestString builds the form, adds the common fields and POSTs it with a new HttpClient.
 * requestJson turns the reply into JSON and replaces any failure with a codes -1 object. parse
 * fills the chosen result class, and request and post chain these steps for the endpoint methods.
 * A few calls also write shared state: loginByAuthCode sets the given AccountManager's token,
 * while getPassCardInfo and getAnnouncementData store their results in Constants. A single shared
 * instance holds the application context.
 */
package com.ralsatec.official.util;

import android.content.Context;

import com.ralsatec.http.HttpClient;
import com.ralsatec.http.HttpParams;
import com.ralsatec.http.HttpResponse2;
import com.ralsatec.http.RequestSpec;
import com.ralsatec.official.entity.ChargeParams;
import com.ralsatec.official.entity.GiftInfo;
import com.ralsatec.official.entity.result.BaseResult;
import com.ralsatec.official.entity.result.CodeResult;
import com.ralsatec.official.entity.result.FindPwdResult;
import com.ralsatec.official.entity.result.ReceiveGiftResult;
import com.ralsatec.official.entity.result.ResultAnnouncement;
import com.ralsatec.official.entity.result.ResultAuthLogin;
import com.ralsatec.official.entity.result.ResultAuthLoginToken;
import com.ralsatec.official.entity.result.ResultAuthPhone;
import com.ralsatec.official.entity.result.ResultAuthUser;
import com.ralsatec.official.entity.result.ResultGame;
import com.ralsatec.official.entity.result.ResultGiftList;
import com.ralsatec.official.entity.result.ResultGiftRealname;
import com.ralsatec.official.entity.result.ResultHelpInfo;
import com.ralsatec.official.entity.result.ResultOrder;
import com.ralsatec.official.entity.result.ResultPassCardInfo;
import com.ralsatec.official.entity.result.ResultPayList;
import com.ralsatec.official.entity.result.ResultRealNameState;
import com.ralsatec.official.entity.result.ResultRecommendGame;
import com.ralsatec.official.entity.result.ResultRequest;
import com.ralsatec.official.entity.result.ResultRequestAlipayTenpay;
import com.ralsatec.official.entity.result.ResultRequestDouyinPay;
import com.ralsatec.official.entity.result.ResultRequestFriend;
import com.ralsatec.official.entity.result.ResultRequestJDPay;
import com.ralsatec.official.entity.result.ResultSubAccount;
import com.ralsatec.official.entity.result.ResultTouristStatus;
import com.ralsatec.official.entity.result.ResultYouMayLikeDetail;
import com.ralsatec.official.util.Constants.ApiEndpoint;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Client of the account/pay server: every call is a form POST to its Constants.ApiEndpoint URL
 * whose JSON reply ("codes" 0 = success, "desc") is parsed into the matching result class.
 */
public class ConnectionUtil {

    /**
     * Replaced, not patched, when it has no context and a caller supplies one.
     */
    private static ConnectionUtil instance;

    private final Context context;

    private ConnectionUtil(Context context) {
        this.context = context;
    }

    public static synchronized ConnectionUtil getInstance(Context ctx) {
        // A call with a context after calls without one builds a new instance, which then keeps
        // that application context.
        if (instance == null || (instance.context == null && ctx != null)) {
            instance = new ConnectionUtil(ctx == null ? null : ctx.getApplicationContext());
        }
        return instance;
    }

    /** Fields sent with every request: the game's ids, the device and the session token. */
    private void addCommon(Map<String, String> params) {
        // Without a context only sdkVersion is added, so calls made before any context go out
        // without ids or token.
        if (context != null) {
            putIfAbsent(params, "productId", Utils.getProductId(context));
            putIfAbsent(params, "projectId", Utils.getProjectId(context));
            putIfAbsent(params, "deviceNo", Utils.getDeviceNum(context));
            // The token comes from the game's session (AccountManager2), even when a login runs
            // through another AccountManager. A caller's own access_token wins, because keys
            // already present are never overwritten.
            putIfAbsent(params, "access_token", AccountManager2.getInstance(context).getToken());
        }
        putIfAbsent(params, "sdkVersion", "3.6.9.f");
    }

    /**
     * The caller's values take precedence, and null values are skipped rather than sent.
     */
    private static void putIfAbsent(Map<String, String> params, String key, String value) {
        if (!params.containsKey(key) && value != null) {
            params.put(key, value);
        }
    }

    /** POSTs the form to url, tried up to tries times; the reply text, or null when none came. */
    public String requestString(String url, Map<String, String> params, int tries) {
        // The caller's map is copied, so the common fields are never added to it.
        Map<String, String> form = new HashMap<>(params == null ? new HashMap<String, String>() : params);
        addCommon(form);
        HttpParams.Builder body = new HttpParams.Builder();
        for (Map.Entry<String, String> e : form.entrySet()) {
            // Null values from the caller, which putIfAbsent does not filter, are sent as empty
            // strings.
            body.addParam(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        // Built once and reused by every try.
        RequestSpec request = new RequestSpec("POST", url, body.build());
        // Zero or negative tries still make one attempt: tries 0 gives max(1, 0) = 1.
        for (int i = 0; i < Math.max(1, tries); i++) {
            try {
                // A new client for each try, with 15 s to connect and 20 s to read; redirects are
                // followed.
                HttpResponse2 response = new HttpClient.Builder().setConnectTimeout(15000).setReadTimeout(20000).build()
                        .setRequest(request).executeWithRedirect();
                // The status is only logged: any body that arrives is returned, and only an
                // exception moves on to the next try.
                Logger.d("POST " + url + " -> " + response.getStatusCode());
                return new String(response.getBody(), "UTF-8");
            } catch (Exception e) {
                // The text of the latest failure is kept in Constants.lastError.
                Constants.lastError = String.valueOf(e);
                ExceptionUtils.logException(e);
            }
        }
        // Reached only when every try threw.
        return null;
    }

    /** The reply as JSON; a failed call or an unreadable reply gives codes -1 with a message. */
    public JSONObject requestJson(String url, String... kv) {
        Map<String, String> params = new HashMap<>();
        // Pairs are read two at a time; an odd trailing key is dropped, so ("a","1","b") sends
        // only a=1. A repeated key keeps its last value.
        for (int i = 0; i + 1 < kv.length; i += 2) {
            params.put(kv[i], kv[i + 1]);
        }
        // One try only.
        String text = requestString(url, params, 1);
        try {
            // A null text (every try failed) and text that isn't JSON both throw here and end in
            // the same failure object.
            return new JSONObject(text);
        } catch (Exception e) {
            return failJson("网络异常：请检查网络后重试");
        }
    }

    private static JSONObject failJson(String desc) {
        try {
            // Same shape as a server reply, so parse turns it into an ordinary failed result.
            return new JSONObject().put("codes", -1).put("desc", desc);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /** A failure result (codes -1) with the given message, for a call that could not be made. */
    public static BaseResult failure(String desc) {
        // Used where no request could be sent, e.g. AccountManager2.loginForLone when no saved
        // account is found.
        return parse(BaseResult.class, failJson(desc));
    }

    /** The reply parsed into cls; null when the reply does not fit it. */
    public static <T extends BaseResult> T parse(Class<T> cls, JSONObject json) {
        try {
            // cls needs a public no-argument constructor; any exception from building it or from
            // parseJson gives null, so callers check for null as well as isSuccess.
            T result = cls.newInstance();
            result.parseJson(json);
            return result;
        } catch (Exception e) {
            ExceptionUtils.logException(e);
            return null;
        }
    }

    /**
     * Takes a full URL instead of an endpoint; used from outside this class, e.g. by
     * AccountManager2's bind and voice-code calls.
     */
    public <T extends BaseResult> T request(Class<T> cls, String url, int tries, String... kv) {
        return parse(cls, requestJson(url, kv));
    }

    /**
     * Every endpoint method below goes through here.
     */
    private <T extends BaseResult> T post(Class<T> cls, ApiEndpoint endpoint, String... kv) {
        return request(cls, endpoint.url(), 1, kv);
    }

    // ---- account ----

    public ResultAuthPhone loginPhoneJustToken(String phone, String code) {
        // Unlike AccountManager.loginPhone, this only returns the reply: no token exchange and no
        // change to any session.
        return post(ResultAuthPhone.class, ApiEndpoint.LOGIN_PHONE, "phone", phone, "code", code);
    }

    public ResultAuthLogin doLoginJustToken(String account, String pwd) {
        return post(ResultAuthLogin.class, ApiEndpoint.LOGIN_REQ, "account", account, "pwd", pwd);
    }

    /** Exchanges the login's auth code for the access token, which the given manager keeps. */
    public ResultAuthLoginToken loginByAuthCode(String code, AccountManager manager) {
        // The token goes only into the given manager; the caller decides which session (the shared
        // one or the game's) receives it.
        ResultAuthLoginToken result = post(ResultAuthLoginToken.class, ApiEndpoint.GETTOKEN_REQ, "code", code);
        // A failed exchange leaves the manager's previous token as it was.
        if (result != null && result.isSuccess() && manager != null) {
            manager.accessToken = result.getAccessToken();
        }
        return result;
    }

    /**
     * The explicit token replaces the session one in the form, because addCommon never overwrites
     * a key.
     */
    public ResultAuthUser getUserDetail(String accessToken) {
        return post(ResultAuthUser.class, ApiEndpoint.GETUSERINFO_REQ, "access_token", accessToken);
    }

    public CodeResult regGetCode() {
        return post(CodeResult.class, ApiEndpoint.REG_CODE);
    }

    public FindPwdResult authCode(String mailOrPhone, String type) {
        return post(FindPwdResult.class, ApiEndpoint.FINDPWDFPV, "account", mailOrPhone, "type", type);
    }

    public BaseResult findPwdGetCode(String mailOrPhone) {
        return post(BaseResult.class, ApiEndpoint.FINDPWDGFVC, "account", mailOrPhone);
    }

    // ---- phone, email and real name ----

    public BaseResult getPhoneCode(String token, String phone, int type) {
        // Int arguments are sent as decimal text, here and in the other calls that take numbers.
        return post(BaseResult.class, ApiEndpoint.GET_PHONE_CODE, "access_token", token, "phone", phone, "type", String.valueOf(type));
    }

    public BaseResult verifyPhoneCode(String token, String phone, String code, int type) {
        return post(BaseResult.class, ApiEndpoint.VERIFY_PHONE_CODE, "access_token", token, "phone", phone, "code", code, "type", String.valueOf(type));
    }

    public BaseResult changePhone(String token, String oldPhone, String newPhone, String code, int type) {
        return post(BaseResult.class, ApiEndpoint.CHANGE_PHONE, "access_token", token, "oldPhone", oldPhone, "phone", newPhone, "code", code, "type", String.valueOf(type));
    }

    public BaseResult getCode(String userId, String phone) {
        return post(BaseResult.class, ApiEndpoint.BINDPHONE_GETCODE_NEW, "uid", userId, "phone", phone);
    }

    public BaseResult bindPhoneNum(String phone, String pwd, String code, String token, String areaCode) {
        return post(BaseResult.class, ApiEndpoint.BINDPHONE_NEW, "phone", phone, "pwd", pwd, "code", code, "access_token", token, "areaCode", areaCode);
    }

    public BaseResult bindEmail(String token, String email) {
        return post(BaseResult.class, ApiEndpoint.BIND_EMAIL, "access_token", token, "email", email);
    }

    public BaseResult sendEmailCode(String email) {
        return post(BaseResult.class, ApiEndpoint.EMAIL_SEND_CODE, "email", email);
    }

    public BaseResult verifyEmailCode(String email, String code) {
        return post(BaseResult.class, ApiEndpoint.EMAIL_VERIFY_CODE, "email", email, "code", code);
    }

    public BaseResult getRealNameCode(String token, String realName, String phone) {
        return post(BaseResult.class, ApiEndpoint.REAL_NAME_REGISTER_GET_CODE, "access_token", token, "realName", realName, "phone", phone);
    }

    public ResultGiftRealname requestRealNameAuth(String token, String realName, String idCard, String phone, String smsCode, String extra) {
        return post(ResultGiftRealname.class, ApiEndpoint.NEW_REAL_NAME_REGISTER, "access_token", token, "realName", realName,
                "idCard", idCard, "phone", phone, "code", smsCode, "extra", extra);
    }

    public ResultRealNameState getRealNameState(String accountName, String token) {
        return post(ResultRealNameState.class, ApiEndpoint.GET_REAL_NAME_STATUS, "account", accountName, "access_token", token);
    }

    // ---- online time ----

    public ResultTouristStatus uploadTouristStatus(long minutes) {
        return post(ResultTouristStatus.class, ApiEndpoint.TOURIST_STATUS_CHECK, "minutes", String.valueOf(minutes));
    }

    public BaseResult switchStatus(String status) {
        return post(BaseResult.class, ApiEndpoint.FOB_STATUS_SWITCH, "status", status);
    }

    public BaseResult kickOffReport(String response, String token) {
        return post(BaseResult.class, ApiEndpoint.KICK_OFF_RPT, "response", response, "access_token", token);
    }

    // ---- sub-accounts and account deletion ----

    public ResultSubAccount getSubList(String token, String status) {
        // Status "-1" picks SUB_ACCOUNT_LIST; any other status uses GET_SUB_LIST. Both send the
        // status as well.
        ApiEndpoint endpoint = "-1".equals(status) ? ApiEndpoint.SUB_ACCOUNT_LIST : ApiEndpoint.GET_SUB_LIST;
        return post(ResultSubAccount.class, endpoint, "access_token", token, "status", status);
    }

    public ResultSubAccount actionAccount(String token, String status) {
        return post(ResultSubAccount.class, ApiEndpoint.ACTION_ACCOUNT, "access_token", token, "status", status);
    }

    public ResultSubAccount actionSub(String token, String status, String subUid) {
        return post(ResultSubAccount.class, ApiEndpoint.ACTION_SUB, "access_token", token, "status", status, "subUid", subUid);
    }

    public ResultAuthLogin selectSubAccount(String token, String subUid) {
        return post(ResultAuthLogin.class, ApiEndpoint.SELECT_SUB_ACCOUNT, "access_token", token, "subUid", subUid);
    }

    public ResultPassCardInfo getPassCardInfo(String token) {
        ResultPassCardInfo result = post(ResultPassCardInfo.class, ApiEndpoint.PASS_CARD_INFO, "access_token", token);
        if (result != null && result.isSuccess()) {
            // On success the pass-card info is published through Constants.userSession; a failure
            // leaves it unchanged.
            Constants.userSession = result.passCardInfo;
        }
        return result;
    }

    /** An empty token stands for the signed-in player's. */
    public BaseResult activateAccount(String token, String status, String flag) {
        // An empty token is swapped for the game session's; a null token throws at isEmpty.
        return post(BaseResult.class, ApiEndpoint.ACTIVATE_ACCOUNT, "access_token", token.isEmpty() ? AccountManager2.getInstance(context).getToken() : token,
                "status", status, "flag", flag);
    }

    // ---- float: gifts, games, settings, help ----

    public List<GiftInfo> getGifts(Context ctx) {
        ResultGiftList result = post(ResultGiftList.class, ApiEndpoint.GIFT_LIST);
        // Never null: a failed reply or one with no list gives an empty list. Arrays.asList
        // returns a fixed-size list backed by the array.
        return Arrays.asList(result == null || result.mGiftList == null ? new GiftInfo[0] : result.mGiftList);
    }

    public ReceiveGiftResult receiveGift(int id) {
        return post(ReceiveGiftResult.class, ApiEndpoint.GIFT_RECEIVE, "id", String.valueOf(id));
    }

    public BaseResult setDisplayToFriend(int flag) {
        return post(BaseResult.class, ApiEndpoint.UPDATE_IS_SHOW_CONTACT, "flag", String.valueOf(flag));
    }

    public ResultRecommendGame getRecommendGameData() {
        return post(ResultRecommendGame.class, ApiEndpoint.RECOMMEND_GAME_DATA);
    }

    public ResultYouMayLikeDetail youMayLikeGameDetail(String gameId) {
        return post(ResultYouMayLikeDetail.class, ApiEndpoint.GET_FLOAT_YOU_MAY_LIKE_DETAIL, "gid", gameId);
    }

    public BaseResult getYouMayLikeGameGift(String giftId) {
        return post(BaseResult.class, ApiEndpoint.GET_FLOAT_YOU_MAY_LIKE_GIFT, "id", giftId);
    }

    public BaseResult uploadIsFinishedReceivingCondition(String keepAlive) {
        return post(BaseResult.class, ApiEndpoint.UPLOAD_IS_FINISHED_RECEIVING_CONDITION, "if_keepalive", keepAlive);
    }

    public ResultGame recentGame(String version) {
        return post(ResultGame.class, ApiEndpoint.RECENT_GAME, "version", version);
    }

    public ResultHelpInfo getHelpInfo(String type) {
        return post(ResultHelpInfo.class, ApiEndpoint.GETHELPINFO, "type", type);
    }

    public ResultAnnouncement getAnnouncementData() {
        ResultAnnouncement result = post(ResultAnnouncement.class, ApiEndpoint.ANNOUNCEMENT_DATA);
        if (result != null && result.isSuccess()) {
            // A successful announcement is cached in Constants.announcement; a failure keeps the
            // previous one.
            Constants.announcement = result;
        }
        return result;
    }

    /** Analytics event, sent off the caller's (often the main) thread; the reply is not needed. */
    public void recordEvent(String page, String action, int count) {
        // Runs on the pool, and the result is dropped.
        ThreadPoolManager.getInstance().executeSafely(() -> post(BaseResult.class, ApiEndpoint.BURIAL_POINT,
                "page", page, "action", action, "count", String.valueOf(count)));
    }

    // ---- pay ----

    private static String[] orderFields(ChargeParams params, String... more) {
        // The order's JSON fields flattened to strings; when buildJson throws, the error is logged
        // and no order fields are sent.
        Map<String, String> map = new HashMap<>();
        try {
            JSONObject json = params.buildJson();
            for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                String key = it.next();
                // optString turns numbers and nested values into text.
                map.put(key, json.optString(key));
            }
        } catch (Exception e) {
            ExceptionUtils.logException(e);
        }
        // Sized for every map pair plus the extras: 3 order fields plus "payType", "80" give 3*2+2
        // = 8 slots.
        String[] kv = new String[map.size() * 2 + more.length];
        int i = 0;
        for (Map.Entry<String, String> e : map.entrySet()) {
            kv[i++] = e.getKey();
            kv[i++] = e.getValue();
        }
        // The extras come last, so for a repeated key requestJson keeps the extra's value;
        // charge's payType thus overrides one from the order.
        System.arraycopy(more, 0, kv, i, more.length);
        return kv;
    }

    public ResultPayList getPaymentList(ChargeParams params) {
        return post(ResultPayList.class, ApiEndpoint.GPL_REQ, orderFields(params));
    }

    /** Places the charge on the chosen channel; the reply carries what that channel's app needs. */
    public ResultRequest charge(int channel, ChargeParams params) {
        Class<? extends ResultRequest> cls;
        // The channel number only picks the reply class; every channel posts to NPM_REQ with
        // payType set to it. E.g. 85 or 86 gives ResultRequestFriend, and an unlisted 42 gives
        // ResultRequestAlipayTenpay.
        switch (channel) {
            case 80:
                cls = ResultRequestJDPay.class;
                break;
            case 91:
                cls = ResultRequestDouyinPay.class;
                break;
            case 85:
            case 86:
                cls = ResultRequestFriend.class;
                break;
            default:
                cls = ResultRequestAlipayTenpay.class;
                break;
        }
        return post(cls, ApiEndpoint.NPM_REQ, orderFields(params, "payType", String.valueOf(channel)));
    }

    public ResultOrder queryOrder(String sdkOrderId, String token) {
        // The order id is sent as given, and the explicit token overrides the common one.
        return post(ResultOrder.class, ApiEndpoint.QUERY_ORDER, "orderId", sdkOrderId, "access_token", token);
    }

    public BaseResult notifyZyCoin(String cpOrderNo) {
        // Only the common fields are added, so the game session's token goes with it.
        return post(BaseResult.class, ApiEndpoint.ZYCOIN_NT, "cpOrderNo", cpOrderNo);
    }
}
