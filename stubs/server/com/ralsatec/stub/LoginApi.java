/*
 * Stand-in for the account server's login-side settings ([login]): SYS_CONF (the SDK config the
 * login view loads once) and ROLE_POST (the role the game reports). Replies as ConnectionUtil reads
 * them: "codes" 0 = success, "desc". Every request is kept for the tests.
 */
package com.ralsatec.stub;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LoginApi {
    /** The instance installed by the last StubServer.start(). */
    public static volatile LoginApi current;

    public final List<StubServer.Request> roles = new CopyOnWriteArrayList<>();
    /** The config SYS_CONF answers; tests may change it before the login view opens. */
    public final JSONObject conf;

    private LoginApi() {
        conf = json("{\"codes\":0,\"desc\":\"ok\",\"heartEnable\":0,"
                + "\"buoyConf\":{\"clubEnable\":\"0\"},"
                + "\"switchConf\":{\"problemSmsVerify\":1,\"problemContactCs\":1,\"accountCancel\":1,\"modifyRealName\":1},"
                + "\"thirdLoginConf\":{\"phone\":{\"enabled\":\"1\"},\"tourist\":{\"enabled\":\"1\"}}}");
    }

    private static JSONObject json(String text) {
        try {
            return new JSONObject(text);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static void install(StubServer s) {
        LoginApi api = new LoginApi();
        current = api;
        s.route("/sdksrv/c1/sys/conf.lg", r -> api.conf.toString());
        s.route("/sdksrv/c1/user/role.lg", r -> {
            api.roles.add(r);
            return "{\"codes\":0,\"desc\":\"ok\"}";
        });
    }
}
