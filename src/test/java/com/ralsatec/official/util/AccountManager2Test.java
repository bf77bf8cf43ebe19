package com.ralsatec.official.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ralsatec.official.RalsaTecManager;
import com.ralsatec.official.entity.result.BaseResult;
import com.ralsatec.official.entity.result.CodeResult;
import com.ralsatec.official.entity.result.ResultAuthUser;
import com.ralsatec.official.httplibrary.HttpApi;
import com.ralsatec.official.listener.IBaseResultListener;
import com.ralsatec.stub.AccountApi;
import com.ralsatec.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

/** The login API (HttpApi -> AccountManager2 -> ConnectionUtil) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountManager2Test {
    private StubServer server;
    private Context ctx;
    private final HttpApi api = HttpApi.getInstance();

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        RalsaTecManager.setServerUrl(new String[]{server.url()});
        ctx = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static BaseResult call(Consumer<IBaseResultListener> request) throws InterruptedException {
        BlockingQueue<BaseResult> got = new ArrayBlockingQueue<>(1);
        request.accept(got::add);
        BaseResult result = got.poll(10, TimeUnit.SECONDS);
        assertNotNull("no reply", result);
        return result;
    }

    /** Registers with the captcha the register screen shows. */
    private void register(String account, String pwd) throws InterruptedException {
        CodeResult captcha = (CodeResult) call(l -> api.getRegisterCode(ctx, l));
        assertTrue(call(l -> api.register(ctx, account, "", pwd, "", captcha.getCode(), l)).isSuccess());
    }

    @Test
    public void registerThenLoginWithPassword() throws Exception {
        register("player01", "secret01");
        AccountManager2 game = AccountManager2.getInstance(ctx);

        assertTrue(call(l -> api.doLoginAccount(game, null, "player01", "secret01", l)).isSuccess());
        assertEquals("player01", game.currentUser.accountName);
        assertEquals(AccountApi.of(server).byName("player01").uid, game.getUserId());
        // the kept token is the server's own: it reads the account back
        ResultAuthUser user = (ResultAuthUser) call(l -> api.getUserDetail(ctx, game.getToken(), l));
        assertEquals("player01", user.mLoginName);
    }

    @Test
    public void wrongPasswordFailsAndKeepsTheSession() throws Exception {
        register("player02", "secret02");
        AccountManager2 game = AccountManager2.getInstance(ctx);
        assertTrue(call(l -> api.doLoginAccount(game, null, "player02", "secret02", l)).isSuccess());

        BaseResult wrong = call(l -> api.doLoginAccount(game, null, "player02", "nope0000", l));
        assertFalse(wrong.isSuccess());
        assertEquals("账号或密码错误", wrong.getErrDesc());
        assertEquals("player02", game.currentUser.accountName);
    }

    @Test
    public void phoneCodeLoginWithTheCodeFromTheSms() throws Exception {
        assertTrue(call(l -> api.getPhoneCode(ctx, "13800138000", l)).isSuccess());
        String sms = AccountApi.of(server).lastCode("13800138000");
        AccountManager2 game = AccountManager2.getInstance(ctx);

        assertTrue(call(l -> api.loginPhone(game, null, "13800138000", sms, l)).isSuccess());
        assertEquals("13800138000", game.getPhone());
        assertEquals(1, game.currentUser.loginType);
        // a code is good once
        assertFalse(call(l -> api.loginPhone(game, null, "13800138000", sms, l)).isSuccess());
    }

    @Test
    public void deletionFlowSignsInWithoutTouchingTheGameSession() throws Exception {
        register("player03", "secret03");
        register("player04", "secret04");
        AccountManager2 game = AccountManager2.getInstance(ctx);
        assertTrue(call(l -> api.doLoginAccount(game, null, "player03", "secret03", l)).isSuccess());

        AccountManager detached = AccountManager.getInstance(ctx);
        assertTrue(call(l -> api.doLoginAccount(null, detached, "player04", "secret04", l)).isSuccess());
        assertEquals("player04", detached.getAccountName());
        assertEquals("player03", game.getAccountName());
        assertNotEquals(game.getToken(), detached.getAccessToken());
    }

    @Test
    public void idCardNeedsItsCheckCharacter() {
        assertTrue(AccountManager.checkIdCard("11010519491231002X").first);
        assertFalse(AccountManager.checkIdCard("110105194912310021").first);
        assertFalse(AccountManager.checkIdCard("1101051949123100").first);
    }
}
