/*
 * Drives the RalsaTec facade under Robolectric as a game would, with the SDK's servers pointed at
 * a StubServer that setUp starts before each test. Most tests first call SdkTestHelper's init and
 * huLogin, which run the main looper until the listener answers. Each then makes one facade call
 * and checks what the server received through FrameworkApi.current, what listener callbacks
 * appended to results, or which dialogs Robolectric recorded. tearDown clears the Handler bridge
 * on the RalsaTec singleton and stops the server, so no test inherits another's listener.
 */
package com.ralsatec;

import static com.ralsatec.SdkTestHelper.await;
import static com.ralsatec.SdkTestHelper.huLogin;
import static com.ralsatec.SdkTestHelper.init;
import static com.ralsatec.SdkTestHelper.startGame;
import static com.ralsatec.SdkTestHelper.startServer;
import static com.ralsatec.SdkTestHelper.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import com.ralsatec.base.EventHelper;
import com.ralsatec.base.ISdkListener;
import com.ralsatec.bean.OrderInfo;
import com.ralsatec.bean.RoleInfo;
import com.ralsatec.common.ErrorCode;
import com.ralsatec.common.PluginUtils;
import com.ralsatec.error.ErrorHandler;
import com.ralsatec.global.SDKManager;
import com.ralsatec.listener.IExitListener;
import com.ralsatec.listener.IExtendListener;
import com.ralsatec.listener.ILogoutListener;
import com.ralsatec.listener.IPayListener;
import com.ralsatec.stub.FrameworkApi;
import com.ralsatec.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The start and the facade, driven as a game does, against the framework stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RalsaTecTest.GameApp.class)
public class RalsaTecTest {
    public static class GameApp extends SdkApplication {
    }

