/*
 * Exercises RalsaTec.pay under Robolectric, clicking the pay page the way a player does. setUp
 * clears request throttling, starts the StubServer and the game, loads the server's config into
 * Utils, signs in as a guest and records pay callbacks in got. pay submits order cp1 and opens the
 * SDK host activity. openPay waits until the pay dialog is on top with a non-empty channel list,
 * and payWith selects a channel and confirms. Each test then follows one channel or dialog path
 * and checks the callback the game gets, the order the server recorded, and the dialog on top of
 * the host.
 */
package com.ralsatec.official.layout;

import static com.ralsatec.SdkTestHelper.await;
import static com.ralsatec.SdkTestHelper.firstScreen;
import static com.ralsatec.SdkTestHelper.loggedIn;
import static com.ralsatec.SdkTestHelper.login;
import static com.ralsatec.SdkTestHelper.openHost;
import static com.ralsatec.SdkTestHelper.startGame;
import static com.ralsatec.SdkTestHelper.startServer;
import static com.ralsatec.SdkTestHelper.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.quanotor.author.JDPayAuthor;
import com.ralsatec.RalsaTec;
import com.ralsatec.SdkApplication;
import com.ralsatec.bean.OrderInfo;
import com.ralsatec.bean.RoleInfo;
import com.ralsatec.listener.IPayListener;
import com.ralsatec.official.R;
import com.ralsatec.official.activity.BaseActivity;
import com.ralsatec.official.dialog.BaseViewDialog;
import com.ralsatec.official.dialog.DialogStackManager;
import com.ralsatec.official.dialog.PayTipDialog;
import com.ralsatec.official.dialog.PreRealNameDialog;
import com.ralsatec.official.util.ThrottleUtils;
import com.ralsatec.official.util.Utils;
import com.ralsatec.stub.AccountApi;
import com.ralsatec.stub.FrameworkApi;
import com.ralsatec.stub.LoginApi;
import com.ralsatec.stub.StubServer;

import com.ss.android.dypay.activity.DyPayEntranceActivity;
import com.ss.android.dypay.activity.DyPayInstallGuideActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** RalsaTec.pay, the pay page clicked as a player does, against the stand-in servers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PayTest.GameApp.class)
public class PayTest {
    public static class GameApp extends SdkApplication {
    }

    private StubServer server;
    private Activity game;
    /**
     * Set by pay. top reads the host activity from it, so top can only be used after pay.
     */
    private ActivityController<BaseActivity> host;
    /** What the game's pay listener got. */
    private final List<String> got = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Cleared first, so request times left by an earlier test cannot throttle this test's
        // calls.
        ThrottleUtils.lastRequestTimes.clear();
        server = startServer();
        game = startGame();
        // the SDK config as the stand-in answers it (loaded once per process otherwise)
        Utils.setSysConfig(game, LoginApi.current.conf);
        // the game starts and its player signs in as a guest on the SDK's login screen
        List<String> heard = login(game);
        tap(firstScreen(openHost(game)).findViewById(R.id.llytQuickLogin));
        await(() -> !heard.isEmpty());
        // The first message heard must equal loggedIn(game), so setUp fails early if the guest
        // login went wrong.
        assertEquals(loggedIn(game), heard.get(0));
        // onSuccess records the SDK and CP order ids, while onFailed and onCancel record the CP
        // id. Each assertion on got therefore pins both the outcome and the order.
        RalsaTec.getInstance().setPayListener(new IPayListener() {
            public void onSuccess(String sdkOrderId, String cpOrderId, String extra) { got.add("success " + sdkOrderId + " " + cpOrderId); }
            public void onFailed(String cpOrderId, String msg) { got.add("failed " + cpOrderId + " " + msg); }
            public void onCancel(String cpOrderId) { got.add("cancel " + cpOrderId); }
        });
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private BaseViewDialog top() {
        // The dialog on top of DialogStackManager's stack for the host. The waits poll this as
        // screens replace one another.
        return (BaseViewDialog) DialogStackManager.peekDialog(host.get());
    }

    /** The game pays order cp1; the SDK host activity opens. */
    private void pay() throws InterruptedException {
        OrderInfo order = new OrderInfo();
        order.setCpOrderId("cp1");
        order.setGoodsId("g60");
        order.setGoodsName("60钻石");
        order.setAmount(6);
        order.setCount(1);
        order.setPrice(6);
        // An empty RoleInfo is passed, and the order is 1 item at price 6, amount 6.
        RalsaTec.getInstance().pay(game, order, new RoleInfo());
        host = openHost(game);
    }

    /** Pays and waits for the page's channel list. */
    private LoginPayLayout openPay() throws InterruptedException {
        pay();
        // The wait needs both the pay dialog and at least one channel in its adapter, because
        // payWith selects a channel by index.
        await(() -> top() instanceof LoginPayLayout.PayDialog
                && ((LoginPayLayout.PayDialog) top()).layout.adapter.getCount() > 0);
        return ((LoginPayLayout.PayDialog) top()).layout;
    }

