package com.ralsatec.official.layout;

import android.app.Activity;

import com.ralsatec.official.ParamChain;

/**
 * The LoginMain page: the activity and environment the login dialogs were opened for, passed
 * along as key_layout_main and given back as the login source.
 */
public class LayoutParams implements DialogLayout.LayoutCallback {
    /**
     * Both are final, so the page always answers with the activity and env it was built for.
     */
    public final Activity activity;
    public final ParamChain env;

    public LayoutParams(Activity activity, ParamChain env) {
        this.activity = activity;
        this.env = env;
    }
}