    private StubServer server;
    private FrameworkApi api;
    private Activity game;
    /**
     * Listener callbacks append here while the test thread reads it inside await, so a
     * CopyOnWriteArrayList lets both sides touch it without extra locking.
     */
    private final List<String> results = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = startServer();
        // Taken right after startServer returns; tests script the server (refuseInit, revokeKey,
        // kick) and read its received requests through it.
        api = FrameworkApi.current;
        game = startGame();
    }

    @After
    public void tearDown() {
        // RalsaTec is reached through getInstance and outlives the test, so the bridge set in
        // handlerBridgeGetsInitMessage must be removed here or later tests would still feed it.
        RalsaTec.getInstance().setSdkListener(null);
        server.stop();
    }

    @Test
    public void startRegistersPluginsAndCrashHandler() {
        assertTrue(PluginUtils.getInstance().getPluginList().contains("com.hu.plugin.oaid.PluginManager"));
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof ErrorHandler);
    }

    @Test
    public void initReachesListenerThroughFrameworkServer() throws Exception {
        assertEquals("init ok", init(game));
        // Exactly one "i" request, so a single successful init sends it once.
        assertEquals(1, api.received("i").size());
    }

    @Test
    public void initFailsWhenServerRefuses() throws Exception {
        api.refuseInit("product closed");
        // The server's refusal text reaches onFailed with the code appended in parentheses:
        // "product closed" becomes "product closed(2001)".
        assertEquals("init failed product closed(2001)", init(game));
    }

    @Test
    public void initFailsWhileServerIsDownAndSucceedsLater() throws Exception {
        server.stop();
        // With the server stopped, only the prefix is fixed; the rest of the message depends on
        // how the connection fails.
        assertTrue(init(game).startsWith("init failed "));
        server = startServer();
        // A failed init leaves nothing that blocks a retry once a server answers again.
        assertEquals("init ok", init(game));
    }

    @Test
    public void initWithRevokedKeyFailsAndNextInitSucceeds() throws Exception {
        init(game);
        api.revokeKey();
        // After revokeKey the server answers with code 1001, which the SDK follows with one "rak"
        // request; the third init succeeds only once that request has arrived.
        assertEquals("init failed access key invalid(1001)", init(game));
        await(() -> api.received("rak").size() == 1);
        assertEquals("init ok", init(game));
    }

    @Test
    public void roleInfoReachesServer() throws Exception {
        init(game);
        huLogin(game, "u1", "player_u1", "token_u1");
        RoleInfo role = new RoleInfo();
        role.setServerId("s1");
        role.setRoleId("r9");
        role.setRoleName("hero");
        RalsaTec.getInstance().submitRoleInfo(game, role, RalsaTec.SCENE_CREATE);
        // Both requests must arrive before reading "sr", whose uid comes from the earlier huLogin
        // and whose type is "2" for SCENE_CREATE.
        await(() -> api.received("sr").size() == 1 && api.received("rc").size() == 1);
        StubServer.Request sr = api.received("sr").get(0);
        assertEquals("u1", sr.get("uid"));
        assertEquals("r9", sr.get("roleId"));
        assertEquals("2", sr.get("type"));
    }

    @Test
    public void kickOffFromOnlineCheckReachesKickListener() throws Exception {
        init(game);
        huLogin(game, "u2", "player_u2", "token_u2");
        RalsaTec.getInstance().setKickListener((code, msg) -> results.add("kick " + code + " " + msg));
        api.kick("u2", 0, "logged in elsewhere");
        // The enter scene triggers the online check that carries the kick; with code 0 the message
        // goes to the kick listener unchanged, with no dialog.
        RalsaTec.getInstance().submitRoleInfo(game, new RoleInfo(), RalsaTec.SCENE_ENTER);
        await(() -> results.contains("kick 0 logged in elsewhere"));
    }

    @Test
    public void kickWithConfirmShowsTheReasonAndLogsOut() throws Exception {
        init(game);
        huLogin(game, "u5", "player_u5", "token_u5");
        RalsaTec.getInstance().setLogoutListener(new ILogoutListener() {
            public void onSuccess() { results.add("logout"); }
            public void onFailed(String msg) { results.add("logout failed " + msg); }
        });
        // Code 1, unlike code 0 above, asks the player to confirm: the message is shown in an
        // AlertDialog and the SDK logs out only after the positive button is tapped.
        api.kick("u5", 1, "今日游戏时间已用完");
        RalsaTec.getInstance().submitRoleInfo(game, new RoleInfo(), RalsaTec.SCENE_ENTER);
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("今日游戏时间已用完", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // tap fails the test unless the button is shown and laid out, so the dialog must really be
        // on screen.
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        await(() -> results.contains("logout"));
    }

    @Test
    public void guestTimeAlertShowsAgainInTheNextSession() throws Exception {
        init(game);
        api.setTouristMinutesLeft("u4", 5);
        for (int session = 1; session <= 2; session++) {
            // Logging out before each login, including the first, makes both sessions start from
            // the same state.
            RalsaTec.getInstance().logout(game);
            huLogin(game, "u4", "player_u4", "token_u4");
            RalsaTec.getInstance().submitRoleInfo(game, new RoleInfo(), RalsaTec.SCENE_ENTER);
            // The loop variable is copied because the lambda needs an effectively final value;
            // getShownDialogs accumulates, so the count is 1 after session 1 and 2 after session
            // 2, proving the alert is not suppressed once shown.
            int shown = session;
            await(() -> ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog).count() == shown);
        }
    }

    @Test
    public void loginResultsReachMarketingReceiverOnce() throws Exception {
        init(game);
        // Cleared after init so only the two logins below are counted.
        SDKManager.events.clear();
        huLogin(game, "u3", "player_u3", "token_u3");
        // the framework server refuses a login without a token
        huLogin(game, "u4", "player_u4", "");
        // One event per login: success carries the uid, failure carries null.
        assertEquals("[market_login_success u3, market_login_failed null]", SDKManager.events.toString());
    }

    @Test
    public void payBeforeLoginIsRefused() throws Exception {
        init(game);
        // Makes sure no player is signed in before paying.
        RalsaTec.getInstance().logout(game);
        RalsaTec.getInstance().setPayListener(new IPayListener() {
            @Override
            public void onSuccess(String sdkOrderId, String cpOrderId, String extra) {
                results.add("paid");
            }

            @Override
            public void onFailed(String cpOrderId, String msg) {
                results.add("pay failed " + cpOrderId + " " + msg);
            }

            @Override
            public void onCancel(String cpOrderId) {
                results.add("pay cancel");
            }
        });
        OrderInfo order = new OrderInfo();
        order.setCpOrderId("cp1");
        SDKManager.events.clear();
        RalsaTec.getInstance().pay(game, order, new RoleInfo());
        // Read without await, so pay must report the refusal before it returns, as cpOrderId then
        // PAY_WAIT_LOGIN's code and message.
        assertEquals("pay failed cp1 " + ErrorCode.PAY_WAIT_LOGIN.getCodeAndMessage(game), results.get(0));
        assertEquals("[market_pay_failed null]", SDKManager.events.toString());
        // The refused payment never sends a "p" request.
        assertEquals(0, api.received("p").size());
    }

    @Test
    public void exitConfirmedReachesExitListener() throws Exception {
        RalsaTec.getInstance().setExitListener(new IExitListener() {
            @Override
            public void onSuccess() {
                results.add("exit");
            }

            @Override
            public void onFailed(String msg) {
                results.add("exit failed " + msg);
            }
        });
        RalsaTec.getInstance().exit(game);
        // The exit dialog appears only after the main looper runs; no init is needed for it.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // A second idle runs the confirm callback, and the list holds only "exit", so onFailed was
        // not called.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[exit]", results.toString());
    }

    @Test
    public void extendCodesReachExtendListener() {
        RalsaTec.getInstance().setExtendListener(new IExtendListener() {
            @Override
            public void onSuc(int code, Bundle bundle) {
                results.add("suc " + code);
            }

            @Override
            public void onFail(int code, String msg) {
                results.add("fail " + code);
            }
        });
        RalsaTec.getInstance().callExtendApi(game, ExtendType.HIDE_FLOAT);
        RalsaTec.getInstance().callExtendApi(game, ExtendType.ENTER_BBS);
        RalsaTec.getInstance().callExtendApiForResult(game, ExtendType.QUERY_TICKET, new Bundle());
        // Asserted with no idling, so all three callbacks run inside the calls: HIDE_FLOAT
        // succeeds with 2, ENTER_BBS fails with 7, QUERY_TICKET fails with 17.
        assertEquals("[suc 2, fail 7, fail 17]", results.toString());
    }

    @Test
    public void handlerBridgeGetsInitMessage() throws Exception {
        Handler bridge = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                results.add("msg " + msg.what);
            }
        };
        // Only the init getter returns a Handler, so the result can arrive only as a Message on
        // it.
        RalsaTec.getInstance().setSdkListener(new ISdkListener() {
            public Handler getExitListener() { return null; }
            public Handler getInitListener() { return bridge; }
            public Handler getLoginListener() { return null; }
            public Handler getSwitchAccountListener() { return null; }
            public Handler getLogoutListener() { return null; }
            public Handler getPayListener() { return null; }
            public Handler getAccountDeleteListener() { return null; }
            public Handler getKickListener() { return null; }
            public Handler getExtendListener() { return null; }
        });
        // No IInitListener is passed; the bridge runs on the main looper, so await's idling
        // delivers the message whose what is ACTION_ON_INIT_SUCCESS.
        RalsaTec.getInstance().init(game, null);
        await(() -> results.contains("msg " + EventHelper.ACTION_ON_INIT_SUCCESS));
    }
}
