package com.ralsatec.official.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import com.ralsatec.official.R;
import com.ralsatec.official.common.ErrorCode2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceUtilTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void takesTheHostAppsNumberForTheEntryName() {
        Resources base = context.getResources();
        final Resources host = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
            @Override
            public int getIdentifier(String name, String type, String pkg) {
                return "string".equals(type) && "zzsdk_bind_failed".equals(name) ? 0x7f0a1234 : 0;
            }
        };
        Context game = new ContextWrapper(context) {
            @Override
            public Resources getResources() {
                return host;
            }
        };
        assertEquals(0x7f0a1234, ResourceUtil.getResourceId(game, R.string.zzsdk_bind_failed));
        // a number R names but the host lacks, and a number R does not name, stay as they are
        assertEquals(R.string.zzsdk_wait, ResourceUtil.getResId(game, R.string.zzsdk_wait));
        assertEquals(0x7f0bfffe, ResourceUtil.getResId(game, 0x7f0bfffe));
    }

    @Test
    public void getStringResolvesANameAndFallsBackToTheGivenText() {
        assertEquals("绑定失败", ErrorCode2.BIND_FAILED.getCodeAndTip(context));
        assertEquals("请先同意相关政策条款", ErrorCode2.AGREE_PROTOCOL.getCodeAndTip(context));
        assertEquals("(2220001)", ErrorCode2.INIT_NETWORK_FAILED.getCodeAndMessage(context));
    }
}
