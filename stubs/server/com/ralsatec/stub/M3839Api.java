/*
 * The m3839 platform server's endpoints on the stand-in (the addresses com.m3839.sdk builds from
 * SdkConfig.serverUrl): game init, user grant and access token, pay config / submit / search /
 * notify / log, the anti-addiction heartbeat and its error log, and the H5 login and real-name
 * pages. Replies are in the {code, msg, data} form the SDK reads (heartbeat: {code, message,
 * result}; devsdk.php: {code, result}). Orders stay unpaid unless a test calls markPaid.
 */
package com.ralsatec.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Serves canned m3839 replies on a StubServer, one instance per server, found again through of(s);
 * all handlers record their request in requests before answering. Orders link the pay paths:
 * submit adds an unpaid order, markPaid flips it, and search answers 2199 until then. pay/config
 * answers only for a game id that has been through init first, because init creates its pay
 * config. The heartbeat keeps the highest playtime reported per user and subtracts it from
 * playSeconds: with 5400 and playtime 5400, left is 0 and the reply is 202. Users in unverified
 * get 201 before that check is made.
 */
public final class M3839Api {
    private static final Map<StubServer, M3839Api> APIS = new ConcurrentHashMap<>();

    /** Every request that reached these endpoints, in order. */
    public final List<StubServer.Request> requests = new CopyOnWriteArrayList<>();
    /** orderId -> paid */
    public final Map<String, Boolean> orders = new ConcurrentHashMap<>();
    /** Users who have not passed real-name verification: their heartbeat asks for it (code 201). */
    public final Set<String> unverified = ConcurrentHashMap.newKeySet();
    /** Users whose real-name prompt offers the switch-account button. */
    public final Set<String> offerSwitchAccount = ConcurrentHashMap.newKeySet();
    /** Game ids whose init answers "under maintenance" (1102). */
    public final Set<String> maintenance = ConcurrentHashMap.newKeySet();
    /** Pay config by game id, made when the game inits. */
    public final Map<String, JSONObject> payConfigs = new ConcurrentHashMap<>();
    /** Seconds of play a player has: the heartbeat counts them down with the seconds played it is told. */
    public volatile int playSeconds = 5400;
    private final Map<String, Long> played = new ConcurrentHashMap<>();
    private final AtomicInteger nextOrder = new AtomicInteger(1);

    public static void install(StubServer s) {
        M3839Api api = new M3839Api();
        APIS.put(s, api);
        s.route("/game/init", api::init);
        s.route("/user/grant", api::grant);
        s.route("/client/android/devsdk.php", api::accessToken);
        s.route("/pay/config", r -> api.log(r, api.payConfigs.containsKey(String.valueOf(r.get("gameId")))
                ? reply(1000, "ok", api.payConfigs.get(r.get("gameId"))) : reply(2001, "游戏不存在", null)));
        s.route("/pay/submit", api::submit);
        s.route("/pay/search", r -> api.log(r, Boolean.TRUE.equals(api.orders.get(r.get("orderId")))
                ? reply(1000, "支付成功", null) : reply(2199, "订单未支付", null)));
        s.route("/pay/notify", r -> api.log(r, reply(1000, "ok", null)));
        s.route("/pay/log", r -> api.log(r, reply(1000, "ok", null)));
        s.route("/sdkLog/", r -> api.log(r, reply(1000, "ok", null)));
        s.route("/anti/heartbeat", api::heartbeat);
        s.route("/sdk/login.php", r -> api.log(r, "<html><body><script>function done(){HykbJsInterface.onLoginCallback("
                + "JSON.stringify({userId:document.getElementById('u').value,nick:document.getElementById('u').value,"
                + "token:'t'+Date.now(),loginType:'kb'}),100,'ok')}</script><input id='u'/><button onclick='done()'>登录</button>"
                + "<button onclick='HykbJsInterface.onLoginClose()'>关闭</button></body></html>"));
        s.route("/sdk/realname.php", r -> api.log(r, "<html><body><button onclick=\"HykbJsInterface.onRealNameCallback(100,'ok')\">"
                + "实名认证</button></body></html>"));
    }

    /** The endpoints installed on that server. */
    public static M3839Api of(StubServer s) {
        return APIS.get(s);
    }

    /** Marks an order paid, as the pay channel's notice would. */
    public void markPaid(String orderId) {
        orders.put(orderId, true);
    }

    /** The requests made to one path. */
    public List<StubServer.Request> requests(String path) {
        List<StubServer.Request> list = new ArrayList<>();
        for (StubServer.Request r : requests) {
            if (r.path.equals(path)) {
                list.add(r);
            }
        }
        return list;
    }

    private String log(StubServer.Request r, String reply) {
        requests.add(r);
        return reply;
    }

