package com.ralsatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.ralsatec.bean.UserInfo;
import com.ralsatec.listener.IInitListener;
import com.ralsatec.listener.ILoginListener;
import com.ralsatec.official.RalsaTecManager;
import com.ralsatec.official.activity.BaseActivity;
import com.ralsatec.official.dialog.BaseViewDialog;
import com.ralsatec.official.dialog.DialogStackManager;
import com.ralsatec.official.dialog.IndexDialog;
import com.ralsatec.official.entity.result.BaseResult;
import com.ralsatec.official.listener.IBaseResultListener;
import com.ralsatec.official.util.AccountManager2;
import com.ralsatec.official.util.ThrottleUtils;
import com.ralsatec.stub.FrameworkApi;
import com.ralsatec.stub.StubServer;
import com.ralsatec.utils.ConfigManager;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/** What the tests share: the stand-in the SDK is pointed at, the game's activity, waiting, and the SDK's host activity. */
public final class SdkTestHelper {
    private SdkTestHelper() {
    }

    /** Starts the stand-in and points the account server and the framework server at it. */
    public static StubServer startServer() throws IOException {
        // Both the account server and the framework server point at this one server; this has to
        // happen before init.
        StubServer server = StubServer.start();
        RalsaTecManager.setServerUrl(new String[]{server.url()});
        ConfigManager.getInstance().setServerUrl(FrameworkApi.url(server));
        return server;
    }

    /** The game's own activity, resumed. */
    public static Activity startGame() {
        // A plain Activity; the SDK gets nothing from the game but this.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Runs the main looper until done, for at most 10 seconds. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // Checks done before idling, so a condition that is already true returns at once.
        // Otherwise it idles the main looper every 20 ms until 10 s have passed.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            // The last toast is often where the SDK reports a failure.
            assertTrue("timed out; toast " + ShadowToast.getTextOfLatestToast(), System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Taps a view as the player can: it must be shown and laid out with a width and height. */
    public static void tap(View view) {
        // Runs pending show and layout work first, so the size checks see the view as drawn.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("not shown: " + view, view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        view.performClick();
    }

    /** Makes one HttpApi request and returns its reply. */
    public static BaseResult call(Consumer<IBaseResultListener> request) throws InterruptedException {
        // Holds one reply; a second reply to the same request makes add throw.
        BlockingQueue<BaseResult> reply = new ArrayBlockingQueue<>(1);
        request.accept(reply::add);
        // poll does not idle the main looper, so the reply has to come from another thread.
        BaseResult result = reply.poll(10, TimeUnit.SECONDS);
        assertNotNull("no reply", result);
        return result;
    }

    /** The SDK's host activity that the game just started, resumed. */
    public static ActivityController<BaseActivity> openHost(Activity game) throws InterruptedException {
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns; the array carries it out of the
        // lambda.
        await(() -> (started[0] = shadowOf(game).getNextStartedActivity()) != null);
        // The host activity is built from the game's own intent, since nothing launches it here.
        return Robolectric.buildActivity(BaseActivity.class, started[0]).setup();
    }

    /** The first screen on the host activity, past IndexDialog (the login view's auto-login step, with no window). */
    public static BaseViewDialog firstScreen(ActivityController<BaseActivity> host) throws InterruptedException {
        BaseViewDialog[] top = new BaseViewDialog[1];
        // Waits until a dialog other than IndexDialog is on top.
        await(() -> (top[0] = (BaseViewDialog) DialogStackManager.peekDialog(host.get())) != null && !(top[0] instanceof IndexDialog));
        return top[0];
    }

    /** RalsaTec.init as the game calls it; returns what its listener heard ("init ok" or "init failed msg"). */
    public static String init(Activity game) throws InterruptedException {
        List<String> heard = new CopyOnWriteArrayList<>();
        RalsaTec.getInstance().init(game, new IInitListener() {
            public void onSuccess() { heard.add("init ok"); }
            public void onFailed(String msg) { heard.add("init failed " + msg); }
        });
        await(() -> !heard.isEmpty());
        // Only the first callback counts; later ones are ignored.
        return heard.get(0);
    }

    /** RalsaTec.huLogin with the channel's user; returns what its listener heard ("login uid", "login failed msg", "login cancel"). */
    public static String huLogin(Activity game, String uid, String username, String token) throws InterruptedException {
        UserInfo user = new UserInfo();
        user.setUid(uid);
        user.setUsername(username);
        user.setToken(token);
        List<String> heard = new CopyOnWriteArrayList<>();
        RalsaTec.huLogin(game, user, new ILoginListener() {
            public void onSuccess(UserInfo info) { heard.add("login " + info.getUid()); }
            public void onFailed(String msg) { heard.add("login failed " + msg); }
            public void onCancel() { heard.add("login cancel"); }
        });
        await(() -> !heard.isEmpty());
        return heard.get(0);
    }

    /**
     * The game's start: RalsaTec.init, then RalsaTec.login; returns what the game's login listener
     * hears, as {@link #listener} writes it.
     */
    public static List<String> login(Activity game) throws InterruptedException {
        assertEquals("init ok", init(game));
        List<String> heard = new CopyOnWriteArrayList<>();
        RalsaTec.getInstance().setLoginListener(listener(heard));
        // login refuses a call within a second of the last one, as from an earlier start
        ThrottleUtils.lastRequestTimes.clear();
        RalsaTec.getInstance().login(game);
        // The list is returned while still empty; the result arrives later, so callers wait on it.
        return heard;
    }

    /** A game's login listener that adds "uid/username/token", "failed msg" or "cancel" to heard. */
    public static ILoginListener listener(List<String> heard) {
        return new ILoginListener() {
            public void onSuccess(UserInfo user) { heard.add(user.getUid() + "/" + user.getUsername() + "/" + user.getToken()); }
            public void onFailed(String msg) { heard.add("failed " + msg); }
            public void onCancel() { heard.add("cancel"); }
        };
    }

    /** The player the official SDK signed in, as the game's listener hears it: "uid/username/token". */
    public static String loggedIn(Activity game) {
        AccountManager2 account = AccountManager2.getInstance(game);
        // Built the same way as listener's success string, so the two can be compared.
        return account.getUserId() + "/" + account.getAccountName() + "/" + account.getToken();
    }
}
