/*
 * Colors text with the given color and then turns underlining off, after the base span has applied
 * its own drawing state.
 */
package com.m3839.sdk;

import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;

import com.m3839.sdk.initialize.ui.HykbMaintenanceDialogFragment;

public class NoUnderlineColorSpan extends ForegroundColorSpan {

    public NoUnderlineColorSpan(HykbMaintenanceDialogFragment dialog, int color) {
        super(color);
    }

    
    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