    private static String reply(int code, String msg, JSONObject data) throws Exception {
        JSONObject o = new JSONObject().put("code", code).put("msg", msg);
        if (data != null) {
            o.put("data", data);
        }
        return o.toString();
    }

    /** The user of a request: header KBU = base64("userId|type|token"), or null. */
    private static String[] user(StubServer.Request r) {
        String kbu = r.headers.get("Kbu");
        if (kbu == null || kbu.isEmpty()) {
            return null;
        }
        String[] parts = new String(Base64.getDecoder().decode(kbu), StandardCharsets.UTF_8).split("\\|");
        return parts.length > 2 ? parts : null;
    }

    private String init(StubServer.Request r) throws Exception {
        if (maintenance.contains(r.get("gameId"))) {
            return log(r, reply(1102, "维护中", new JSONObject().put("maintenanceStartTime", "")
                    .put("maintenanceEndTime", "").put("maintenanceContent",
                            "游戏维护中，详情见<ajump href=\"https://m.sdk.example/notice\">公告</ajump>")));
        }
        payConfigs.putIfAbsent(String.valueOf(r.get("gameId")), new JSONObject().put("moneyRate", "1").put("moneyName", "元")
                .put("contact", "800012345").put("channels", new JSONArray().put("alipay").put("wechatH5"))
                .put("retries", new JSONArray().put("alipay")));
        return log(r, reply(1000, "ok", new JSONObject().put("gameName", "游戏" + r.get("gameId"))
                .put("gameIcon", "").put("validity", 7)));
    }

    private String grant(StubServer.Request r) throws Exception {
        String[] user = user(r);
        if (user == null || user[2].isEmpty()) {
            return log(r, reply(2003, "登录已过期，请重新登录", null));
        }
        return log(r, reply(1000, "ok", new JSONObject().put("fcm", 0)));
    }

    private String accessToken(StubServer.Request r) throws Exception {
        requests.add(r);
        JSONObject q = new JSONObject(r.body);
        if (!"getAccessToken".equals(q.optString("a")) || q.optString("user_token").isEmpty()) {
            return new JSONObject().put("code", 101).put("result", new JSONObject()).toString();
        }
        return new JSONObject().put("code", 100).put("result", new JSONObject()
                .put("access_token", "at-" + q.optString("uid") + "-" + q.optString("user_token"))).toString();
    }

    private String submit(StubServer.Request r) throws Exception {
        if (user(r) == null) {
            return log(r, reply(2003, "登录已过期，请重新登录", null));
        }
        String orderId = "HYKB" + nextOrder.getAndIncrement();
        orders.put(orderId, false);
        String payType = r.get("payType");
        JSONObject params = new JSONObject().put("url", "https://pay.sdk.example/h5?orderId=" + orderId)
                .put("params", "out_trade_no=" + orderId + "&total_amount=" + r.get("money"));
        return log(r, reply(1000, "ok", new JSONObject().put("orderId", orderId).put("payType", payType)
                .put("payParams", params)));
    }

    private String heartbeat(StubServer.Request r) throws Exception {
        String userId = r.get("userId");
        long left = Math.max(0, playSeconds - played.merge(String.valueOf(userId), Long.parseLong(r.get("playtime")), Math::max));
        JSONObject result = new JSONObject().put("interval", 60).put("token", "hb-" + userId)
                .put("time_remaining", left).put("playtime", r.get("playtime"))
                .put("pop_config", new JSONArray()).put("countdown", new JSONArray());
        if (unverified.contains(userId)) {
            result.put("idcard_status", 0).put("pop_config", new JSONArray().put(new JSONObject()
                    .put("type", 1).put("only_first", 0).put("moment", 0).put("title", "防沉迷提示")
                    .put("content", "根据国家规定，游戏用户需进行实名认证")
                    .put("switch_account_button", new JSONObject().put("show", offerSwitchAccount.contains(userId)).put("name", "切换账号").put("func", "exit_game"))
                    .put("buttons", new JSONArray()
                            .put(new JSONObject().put("name", "退出游戏").put("func", "exit_game"))
                            .put(new JSONObject().put("name", "实名认证").put("func", "wssfxx")))));
            return log(r, new JSONObject().put("code", 201).put("message", "请先实名认证").put("result", result).toString());
        }
        result.put("idcard_status", 1);
        if (left == 0) {
            result.put("offline", new JSONObject().put("type", 1).put("title", "防沉迷提示").put("content", "今日游戏时间已用完")
                    .put("buttons", new JSONArray().put(new JSONObject().put("name", "退出游戏").put("func", "exit_game"))));
            return log(r, new JSONObject().put("code", 202).put("message", "游戏时间已用完").put("result", result).toString());
        }
        return log(r, new JSONObject().put("code", 200).put("message", "ok").put("result", result).toString());
    }
}
