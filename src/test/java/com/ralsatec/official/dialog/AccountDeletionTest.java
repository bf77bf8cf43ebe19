/*
 * Tests account deletion for the guest that ScreensTestBase signs in. One test marks the guest's
 * server record as pending deletion and logs in again: the player must confirm revoking the
 * deletion before getting in. The other test goes from switch account through the account page's
 * help menu and re-login to the deletion web page. It drives the page's JavaScript bridge and
 * hands the page's result back to the host activity. The checks cover the server record, the saved
 * account history, the game's delete listener and the host's dialog stack.
 */
package com.ralsatec.official.dialog;

import static com.ralsatec.SdkTestHelper.await;
import static com.ralsatec.SdkTestHelper.loggedIn;
import static com.ralsatec.SdkTestHelper.login;
import static com.ralsatec.SdkTestHelper.openHost;
import static com.ralsatec.SdkTestHelper.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.ralsatec.RalsaTec;
import com.ralsatec.listener.IAccountDeleteListener;
import com.ralsatec.official.R;
import com.ralsatec.official.activity.CustomWebAct;
import com.ralsatec.official.entity.AccountHistoryManager;
import com.ralsatec.official.util.AccountManager;
import com.ralsatec.official.util.Utils;
import com.ralsatec.official.webbridge.InvokeProxyAsync;
import com.ralsatec.stub.AccountApi;
import com.ralsatec.stub.LoginApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Account deletion, pending at login or from the login screen's "encounter problems"; the player signed in as a guest. */
@RunWith(RobolectricTestRunner.class)
public class AccountDeletionTest extends ScreensTestBase {

    @Test
    public void pendingDeletionIsRevokedOnNextAndThePlayerGetsIn() throws Exception {
        // the player had asked to delete the account; the game starts again
        AccountApi.Account account = account();
        // A current timestamp on the server record marks a deletion as pending; the test expects
        // it to be reset to -1 once revoked.
        account.logoutCreateTime = System.currentTimeMillis();
        // A fresh login list, because the one from setUp already holds the first login.
        List<String> again = login(game);
        host = openHost(game);
        await(() -> top() instanceof UnLogoutNoticeDialog);
        // The checkbox is ticked before next_btn so that the revoke is accepted.
        click(R.id.protocol_check_box);
        click(R.id.next_btn);
        await(() -> !again.isEmpty());
        assertEquals(loggedIn(game), again.get(0));
        assertEquals(-1, account.logoutCreateTime);
    }

    @Test
    public void guestDeletedOnThePageLeavesTheSavedAccountsAndReachesTheGame() throws Exception {
        // logoutUrl is pointed at a path on the test server so the deletion page's address can be
        // checked below.
        Utils.setSysConfig(game, LoginApi.current.conf.put("logoutUrl", server.url() + "logout"));
        List<String> deleted = new CopyOnWriteArrayList<>();
        RalsaTec.getInstance().setAccountDeleteListener(new IAccountDeleteListener() {
            public void onSuccess() { deleted.add("deleted"); }
            public void onCancel() { deleted.add("cancel"); }
        });
        // the guest switches account and asks for help on the account page
        RalsaTec.getInstance().switchAccount(game);
        host = openHost(game);
        await(() -> top() instanceof LoginHistoryDialog);
        // Row 1's ll_add_account leaves the saved-account list for the login home.
        tap(((ListView) top().findViewById(R.id.listView)).getChildAt(1).findViewById(R.id.ll_add_account));
        click(R.id.llytPlatformLogin);
        click(R.id.txt_encounter_problems);
        click(R.id.account_center_layout);
        // the guest entry is hidden on this sign-in: the guest signs in with its name and password
        click(R.id.llytPlatformLogin);
        // This takes the first account the server holds, which here is the guest created in setUp.
        AccountApi.Account guest = AccountApi.of(server).accounts.values().iterator().next();
        ((TextView) top().findViewById(R.id.edit_zzsdk_account)).setText(guest.loginName);
        ((TextView) top().findViewById(R.id.edit_zzsdk_pwd)).setText(guest.pwd);
        click(R.id.btn_login);

        // The one-element array lets the lambda below store the started intent.
        Intent[] started = new Intent[1];
        // The deletion page is started by the host, and Robolectric only records that start, so
        // the page is built by hand from the recorded intent.
        await(() -> (started[0] = shadowOf(host.get()).getNextStartedActivity()) != null);
        CustomWebAct page = Robolectric.buildActivity(CustomWebAct.class, started[0]).setup().get();
        // The page loads logoutUrl with the current access token as its first query parameter,
        // followed by more parameters.
        assertTrue(shadowOf(page.webView).getLastLoadedUrl().startsWith(server.url() + "logout?accessToken="
                + AccountManager.getInstance(game).getAccessToken() + "&"));
        // The bridge object is the one the page registered on its web view under this name.
        InvokeProxyAsync bridge = (InvokeProxyAsync) shadowOf(page.webView).getJavascriptInterface("__j000_invoke_func_invokeSdkMethod");
        // A cancelSuccess call through the bridge marks the page's result as deleted.
        bridge.task("1", "{\"method_name\":\"cancelSuccess\"}");
        await(() -> page.resultDeleted);
        // close finishes the page, and only then are its result code and intent final.
        bridge.task("2", "{\"method_name\":\"close\"}");
        await(page::isFinishing);
        // The page's result is handed to the host by hand, as Android would do when the page
        // closes.
        shadowOf(host.get()).receiveResult(started[0], shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());

        assertEquals("[deleted]", deleted.toString());
        assertEquals(0, AccountHistoryManager.getInstance(game).getAccounts().length);
        // After the deletion, only the login home remains on the host's stack.
        assertTrue(top() instanceof LoginDialog && DialogStackManager.getStackSize(host.get()) == 1);
    }
}
