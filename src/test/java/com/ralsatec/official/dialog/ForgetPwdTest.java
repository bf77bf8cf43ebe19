/*
 * Tests the help menu of the account-password page. The test gives the guest a phone on the server
 * and reaches the page through switch account and the login home. It resets the password with an
 * SMS code, checking the new password on the server record. It then opens customer service. Each
 * step asserts which dialog is on top before going on.
 */
package com.ralsatec.official.dialog;

import static com.ralsatec.SdkTestHelper.await;
import static com.ralsatec.SdkTestHelper.openHost;
import static com.ralsatec.SdkTestHelper.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.ralsatec.RalsaTec;
import com.ralsatec.official.R;
import com.ralsatec.official.floatdlg.KFActivity;
import com.ralsatec.stub.AccountApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The "encounter problems" menu: a new password by SMS code, then customer service. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPwdTest extends ScreensTestBase {

    @Test
    public void passwordResetBySmsCodeThenCustomerService() throws Exception {
        AccountApi.Account player = account();
        // The guest's server record gets this phone so the reset by SMS code can match it.
        player.phone = "13800138000";
        // the game switches account; on the login screen the player picks another account, 账号登录, 遇到问题
        RalsaTec.getInstance().switchAccount(game);
        host = openHost(game);
        await(() -> top() instanceof LoginHistoryDialog);
        // Row 1's ll_add_account leaves the saved-account list for the login home.
        tap(((ListView) top().findViewById(R.id.listView)).getChildAt(1).findViewById(R.id.ll_add_account));
        await(() -> top() instanceof LoginDialog);
        click(R.id.llytPlatformLogin);
        click(R.id.txt_encounter_problems);
        assertTrue(top() instanceof ForgetPwdDialog);
        click(R.id.phone_verification_layout);
        assertTrue(top() instanceof PhoneForgetPwdDialog);
        type(R.id.editTextPhone, "13800138000");
        click(R.id.btnGetCode);
        // The code is sent only after the server answers, so the test waits until it exists before
        // typing it.
        await(() -> AccountApi.of(server).lastCode("13800138000") != null);
        type(R.id.editTextCode, AccountApi.of(server).lastCode("13800138000"));
        type(R.id.editTextPwd, "newpwd88");
        click(R.id.btnSure);
        // Success means the server record holds the new password and the help menu is back on top.
        await(() -> "newpwd88".equals(player.pwd) && top() instanceof ForgetPwdDialog);

        click(R.id.people_appeal_layout);
        // the SDK's own edition opens its customer-service page
        assertEquals(KFActivity.class.getName(), shadowOf(host.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
