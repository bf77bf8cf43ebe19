/*
 * Drives the SDK's login flow under Robolectric by tapping its dialogs as a player would, against
 * a local server that each test starts and stops. A test starts the game activity and asks the SDK
 * to log in. openHost then picks up the SDK's host activity, and the helpers work on whichever
 * dialog is on top of DialogStackManager's stack for that host. Results are read from four places:
 * what the game's listeners receive, the static SDKManager.events list, AccountManager2's token
 * and user, and the server's account records through AccountApi. openLogin or hostDialog must run
 * before top() or click, because they are what set host and heard.
 */
package com.ralsatec.official;

import static com.ralsatec.SdkTestHelper.await;
import static com.ralsatec.SdkTestHelper.call;
import static com.ralsatec.SdkTestHelper.firstScreen;
import static com.ralsatec.SdkTestHelper.init;
import static com.ralsatec.SdkTestHelper.listener;
import static com.ralsatec.SdkTestHelper.loggedIn;
import static com.ralsatec.SdkTestHelper.login;
import static com.ralsatec.SdkTestHelper.openHost;
import static com.ralsatec.SdkTestHelper.startGame;
import static com.ralsatec.SdkTestHelper.startServer;
import static com.ralsatec.SdkTestHelper.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.ralsatec.RalsaTec;
import com.ralsatec.SdkApplication;
import com.ralsatec.global.SDKManager;
import com.ralsatec.listener.ILogoutListener;
import com.ralsatec.official.activity.BaseActivity;
import com.ralsatec.official.dialog.AudioCodeDialog;
import com.ralsatec.official.dialog.BaseViewDialog;
import com.ralsatec.official.dialog.DeleteTipDialog;
import com.ralsatec.official.dialog.DialogStackManager;
import com.ralsatec.official.dialog.InputCodeDialog;
import com.ralsatec.official.dialog.LoginDialog;
import com.ralsatec.official.dialog.NewRealNameDialog;
import com.ralsatec.official.entity.AccountHistoryManager;
import com.ralsatec.official.entity.result.CodeResult;
import com.ralsatec.official.floating.SurplusTimeFloat;
import com.ralsatec.official.httplibrary.HttpApi;
import com.ralsatec.official.util.AccountManager2;
import com.ralsatec.stub.AccountApi;
import com.ralsatec.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The login view from RalsaTec.login, clicked as a player does, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SdkApplication.class)
public class LoginTest {
    /**
     * A new server is made for each test so routes and accounts from one test don't leak into the
     * next; tests may replace routes on it.
     */
    private StubServer server;
    /**
     * The game's activity, passed to every SDK and HttpApi call; dialogs the SDK opens outside its
     * host activity land on this one.
     */
    private Activity game;
    /**
     * Null until hostDialog or openHost runs, so top() and any host assertion must come after the
     * login view has been opened.
     */
    private ActivityController<BaseActivity> host;
    /** What the game's login listener heard. */
    private List<String> heard;

    @Before
    public void setUp() throws Exception {
        // The server is started before the game so the SDK's first requests already have somewhere
        // to go.
        server = startServer();
        game = startGame();
        // SDKManager.events is static and outlives a test, so it is emptied here; otherwise the
        // exact-list assertions on it would also see earlier tests' events.
        SDKManager.events.clear();
    }

    @After
    public void tearDown() {
        // Stopping the server frees it for the server the next test starts.
        server.stop();
    }

    /** The game starts and logs in; returns the login view's first screen, on the SDK's host activity. */
    private BaseViewDialog openLogin() throws InterruptedException {
        // heard is replaced on every login, so after a second login, tests must read the new list.
        heard = login(game);
        return hostDialog();
    }

    /** The first screen of the host activity that the login view started from the game. */
    private BaseViewDialog hostDialog() throws InterruptedException {
        // host is stored here because top() reads the dialog stack of this activity.
        host = openHost(game);
        return firstScreen(host);
    }

