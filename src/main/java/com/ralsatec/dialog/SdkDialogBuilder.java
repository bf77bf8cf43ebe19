/*
 * Wraps AlertDialog.Builder in a chaining API: each with method sets one part and returns this,
 * and show builds and displays the dialog.
 */
package com.ralsatec.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 框架层的简单提示框
 */
public class SdkDialogBuilder {
    private final AlertDialog.Builder builder;

    public SdkDialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public SdkDialogBuilder withTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public SdkDialogBuilder withMessage(String message) {
        builder.setMessage(message);
        return this;
    }

    public SdkDialogBuilder withPositiveButton(String text, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(text, listener);
        return this;
    }

    public SdkDialogBuilder withNegativeButton(String text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public AlertDialog show() {
        // Forced non-cancelable, so back presses and outside touches cannot close it; only a
        // button can. A button with a null listener still dismisses the dialog.
        builder.setCancelable(false);
        return builder.show();
    }
}
