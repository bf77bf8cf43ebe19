package com.quanotor.author;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.ralsatec.official.entity.result.ResultRequestJDPay;
import com.ralsatec.official.third.ThirdChannel;
import com.ralsatec.official.third.domain.PayResult;
import com.ralsatec.official.third.interfaces.OnPayListener;
import com.ralsatec.official.third.jd.ThirdJD;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class JDPayTest {

    /** J28: the JD author answers unpaid (JDP_PAY_CANCEL), which ThirdJD turns into onPayCancel. */
    @Test
    public void jdPayComesBackCancelled() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        final String[] answer = new String[1];
        ThirdJD jd = new ThirdJD(game);
        ResultRequestJDPay order = new ResultRequestJDPay();
        order.orderId = "order1";
        order.merchant = "m1";
        order.appId = "app1";
        order.signData = "sign1";

        jd.pay(order, new OnPayListener() {
            public void onPaySucceed(ThirdChannel c, PayResult r) { answer[0] = "succeed"; }
            public void onPayFailed(ThirdChannel c, String error) { answer[0] = "failed"; }
            public void onPayCancel(ThirdChannel c) { answer[0] = "cancel " + c; }
        });

        ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
        Activity author = Robolectric.buildActivity(JDPayAuthor.PayActivity.class, started.intent).setup().get();
        ShadowActivity authorShadow = shadowOf(author);
        jd.onActivityResult(started.requestCode, authorShadow.getResultCode(), authorShadow.getResultIntent());

        assertEquals("cancel " + ThirdChannel.JD_PAY, answer[0]);
    }
}