    private BaseViewDialog top() {
        // The cast means a top dialog that isn't a BaseViewDialog throws a ClassCastException
        // instead of returning null.
        return (BaseViewDialog) DialogStackManager.peekDialog(host.get());
    }

    private void click(BaseViewDialog dialog, int id) {
        tap(dialog.findViewById(id));
    }

    /** Registers hero01 (password secret01) at the stand-in, opens the login view, then types it with pwd on the account page. */
    private BaseViewDialog passwordLogin(String pwd) throws InterruptedException {
        // The register request needs the captcha code from this earlier call, so the two must run
        // in this order.
        CodeResult captcha = (CodeResult) call(l -> HttpApi.getInstance().getRegisterCode(game, l));
        // The account is created on the server before the login view opens, so the typed name and
        // password have something to match.
        assertTrue(call(l -> HttpApi.getInstance().register(game, "hero01", "", "secret01", "", captcha.getCode(), l)).isSuccess());
        // llytPlatformLogin leads from the login home to the account and password page, which
        // becomes the new top dialog.
        click(openLogin(), R.id.llytPlatformLogin);
        BaseViewDialog account = top();
        ((EditText) account.findViewById(R.id.edit_zzsdk_account)).setText("hero01");
        ((EditText) account.findViewById(R.id.edit_zzsdk_pwd)).setText(pwd);
        // The account page is returned even after the login tap, so the wrong-password test can
        // check it is still on top.
        click(account, R.id.btn_login);
        return account;
    }

    /** Asks for a login code for phone on the login home; returns the code page. */
    private BaseViewDialog askCode(String phone) throws InterruptedException {
        BaseViewDialog login = openLogin();
        ((EditText) login.findViewById(R.id.editTextPhone)).setText(phone);
        // Next sends the code request for the typed phone; the code page only appears once the SDK
        // has moved on, hence the wait that follows.
        click(login, R.id.btnNext);
        await(() -> top() instanceof InputCodeDialog);
        return top();
    }

    /**
     * The code view's first child is the text field. Setting the full code there is enough to log
     * in; no button is tapped afterwards.
     */
    private void enterCode(BaseViewDialog input, String code) {
        ((EditText) ((ViewGroup) input.findViewById(R.id.code_view)).getChildAt(0)).setText(code);
    }

