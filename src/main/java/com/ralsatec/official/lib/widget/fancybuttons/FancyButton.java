/*
 * Keeps the fill, pressed, disabled and border settings in fields and turns them into a
 * StateListDrawable background. Each setter, and setEnabled, stores its value and then calls
 * updateBackground, which builds fresh drawables from the current fields. Text is centred, and it
 * is white unless the layout names its own text colour.
 */
package com.ralsatec.official.lib.widget.fancybuttons;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Flat rounded button of the SDK's dialogs: a fill colour, a pressed (focus) fill, a disabled fill
 * and an optional border; the background is rebuilt from these on every setter.
 */
public class FancyButton extends TextView {
    private int backgroundColor = Color.parseColor("#FF8800");
    private int focusBackgroundColor = Color.parseColor("#E57A00");
    private int disableBackgroundColor = Color.parseColor("#B7B7B7");
    private int borderColor = Color.TRANSPARENT;
    private int borderWidth;
    private int radius;

    public FancyButton(Context context) {
        this(context, null);
    }

    public FancyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setClickable(true);
        setFocusable(true);
        // Only a textColor attribute in the android namespace counts; with no attributes at all,
        // white is used.
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "textColor") == null) {
            setTextColor(Color.WHITE);
        }
        // Builds the first background once the field defaults are assigned, which happens only
        // after super returns.
        updateBackground();
    }

    /** Text size in the given TypedValue unit. */
    public void e(int unit, float size) {
        setTextSize(unit, size);
    }

    @Override
    public void setBackgroundColor(int color) {
        backgroundColor = color;
        updateBackground();
    }

    public void setFocusBackgroundColor(int color) {
        focusBackgroundColor = color;
        updateBackground();
    }

    public void setDisableBackgroundColor(int color) {
        disableBackgroundColor = color;
        updateBackground();
    }

    public void setBorderColor(int color) {
        borderColor = color;
        updateBackground();
    }

    public void setBorderWidth(int px) {
        borderWidth = px;
        updateBackground();
    }

    public void setRadius(int px) {
        radius = px;
        updateBackground();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        updateBackground();
    }

    private GradientDrawable fill(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        // A width of zero or less draws no border, whatever borderColor holds.
        if (borderWidth > 0) drawable.setStroke(borderWidth, borderColor);
        return drawable;
    }

    private void updateBackground() {
        StateListDrawable states = new StateListDrawable();
        // A state list uses the first entry that fits, so the disabled fill must come first: a
        // disabled button that is pressed still shows the disabled colour.
        states.addState(new int[]{-android.R.attr.state_enabled}, fill(disableBackgroundColor));
        states.addState(new int[]{android.R.attr.state_pressed}, fill(focusBackgroundColor));
        // The empty state set matches anything, so it is the fallback and must stay last.
        states.addState(new int[]{}, fill(backgroundColor));
        setBackground(states);
    }
}
