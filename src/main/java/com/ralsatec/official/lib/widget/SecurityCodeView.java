/*
 * Wraps one numeric EditText, capped at CODE_LENGTH characters and filling this layout, and
 * reports each text change to a single InputCompleteListener. The code is read back as the field's
 * text through getCode().
 */
package com.ralsatec.official.lib.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Entry of an SMS code: one digit field of CODE_LENGTH digits; the listener hears every change
 * and, once all digits are in, onComplete.
 */
public class SecurityCodeView extends LinearLayout {
    public static final int CODE_LENGTH = 6;

    public interface InputCompleteListener {
        void onChanged(boolean complete);

        void onComplete();
    }

    private final EditText input;
    private InputCompleteListener inputCompleteListener;

    public SecurityCodeView(Context context) {
        this(context, null);
    }

    public SecurityCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The filter rejects input past six characters, so the length is never above CODE_LENGTH
        // and the equality test below is the whole completeness check.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        input.setGravity(Gravity.CENTER);
        // Spacing is in ems: one em between digits.
        input.setLetterSpacing(1f);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (inputCompleteListener == null) return;
                // onComplete fires after onChanged(true) on every edit that leaves six digits, so
                // replacing one digit of a full code fires it again; deleting a digit gives
                // onChanged(false) only.
                boolean complete = s.length() == CODE_LENGTH;
                inputCompleteListener.onChanged(complete);
                if (complete) inputCompleteListener.onComplete();
            }
        });
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setInputCompleteListener(InputCompleteListener listener) {
        inputCompleteListener = listener;
    }

    /**
     * May be shorter than CODE_LENGTH, or empty, while the code is unfinished.
     */
    public String getCode() {
        return input.getText().toString();
    }
}
