/*
 * Robolectric tests that drive the m3839 SDK through HykbPlatform against a StubServer, whose
 * answers each test shapes through M3839Api: maintenance, unverified, offerSwitchAccount,
 * playSeconds and routes. Every listener adds an Object[] to results. Tests await those entries,
 * or a dialog found by its fragment tag, then tap its views and check the requests the server
 * recorded. setUp points SdkConfig.serverUrl at the server and resets static guards, and tearDown
 * undoes it. later() moves the main looper clock forward between calls.
 */
package com.m3839.sdk;

import static com.ralsatec.SdkTestHelper.await;
import static com.ralsatec.SdkTestHelper.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.m3839.sdk.anti_addict.HykbAntiDialogFragment;
import com.m3839.sdk.anti_addict.HykbRealNameDialogFragment;
import com.m3839.sdk.initialize.listener.HykbInitListener;
import com.m3839.sdk.initialize.ui.HykbMaintenanceDialogFragment;
import com.m3839.sdk.login.bean.HykbUser;
import com.m3839.sdk.login.ui.HykbLoginWebFragment;
import com.m3839.sdk.pay.HykbPlatform;
import com.m3839.sdk.pay.bean.HykbPayInfo;
import com.m3839.sdk.pay.ui.HykbPayDialogFragment;
import com.m3839.sdk.pay.ui.HykbPayResultDialogFragment;
import com.ralsatec.stub.M3839Api;
import com.ralsatec.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The m3839 platform SDK driven from its public entry HykbPlatform against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HykbPlatformTest {
    private StubServer server;
    private M3839Api api;
    private Activity activity;
    /**
     * Entries differ by listener: init adds {"init", user} or {"initError", code}, login adds {ok,
     * code, user} and pay adds {code, message}.
     */
    private final List<Object[]> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        api = M3839Api.of(server);
        // The field is static, so tearDown sets it back to SERVER_URL for the next test.
        SdkConfig.serverUrl = server.url();
        // setup() takes the activity through create, start and resume, so fragments can be added
        // to it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the double-click guard is static: it starts from this test's clock, as in a new app
        HykbUtils.isRapidRepeatCall();
        // so is the countdown: its count of seconds played starts at 0, as in a new app
        CountdownScheduler.getInstance().elapsedSeconds = 0;
    }

    @After
    public void tearDown() {
        // Reverse of setUp: release the SDK, restore the static URL, then stop the server.
        HykbPlatform.releaseSDK();
        SdkConfig.serverUrl = SdkConfig.SERVER_URL;
        server.stop();
    }

    /** Lets the SDK's double-click guard pass, as a person's next tap would. */
    private void later() {
        // Robolectric's main looper is paused; idleFor moves its clock forward one second and runs
        // whatever became due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private void init() throws Exception {
        // "1001" reaches the server as gameId, as initReachesTheServerAndTheListener checks.
        HykbPlatform.initSdk(activity, "1001", 1, initListener());
        // Waits for either init callback, since both add an entry.
        await(() -> !results.isEmpty());
    }

    private HykbInitListener initListener() {
        return new HykbInitListener() {
            @Override
            public void onInitSuccess(HykbUser user) {
                results.add(new Object[]{"init", user});
            }

            @Override
            public void onInitError(int code, String message) {
                results.add(new Object[]{"initError", code});
            }

            @Override
            public void onSwitchUser(boolean isSuc, int code, HykbUser user) {
            }
        };
    }

    /** The dialog's window is as wide as its layout declares (or the screen, where that is narrower) and not empty. */
    private void assertShownAtItsLayoutSize(DialogFragment dialog, int layoutWidthDp) {
        shadowOf(Looper.getMainLooper()).idle();
        View window = dialog.getDialog().getWindow().getDecorView();
        // Converts dp to pixels: at density 2, a 300dp layout is 600 px, and on a screen 540 px
        // wide the expected width is 540.
        int declared = Math.round(layoutWidthDp * activity.getResources().getDisplayMetrics().density);
        assertEquals(Math.min(declared, activity.getResources().getDisplayMetrics().widthPixels), window.getWidth());
        assertTrue(window.getHeight() > 0);
    }

    /** Logs in through the H5 page (no HYKB client app): the page answers through HykbJsInterface. */
    private HykbUser login(String userId) throws Exception {
        init();
        // Cleared so that results.get(0) is the login callback and not the init one.
        results.clear();
        // Moves the clock past the double-click guard before the next SDK call.
        later();
        HykbPlatform.login(activity, (ok, code, user) -> results.add(new Object[]{ok, code, user}));
        shadowOf(Looper.getMainLooper()).idle();
        HykbLoginWebFragment web = (HykbLoginWebFragment) activity.getFragmentManager().findFragmentByTag("com.hykb.sdk:login.web");
        assertShownAtItsLayoutSize(web, 340);
        // The login page must come from the configured server, not from SdkConfig.SERVER_URL.
        assertTrue(shadowOf(web.webView).getLastLoadedUrl().startsWith(server.url() + "sdk/login.php?"));
        // The object the page calls, registered under the name HykbJsInterface, is taken from the
        // shadow WebView and called as the page would call it.
        JsBridge page = (JsBridge) shadowOf(web.webView).getJavascriptInterface("HykbJsInterface");
        // Answers as the page does. webLoginGrantsTheUserAndFetchesTheAccessToken expects code 100
        // to reach the listener and the page token tk<userId> to become the access token
        // at-<userId>-tk<userId>.
        page.onLoginCallback("{\"userId\":\"" + userId + "\",\"nick\":\"玩家" + userId + "\",\"token\":\"tk" + userId
                + "\",\"loginType\":\"kb\"}", 100, "ok");
        await(() -> !results.isEmpty());
        assertEquals(true, results.get(0)[0]);
        return (HykbUser) results.get(0)[2];
    }

    @Test
    public void initReachesTheServerAndTheListener() throws Exception {
        init();
        assertEquals("init", results.get(0)[0]);
        // No user is logged in yet, so init passes null.
        assertNull(results.get(0)[1]);
        StubServer.Request request = api.requests("/game/init").get(0);
        assertEquals("1001", request.get("gameId"));
        // The sign is checked only by its length, 24 characters, not by its value.
        assertEquals(24, request.get("sign").length());
        assertTrue(HykbPlatform.isInitOk());
    }

    @Test
    public void maintenanceNoticeKeepsTheSdkUninitialisedAndReportsIt() throws Exception {
        // The server answers init for game 1002 with a maintenance notice.
        api.maintenance.add("1002");
        HykbPlatform.initSdk(activity, "1002", 0, initListener());
        // Waits on the fragment and not on results, because the listener stays silent while the
        // notice is shown.
        await(() -> activity.getFragmentManager().findFragmentByTag("com.hykb.sdk:initial.maintenance") != null);
        HykbMaintenanceDialogFragment notice = (HykbMaintenanceDialogFragment) activity.getFragmentManager()
                .findFragmentByTag("com.hykb.sdk:initial.maintenance");
        assertEquals("游戏维护中，详情见公告", notice.contentView.getText().toString());
        assertTrue(!HykbPlatform.isInitOk() && results.isEmpty());
        // Only dismissing the notice makes the SDK report the init error, with code 1102.
        tap(notice.okButton);
        assertEquals("initError", results.get(0)[0]);
        assertEquals(1102, results.get(0)[1]);
    }

    @Test
    public void webLoginGrantsTheUserAndFetchesTheAccessToken() throws Exception {
        HykbUser user = login("10001");
        assertEquals(100, results.get(0)[1]);
        assertEquals("10001", user.getUserId());
        // The access token is the server's /user/grant answer for user 10001 and page token
        // tk10001, so login fetched it after the page callback.
        assertEquals("at-10001-tk10001", user.getAccessToken());
        assertEquals(1, api.requests("/user/grant").size());
        // The login web fragment is removed once login succeeds.
        assertNull(activity.getFragmentManager().findFragmentByTag("com.hykb.sdk:login.web"));
    }

    @Test
    public void alipayPaymentLeftUnpaidReachesThePayListener() throws Exception {
        login("10002");
        results.clear();
        later();
        HykbPayInfo payInfo = new HykbPayInfo();
        payInfo.goodsName = "60钻石";
        payInfo.money = 6;
        payInfo.cpOrderId = "cp-1";
        HykbPlatform.pay(activity, payInfo, (code, message, info) -> results.add(new Object[]{code, message}));
        await(() -> activity.getFragmentManager().findFragmentByTag("com.hykb.sdk:pay.submit") != null);
        HykbPayDialogFragment payDialog = (HykbPayDialogFragment) activity.getFragmentManager().findFragmentByTag("com.hykb.sdk:pay.submit");
        assertEquals("¥ 6", payDialog.moneyView.getText().toString());
        assertShownAtItsLayoutSize(payDialog, 300);
        later();
        tap(payDialog.payButton);
        await(() -> activity.getFragmentManager().findFragmentByTag("com.hykb.sdk:pay.result") != null);
        HykbPayResultDialogFragment result = (HykbPayResultDialogFragment) activity.getFragmentManager().findFragmentByTag("com.hykb.sdk:pay.result");
        assertEquals("支付失败", result.statusTextView.getText().toString());
        assertShownAtItsLayoutSize(result, 300);
        // After backButton is tapped, the pay listener has reported code 6001, the submit request
        // carried alipay and cp-1, and the server's order HYKB1 is still marked unpaid (false).
        tap(result.backButton);
        assertEquals(6001, results.get(0)[0]);
        StubServer.Request submit = api.requests("/pay/submit").get(0);
        assertEquals("alipay", submit.get("payType"));
        assertEquals("cp-1", submit.get("cpOrderId"));
        assertEquals(false, api.orders.get("HYKB1"));
    }

    @Test
    public void realNamePromptShowsSwitchAccountWhenTheConfigAsks() throws Exception {
        // User 10004 logs in unverified, with the server's config asking the SDK to offer an
        // account switch.
        api.unverified.add("10004");
        api.offerSwitchAccount.add("10004");
        login("10004");
        await(() -> activity.getFragmentManager().findFragmentByTag("com.hykb.sdk:anti") != null);
        HykbAntiDialogFragment anti = (HykbAntiDialogFragment) activity.getFragmentManager().findFragmentByTag("com.hykb.sdk:anti");
        assertEquals(View.VISIBLE, anti.switchAccountView.getVisibility());
        assertEquals("切换账号", anti.switchAccountView.getText().toString());
        assertShownAtItsLayoutSize(anti, 300);
        results.clear();
        // Tapping switchAccountView closes the anti dialog, and the second element of the next
        // entry, its code, is 2005.
        tap(anti.switchAccountView);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2005, results.get(0)[1]);
        assertNull(activity.getFragmentManager().findFragmentByTag("com.hykb.sdk:anti"));
    }

    @Test
    public void heartbeatAsksAnUnverifiedPlayerForRealNameUntilVerified() throws Exception {
        api.unverified.add("10003");
        login("10003");
        await(() -> activity.getFragmentManager().findFragmentByTag("com.hykb.sdk:anti") != null);
        HykbAntiDialogFragment anti = (HykbAntiDialogFragment) activity.getFragmentManager().findFragmentByTag("com.hykb.sdk:anti");
        assertEquals("根据国家规定，游戏用户需进行实名认证", anti.policyView.getText().toString());
        // Before verification, the first heartbeat sends an empty token.
        assertEquals("", api.requests("/anti/heartbeat").get(0).get("token"));
        later();
        tap(anti.positiveButton);
        shadowOf(Looper.getMainLooper()).idle();
        HykbRealNameDialogFragment realName = (HykbRealNameDialogFragment) activity.getFragmentManager().findFragmentByTag("com.hykb.sdk:auth.web");
        assertShownAtItsLayoutSize(realName, 340);
        // Removed before the page answers, so the server treats 10003 as verified from the next
        // heartbeat on.
        api.unverified.remove("10003");
        ((JsBridge) shadowOf(realName.webView).getJavascriptInterface("HykbJsInterface")).onRealNameCallback(100, "ok");
        // Waits both for the second heartbeat and for the anti dialog to close, which follow the
        // real-name callback.
        await(() -> api.requests("/anti/heartbeat").size() == 2
                && activity.getFragmentManager().findFragmentByTag("com.hykb.sdk:anti") == null);
        // After verification, the heartbeat carries the token hb-10003 instead of the empty one.
        assertEquals("hb-10003", api.requests("/anti/heartbeat").get(1).get("token"));
    }

    @Test
    public void usedUpPlayTimeStopsPlay() throws Exception {
        // With api.playSeconds set to 120, the test expects the anti dialog to show the used-up
        // message and the last heartbeat to report playtime 120.
        api.playSeconds = 120;
        login("10004");
        // the player plays on: the countdown beats every minute with the time played
        await(() -> {
            // Each poll moves the clock forward one second, so the countdown's minutes pass while
            // await waits.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return activity.getFragmentManager().findFragmentByTag("com.hykb.sdk:anti") != null;
        });
        HykbAntiDialogFragment anti = (HykbAntiDialogFragment) activity.getFragmentManager().findFragmentByTag("com.hykb.sdk:anti");
        assertEquals("今日游戏时间已用完", anti.policyView.getText().toString());
        List<StubServer.Request> beats = api.requests("/anti/heartbeat");
        assertEquals("120", beats.get(beats.size() - 1).get("playtime"));
    }

    @Test
    public void heartbeatErrorWithoutAResultIsReportedToTheErrorLog() throws Exception {
        // Every heartbeat gets code 401 with a message and no result field.
        server.route("/anti/heartbeat", r -> "{\"code\":401,\"message\":\"token无效\"}");
        // the reporter's repeat guard is static: it starts empty, as in a new app
        AntiAddictReporter.recentRequests.clear();
        login("10005");
        // The SDK reports the heartbeat error to /sdkLog/ with the server's code and message.
        await(() -> !api.requests("/sdkLog/").isEmpty());
        StubServer.Request report = api.requests("/sdkLog/").get(0);
        assertEquals("401", report.get("errorCode"));
        assertEquals("token无效", report.get("errorMsg"));
    }

    @Test
    public void countdownGoesOnAfterTheNetworkDropsForAMoment() throws Exception {
        login("10006");
        // Waits until the countdown runs, so the network drop happens mid-countdown.
        await(() -> CountdownScheduler.getInstance().started);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // A null active network is how ConnectivityManager shows that there is no connection; the
        // gap lasts two seconds of looper time.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        shadowOf(connectivity).setActiveNetworkInfo(network);
        // back online, the countdown beats again when its minute is up
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Two recorded heartbeats mean the countdown beat again after the connection came
            // back.
            return api.requests("/anti/heartbeat").size() == 2;
        });
    }
}