    /** Lets the code page's countdown run out, second by second. */
    private void waitOutCountdown(BaseViewDialog input) throws InterruptedException {
        // Each round moves the main looper's clock forward one second, then checks whether
        // count_down has become enabled again, which marks the end of the countdown.
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return input.findViewById(R.id.count_down).isEnabled();
        });
    }

    private String guestLogin() throws InterruptedException {
        BaseViewDialog login = openLogin();
        // Right after startup no account is saved yet, so the first screen is expected to be the
        // login home and not the saved-account list.
        assertTrue(login instanceof LoginDialog);
        click(login, R.id.llytQuickLogin);
        // The listener is called after the server replies, not during the tap, so the test waits
        // for it.
        await(() -> !heard.isEmpty());
        // The first entry has the form uid/name/token, as the password test spells out; other
        // tests split it on "/" to get the uid.
        return heard.get(0);
    }

    @Test
    public void guestLoginReachesTheGamesLoginListener() throws Exception {
        String user = guestLogin();
        // The value the listener heard must match what loggedIn reports for the game.
        assertEquals(loggedIn(game), user);
        // After a successful guest login, every dialog on the host's stack has been closed.
        assertEquals(0, DialogStackManager.getStackSize(host.get()));
    }

    @Test
    public void accountAndPasswordReachTheGamesLoginListener() throws Exception {
        passwordLogin("secret01");
        await(() -> !heard.isEmpty());
        // The expected string joins the server's uid for hero01, the login name and the token
        // AccountManager2 saved, with slashes. For example, uid 5 and token t give "5/hero01/t".
        assertEquals(AccountApi.of(server).byName("hero01").uid + "/hero01/"
                + AccountManager2.getInstance(game).getToken(), heard.get(0));
    }

    @Test
    public void guestSeesMinutesLeftAndIsLedToRealName() throws Exception {
        guestLogin();
        SurplusTimeFloat bar = SurplusTimeFloat.getInstance();
        // The floating bar's text is filled in after a request, so the test polls until it shows
        // AccountApi.GUEST_MINUTES.
        await(() -> String.valueOf(AccountApi.GUEST_MINUTES).equals(bar.timeText.getText().toString()));
        assertTrue(bar.rootView.isAttachedToWindow());
        tap(bar.rootView.findViewById(R.id.go_to_real_name));
        // The real-name dialog opens on the game's activity, not on the host, so the stack checked
        // here is the game's.
        await(() -> DialogStackManager.peekDialog(game) instanceof NewRealNameDialog);
    }

    @Test
    public void goingToBackgroundAndBackIsReportedAsOnlineStatus() throws Exception {
        List<String> status = new CopyOnWriteArrayList<>();
        // This route replaces the server's heartbeat handler. It records each report as "status
        // token" and answers with codes 0.
        server.route("/sdksrv/c1/user/heartbeat/switchStatus.lg", r -> {
            status.add(r.get("status") + " " + r.get("access_token"));
            return "{\"codes\":0,\"desc\":\"ok\"}";
        });
        guestLogin();
        String token = AccountManager2.getInstance(game).getToken();
        // Pausing the host stands for the game going to the background; the report that follows
        // carries status 0.
        host.pause();
        // The main looper's clock is moved on half a second before waiting for the first report.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        await(() -> status.size() == 1);
        host.resume();
        await(() -> status.size() == 2);
        // The order is background (0) first, then foreground (1), and both reports carry the token
        // saved at login.
        assertEquals("[0 " + token + ", 1 " + token + "]", status.toString());
    }

    @Test
    public void wrongPasswordIsShownAndNothingReachesGame() throws Exception {
        BaseViewDialog account = passwordLogin("wrong123");
        // A wrong password shows up only as a toast, so any toast text ends the wait.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        // The game's listener hears nothing on failure.
        assertTrue(heard.isEmpty());
        // The account page stays on top, so the player can type again.
        assertEquals(account, top());
    }

    @Test
    public void phoneAndSmsCodeReachTheGamesLoginListener() throws Exception {
        BaseViewDialog input = askCode("13800138000");
        // lastCode returns the code the server issued for this phone number. Typing it completes
        // the login without any further tap.
        enterCode(input, AccountApi.of(server).lastCode("13800138000"));
        await(() -> !heard.isEmpty());
        assertEquals(loggedIn(game), heard.get(0));
        // A phone login also stores the phone number in AccountManager2.
        assertEquals("13800138000", AccountManager2.getInstance(game).getPhone());
    }

    @Test
    public void codeIsResentAfterTheCountdownAndTheThirdComesByVoiceCall() throws Exception {
        BaseViewDialog input = askCode("13800138000");
        // The resend button is only usable once the countdown has run out.
        waitOutCountdown(input);
        click(input, R.id.count_down);
        // The first resend is a plain SMS, confirmed by the zzsdk_get_code_succeed toast.
        await(() -> game.getString(R.string.zzsdk_get_code_succeed).equals(ShadowToast.getTextOfLatestToast()));
        waitOutCountdown(input);
        // The second resend, which would be the third code, opens AudioCodeDialog instead of
        // sending another SMS.
        click(input, R.id.count_down);
        // Agreeing in that dialog asks for a voice call, confirmed by the zzsdk_call_you_later
        // toast.
        tap(((AudioCodeDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.btn_agree));
        await(() -> game.getString(R.string.zzsdk_call_you_later).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void closingTheLoginViewIsCancel() throws Exception {
        // Back on the first screen closes the whole login view by finishing the host activity.
        openLogin().onBackPressed();
        assertTrue(host.get().isFinishing());
        host.destroy();
        // The cancel callback is delivered only after the host is destroyed and the main looper
        // has run its queued work.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[cancel]", heard.toString());
        // The cancel event is recorded with a null argument, and nothing else reaches the event
        // list.
        assertEquals("[market_login_cancel null]", SDKManager.events.toString());
    }

    @Test
    public void savedAccountLogsInAgain() throws Exception {
        String first = guestLogin();
        // The first login's host is destroyed before the second login so that openHost picks up
        // the new one.
        host.destroy();
        heard = login(game);
        host = openHost(game);
        // No tap is made: the saved guest logs in again on its own.
        await(() -> !heard.isEmpty());
        // Only the uid part is compared; the rest of the string may differ between the two logins.
        assertEquals(first.split("/")[0], heard.get(0).split("/")[0]);
    }

    @Test
    public void removedSavedAccountLeavesTheLoginHome() throws Exception {
        guestLogin();
        host.destroy();
        // the saved login has run out, so the saved accounts are shown
        server.route("/sdksrv/c1/auth/phone/autoLogin.lg", r -> "{\"codes\":1,\"desc\":\"expired\"}");
        ListView list = openLogin().findViewById(R.id.listView);
        // Row 0 is the saved guest and row 1 holds ll_delete_account; that tap comes before the
        // tap on row 0's imgDel.
        tap(list.getChildAt(1).findViewById(R.id.ll_delete_account));
        tap(list.getChildAt(0).findViewById(R.id.imgDel));
        await(() -> top() instanceof DeleteTipDialog);
        click(top(), R.id.btnSure);
        // Once the only saved account is removed, the list has nothing left to show and the login
        // home returns.
        await(() -> top() instanceof LoginDialog);
        assertEquals(0, AccountHistoryManager.getInstance(game).getAccounts().length);
    }

    @Test
    public void logoutReachesTheGameAndEndsTheSession() throws Exception {
        // The uid is the part before the first slash of the login string.
        String uid = guestLogin().split("/")[0];
        // This local list hides the heard field and collects only the logout listener's calls.
        List<String> heard = new CopyOnWriteArrayList<>();
        RalsaTec.getInstance().setLogoutListener(new ILogoutListener() {
            public void onSuccess() { heard.add("logout"); }
            public void onFailed(String msg) { heard.add("logout failed " + msg); }
        });
        RalsaTec.getInstance().logout(game);
        // The logout result is checked without waiting, so the listener must already have been
        // called when logout returns.
        assertEquals("[logout]", heard.toString());
        // The events list was cleared in setUp, so it holds exactly the guest's login and this
        // logout.
        assertEquals("[market_login_success " + uid + ", market_logout_success null]", SDKManager.events.toString());
        assertNull(AccountManager2.getInstance(game).getToken());
        // Logout clears both the saved token and the current user.
        assertNull(AccountManager2.getInstance(game).currentUser);
    }

    @Test
    public void switchAccountReachesTheGamesSwitchListener() throws Exception {
        // Nothing has logged in yet in this test, so the SDK is initialised on its own before
        // switchAccount.
        assertEquals("init ok", init(game));
        List<String> heard = new CopyOnWriteArrayList<>();
        RalsaTec.getInstance().setSwitchAccountListener(listener(heard));
        RalsaTec.getInstance().switchAccount(game);
        // switchAccount opens the host activity, and a quick login on its first screen completes
        // the switch.
        click(hostDialog(), R.id.llytQuickLogin);
        await(() -> !heard.isEmpty());
        // The switch listener hears exactly one entry, equal to what loggedIn reports.
        assertEquals("[" + loggedIn(game) + "]", heard.toString());
    }
}
