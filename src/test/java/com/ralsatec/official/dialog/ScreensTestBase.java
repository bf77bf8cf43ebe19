package com.ralsatec.official.dialog;

import static com.ralsatec.SdkTestHelper.await;
import static com.ralsatec.SdkTestHelper.login;
import static com.ralsatec.SdkTestHelper.openHost;
import static com.ralsatec.SdkTestHelper.startGame;
import static com.ralsatec.SdkTestHelper.startServer;
import static com.ralsatec.SdkTestHelper.tap;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.ralsatec.RalsaTec;
import com.ralsatec.SdkApplication;
import com.ralsatec.official.R;
import com.ralsatec.official.activity.BaseActivity;
import com.ralsatec.official.util.AccountManager2;
import com.ralsatec.stub.AccountApi;
import com.ralsatec.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

/** The account screens' tests: a game whose player signed in as a guest, against the stand-in server. */
@Config(application = SdkApplication.class)
abstract class ScreensTestBase {
    /**
     * Each test gets its own server and game, started in setUp and stopped in tearDown.
     */
    StubServer server;
    Activity game;
    /** The SDK's host activity of the last screen opened through the extend API. */
    ActivityController<BaseActivity> host;

    /**
     * Every screen test starts with a guest signed in.
     */
    @Before
    public void setUp() throws Exception {
        server = startServer();
        game = startGame();
        // the game starts and its player signs in as a guest on the SDK's login screen
        List<String> heard = login(game);
        host = openHost(game);
        await(() -> top() instanceof LoginDialog);
        click(R.id.llytQuickLogin);
        await(() -> !heard.isEmpty());
        // Cleared so top() reads the game's activity until a test opens a new host.
        host = null;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static BaseViewDialog top(Activity activity) {
        return (BaseViewDialog) DialogStackManager.peekDialog(activity);
    }

    /**
     * With no host, screens opened on the game's own activity are read.
     */
    BaseViewDialog top() {
        return top(host != null ? host.get() : game);
    }

    /** Opens a screen as the game asks for it through RalsaTec's extend API: on the SDK's host activity. */
    BaseViewDialog extend(int apiCode, Class<? extends BaseViewDialog> cls) throws InterruptedException {
        RalsaTec.getInstance().callExtendApi(game, apiCode);
        host = openHost(game);
        await(() -> cls.isInstance(top()));
        return top();
    }

    /** Opens a screen on the game's activity, as its opener does. */
    BaseViewDialog open(Class<? extends BaseViewDialog> cls, Map<String, Object> args) throws InterruptedException {
        DialogStackManager.showDialogWithArgs(game, cls, args);
        await(() -> cls.isInstance(top()));
        return top();
    }

    /**
     * Idles the main looper after the tap so the click's posted work, such as the next screen, is
     * done before top() is read again.
     */
    void click(int id) {
        tap(top().findViewById(id));
        shadowOf(Looper.getMainLooper()).idle();
    }

    void type(int id, String text) {
        ((TextView) top().findViewById(id)).setText(text);
    }

    /**
     * The server's record of the signed-in account, found by the user id the SDK holds.
     */
    AccountApi.Account account() {
        return AccountApi.of(server).accounts.get(AccountManager2.getInstance(game).getUserId());
    }
}
