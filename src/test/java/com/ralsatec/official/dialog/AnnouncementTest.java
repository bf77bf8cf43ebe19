package com.ralsatec.official.dialog;

import static com.ralsatec.SdkTestHelper.await;
import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import com.ralsatec.official.R;
import com.ralsatec.official.httplibrary.HttpApi;
import com.ralsatec.stub.AccountApi;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J20: the login announcements, one tab a notice, loaded from the server. */
@RunWith(RobolectricTestRunner.class)
public class AnnouncementTest extends ScreensTestBase {

    @Test
    public void noticeTabsTurnThePages() throws Exception {
        AccountApi.of(server).notices.put("loginNotice", new JSONArray()
                .put(new JSONObject().put("title", "维护公告").put("content", "今晚维护").put("url", server.url() + "web/a"))
                .put(new JSONObject().put("title", "活动公告").put("content", "新活动").put("url", server.url() + "web/b")));
        boolean[] loaded = new boolean[1];
        HttpApi.getInstance().getAnnouncementData(game, r -> loaded[0] = r.isSuccess());
        await(() -> loaded[0]);

        open(LGameAnnouncementDialog.class, DialogStackManager.createParams());
        RadioGroup tabs = top().findViewById(R.id.lgame_radio_group);
        assertEquals(2, tabs.getChildCount());
        tabs.getChildAt(1).performClick();
        assertEquals(1, ((ViewPager) top().findViewById(R.id.lgame_view_pager)).getCurrentItem());
        click(R.id.lgame_confirm_btn);
        assertEquals(0, DialogStackManager.getStackSize(game));
    }
}