    /** Picks channel index (0 Alipay, 1 JD, 2 Douyin, as the stand-in lists them) and pays. */
    private void payWith(LoginPayLayout page, int index) {
        page.selectPaymentItem(index);
        tap(page.confirmButton);
    }

    @Test
    public void jdAnswersUnpaidAndCancelReachesGame() throws Exception {
        payWith(openPay(), 1);
        ShadowActivity.IntentForResult[] jd = new ShadowActivity.IntentForResult[1];
        // JD is started for a result. The test builds that activity itself and feeds its result
        // code and intent back to the host, as a return to the host would.
        await(() -> (jd[0] = shadowOf(host.get()).getNextStartedActivityForResult()) != null);
        ShadowActivity author = shadowOf(Robolectric.buildActivity(JDPayAuthor.PayActivity.class, jd[0].intent).setup().get());
        shadowOf(host.get()).receiveResult(jd[0].intent, author.getResultCode(), author.getResultIntent());

        // The unpaid answer brings up PayTipDialog, and its cancel button sends the cancel to the
        // game.
        await(() -> top() instanceof PayTipDialog);
        tap(top().findViewById(R.id.btnCancle));
        await(() -> !got.isEmpty());
        assertEquals("[cancel cp1]", got.toString());
        // The server recorded the order made with channel index 1 with payType 80.
        assertEquals(80, AccountApi.of(server).orders.get(AccountApi.of(server).lastOrderId()).getInt("payType"));
        assertTrue(host.get().isFinishing());
    }

    @Test
    public void douyinMissingOpensItsInstallGuideAndCancelReachesGame() throws Exception {
        payWith(openPay(), 2);
        Intent[] entrance = new Intent[1];
        await(() -> (entrance[0] = shadowOf(host.get()).getNextStartedActivity()) != null);
        // The host starts DyPayEntranceActivity, which starts the install guide for a result.
        // Going back in the guide and passing its result to the entrance activity returns to the
        // SDK.
        DyPayEntranceActivity dyPay = Robolectric.buildActivity(DyPayEntranceActivity.class, entrance[0]).setup().get();
        ShadowActivity.IntentForResult guideStart = shadowOf(dyPay).getNextStartedActivityForResult();
        DyPayInstallGuideActivity guide = Robolectric.buildActivity(DyPayInstallGuideActivity.class, guideStart.intent).setup().get();
        tap(guide.findViewById(R.id.tv_dypay_back));
        shadowOf(dyPay).receiveResult(guideStart.intent, shadowOf(guide).getResultCode(), shadowOf(guide).getResultIntent());

        await(() -> top() instanceof PayTipDialog);
        tap(top().findViewById(R.id.btnCancle));
        await(() -> !got.isEmpty());
        assertEquals("[cancel cp1]", got.toString());
        // The order made with channel index 2 carries payType 91.
        assertEquals(91, AccountApi.of(server).orders.get(AccountApi.of(server).lastOrderId()).getInt("payType"));
    }

    @Test
    public void orderPaidMeanwhileIsSuccess() throws Exception {
        payWith(openPay(), 0);
        // the Alipay stand-in answers 6001 (unpaid): the cancel confirm shows
        await(() -> top() instanceof PayTipDialog);
        String soId = AccountApi.of(server).lastOrderId();
        // The order is marked paid on the server while the cancel confirm is showing, so tapping
        // cancel gives the game success with the SDK order id, not cancel.
        AccountApi.of(server).markPaid(soId);
        tap(top().findViewById(R.id.btnCancle));
        await(() -> !got.isEmpty());
        // the SDK order the framework server made is the one the pay server charged
        assertTrue(soId, FrameworkApi.current.order(soId) != null);
        assertEquals("[success " + soId + " cp1]", got.toString());
    }

    @Test
    public void closeAsksFirstThenCancels() throws Exception {
        openPay();
        tap(top().closeButton);
        await(() -> top() instanceof PayTipDialog);
        // btnSure returns to the pay dialog with no callback. Only the second close, answered with
        // btnCancle, ends in cancel.
        tap(top().findViewById(R.id.btnSure));
        assertTrue(top() instanceof LoginPayLayout.PayDialog);
        assertTrue(got.isEmpty());

        tap(top().closeButton);
        await(() -> top() instanceof PayTipDialog);
        tap(top().findViewById(R.id.btnCancle));
        await(() -> !got.isEmpty());
        assertEquals("[cancel cp1]", got.toString());
    }

    @Test
    public void unverifiedAccountGetsRealNameTipBeforePaying() throws Exception {
        // payIcValidate 2 is reloaded into Utils, so pay shows PreRealNameDialog before the pay
        // page.
        LoginApi.current.conf.put("payIcValidate", 2);
        Utils.setSysConfig(game, LoginApi.current.conf);
        pay();
        await(() -> top() instanceof PreRealNameDialog);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // Choosing next time goes on to the pay dialog with no callback and no order yet created
        // on the server.
        tap(top().findViewById(R.id.btn_real_name_next_time));
        await(() -> top() instanceof LoginPayLayout.PayDialog);
        assertTrue(got.isEmpty());
        assertTrue(AccountApi.of(server).orders.isEmpty());
    }
}
