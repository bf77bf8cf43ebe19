package com.ralsatec.official.dialog;

import static com.ralsatec.SdkTestHelper.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ralsatec.official.activity.CustomWebAct;
import com.ralsatec.official.entity.AccountHistoryManager;
import com.ralsatec.official.entity.UserInfo2;
import com.ralsatec.official.httplibrary.HttpApi;
import com.ralsatec.official.util.AccountManager;
import com.ralsatec.official.util.AccountManager2;
import com.ralsatec.official.util.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J17: the account-deletion page: its script reports the deletion through the JS bridge, then closes. */
@RunWith(RobolectricTestRunner.class)
public class AccountDeletionTest extends ScreensTestBase {

    @Test
    public void pageDeletesAccountThroughBridge() throws Exception {
        boolean[] heard = new boolean[1];
        Constants.accountDeleteListener = result -> heard[0] = true;
        // the deletion flow signs in again, apart from the game's session
        boolean[] signedIn = new boolean[1];
        HttpApi.getInstance().doLoginAccount(null, AccountManager.getInstance(game), account().loginName, account().pwd, r -> signedIn[0] = r.isSuccess());
        await(() -> signedIn[0]);
        String token = AccountManager.getInstance(game).getAccessToken();
        assertNotEquals(AccountManager2.getInstance(game).getToken(), token);
        CustomWebAct page = Robolectric.buildActivity(CustomWebAct.class,
                new Intent(game, CustomWebAct.class).putExtra("access_token", token)).setup().get();
        assertTrue(shadowOf(page.webView).getLastLoadedUrl().contains("accessToken=" + token));

        Object bridge = shadowOf(page.webView).getJavascriptInterface("__j000_invoke_func_invokeSdkMethod");
        bridge.getClass().getMethod("task", String.class, String.class).invoke(bridge, "1", "{\"method_name\":\"cancelSuccess\"}");
        await(() -> page.resultDeleted);
        bridge.getClass().getMethod("task", String.class, String.class).invoke(bridge, "2", "{\"method_name\":\"close\"}");
        await(page::isFinishing);
        assertTrue(heard[0]);
        for (UserInfo2 saved : AccountHistoryManager.getInstance(game).getAccounts()) {
            assertNotEquals(account().loginName, saved.accountName);
        }
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertTrue(shadowOf(page).getResultIntent().getBooleanExtra("delete_result", false));
    }
}
