/*
 * Stand-in for the account/pay server (ConnectionUtil / AccountManager at Constants.ApiEndpoint
 * URLs, under "sdksrv/"; SYS_CONF and ROLE_POST are LoginApi's). State in memory: accounts, tokens, SMS/voice/email codes, real-name
 * records, sub-accounts, gifts and orders. Replies carry "codes" (0 = success) and "desc" plus the
 * keys the SDK's result classes read. Codes are made here and kept; a test reads one with
 * lastCode(...) as a person reads an SMS. Orders stay unpaid until a test calls markPaid.
 */
package com.ralsatec.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class AccountApi {

    /** One account of the stand-in. */
    public static final class Account {
        public String uid, loginName, pwd, phone = "", email = "", nick, realName = "", idCard = "", third;
        public int loginType, age, minutes, sub = 1, logoutStatus;
        public long logoutCreateTime = -1;
        public boolean showInContact = true;
        public final List<JSONObject> subs = new ArrayList<>();
    }

    private static final Map<StubServer, AccountApi> BY_SERVER = new ConcurrentHashMap<>();
    private static final String BASE = "/sdksrv/";
    /** Minutes a guest may play before the real name is asked for. */
    public static final int GUEST_MINUTES = 60;

    private final StubServer server;
    private final Random random = new Random();
    private final AtomicInteger ids = new AtomicInteger(100000);
    public final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final Map<String, String> authCodes = new ConcurrentHashMap<>();
    /** Set by a test: getToken.lg refuses every auth code, as once they have expired. */
    public volatile boolean authCodesExpired;
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final List<String> captchas = new ArrayList<>();
    /** Orders by id: {orderId, uid, amount, payType, status ("" unpaid, "1" paid)}. */
    public final Map<String, JSONObject> orders = new ConcurrentHashMap<>();
    private volatile String lastOrderId;
    /** Announcement lists by kind (preNotice, loginNotice, gameNotice, forbidPayNotice, payNotice). */
    public final JSONObject notices = new JSONObject();
    public final JSONArray gifts = new JSONArray();
    public final JSONArray recommendedGames = new JSONArray();
    public final JSONArray payChannels = new JSONArray();

    private AccountApi(StubServer server) {
        this.server = server;
    }

    public static AccountApi of(StubServer server) {
        return BY_SERVER.get(server);
    }

    /** The last SMS/voice/email code sent to a phone or an email address (null if none). */
    public String lastCode(String phoneOrEmail) {
        return codes.get(phoneOrEmail);
    }

    public String lastCaptcha() {
        synchronized (captchas) {
            return captchas.isEmpty() ? null : captchas.get(captchas.size() - 1);
        }
    }

    public String lastOrderId() {
        return lastOrderId;
    }

    /** The player paid: the order reads as paid from now on. */
    public void markPaid(String orderId) throws Exception {
        orders.get(orderId).put("status", "1");
    }

    public Account byName(String loginName) {
        for (Account a : accounts.values()) {
            if (loginName.equals(a.loginName)) {
                return a;
            }
        }
        return null;
    }

    private Account byPhone(String phone) {
        for (Account a : accounts.values()) {
            if (phone != null && phone.equals(a.phone)) {
                return a;
            }
        }
        return null;
    }

    static void install(StubServer s) {
        AccountApi api = new AccountApi(s);
        BY_SERVER.put(s, api);
        try {
            api.defaults();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        api.routes();
    }

    private void defaults() throws Exception {
        String web = server.url() + "web/";
        for (String kind : new String[]{"preNotice", "loginNotice", "gameNotice", "forbidPayNotice", "payNotice"}) {
            notices.put(kind, new JSONArray());
        }
        // the pre-login notice, which the SDK asks for when the config's noticePre switch is on
        notices.getJSONArray("preNotice").put(new JSONObject().put("title", "停服公告").put("content", "服务器维护中").put("url", web + "notice"));
        gifts.put(gift(1, "新手礼包", 100)).put(gift(2, "登录礼包", 50));
        recommendedGames.put(new JSONObject().put("name", "推荐游戏").put("type", "角色扮演").put("description", "好玩的游戏")
                .put("packageName", "com.example.recommended").put("downloadUrl", web + "download").put("previewImages", ""));
        payChannels.put(new JSONObject().put("channelId", 0).put("name", "支付宝").put("recommend", 1))
                .put(new JSONObject().put("channelId", 80).put("name", "京东支付"))
                .put(new JSONObject().put("channelId", 91).put("name", "抖音支付"));
    }

    private static JSONObject gift(int id, String name, int total) throws Exception {
        return new JSONObject().put("gpId", id).put("giftName", name).put("eventType", 1).put("total", total)
                .put("surplus", total).put("uidRecvLimit", 1).put("instructions", "进入游戏后兑换").put("worth", "10");
    }

    // ---- replies ----

    private static JSONObject ok() throws Exception {
        return new JSONObject().put("codes", 0).put("desc", "成功");
    }

    private static String fail(int code, String desc) throws Exception {
        return new JSONObject().put("codes", code).put("desc", desc).toString();
    }

    private interface Handler {
        Object handle(StubServer.Request r) throws Exception;
    }

    private void on(String path, Handler h) {
        server.route(BASE + path, r -> {
            Object reply = h.handle(r);
            return reply instanceof JSONObject ? reply.toString() : String.valueOf(reply);
        });
    }

    private String newCode(String target) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        codes.put(target, code);
        return code;
    }

    private boolean takeCode(String target, String code) {
        return code != null && target != null && codes.remove(target, code);
    }

    private static int num(StubServer.Request r, String key) {
        try {
            return Integer.parseInt(r.get(key).trim());
        } catch (Exception e) {
            return 0;
        }
    }

    Account user(StubServer.Request r) {
        String uid = tokens.get(String.valueOf(r.get("access_token")));
        return uid == null ? null : accounts.get(uid);
    }

    private Account newAccount(String loginName, String pwd, int loginType) {
        Account a = new Account();
        a.uid = String.valueOf(ids.incrementAndGet());
        a.loginName = loginName == null ? "u" + a.uid : loginName;
        a.pwd = pwd;
        a.loginType = loginType;
        accounts.put(a.uid, a);
        try {
            a.subs.add(new JSONObject().put("id", 1).put("name", "小号1").put("uid", a.uid).put("sdkUserId", a.uid)
                    .put("loginName", a.loginName).put("sub", 1).put("regFlag", 0).put("createTime", System.currentTimeMillis()));
        } catch (Exception ignored) {
            // org.json only throws for non-finite numbers
        }
        return a;
    }

    /** A login reply: an auth code the client exchanges at getToken.lg, and the account. */
    private JSONObject login(Account a) throws Exception {
        String code = "ac" + Long.toHexString(random.nextLong());
        authCodes.put(code, a.uid);
        return info(ok(), a).put("code", code);
    }

    private JSONObject info(JSONObject json, Account a) throws Exception {
        return json.put("sdkuserid", a.uid).put("loginName", a.loginName).put("userName", a.nick == null ? a.loginName : a.nick)
                .put("phone", a.phone).put("email", a.email).put("age", a.age).put("hasFixIdcard", a.realName.isEmpty() ? 0 : 1)
                .put("logoutCreateTime", a.logoutCreateTime);
    }

    /** 18 characters, 17 digits and the ISO 7064 check character. */
    static boolean validIdCard(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * w[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    private JSONObject subList(Account a, int status) throws Exception {
        JSONArray list = new JSONArray();
        for (JSONObject s : a.subs) {
            if (status < 0 || s.optInt("regFlag") == status) {
                list.put(s);
            }
        }
        return ok().put("data", list.toString());
    }

    private void routes() {
        // -- config and login --
        on("c1/auth/lgn.lg", r -> {
            Account a = byName(String.valueOf(r.get("account")));
            if (a == null && r.get("account") != null) {
                a = byPhone(r.get("account"));
            }
            if (a == null || a.pwd == null || !a.pwd.equals(r.get("pwd"))) {
                return fail(1, "账号或密码错误");
            }
            return login(a);
        });
        on("auth/getToken.lg", r -> {
            String uid = authCodes.remove(String.valueOf(r.get("code")));
            if (uid == null || authCodesExpired) {
                return fail(1, "授权码无效");
            }
            String token = "tk" + Long.toHexString(random.nextLong());
            tokens.put(token, uid);
            return ok().put("access_token", token).put("expires_in", 7200);
        });
        on("auth/getUserInfo.lg", r -> {
            Account a = user(r);
            if (a == null) {
                return fail(1, "登录已失效");
            }
            return info(ok(), a).put("realname", a.realName).put("idCard", a.idCard).put("bind", a.realName.isEmpty() ? 0 : 1)
                    .put("surplusOnlineTime", a.loginType == 5 && a.realName.isEmpty() ? Math.max(0, GUEST_MINUTES - a.minutes) : -1)
                    .put("logoutActionTime", -1);
        });
        on("c1/auth/reg/code.lg", r -> {
            String captcha = String.valueOf(1000 + random.nextInt(9000));
            synchronized (captchas) {
                captchas.add(captcha);
            }
            return ok().put("code", java.util.Base64.getEncoder().encodeToString(captcha.getBytes()));
        });
        on("c1/auth/reg2.lg", r -> {
            String name = r.get("account");
            synchronized (captchas) {
                if (!captchas.remove(String.valueOf(r.get("code")))) {
                    return fail(3, "验证码错误");
                }
            }
            if (name == null || !name.matches("[a-zA-Z][a-zA-Z0-9]{5,15}") || r.get("pwd") == null || r.get("pwd").length() < 6) {
                return fail(1, "账号或密码格式错误");
            }
            if (byName(name) != null) {
                return fail(2, "用户名已经存在");
            }
            return login(newAccount(name, r.get("pwd"), 0));
        });
        on("c1/auth/guestLogin.lg", r -> {
            String device = String.valueOf(r.get("deviceNo"));
            Account a = null;
            for (Account x : accounts.values()) {
                if (x.loginType == 5 && device.equals(x.nick)) {
                    a = x;
                }
            }
            if (a == null) {
                a = newAccount(null, String.valueOf(100000 + random.nextInt(900000)), 5);
                a.loginName = "g" + a.uid;
                a.nick = device;
            }
            return login(a).put("userName", a.loginName).put("password", a.pwd)
                    .put("surplusOnlineTime", Math.max(0, GUEST_MINUTES - a.minutes));
        });
        on("c1/auth/third/login.lg", r -> {
            JSONObject third = new JSONObject(String.valueOf(r.get("third")));
            if (third.optString("accessToken").isEmpty()) {
                return fail(1, "第三方授权无效");
            }
            String key = thirdKey(third);
            Account a = null;
            for (Account x : accounts.values()) {
                if (key.equals(x.third)) {
                    a = x;
                }
            }
            if (a == null) {
                a = newAccount(null, null, third.optInt("typeInt"));
                a.nick = third.optString("nickName", a.loginName);
                a.third = key;
            }
            return login(a).put("thirdNickName", a.nick);
        });
        on("c1/auth/login/getSmsCode.lg", r -> {
            if (r.get("phone") == null || !r.get("phone").matches("1\\d{10}")) {
                return fail(1, "手机号格式错误");
            }
            newCode(r.get("phone"));
            return ok();
        });
        on("c1/auth/phone/login.lg", r -> {
            String phone = r.get("phone");
            if (!takeCode(phone, r.get("code"))) {
                return fail(1, "验证码错误");
            }
            Account a = byPhone(phone);
            if (a == null) {
                a = newAccount(null, null, 1);
                a.phone = phone;
            }
            return login(a).put("phoneToken", "pt" + Long.toHexString(random.nextLong()));
        });
        on("c1/auth/phone/autoLogin.lg", r -> {
            String uid = tokens.get(String.valueOf(r.get("token")));
            if (uid == null || !uid.equals(r.get("uid"))) {
                return fail(1, "登录已过期，请重新登录");
            }
            return login(accounts.get(uid));
        });
        on("c1/user/third/bind.lg", r -> bindThird(r));

        // -- codes, phone, email --
        on("c1//phone/voiceCode.lg", r -> {
            newCode(r.get("phone"));
            return ok();
        });
        on("gainc.lg", r -> {
            newCode(r.get("phone"));
            return ok();
        });
        on("c1/phone/bind.lg", r -> {
            newCode(r.get("phone"));
            return ok();
        });
        on("verifyOldC.lg", r -> takeCode(r.get("phone"), r.get("code")) ? ok() : fail(1, "验证码错误"));
        on("rebindP.lg", r -> {
            Account a = user(r);
            if (a == null || !takeCode(r.get("phone"), r.get("code"))) {
                return fail(1, "验证码错误");
            }
            a.phone = r.get("phone");
            return ok();
        });
        on("c1/phone/bind/verify.lg", r -> {
            Account a = user(r);
            if (a == null || !takeCode(r.get("phone"), r.get("code"))) {
                return fail(1, "验证码错误");
            }
            a.phone = r.get("phone");
            if (r.get("pwd") != null && !r.get("pwd").isEmpty()) {
                a.pwd = r.get("pwd");
            }
            return ok();
        });
        on("bind_email/sendBindEmail.lg", r -> {
            Account a = user(r);
            if (a == null) {
                return fail(1, "登录已失效");
            }
            a.email = r.get("email");
            return ok();
        });
        on("gfvc.bp", r -> {
            Account a = byName(String.valueOf(r.get("account")));
            if (a == null) {
                a = byPhone(r.get("account"));
            }
            if (a == null || a.phone.isEmpty()) {
                return fail(1, "账号不存在或未绑定手机");
            }
            newCode(a.phone);
            return ok();
        });
        on("fpv.bp", r -> {
            Account a = byPhone(r.get("account"));
            if (a == null || !takeCode(a.phone, r.get("type"))) {
                return fail(1, "验证码错误");
            }
            String token = "fp" + Long.toHexString(random.nextLong());
            tokens.put(token, a.uid);
            return ok().put("token", token);
        });

        // -- real name and online time --
        on("c1/user/id/getSmsCode.lg", r -> {
            newCode(r.get("phone"));
            return ok();
        });
        on("c1/user/id/verify.lg", r -> {
            Account a = user(r);
            String id = r.get("idCard");
            if (a == null) {
                return fail(1, "登录已失效");
            }
            if (r.get("phone") != null && !r.get("phone").isEmpty() && !takeCode(r.get("phone"), r.get("code"))) {
                return fail(1, "验证码错误");
            }
            if (!validIdCard(id) || r.get("realName") == null || r.get("realName").isEmpty()) {
                return fail(1, "身份证号或姓名不正确");
            }
            int year = Integer.parseInt(id.substring(6, 10));
            a.age = java.time.Year.now().getValue() - year;
            a.realName = r.get("realName");
            a.idCard = id;
            return ok().put("roleUpdate", 0).put("isAdult", a.age >= 18 ? 1 : 0).put("hasFixIdcard", 1).put("showTips", 0);
        });
        on("c1/cert/myStatus.lg", r -> {
            Account a = user(r);
            if (a == null) {
                return fail(1, "登录已失效");
            }
            return ok().put("icStat", !a.realName.isEmpty()).put("isAdult", a.age >= 18);
        });
        on("c1/user/heartbeat/statusCheck.lg", r -> {
            Account a = user(r);
            JSONObject data = new JSONObject().put("remind", new JSONObject().put("cs", 0)).put("offlineSurplusTime", -1);
            if (a == null) {
                return new JSONObject(fail(1, "登录已失效")).put("data", data.put("status", -1));
            }
            a.minutes += num(r, "minutes");
            boolean guest = a.loginType == 5 && a.realName.isEmpty();
            int left = guest ? Math.max(0, GUEST_MINUTES - a.minutes) : -1;
            return ok().put("data", data.put("status", guest && left == 0 ? 1 : 0).put("sumTime", a.minutes)
                    .put("surplusTime", left).put("message", guest && left == 0 ? "游客体验时间已用完，请实名认证" : "")
                    .put("showTips", false));
        });
        on("c1/user/heartbeat/kickOffRpt.lg", r -> ok());
        on("c1/user/heartbeat/switchStatus.lg", r -> ok());
        on("api/count.lg", r -> ok());

        // -- float: gifts, games, announcements, help --
        on("c1/product/giftpkg/list2.lg", r -> ok().put("data", gifts));
        on("c1/product/giftpkg/receive.lg", r -> {
            if (user(r) == null) {
                return fail(1, "请先登录");
            }
            for (int i = 0; i < gifts.length(); i++) {
                JSONObject g = gifts.getJSONObject(i);
                if (String.valueOf(g.optInt("gpId")).equals(r.get("id"))) {
                    if (g.optInt("surplus") <= 0 || g.optInt("uidRecvCount") >= g.optInt("uidRecvLimit")) {
                        return fail(1, "礼包已领完");
                    }
                    String code = "GIFT" + (100000 + random.nextInt(900000));
                    g.put("surplus", g.optInt("surplus") - 1).put("uidRecvCount", g.optInt("uidRecvCount") + 1).put("code", code);
                    return ok().put("giftPkgCode", code);
                }
            }
            return fail(1, "礼包不存在");
        });
        on("c1/user/updateShowInContact.lg", r -> {
            Account a = user(r);
            if (a == null) {
                return fail(1, "登录已失效");
            }
            a.showInContact = "1".equals(r.get("flag"));
            return ok();
        });
        on("c1/product/rec/list.lg", r -> ok().put("data", recommendedGames));
        on("c1/product/notice/list.lg", r -> ok().put("data", notices));
        on("hd.lg", r -> ok().put("data", new JSONArray().put(new JSONObject().put("title", "账号申诉")
                .put("link", server.url() + "web/appeal"))));

        // -- sub-accounts and account deletion --
        on("account/info.lg", r -> {
            Account a = user(r);
            if (a == null) {
                return fail(1, "登录已失效");
            }
            int logout = 0;
            for (JSONObject s : a.subs) {
                logout += s.optInt("regFlag") == 1 ? 1 : 0;
            }
            return ok().put("data", new JSONObject().put("tel", a.phone.isEmpty() ? "" : a.phone.substring(0, 3) + "****" + a.phone.substring(7))
                    .put("fullTel", a.phone).put("no", a.uid).put("loginType", a.loginType).put("subId", a.uid)
                    .put("maxSubCount", 5).put("curSubCount", Math.max(1, a.subs.size())).put("logoutSubCount", logout)
                    .put("logoutCreateTime", a.logoutCreateTime).put("logoutActionTime", -1).put("subName", a.loginName).toString());
        });
        on("account/sublist.lg", r -> user(r) == null ? fail(1, "登录已失效") : subList(user(r), 0));
        on("account/logout/sublist.lg", r -> user(r) == null ? fail(1, "登录已失效")
                : subList(user(r), num(r, "status")));
        on("account/logout/actionSub.lg", r -> {
            Account a = user(r);
            if (a == null) {
                return fail(1, "登录已失效");
            }
            for (JSONObject s : a.subs) {
                if (s.optString("uid").equals(r.get("subUid"))) {
                    s.put("regFlag", "0".equals(r.get("status")) ? 1 : 0).put("logoutCreateTime", System.currentTimeMillis());
                }
            }
            return subList(a, -1);
        });
        on("account/logout/actionAccount.lg", r -> {
            Account a = user(r);
            if (a == null) {
                return fail(1, "登录已失效");
            }
            a.logoutCreateTime = "0".equals(r.get("status")) ? System.currentTimeMillis() : -1;
            return subList(a, -1);
        });
        on("v2/account/logout/actionLoginName.lg", r -> {
            Account a = user(r);
            if (a == null) {
                return fail(1, "登录已失效");
            }
            a.logoutCreateTime = -1;
            return ok();
        });
        on("account/selectSub.lg", r -> user(r) == null ? fail(1, "登录已失效") : login(user(r)));

        // -- pay --
        on("gpl.do", r -> ok().put("data", payChannels));
        on("npm.do", r -> {
            Account a = user(r);
            if (a == null) {
                return fail(1, "请先登录");
            }
            int type = num(r, "payType");
            // the SDK order the game's pay was placed as (queryOrder asks by it), else a new one
            String id = r.get("orderId") == null || r.get("orderId").isEmpty() ? "SO" + ids.incrementAndGet() : r.get("orderId");
            orders.put(id, new JSONObject().put("orderId", id).put("uid", a.uid).put("amount", r.get("amount"))
                    .put("cpOrderId", r.get("cpOrderId")).put("payType", type).put("status", ""));
            lastOrderId = id;
            JSONObject reply = ok().put("orderId", id).put("payType", String.valueOf(type));
            switch (type) {
                case 80:
                    return reply.put("merchant", "stub-merchant").put("appId", "stub-app").put("signData", "order=" + id);
                case 91:
                    return reply.put("appid", "stub-app").put("partnerid", "stub-partner").put("prepayid", id)
                            .put("package", "Sign=DYPay").put("noncestr", Long.toHexString(random.nextLong()))
                            .put("timestamp", String.valueOf(System.currentTimeMillis() / 1000)).put("sign", "order=" + id);
                case 85:
                case 86:
                    return reply.put("shareMsg", "帮我付款：" + r.get("goodsName")).put("subPayUrl", server.url() + "web/pay?orderId=" + id);
                default:
                    return reply.put("aliContent", "out_trade_no=" + id + "&total_amount=" + r.get("amount"))
                            .put("aliSign", "order=" + id).put("aliV", "2");
            }
        });
        on("subpay/payCount.lg", r -> {
            JSONObject order = orders.get(String.valueOf(r.get("orderId")));
            return order == null ? fail(1, "订单不存在") : ok().put("status", order.getString("status")).put("orderId", order.get("orderId"));
        });
    }

    private Object bindThird(StubServer.Request r) throws Exception {
        Account a = user(r);
        JSONObject third = new JSONObject(String.valueOf(r.get("third")));
        if (a == null || third.optString("accessToken").isEmpty()) {
            return fail(1, "绑定失败");
        }
        a.loginType = third.optInt("typeInt", a.loginType);
        a.third = thirdKey(third);
        return ok().put("sdkuserid", a.uid).put("loginName", a.loginName);
    }

    /** The third-party identity: the channel's uid, else (WeChat code, one-key token) the token it vouched for. */
    static String thirdKey(JSONObject third) {
        String uid = third.optString("uid");
        return third.optString("tag") + ":" + (uid.isEmpty() ? third.optString("accessToken") : uid);
    }
}
