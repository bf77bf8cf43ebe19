/*
 * Turns each framework server endpoint into one method that lists its form fields as key/value
 * pairs and hands them to post. post adds the shared product, channel, package, device, oaid and
 * access-key fields, then appends the pairs. It sends the form as a POST through HttpClient. When
 * no server is set, or the send throws, post returns an HttpResponse2 carrying ALL_NET_FAILED
 * instead of throwing. role and join build the longer pair lists for role-related calls.
 */
package com.ralsatec.http;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.ralsatec.bean.OrderInfo;
import com.ralsatec.bean.RoleInfo;
import com.ralsatec.bean.UserInfo;
import com.ralsatec.common.ErrorCode;
import com.ralsatec.error.ErrorUtils;
import com.ralsatec.utils.ConfigManager;
import com.ralsatec.utils.OaidSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * 框架服务器的请求: 每个接口一个方法, 以表单 POST 发到 ConfigManager 的服务器地址 + 接口名。
 * 每个请求都带上产品、渠道、设备与访问密钥参数。
 */
public class HttpClient2 {
    private static final String TAG = "frameLib.hc2";

    HttpResponse2 post(Context context, String api, String... keyValues) {
        String server = ConfigManager.getInstance().getServerUrl();
        // With no server address no request is sent; the caller gets an ALL_NET_FAILED response
        // with its standard message.
        if (TextUtils.isEmpty(server)) {
            Log.e(TAG, "no framework server configured");
            return new HttpResponse2.Builder().setError(ErrorCode.ALL_NET_FAILED.getCode(), ErrorCode.ALL_NET_FAILED.getMessage()).build();
        }
        HttpParams.Builder params = new HttpParams.Builder();
        OaidSettings settings = OaidSettings.getInstance();
        // The shared fields are added first, so every endpoint receives them without listing them.
        params.addParam("productId", ConfigManager.getInstance().getProductId())
                .addParam("cid", String.valueOf(ConfigManager.getInstance().getCid()))
                .addParam("packageName", String.valueOf(context.getPackageName()))
                .addParam("deviceId", settings.getDeviceId(context))
                .addParam("oaid", settings.getOaid())
                .addParam("ak", settings.getAccessKey())
                .addParam("aki", settings.getAccessKeyId());
        // keyValues alternate key and value. A trailing key without a value is dropped, and a null
        // value is sent as ""; e.g. ("uid", "7", "username", null) sends uid=7 and an empty
        // username.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            params.addParam(keyValues[i], keyValues[i + 1] == null ? "" : keyValues[i + 1]);
        }
        try {
            // api is appended to the server address with no separator, so the configured address
            // must already end where an endpoint name can follow.
            return new HttpClient().setRequest(new RequestSpec("POST", server + api, params.build())).executeWithRedirect();
        } catch (Exception e) {
            ErrorUtils.printExceptionInfo(e);
            // A null exception message becomes the text "null" through String.valueOf.
            return new HttpResponse2.Builder().setError(ErrorCode.ALL_NET_FAILED.getCode(), String.valueOf(e.getMessage())).build();
        }
    }

    /**
     * A null role becomes a new RoleInfo, so the six role keys are still sent, each with an empty
     * value.
     */
    private static String[] role(RoleInfo r) {
        if (r == null) {
            r = new RoleInfo();
        }
        return new String[]{"serverId", r.getServerId(), "serverName", r.getServerName(), "roleId", r.getRoleId(),
                "roleName", r.getRoleName(), "roleLevel", r.getRoleLevel(), "vipLevel", r.getVipLevel()};
    }

    /**
     * Concatenates a then b into a new array; keeping the pairs whole in both keeps the key/value
     * alternation that post expects.
     */
    private static String[] join(String[] a, String... b) {
        String[] all = new String[a.length + b.length];
        System.arraycopy(a, 0, all, 0, a.length);
        System.arraycopy(b, 0, all, a.length, b.length);
        return all;
    }

    public HttpResponse2 requestInit(Context context) {
        return post(context, "i");
    }

    public HttpResponse2 requestAccessKey(Context context) {
        return post(context, "rak");
    }

    public HttpResponse2 requestWebInfo(Context context, String customId) {
        return post(context, "wb", "customId", customId);
    }

    public HttpResponse2 requestIdentifyStatus(Context context, String uid, String username) {
        return post(context, "idfs", "uid", uid, "username", username);
    }

    public HttpResponse2 requestKeyCheck(Context context, String configJson) {
        return post(context, "kc", "value", configJson);
    }

    public HttpResponse2 requestPlayerStatus(Context context, String uid, String extra) {
        return post(context, "nps", "uid", uid, "extra", extra);
    }

    public HttpResponse2 requestRoleCreate(Context context, String uid, String extra) {
        return post(context, "rc", "uid", uid, "extra", extra);
    }

    public HttpResponse2 requestRoleEnter(Context context, String uid) {
        return post(context, "re", "uid", uid);
    }

    public HttpResponse2 requestLevelEvent(Context context, String uid) {
        return post(context, "rlem", "uid", uid);
    }

    public HttpResponse2 requestNewFlowStep(Context context, String uid) {
        return post(context, "rnfs", "uid", uid);
    }

    public HttpResponse2 requestOnlineStatus(Context context, String uid, String username, String token, RoleInfo roleInfo) {
        // The role pairs come first, then the user pairs: twelve role entries plus six user
        // entries, an even total, so no key is dropped.
        return post(context, "rom", join(role(roleInfo), "uid", uid, "username", username, "token", token));
    }

    public HttpResponse2 requestSplashEnd(Context context) {
        return post(context, "rsee");
    }

    public HttpResponse2 requestReportRole(Context context, String uid, String username, String token, RoleInfo roleInfo, int type) {
        // type is sent as its decimal text, e.g. 2 becomes "2".
        return post(context, "sr", join(role(roleInfo), "uid", uid, "username", username, "token", token, "type", String.valueOf(type)));
    }

    public HttpResponse2 requestUploadAppInfo(Context context, Object info) {
        // info is sent as its toString text, and a null info is sent as "null".
        return post(context, "uai", "info", String.valueOf(info));
    }

    public HttpResponse2 requestAccountAuth(Context context, String uid, String username, String ak) {
        return post(context, "yp", "uid", uid, "username", username, "userAk", ak);
    }

    public HttpResponse2 requestCheckAccount(Context context, String authCode) {
        return post(context, "ac", "authCode", authCode);
    }

    public HttpResponse2 requestChildIdCard(Context context, String soId) {
        return post(context, "cidc", "soId", soId);
    }

    public HttpResponse2 requestPayResult(Context context, String soId) {
        return post(context, "cpr", "soId", soId);
    }

    public HttpResponse2 requestBindInfo(Context context, String token) {
        return post(context, "cyb", "token", token);
    }

    public HttpResponse2 requestLogin(Context context, UserInfo userInfo, String oaid) {
        // userInfo must not be null, because its fields are read directly.
        return post(context, "l", "uid", userInfo.getUid(), "username", userInfo.getUsername(), "token", userInfo.getToken(), "oaid", oaid);
    }

    /** 下单(api "p") 或重新下单(api "rp") */
    public HttpResponse2 requestPay(Context context, String api, OrderInfo o, RoleInfo roleInfo, String oaid) {
        // With no stored user, uid and token are sent empty; the order itself must not be null.
        UserInfo u = OaidSettings.getInstance().getUserInfo();
        // Numbers go out through String.valueOf, so an amount of 6 is sent as "6.0" and a count of
        // 1 as "1".
        return post(context, api, join(role(roleInfo), "uid", u == null ? "" : u.getUid(), "token", u == null ? "" : u.getToken(),
                "cpOrderId", o.getCpOrderId(), "goodsId", o.getGoodsId(), "goodsName", o.getGoodsName(),
                "goodsDesc", o.getGoodsDesc(), "amount", String.valueOf(o.getAmount()), "price", String.valueOf(o.getPrice()),
                "count", String.valueOf(o.getCount()), "extra", o.getExtraParams(), "oaid", oaid));
    }

    /** https 校验允许的主机: 框架服务器的主机 */
    public List<String> getPluginNames() {
        // Returns the host of the server address, or an empty list when no address is set or it
        // has no host part.
        List<String> hosts = new ArrayList<>();
        String server = ConfigManager.getInstance().getServerUrl();
        if (!TextUtils.isEmpty(server) && Uri.parse(server).getHost() != null) {
            hosts.add(Uri.parse(server).getHost());
        }
        return hosts;
    }
}
