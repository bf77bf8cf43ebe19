package com.ralsatec.official.dialog;

import static com.ralsatec.SdkTestHelper.await;
import static com.ralsatec.SdkTestHelper.loggedIn;
import static com.ralsatec.SdkTestHelper.login;
import static com.ralsatec.SdkTestHelper.openHost;
import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import com.ralsatec.official.R;
import com.ralsatec.stub.AccountApi;
import com.ralsatec.stub.LoginApi;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** J20: the login announcements, one tab a notice, shown after a login when the config turns them on. */
@RunWith(RobolectricTestRunner.class)
public class AnnouncementTest extends ScreensTestBase {

    @Test
    public void loginShowsTheNoticeTabs() throws Exception {
        LoginApi.current.conf.put("switchConf", new JSONObject().put("noticeLogin", 1));
        AccountApi.of(server).notices.put("loginNotice", new JSONArray()
                .put(new JSONObject().put("title", "维护公告").put("content", "今晚维护").put("url", server.url() + "web/a"))
                .put(new JSONObject().put("title", "活动公告").put("content", "新活动").put("url", server.url() + "web/b")));
        List<String> heard = login(game);
        host = openHost(game);
        await(() -> top() instanceof LoginDialog);
        click(R.id.llytQuickLogin);
        await(() -> top() instanceof LGameAnnouncementDialog);
        assertEquals(List.of(loggedIn(game)), heard);

        RadioGroup tabs = top().findViewById(R.id.lgame_radio_group);
        assertEquals(2, tabs.getChildCount());
        tabs.getChildAt(1).performClick();
        assertEquals(1, ((ViewPager) top().findViewById(R.id.lgame_view_pager)).getCurrentItem());
        click(R.id.lgame_confirm_btn);
        assertEquals(0, DialogStackManager.getStackSize(host.get()));
    }
}
