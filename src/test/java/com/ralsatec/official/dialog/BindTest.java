/*
 * Tests binding for the guest from ScreensTestBase. The guest binds a phone by SMS code, then an
 * email, both reached through the extend API's BIND_PHONE screen, and the results are read from
 * the server's account record. A phone number that is too short is refused on the phone screen
 * itself, with a toast.
 */
package com.ralsatec.official.dialog;

import static com.ralsatec.SdkTestHelper.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.ralsatec.ExtendType;
import com.ralsatec.official.R;
import com.ralsatec.stub.AccountApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A guest saves the account: binds a phone by SMS code, then an email. */
@RunWith(RobolectricTestRunner.class)
public class BindTest extends ScreensTestBase {

    @Test
    public void guestBindsPhoneThenEmail() throws Exception {
        extend(ExtendType.BIND_PHONE, NewPhoneBindDialog.class);
        type(R.id.editTextPhone, "13900139000");
        click(R.id.btnNext);
        await(() -> top() instanceof InputCodeDialog);
        // The code is read back from the server, since it is the one the server issued for this
        // phone.
        String code = AccountApi.of(server).lastCode("13900139000");
        ((TextView) ((ViewGroup) top().findViewById(R.id.code_view)).getChildAt(0)).setText(code);
        // Typing the code is enough: the wait ends once the server record holds the phone and the
        // code page has closed.
        await(() -> "13900139000".equals(account().phone) && !(top() instanceof InputCodeDialog));

        extend(ExtendType.BIND_PHONE, NewPhoneBindDialog.class);
        // txtAlias on the phone-binding screen leads to binding by email instead.
        click(R.id.txtAlias);
        assertTrue(top() instanceof EmailBindDialog);
        type(R.id.editTextEmail, "hero@example.com");
        click(R.id.btnNext);
        await(() -> top() instanceof EmailSuccessDialog);
        // The email is stored on the guest's server record.
        assertEquals("hero@example.com", account().email);
    }

    @Test
    public void shortPhoneNumberIsRefusedWithItsMessage() throws Exception {
        extend(ExtendType.BIND_PHONE, NewPhoneBindDialog.class);
        type(R.id.editTextPhone, "1390013");
        click(R.id.btnNext);
        // click runs the main looper once, so the toast for the seven-digit number is already
        // there without waiting; the request is refused before any code page opens.
        assertEquals("请输入11位有效手机号", ShadowToast.getTextOfLatestToast());
    }
}
