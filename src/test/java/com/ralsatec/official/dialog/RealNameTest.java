/*
 * Tests real-name verification from the account centre, which the ACCOUNT_CANCELLATION extend code
 * opens. A first ID number is refused and the server record stays empty. A second is accepted and
 * the name is stored. The name is then changed once through the modification screen, and each step
 * is checked on the server's account record.
 */
package com.ralsatec.official.dialog;

import static com.ralsatec.SdkTestHelper.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ralsatec.ExtendType;
import com.ralsatec.official.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Real-name verification from the account centre, then its one modification. */
@RunWith(RobolectricTestRunner.class)
public class RealNameTest extends ScreensTestBase {

    @Test
    public void wrongIdRefusedRightOneAcceptedThenModified() throws Exception {
        // This extend code opens the account centre, where the real-name entry lives.
        extend(ExtendType.ACCOUNT_CANCELLATION, AccountCenterDialog.class);
        click(R.id.modify_real_name_info_layout);
        assertTrue(top() instanceof RealNameInfoDialog);
        click(R.id.bottom_btn);
        assertTrue(top() instanceof FullScreenRealNameDialog);

        type(R.id.real_name_et, "张三");
        type(R.id.card_id_et, "110105199003070018");
        // The first ID number is refused with a toast.
        click(R.id.confirm_btn);
        assertNotNull(ShadowToast.getTextOfLatestToast());
        // After the refusal, nothing is stored: the server's realName stays empty.
        assertEquals("", account().realName);

        // Only the ID number is retyped; the name field keeps its earlier value.
        type(R.id.card_id_et, "11010519491231002X");
        click(R.id.confirm_btn);
        // On acceptance, the info screen returns and the server holds the name.
        await(() -> top() instanceof RealNameInfoDialog && "张三".equals(account().realName));

        click(R.id.bottom_btn);
        // With a real name already stored, the same button opens the modification screen instead
        // of the verification one.
        assertTrue(top() instanceof FullScreenModifyRealNameDialog);
        type(R.id.real_name_et, "李四");
        type(R.id.card_id_et, "110105199003070017");
        click(R.id.confirm_btn);
        await(() -> "李四".equals(account().realName));
    }
}
