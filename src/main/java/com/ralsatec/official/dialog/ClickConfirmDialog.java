/*
 * Builds a dialog that, when given a listener, calls it at once from the constructor with this
 * dialog and button index 0, then dismisses itself without being shown.
 */
package com.ralsatec.official.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

public class ClickConfirmDialog extends Dialog {
    public ClickConfirmDialog(Activity activity, DialogInterface.OnClickListener dialogInterface) {
        super(activity);
        if (dialogInterface != null) {
            dialogInterface.onClick(this, 0);
            dismiss();
        }
    }
}
