/*
 * Shows the account center tips text with an underlined blue range; tapping that range opens
 * UnrealLoginDialog with this dialog's params.
 */
package com.ralsatec.official.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.ralsatec.official.R;
import com.ralsatec.official.util.ResourceUtil;

public class AccountCenterTipsDialog extends BaseViewDialog {

    public AccountCenterTipsDialog(Activity activity) {
        this(activity, ResourceUtil.resolveId(activity, R.style.ZZThemeCustomDialog));
    }

    public AccountCenterTipsDialog(Activity activity, int theme) {
        super(activity, theme);
    }

    @Override
    public void initView() {
        setTitle(R.string.zzsdk_account_center);

        CharSequence text = getResString(R.string.zzsdk_account_center_tips0_normal);
        TextView tips = findViewById(R.id.tips);
        SpannableStringBuilder sp = new SpannableStringBuilder();
        sp.append(text);
        // The span covers characters 22 to 30 of the localized string, so every translation must
        // be at least 30 characters long or setSpan throws, and the link text has to fall in that
        // range.
        sp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View v) {
                DialogStackManager.showDialogWithArgs(activity, UnrealLoginDialog.class, getParams());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(true); // 加下划线
            }
        }, 22, 30, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tips.setText(sp);

        sp.setSpan(new ForegroundColorSpan(Color.parseColor("#1990FF")),
                22, 30, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Set again after the color span is added, so the displayed text includes it.
        tips.setText(sp);

        // Without LinkMovementMethod, the ClickableSpan would not receive taps.
        tips.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public int getLayoutId() {
        return R.layout.zzsdk_dialog_account_center_tips;
    }

    @Override
    public String toString() {
        return "ACTD";
    }
}
