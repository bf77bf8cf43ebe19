/*
 * Holds one shared, titleless registration dialog and the text fields meant for it. It also offers
 * a static way to close the top dialog of an Activity's dialog stack. getInstance creates the
 * holder on first use and rebuilds it only when the owning Activity of the current dialog is
 * finishing.
 */
package com.ralsatec.official.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Window;

import com.ralsatec.official.R;
import com.ralsatec.official.util.ResourceUtil;

public class DialogManager {
    
    /**
     * Lazily created singleton. The first context passed in is kept until its Activity finishes,
     * and later contexts are otherwise ignored.
     */
    public static DialogManager instance = null;
    public PhoneRegDialog dialog;
    public String title = "";
    public String message = "";
    public String extraText = "";
    public String linkText = "";
    public String footerText = "";
    public String titleText = null;
    public String subText = null;
    public String urlText = null;
    public String hintText = null;
    public String tipText = null;
    public String confirmText = null;
    public String cancelText = null;
    public int gravity;
    
    public DialogManager(Context context) {
        if (context == null) {
            throw new RuntimeException("Context can not be null !");
        }
        // A non-Activity context leaves the owner unset, so getInstance later sees a null owner
        // and keeps this instance indefinitely.
        this.dialog = new PhoneRegDialog(context);
        if (context instanceof Activity) {
            this.dialog.setOwnerActivity((Activity) context);
        }
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.getWindow().setBackgroundDrawable(context.getResources().getDrawable(ResourceUtil.getResId(context, R.drawable.zzsdk_dl_bg)));
    }
    
    public static DialogManager getInstance(Context context) {
        Activity owner = instance == null ? null : instance.dialog.getOwnerActivity();
        // Example: the first call with Activity A builds an instance. A later call with B returns
        // that same instance until A.isFinishing() turns true, and then a new one bound to B is
        // built.
        if (instance == null || (owner != null && owner.isFinishing())) {
            instance = new DialogManager(context);
        }
        return instance;
    }
    
    public static void dismiss(Context context) {
        // Non-Activity contexts, including null, make this a no-op.
        if (context instanceof Activity) {
            DialogStackManager.dismissTopAndResume((Activity) context);
        }
    }
}
