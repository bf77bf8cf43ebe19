/*
 * Tests the account centre's sub-account screens. The test verifies the guest by password (its
 * password is read from the server record), then cancels a sub-account or revokes a cancellation.
 * The check is each sub-account's regFlag on the server. enterPassword stops after submitting the
 * password so the failure test can stop there; verify goes on to wait for the sub-account list.
 */
package com.ralsatec.official.dialog;

import static com.ralsatec.SdkTestHelper.await;
import static com.ralsatec.SdkTestHelper.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.ralsatec.ExtendType;
import com.ralsatec.official.R;
import com.ralsatec.stub.AccountApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The account centre's sub-accounts: verify the password, pick a sub-account, cancel it or revoke its cancellation. */
@RunWith(RobolectricTestRunner.class)
public class SubAccountTest extends ScreensTestBase {

    /** The game opens the account centre through the extend API; the player verifies by password. */
    private void verify() throws Exception {
        enterPassword();
        await(() -> top() instanceof SelectSubAccountDialog);
    }

    /**
     * The account centre is opened through the extend API, and the password check is reached
     * through its account_logout_layout entry.
     */
    private void enterPassword() throws Exception {
        extend(ExtendType.ACCOUNT_CANCELLATION, AccountCenterDialog.class);
        click(R.id.account_logout_layout);
        assertTrue(top() instanceof SecurityVerifyDialog);
        // The password radio button picks password verification on the security screen.
        click(R.id.account_pwd_verify_rb);
        type(R.id.pwd_et, account().pwd);
        click(R.id.verify_btn_next);
    }

    @Test
    public void failedAuthCodeExchangeShowsItsError() throws Exception {
        // With this flag set, the server refuses the authorisation code after the password step,
        // and the SDK shows the server's message.
        AccountApi.of(server).authCodesExpired = true;
        enterPassword();
        await(() -> "授权码无效".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void verifiedPlayerCancelsASubAccount() throws Exception {
        verify();
        // confirm_btn becomes enabled only once the sub-account list has loaded.
        await(() -> top().findViewById(R.id.confirm_btn).isEnabled());
        tap(((ViewGroup) top().findViewById(R.id.sub_account_list_layout)).getChildAt(0));
        click(R.id.confirm_btn);
        assertTrue(top() instanceof CustomNoticeDialog);
        // The main looper's clock is moved six seconds before sure_logout_btn is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        click(R.id.sure_logout_btn);
        await(() -> top() instanceof LogoutRetDialog);
        // regFlag 1 on the server marks the sub-account as cancelled.
        assertEquals(1, account().subs.get(0).optInt("regFlag"));
    }

    @Test
    public void verifiedPlayerRevokesASubAccountsCancellation() throws Exception {
        // The first sub-account starts out cancelled, so the revoke path has something to undo.
        account().subs.get(0).put("regFlag", 1);
        verify();
        // btnLeft leads from the selection screen to the revoke screen.
        click(R.id.btnLeft);
        await(() -> top() instanceof UnLogoutSubAccountDialog && top().findViewById(R.id.next_btn).isEnabled());
        tap(((ViewGroup) top().findViewById(R.id.sub_account_list_layout)).getChildAt(0));
        click(R.id.next_btn);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        click(R.id.sure_logout_btn);
        await(() -> top() instanceof UnLogoutRetDialog);
        // Revoking resets regFlag to 0.
        assertEquals(0, account().subs.get(0).optInt("regFlag"));
    }
}
