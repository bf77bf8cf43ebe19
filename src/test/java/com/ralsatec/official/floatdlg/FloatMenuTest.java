/*
 * Drives the SDK's float button and its menu activity under Robolectric, after a guest login
 * against a StubServer started for each test. setUp starts the server, turns the club feature on
 * in the login config before the game starts, and records logout callbacks in got. tearDown
 * releases the club service helper and stops the server. Each test first runs guestLogin, then
 * reaches the menu by tapping the logo through tapLogo, builds the started FloatDialog itself, and
 * walks its tab pages through page and list.
 */
package com.ralsatec.official.floatdlg;

import static com.ralsatec.SdkTestHelper.await;
import static com.ralsatec.SdkTestHelper.firstScreen;
import static com.ralsatec.SdkTestHelper.login;
import static com.ralsatec.SdkTestHelper.openHost;
import static com.ralsatec.SdkTestHelper.startGame;
import static com.ralsatec.SdkTestHelper.startServer;
import static com.ralsatec.SdkTestHelper.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.ralsatec.RalsaTec;
import com.ralsatec.SdkApplication;
import com.ralsatec.listener.ILogoutListener;
import com.ralsatec.official.R;
import com.ralsatec.official.service.ClubServiceHelper;
import com.ralsatec.official.service.FloatButton;
import com.ralsatec.official.util.AccountManager2;
import com.ralsatec.official.util.Constants;
import com.ralsatec.stub.AccountApi;
import com.ralsatec.stub.LoginApi;
import com.ralsatec.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The float button and the float menu after a guest login, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SdkApplication.class)
public class FloatMenuTest {
    private StubServer server;
    private Activity game;
    /**
     * Logout callbacks in arrival order; copy-on-write so that await can poll it while the
     * listener adds to it.
     */
    private final List<String> got = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = startServer();
        // This is changed before the game starts and logs in, so the login answer already carries
        // it. The value is the string "1", not a number.
        LoginApi.current.conf.getJSONObject("buoyConf").put("clubEnable", "1");
        game = startGame();
        // onFailed also records its message, so a failed logout shows up in the assertion on got
        // rather than as a bare timeout.
        RalsaTec.getInstance().setLogoutListener(new ILogoutListener() {
            @Override
            public void onSuccess() {
                got.add("logout");
            }

            @Override
            public void onFailed(String msg) {
                got.add("logout failed " + msg);
            }
        });
    }

    @After
    public void tearDown() {
        ClubServiceHelper.getInstance(game).release();
        server.stop();
    }

    /** The game starts and its player signs in as a guest; the float button then shows over the game. */
    private void guestLogin() throws InterruptedException {
        // heard is the list that login returns; the wait below ends once it has an entry.
        List<String> heard = login(game);
        tap(firstScreen(openHost(game)).findViewById(R.id.llytQuickLogin));
        // The wait also covers FloatButton.getInstance(), which every later step dereferences
        // without a null check.
        await(() -> !heard.isEmpty() && FloatButton.getInstance() != null);
    }

    /** Taps the logo (past the button's 100-200 ms tap guards) and returns the activity it started. */
    private Intent tapLogo() throws InterruptedException {
        // The button's guards read the wall clock, its collapse runs 200 ms after a tap.
        Thread.sleep(150);
        // idleFor moves the main looper's clock 300 ms, past the 200 ms collapse. The two sleeps
        // move the wall clock 300 ms in total, past the tap guards that read it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Thread.sleep(150);
        tap(FloatButton.getInstance().getLogoViewInstance());
        Intent[] started = new Intent[1];
        // The array cell lets the lambda hand back what it polled. getNextStartedActivity consumes
        // each entry, so the first non-null intent is the one kept.
        await(() -> (started[0] = shadowOf(game).getNextStartedActivity()) != null);
        return started[0];
    }

    private static View page(FloatDialog menu) {
        // The view of whichever fragment fills the tab container now. It changes as tabs and
        // detail pages open, so callers look it up again after each tap instead of keeping it.
        return menu.getSupportFragmentManager().findFragmentById(R.id.tabview_fragment_container).getView();
    }

    /** A loaded list of the current page, or null while the page or its data is not there yet. */
    private static ListView list(FloatDialog menu, int id) {
        ListView list = page(menu).findViewById(id);
        // Returns null while the view is missing or has no adapter, so await can poll this until
        // the page's data has loaded.
        return list == null || list.getAdapter() == null ? null : list;
    }

    @Test
    public void floatMenuAfterLogin() throws Exception {
        guestLogin();
        // Right after login the float is not hidden, and its root view is attached to a window.
        assertFalse(ClubServiceHelper.getInstance(game).isFloatHidden());
        assertTrue(FloatButton.getInstance().getRootView().isAttachedToWindow());

        Intent panel = tapLogo();
        assertEquals(FloatDialog.class.getName(), panel.getComponent().getClassName());
        // Robolectric only records the started intent. The test builds FloatDialog from that
        // intent and runs setup to bring it to the resumed state.
        FloatDialog menu = Robolectric.buildActivity(FloatDialog.class, panel).setup().get();
        // Tab children by index as this test uses them: 0 leads to the page with the settings
        // icon, 1 to the gift list, 2 to the recommended games.
        ViewGroup tabs = menu.findViewById(R.id.float_view_tabView);

        // Gift tab: receive the first gift; the detail page shows the code the server gave.
        tap(tabs.getChildAt(1));
        await(() -> list(menu, R.id.lv_get_gift) != null);
        ListView gifts = list(menu, R.id.lv_get_gift);
        tap(gifts.getChildAt(0).findViewById(R.id.get_gift_item_btn));
        await(() -> page(menu).findViewById(R.id.txt_gift_detail_activation_code) != null);
        // The expected code is read from the server's first gift, so the assertion follows
        // whatever gifts the server holds.
        String code = AccountApi.of(server).gifts.getJSONObject(0).getString("code");
        assertEquals(code, ((TextView) page(menu).findViewById(R.id.txt_gift_detail_activation_code)).getText().toString());

        // Recommended game, its detail page and its video.
        tap(tabs.getChildAt(2));
        await(() -> list(menu, R.id.recommend_game_lv) != null);
        ListView games = list(menu, R.id.recommend_game_lv);
        // A null view with position 0 opens the detail page of the first game in the list.
        games.performItemClick(null, 0, 0);
        await(() -> page(menu).findViewById(R.id.rgd_game_name) != null);
        // The first tile of the preview strip. Its second child is the one whose tap starts the
        // video.
        ViewGroup videoTile = (ViewGroup) ((ViewGroup) page(menu).findViewById(R.id.preview_linear_layout)).getChildAt(0);
        tap(videoTile.getChildAt(1));
        // This is read with no wait, so the tap must start the video activity synchronously.
        Intent video = shadowOf(menu).getNextStartedActivity();
        assertEquals(server.url() + "web/game.mp4", video.getStringExtra("video_url"));
        // Only create is run. That is enough for videoView to get its path from the video_url
        // extra.
        VideoActivity player = Robolectric.buildActivity(VideoActivity.class, video).create().get();
        assertEquals(video.getStringExtra("video_url"), shadowOf(player.videoView).getVideoPath());
        // 去看看: the game is not installed, so its download page opens.
        tap(page(menu).findViewById(R.id.rgd_go_look));
        assertEquals(server.url() + "web/download", shadowOf(menu).getNextStartedActivity().getDataString());

        // Settings: show me to friends goes to the server; then the game logs out and the float goes.
        tap(tabs.getChildAt(0));
        // Runs the queued fragment change, so page() returns the tab-0 page before its settings
        // icon is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        tap(page(menu).findViewById(R.id.iv_setting));
        shadowOf(Looper.getMainLooper()).idle();
        // The server-side account is found by the current account name, so the switch's effect can
        // be read on the server.
        AccountApi.Account account = AccountApi.of(server).byName(AccountManager2.getInstance(game).getCurrentAccount());
        Switch toFriends = page(menu).findViewById(R.id.floatview_setting_display_to_friend_switch);
        // The switch is tapped twice. The first tap is awaited until Constants.reconnecting is
        // set, and the second until it clears; after that the server's showInContact is false.
        tap(toFriends);
        await(() -> Constants.reconnecting);
        tap(toFriends);
        await(() -> !Constants.reconnecting);
        assertFalse(account.showInContact);
        RalsaTec.getInstance().logout(game);
        await(() -> !got.isEmpty());
        // Exactly one callback arrived, and it was the success one, with no failure entry.
        assertEquals("[logout]", got.toString());
        assertTrue(ClubServiceHelper.getInstance(game).isFloatHidden());
        // After logout the float is hidden and the FloatButton singleton is gone.
        assertNull(FloatButton.getInstance());
    }

    /** The account tab's real-name info and change of phone (the player has a bound phone), and the share tab's close. */
    @Test
    public void accountPagesShowTheRealNameAndChangeThePhone() throws Exception {
        guestLogin();
        AccountApi.Account account = AccountApi.of(server).byName(AccountManager2.getInstance(game).getCurrentAccount());
        // The phone is set both on the server account and in AccountManager2, so the menu sees a
        // bound phone.
        account.phone = "13800000001";
        AccountManager2.getInstance(game).setPhone(account.phone);
        FloatDialog menu = Robolectric.buildActivity(FloatDialog.class, tapLogo()).setup().get();
        tap(page(menu).findViewById(R.id.iv_real_name));
        shadowOf(Looper.getMainLooper()).idle();
        // The real-name page masks the phone: 13800000001 shows as 138****0001, which keeps the
        // first three and last four digits.
        await(() -> "138****0001".contentEquals(((TextView) page(menu).findViewById(R.id.iv_contact_text)).getText()));
        tap(page(menu).findViewById(R.id.iv_back));
        shadowOf(Looper.getMainLooper()).idle();
        // Change the phone: a code to the bound phone, then one to the new phone.
        tap(page(menu).findViewById(R.id.iv_bind_phone));
        shadowOf(Looper.getMainLooper()).idle();
        // The first code goes to the bound phone. imgClear appearing then marks the page for
        // entering the new number.
        enterCode(menu, "13800000001");
        await(() -> page(menu).findViewById(R.id.imgClear) != null);
        ((TextView) page(menu).findViewById(R.id.editTextPhone)).setText("13900000002");
        enterCode(menu, "13900000002");
        // The menu finishes once the change is done, and the server account then holds the new
        // number.
        await(menu::isFinishing);
        assertEquals("13900000002", account.phone);

        // The share tab's close shuts the menu.
        FloatDialog share = Robolectric.buildActivity(FloatDialog.class, new Intent().putExtra("position", 4)).setup().get();
        tap(page(share).findViewById(R.id.iv_close));
        assertTrue(share.isFinishing());
    }

    /** On a change-phone page: get the code sent to phone, enter it, go on. */
    private void enterCode(FloatDialog menu, String phone) throws InterruptedException {
        tap(page(menu).findViewById(R.id.btnGetCode));
        // Waits for the server to record a code sent to this exact phone, then types that code.
        await(() -> AccountApi.of(server).lastCode(phone) != null);
        ((TextView) page(menu).findViewById(R.id.editTextPwd)).setText(AccountApi.of(server).lastCode(phone));
        tap(page(menu).findViewById(R.id.btnNext));
    }

    @Test
    public void draggedButtonDocksToTheNearerSide() throws Exception {
        guestLogin();
        View logo = FloatButton.getInstance().getLogoViewInstance();
        int width = game.getResources().getDisplayMetrics().widthPixels;
        long t = SystemClock.uptimeMillis();
        // All three events share one timestamp. The drag starts at x 10 and is released at width -
        // 40, near the right edge.
        logo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        logo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, width - 40, 10, 0));
        logo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, width - 40, 10, 0));
        // Released near the right edge, the button docks right. The drag does not count as a tap,
        // so no activity starts.
        assertFalse(FloatButton.getInstance().isLeftDocked());
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void customerServiceNoticeOpensKfOnce() throws Exception {
        guestLogin();
        // getInstanceSafe is used to start the notice animation; idling the looper runs it.
        FloatButton.getInstanceSafe().showLogoAnimation();
        shadowOf(Looper.getMainLooper()).idle();
        // The first tap after the notice opens KFActivity and the next opens the menu as usual, so
        // the notice redirects only once.
        assertEquals(KFActivity.class.getName(), tapLogo().getComponent().getClassName());
        assertEquals(FloatDialog.class.getName(), tapLogo().getComponent().getClassName());
    }
}
