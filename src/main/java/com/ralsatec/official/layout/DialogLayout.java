package com.ralsatec.official.layout;

import android.app.Activity;

import com.ralsatec.official.ParamChain;
import com.ralsatec.official.activity.LayoutPage;

/**
 * Factory of the LayoutPage pages: LoginMain (LayoutParams) and PaymentList (LoginPayLayout).
 */
public class DialogLayout {
    /** A page that dialogs are opened for (arg key_layout_main / payLayout). */
    public interface LayoutCallback {
    }

    /**
     * Any other page gives null. Callers that cast the result must pass one of these two pages.
     */
    public static LayoutCallback create(Activity activity, LayoutPage page, ParamChain env) {
        if (page == LayoutPage.LoginMain) {
            return new LayoutParams(activity, env);
        }
        if (page == LayoutPage.PaymentList) {
            return new LoginPayLayout(activity, env);
        }
        return null;
    }
}
