package com.ralsatec.official.layout;

import android.app.Activity;

import com.ralsatec.official.ParamChain;
import com.ralsatec.official.activity.LayoutPage;

/**
 * Factory of the LayoutPage pages. Written by [login] for the LoginMain page only; the
 * PaymentList page (LoginPayLayout) is [pay]'s to add.
 */
public class DialogLayout {
    /** A page that dialogs are opened for (arg key_layout_main / payLayout). */
    public interface LayoutCallback {
    }

    public static LayoutCallback create(Activity activity, LayoutPage page, ParamChain env) {
        if (page == LayoutPage.LoginMain) {
            return new LayoutParams(activity, env);
        }
        return null;
    }
}
