package com.ralsatec.official;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;

import com.ralsatec.official.activity.BaseActivity;
import com.ralsatec.official.dialog.BaseViewDialog;
import com.ralsatec.official.dialog.DialogStackManager;
import com.ralsatec.official.dialog.LoginDialog;
import com.ralsatec.official.dialog.LoginHistoryDialog;
import com.ralsatec.official.util.AccountManager2;
import com.ralsatec.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** The login view from showLoginView, clicked as a player does, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private StubServer server;
    private Activity game;
    private ActivityController<BaseActivity> host;
    /** What the Sdk handler got: "what arg1 uid/username/token" or "what arg1 text". */
    private final List<String> got = new CopyOnWriteArrayList<>();
    private final Handler sdk = new Handler(Looper.getMainLooper(), msg -> {
        Object o = msg.obj;
        got.add(msg.what + " " + msg.arg1 + (o instanceof Bundle ? " " + ((Bundle) o).getString("uid")
                + "/" + ((Bundle) o).getString("username") + "/" + ((Bundle) o).getString("token") : " " + o));
        return true;
    });

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        RalsaTecManager.setServerUrl(new String[]{server.url()});
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Opens the login view and returns its first dialog, on the SDK's host activity. */
    private BaseViewDialog openLogin(boolean auto) throws InterruptedException {
        RalsaTecManager.getInstance(game).showLoginView(sdk, 0x07DE, auto);
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(game).getNextStartedActivity()) != null);
        host = Robolectric.buildActivity(BaseActivity.class, started[0]).setup();
        await(() -> top() != null);
        return top();
    }

    private BaseViewDialog top() {
        return (BaseViewDialog) DialogStackManager.peekDialog(host.get());
    }

    private void click(BaseViewDialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    private String guestLogin() throws InterruptedException {
        BaseViewDialog login = openLogin(false);
        assertTrue(login instanceof LoginDialog);
        click(login, R.id.llytQuickLogin);
        await(() -> !got.isEmpty());
        return got.get(0);
    }

    @Test
    public void guestLoginReachesSdkHandler() throws Exception {
        String result = guestLogin();
        assertTrue(result, result.startsWith("2014 0 "));
        String[] user = result.substring(7).split("/");
        assertEquals(AccountManager2.getInstance(game).getUserId(), user[0]);
        assertEquals(AccountManager2.getInstance(game).getToken(), user[2]);
        assertEquals(0, DialogStackManager.getStackSize(host.get()));
    }

    @Test
    public void wrongPasswordIsShownAndNothingReachesGame() throws Exception {
        click(openLogin(false), R.id.llytPlatformLogin);
        BaseViewDialog account = top();
        ((EditText) account.findViewById(R.id.edit_zzsdk_account)).setText("hero01");
        ((EditText) account.findViewById(R.id.edit_zzsdk_pwd)).setText("wrong123");
        click(account, R.id.btn_login);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(got.isEmpty());
        assertEquals(account, top());
    }

    @Test
    public void closingTheLoginViewIsCancel() throws Exception {
        openLogin(false).onBackPressed();
        assertTrue(host.get().isFinishing());
        host.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[2014 2 null]", got.toString());
    }

    @Test
    public void savedAccountLogsInAgain() throws Exception {
        String first = guestLogin();
        got.clear();
        host.destroy();
        BaseViewDialog history = openLogin(false);
        assertTrue(history instanceof LoginHistoryDialog);
        click(history, R.id.btnLogin);
        await(() -> !got.isEmpty());
        assertEquals(first.split("/")[0], got.get(0).split("/")[0]);
    }

    @Test
    public void logoutEndsTheSession() throws Exception {
        guestLogin();
        RalsaTecManager.getInstance(game).logout();
        assertNull(AccountManager2.getInstance(game).getToken());
        assertNull(AccountManager2.getInstance(game).currentUser);
    }
}
