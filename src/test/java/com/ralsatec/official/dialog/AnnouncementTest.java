/*
 * Tests the announcement switches in the system config's switchConf. Both tests run switchAccount
 * with the guest that setUp saved and watch which dialog reaches the top. With noticePre on, a web
 * notice from the server replaces the login view and stays open. With noticeLogin on, the saved
 * guest logs in and then sees one tab per notice from the server.
 */
package com.ralsatec.official.dialog;

import static com.ralsatec.SdkTestHelper.await;
import static com.ralsatec.SdkTestHelper.openHost;
import static com.ralsatec.SdkTestHelper.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.RadioGroup;

import com.ralsatec.RalsaTec;
import com.ralsatec.official.R;
import com.ralsatec.official.util.Utils;
import com.ralsatec.stub.AccountApi;
import com.ralsatec.stub.LoginApi;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The login announcements, one tab a notice, shown after a login when the config turns them on. */
@RunWith(RobolectricTestRunner.class)
public class AnnouncementTest extends ScreensTestBase {

    @Test
    public void preLoginNoticeShowsInsteadOfTheLoginViewAndStays() throws Exception {
        // JSONObject.put returns the same object, so the whole config, with switchConf updated, is
        // what setSysConfig receives.
        Utils.setSysConfig(game, LoginApi.current.conf.put("switchConf", new JSONObject().put("noticePre", 1)));
        RalsaTec.getInstance().switchAccount(game);
        host = openHost(game);
        await(() -> top() instanceof PreAnnouncementDialog);
        WebView page = ((PreAnnouncementDialog) top()).webView;
        // The notice page is loaded from the server's web/notice path.
        await(() -> (server.url() + "web/notice").equals(shadowOf(page).getLastLoadedUrl()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One simulated second later the host is still open, so the notice has not closed the
        // view.
        assertFalse(host.get().isFinishing());
    }

    @Test
    public void loginShowsTheNoticeTabs() throws Exception {
        LoginApi.current.conf.put("switchConf", new JSONObject().put("noticeLogin", 1));
        AccountApi.of(server).notices.put("loginNotice", new JSONArray()
                .put(new JSONObject().put("title", "维护公告").put("content", "今晚维护").put("url", server.url() + "web/a"))
                .put(new JSONObject().put("title", "活动公告").put("content", "新活动").put("url", server.url() + "web/b")));
        // The config is applied only after both switchConf and the notices are in place.
        Utils.setSysConfig(game, LoginApi.current.conf);
        // the game switches account: the saved guest logs in again from the history
        RalsaTec.getInstance().switchAccount(game);
        host = openHost(game);
        await(() -> top() instanceof LoginHistoryDialog);
        // btnLogin on the saved-account list logs the saved guest in again.
        click(R.id.btnLogin);
        await(() -> top() instanceof LGameAnnouncementDialog);

        RadioGroup tabs = top().findViewById(R.id.lgame_radio_group);
        // Two notices on the server give two tabs.
        assertEquals(2, tabs.getChildCount());
        tap(tabs.getChildAt(1));
        // Tapping the second tab moves the pager to page 1.
        assertEquals(1, ((ViewPager) top().findViewById(R.id.lgame_view_pager)).getCurrentItem());
        click(R.id.lgame_confirm_btn);
        // Confirming closes the announcement, and with it the last dialog on the host.
        assertEquals(0, DialogStackManager.getStackSize(host.get()));
    }
}
