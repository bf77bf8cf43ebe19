/*
 * Stand-in for the framework server that SdkApiController reaches through HttpClient2: form POSTs to
 * <server>framework/<api>, JSON replies with "code" (0 = success, 1001 access key invalid, 1002 token
 * expired, 1004 kicked) and "msg", as SdkApiController and its tasks read them.
 * State lives in memory: the issued access key, the sessions checked at login, the orders placed and
 * every request received.
 */
package com.ralsatec.stub;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class FrameworkApi {
    /** The instance installed by the last StubServer.start(). */
    public static volatile FrameworkApi current;

    public final List<StubServer.Request> requests = new CopyOnWriteArrayList<>();
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final Map<String, Map<String, String>> orders = new ConcurrentHashMap<>();
    private final Map<String, JSONObject> kicks = new ConcurrentHashMap<>();
    private final Map<String, Integer> touristMinutes = new ConcurrentHashMap<>();
    private final AtomicInteger orderSeq = new AtomicInteger(1000);
    private volatile String aki = "";
    private final java.util.Set<String> revoked = ConcurrentHashMap.newKeySet();
    private volatile String initRefusal;
    private volatile int idStat;

    static void install(StubServer s) {
        FrameworkApi api = new FrameworkApi();
        current = api;
        s.route("/framework/*", api::handle);
    }

    /** The framework server address the SDK is pointed at. */
    public static String url(StubServer s) {
        return s.url() + "framework/";
    }

    /** Init answers a failure with this message from now on. */
    public void refuseInit(String msg) {
        initRefusal = msg;
    }

    /** The access key issued last is no longer valid: an init that carries it answers 1001. */
    public void revokeKey() {
        revoked.add(aki);
    }

    /** Real-name state answered at login and order time (0 verified, 1 unverified, 2 guest). */
    public void setIdStat(int idStat) {
        this.idStat = idStat;
    }

    /** The next online-status check of uid answers "kicked" (juvenilesOffline 0/1/2). */
    public void kick(String uid, int juvenilesOffline, String msg) throws Exception {
        kicks.put(uid, new JSONObject().put("code", 1004).put("juvenilesOffline", juvenilesOffline).put("msg", msg));
    }

    /** uid plays as a guest with this many minutes left: its online-status checks say so. */
    public void setTouristMinutesLeft(String uid, int minutes) {
        touristMinutes.put(uid, minutes);
    }

    public Map<String, String> order(String soId) {
        return orders.get(soId);
    }

    /** The requests received for one api ("i", "l", "sr", ...). */
    public List<StubServer.Request> received(String api) {
        List<StubServer.Request> list = new CopyOnWriteArrayList<>();
        for (StubServer.Request r : requests) {
            if (r.path.equals("/framework/" + api)) {
                list.add(r);
            }
        }
        return list;
    }

    private static String ok() {
        return "{\"code\":0,\"msg\":\"\"}";
    }

    private static String fail(int code, String msg) throws Exception {
        return new JSONObject().put("code", code).put("msg", msg).toString();
    }

    private String handle(StubServer.Request r) throws Exception {
        requests.add(r);
        String api = r.path.substring("/framework/".length());
        if (api.equals("i") || api.equals("rak")) {
            if (api.equals("i") && initRefusal != null) {
                return fail(2001, initRefusal);
            }
            if (api.equals("i") && revoked.contains(r.get("aki"))) {
                return fail(1001, "access key invalid");
            }
            aki = UUID.randomUUID().toString();
            JSONObject reply = new JSONObject().put("code", 0).put("ak", UUID.randomUUID().toString()).put("aki", aki);
            if (api.equals("i")) {
                reply.put("control", new JSONObject().put("login", new JSONObject().put("swStatus", 0))
                        .put("pay", new JSONObject().put("swStatus", 0)));
                // web page addresses the browser's JS bridge hands out (get_u)
                reply.put("web", new JSONObject().put("kf", "http://" + r.headers.get("Host") + "/web/kf"));
            }
            return reply.toString();
        }
        if (!aki.equals(r.get("aki"))) {
            return fail(1001, "access key invalid");
        }
        String uid = r.get("uid");
        switch (api) {
            case "l":
                if (isEmpty(uid) || isEmpty(r.get("token"))) {
                    return fail(1, "uid and token required");
                }
                sessions.put(uid, r.get("token"));
                return new JSONObject().put("code", 0).put("idStat", idStat).toString();
            case "p":
            case "rp": {
                if (isEmpty(uid) || !r.get("token").equals(sessions.get(uid))) {
                    return fail(1002, "token expired");
                }
                String soId = "so" + orderSeq.incrementAndGet();
                orders.put(soId, new ConcurrentHashMap<>(r.form));
                return new JSONObject().put("code", 0).put("soId", soId).put("idStat", api.equals("p") ? idStat : 0).toString();
            }
            case "rom": {
                JSONObject kick = uid == null ? null : kicks.remove(uid);
                Integer left = uid == null ? null : touristMinutes.get(uid);
                if (kick == null && left != null) {
                    return new JSONObject().put("code", 0).put("tourists", 1).put("touristsAlert", 1).put("remainingTime", left).toString();
                }
                return kick != null ? kick.toString() : ok();
            }
            case "wb":
                // the page configured under customId: on this host, with the extra data (data=) and a share menu item
                return new JSONObject().put("code", 0).put("url", "http://" + r.headers.get("Host") + "/web/" + r.get("customId"))
                        .put("extraDataType", 1).put("items", new org.json.JSONArray().put(new JSONObject().put("title", "分享").put("action", "share"))).toString();
            case "sr":
            case "rc":
            case "re":
            case "rlem":
                // the role reports: recorded above
                return ok();
            default:
                return fail(404, "no such api: " + api);
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
