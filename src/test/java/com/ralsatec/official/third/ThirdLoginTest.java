/*
 * Drives each third-party sign-in path of the login view, and the bind path of the upgrade page,
 * under Robolectric against a StubServer. config enables WeChat and TapTap in the server's
 * thirdLoginConf, sets syAppId, and loads the result into Utils. openLogin removes saved accounts,
 * starts the login and returns the host's first screen. Each test taps one entry, answers the
 * third party where needed, and reads the binding from the server account found by the current
 * user id. tearDown undoes the static state the tests change.
 */
package com.ralsatec.official.third;

import static com.ralsatec.SdkTestHelper.firstScreen;
import static com.ralsatec.SdkTestHelper.loggedIn;
import static com.ralsatec.SdkTestHelper.login;
import static com.ralsatec.SdkTestHelper.openHost;
import static com.ralsatec.SdkTestHelper.startGame;
import static com.ralsatec.SdkTestHelper.startServer;
import static com.ralsatec.SdkTestHelper.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.m3839.sdk.JsBridge;
import com.m3839.sdk.SdkConfig;
import com.m3839.sdk.login.ui.HykbLoginWebFragment;
import com.m3839.sdk.pay.HykbPlatform;
import com.ralsatec.SdkApplication;
import com.ralsatec.official.R;
import com.ralsatec.official.activity.BaseActivity;
import com.ralsatec.official.dialog.BaseViewDialog;
import com.ralsatec.official.dialog.DialogStackManager;
import com.ralsatec.official.dialog.UpgradeAccountDialog;
import com.ralsatec.official.entity.AccountHistoryManager;
import com.ralsatec.official.entity.UserInfo2;
import com.ralsatec.official.util.AccountManager2;
import com.ralsatec.official.util.Constants;
import com.ralsatec.official.util.Utils;
import com.ralsatec.official.wxapi.WXEntryActivity;
import com.ralsatec.stub.AccountApi;
import com.ralsatec.stub.LoginApi;
import com.ralsatec.stub.StubServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Third-party sign-in from the login view and binding from the upgrade page, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SdkApplication.class)
public class ThirdLoginTest {
    private StubServer server;
    private Activity game;
    private ActivityController<BaseActivity> host;
    /** What the game's login listener heard. */
    private List<String> heard;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        game = startGame();
    }

    @After
    public void tearDown() {
        // the config stays in Utils: no one-key prefetch for the tests that follow
        LoginApi.current.conf.remove("syAppId");
        // A static flag that would otherwise outlive this test.
        Constants.isAdvanceGetPhoneSuccess = false;
        // releaseSDK is called only when the HYKB platform reports that its init succeeded.
        if (HykbPlatform.isInitOk()) {
            HykbPlatform.releaseSDK();
        }
        // Restores the default that the kuaibao test pointed at the server.
        SdkConfig.serverUrl = SdkConfig.SERVER_URL;
        server.stop();
    }

    private void config(String syAppId) throws Exception {
        JSONObject conf = LoginApi.current.conf;
        // Both channels are enabled with the string "1" plus their ids. Utils.setSysConfig then
        // makes the config apply to the login opened next.
        conf.getJSONObject("thirdLoginConf")
                .put("wechat", new JSONObject().put("enabled", "1").put("WE_CHAT_APP_ID", "wx0001"))
                .put("taptap", new JSONObject().put("enabled", "1").put("TAPTAP_CLIENT_ID", "tap0001"));
        // Tests pass "" here, except the one-key test, which passes sy0001.
        conf.put("syAppId", syAppId);
        Utils.setSysConfig(game, conf);
    }

    /** Unlike SdkTestHelper.await, lets the clock run: the one-key prefetch waits on a delay. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Each round advances the main looper 100 ms and sleeps 20 ms of real time, and it fails
        // after 10 s of wall clock. For example, a 500 ms delay passes after five rounds.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** The first screen of the host activity that the game just started. */
    private BaseViewDialog hostDialog() throws InterruptedException {
        host = openHost(game);
        return firstScreen(host);
    }

    /** The game starts and logs in with no saved account; returns the login home. */
    private BaseViewDialog openLogin() throws InterruptedException {
        // Every saved account is removed, so the login starts with no saved account.
        for (UserInfo2 saved : AccountHistoryManager.getInstance(game).getAccounts()) {
            AccountHistoryManager.getInstance(game).removeAccount(saved.accountName);
        }
        heard = login(game);
        return hostDialog();
    }

    /** WeChat answers by starting the game's wxapi.WXEntryActivity. */
    private void answerWeChat() throws InterruptedException {
        Intent[] wx = new Intent[1];
        // The WeChat start is polled on the application's shadow, not the host's.
        await(() -> (wx[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(WXEntryActivity.class.getName(), wx[0].getComponent().getClassName());
        // Creating WXEntryActivity from that intent is what completes the WeChat step in these
        // tests.
        Robolectric.buildActivity(WXEntryActivity.class, wx[0]).create();
    }

    private AccountApi.Account signedIn() {
        // Server accounts are keyed by the user id that AccountManager2 holds for the signed-in
        // player.
        return AccountApi.of(server).accounts.get(AccountManager2.getInstance(game).getUserId());
    }

    @Test
    public void weChatSignInReachesTheGame() throws Exception {
        config("");
        tap(openLogin().findViewById(R.id.btnWeChat));
        answerWeChat();
        await(() -> !heard.isEmpty());
        assertEquals(loggedIn(game), heard.get(0));
        // The binding starts with wechat:wx, the prefix of the configured app id wx0001.
        assertTrue(signedIn().third.startsWith("wechat:wx"));
    }

    @Test
    public void tapTapSignInComesBackThroughTheHostActivity() throws Exception {
        config("");
        tap(openLogin().findViewById(R.id.llytTapLogin));
        await(() -> !heard.isEmpty());
        assertEquals(loggedIn(game), heard.get(0));
        // TapTap needs no answer from the test, and the binding is taptap:1.
        assertEquals("taptap:1", signedIn().third);
    }

    @Test
    public void hykbSignInGoesThroughTheM3839WebLogin() throws Exception {
        LoginApi.current.conf.getJSONObject("thirdLoginConf")
                .put("kuaibao", new JSONObject().put("enabled", "1").put("HYKB_GAME_ID", "1001"));
        config("");
        // Points the m3839 SDK at the test server, so its web login runs against it.
        SdkConfig.serverUrl = server.url();
        tap(openLogin().findViewById(R.id.layoutHykb));
        HykbLoginWebFragment[] web = new HykbLoginWebFragment[1];
        // Waits for the web login fragment by its tag on the host's framework FragmentManager. The
        // login result is then fed straight into the page's HykbJsInterface, and userId 20001
        // becomes kuaibao:20001 on the server.
        await(() -> (web[0] = (HykbLoginWebFragment) host.get().getFragmentManager().findFragmentByTag("com.hykb.sdk:login.web")) != null);
        ((JsBridge) shadowOf(web[0].webView).getJavascriptInterface("HykbJsInterface"))
                .onLoginCallback("{\"userId\":\"20001\",\"nick\":\"kb\",\"token\":\"tk1\",\"loginType\":\"kb\"}", 100, "ok");
        await(() -> !heard.isEmpty());
        assertEquals(loggedIn(game), heard.get(0));
        assertEquals("kuaibao:20001", signedIn().third);
    }

    @Test
    public void prefetchedNumberSignsInWithOneKey() throws Exception {
        config("sy0001");
        // With syAppId set, opening the login alone signs in; nothing is tapped.
        openLogin();
        await(() -> !heard.isEmpty());
        assertEquals(loggedIn(game), heard.get(0));
        assertTrue(signedIn().third.startsWith("shanyan:{\"token\":\"sy"));
    }

    @Test
    public void guestBindsWeChatFromTheUpgradePage() throws Exception {
        config("");
        tap(openLogin().findViewById(R.id.llytQuickLogin));
        await(() -> !heard.isEmpty());
        AccountApi.Account guest = signedIn();
        // The login host is destroyed before the upgrade page opens in a new host through
        // hostDialog.
        host.destroy();
        BaseActivity.open(game, UpgradeAccountDialog.class, DialogStackManager.createParams());
        tap(hostDialog().findViewById(R.id.ll_upgrade_account_wechat));
        answerWeChat();
        // Polls the guest's server account object itself until its third field is set.
        await(() -> guest.third != null);
        assertTrue(guest.third.startsWith("wechat:wx"));
    }
}
