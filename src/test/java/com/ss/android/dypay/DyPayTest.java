package com.ss.android.dypay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ss.android.dypay.activity.DyPayEntranceActivity;
import com.ss.android.dypay.activity.DyPayInstallGuideActivity;
import com.ss.android.dypay.api.DyPay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DyPayTest {

    /** J27: Douyin is not installed, so the install guide opens; leaving it answers cancel (code 1). */
    @Test
    public void payWithoutDouyinOpensInstallGuideAndAnswersCancel() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, String> payInfo = new HashMap<>();
        payInfo.put("appid", "app1");
        payInfo.put("partnerid", "mch1");
        payInfo.put("prepayid", "pre1");
        payInfo.put("sign", "s+1");
        final Map<String, String>[] answer = new Map[1];

        new DyPay(game).pay(payInfo, result -> answer[0] = result, false);

        Intent entranceIntent = shadowOf(game).getNextStartedActivity();
        DyPayEntranceActivity entrance = Robolectric.buildActivity(DyPayEntranceActivity.class, entranceIntent).setup().get();
        ShadowActivity.IntentForResult guideStart = shadowOf(entrance).getNextStartedActivityForResult();
        assertEquals(DyPayInstallGuideActivity.class.getName(), guideStart.intent.getComponent().getClassName());

        DyPayInstallGuideActivity guide = Robolectric.buildActivity(DyPayInstallGuideActivity.class, guideStart.intent).setup().get();
        guide.findViewById(R.id.tv_dypay_back).performClick();
        shadowOf(entrance).receiveResult(guideStart.intent, shadowOf(guide).getResultCode(), shadowOf(guide).getResultIntent());

        assertEquals("1", answer[0].get("resultCode"));
        assertEquals(entrance.getString(R.string.dypay_uninstall_douyin), answer[0].get("errorMsg"));
    }
}
