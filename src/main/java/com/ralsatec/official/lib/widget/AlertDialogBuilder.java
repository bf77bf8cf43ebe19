/*
 * Collects dialog content on an AlertDialog.Builder at once, while the title and text styles wait
 * in fields until show(). show() first puts in a centred custom title view, then shows the dialog,
 * and only afterwards restyles its message view and buttons, since those views exist only once it
 * is on screen. All setters must therefore come before show(); later changes do not reach a dialog
 * already shown.
 */
package com.ralsatec.official.lib.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.Button;
import android.widget.TextView;

/**
 * A plain alert (title, message, OK / Cancel) on android.app.AlertDialog; the text styles set here
 * are applied to its views once it is shown.
 */
public class AlertDialogBuilder {
    private final Activity activity;
    private final AlertDialog.Builder builder;
    /**
     * Null leaves the dialog with no title at all, even when showTitle is true.
     */
    private String title;
    private boolean showTitle = true;
    /**
     * Sizes are in sp; zero, the default, keeps the platform size, because show() applies only
     * values above zero.
     */
    private int titleSize;
    private boolean titleBold;
    private int messageSize;
    /**
     * Zero means no colour was set, so the message keeps the theme's colour.
     */
    private int messageColorRes;
    private boolean messageCenter;
    private int buttonTextSize;

    public AlertDialogBuilder(Activity activity) {
        this.activity = activity;
        this.builder = new AlertDialog.Builder(activity);
    }

    public void setMessage(String message) {
        builder.setMessage(message);
    }

    public void setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(text, listener);
    }

    public void setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
    }

    public void hideTitle() {
        showTitle = false;
    }

    public void setTitleText(String text) {
        title = text;
    }

    public void setTitleSize(int sp) {
        titleSize = sp;
    }

    public void setTitleBold() {
        titleBold = true;
    }

    public void setMessageSize(int sp) {
        messageSize = sp;
    }

    /** colorRes: a colour resource id. */
    public void setMessageColor(int colorRes) {
        messageColorRes = colorRes;
    }

    public void setMessageCenter() {
        messageCenter = true;
    }

    public void setButtonTextSize(int sp) {
        buttonTextSize = sp;
    }

    public void setNotCancelable() {
        builder.setCancelable(false);
    }

    public AlertDialog show() {
        if (showTitle && title != null) {
            TextView titleView = new TextView(activity);
            titleView.setText(title);
            titleView.setGravity(Gravity.CENTER);
            // Only a 40 px gap at the top; the sides and bottom stay at zero.
            titleView.setPadding(0, 40, 0, 0);
            if (titleSize > 0) titleView.setTextSize(titleSize);
            if (titleBold) titleView.setTypeface(Typeface.DEFAULT_BOLD);
            builder.setCustomTitle(titleView);
        }
        AlertDialog dialog = builder.show();
        // Looked up after show(), because before it the dialog's content is not built and this
        // returns null; the null check also covers a dialog whose layout lacks the view.
        TextView message = dialog.findViewById(android.R.id.message);
        if (message != null) {
            if (messageSize > 0) message.setTextSize(messageSize);
            if (messageColorRes != 0) message.setTextColor(activity.getResources().getColor(messageColorRes));
            if (messageCenter) message.setGravity(Gravity.CENTER);
        }
        if (buttonTextSize > 0) {
            // Only the positive and negative buttons are sized; getButton gives null for one that
            // was never set, and that one is skipped.
            for (int which : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
                Button button = dialog.getButton(which);
                if (button != null) button.setTextSize(buttonTextSize);
            }
        }
        return dialog;
    }
}
