/*
 * Shows a fixed-size reminder dialog with a title, a message and an optional remaining-time line
 * whose text after the full-width colon is highlighted. All values come from the argument map in
 * readArguments, and initView applies each one only when it is non-empty. The confirm button
 * dismisses the top dialog and then calls the optional listener; the back key is ignored. Width
 * and height are computed once and cached in static fields for every instance.
 */
package com.ralsatec.official.dialog;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.ralsatec.official.R;
import com.ralsatec.official.lib.widget.fancybuttons.FancyButton;
import com.ralsatec.official.listener.IFancyButtonClickListener;
import com.ralsatec.official.util.ResourceUtil;

import java.util.Map;

/**
 * 实名认证提示
 */
public class RealNameTipDialog extends BaseViewDialog {

    /**
     * Optional callback run after the dialog is dismissed; null means confirm only closes it.
     */
    public IFancyButtonClickListener fancyButtonListener;

    public FancyButton confirmButton;

    public TextView tipInfoText;

    public TextView surplusTimeText;

    public String tipContent;

    public String surplusTime;

    public String tipTitle;

    public RealNameTipDialog(Activity activity) {
        this(activity, ResourceUtil.getResId(activity, R.style.ZZThemeCustomDialog));
    }

    public RealNameTipDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
    }

    @Override
    public void readArguments(Map<String, Object> params) {
        super.readArguments(params);
        fancyButtonListener = (IFancyButtonClickListener) getArg("fancy_button_listener");
        tipContent = (String) getArg("realNameTips");
        surplusTime = (String) getArg("surplus_time");
        tipTitle = (String) getArg("realNameTitle");
    }

    @Override
    public int getLayoutId() {
        return R.layout.zzsdk_real_name_tip;
    }

    @Override
    public void initView() {
        // A null or empty title falls back to the default reminder title.
        if (TextUtils.isEmpty(tipTitle)) {
            setTitle(R.string.zzsdk_kindly_reminder);
        } else {
            setTitle(tipTitle);
        }
        tipInfoText = findViewById(R.id.realname_tip_info);
        // With no content, the text already in the layout stays.
        if (!TextUtils.isEmpty(tipContent)) {
            tipInfoText.setText(tipContent);
        }

        surplusTimeText = findViewById(R.id.real_name_surplus);
        // The remaining-time line is made visible only when a value was passed; otherwise it keeps
        // its layout visibility.
        if (!TextUtils.isEmpty(surplusTime)) {
            surplusTimeText.setVisibility(View.VISIBLE);
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append(surplusTime);
            ForegroundColorSpan blueSpan = new ForegroundColorSpan(this.activity.getResources().getColor(ResourceUtil.getResId(this.activity, R.color.zzsdk_highlight_button_text_color)));
            //冒号之后的内容高亮显示
            int beginIndex = surplusTime.indexOf("：") + 1;
            // indexOf returns -1 when there is no full-width colon, so beginIndex becomes 0 and
            // the whole string is highlighted. For "剩余：10分钟" the colon is at 2, so the span runs
            // from 3 to 7 over "10分钟".
            int endIndex = surplusTime.length();
            ssb.setSpan(blueSpan, beginIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            surplusTimeText.setText(ssb);
        }
        confirmButton = findViewById(R.id.realname_tip_confirm);
        confirmButton.setOnClickListener(this);
    }

    /**
     * Static, so the first computed width is reused by every later instance even if the display
     * metrics change.
     */
    public static int maxWidth = 0;

    @Override
    public int getDialogWidth() {
        if (maxWidth > 0) return maxWidth;
        float baseSize = 720.0f;
        float rate = baseSize / displayMetrics.densityDpi;
        // rate is capped at 1, so only screens denser than 720 dpi shrink the result. At 960 dpi
        // rate is 0.75, and a 1440-pixel short side gives 1440 × 0.75 × 0.8 = 864 before the 270
        // dp cap.
        float density = rate > 1.0f ? 1.0f : rate;
        int min = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
        maxWidth = Math.min((int) (min * density * 0.8), dpToPx(270));
        // Keeps the dialog no wider than the screen's shorter side.
        if (maxWidth > min) {
            maxWidth = min;
        }
        return maxWidth;
    }

    public static int maxHeight = 0;

    @Override
    public int getDialogHeight() {
        if (maxHeight > 0) return maxHeight;
        float baseSize = 720.0f;
        float rate = baseSize / displayMetrics.densityDpi;
        float density = rate > 1.0f ? 1.0f : rate;
        int min = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
        // Same scheme as the width, with a 0.9 factor and a 326 dp cap.
        maxHeight = Math.min((int) (min * density * 0.9), dpToPx(326));
        if (maxHeight > min) {
            maxHeight = min;
        }
        return maxHeight;
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        int clickedId = getViewId(v);
        if (clickedId == R.id.realname_tip_confirm) {
            // The top of the dialog stack is dismissed before the listener runs, so the callback
            // acts after this dialog has closed.
            DialogStackManager.dismissTop(activity);
            if (fancyButtonListener != null) {
                fancyButtonListener.onClick();
            }
        }
    }

    @Override
    public String toString() {
        return "RNTD";
    }

    /**
     * Back presses are swallowed, so the confirm button is the close path shown here.
     */
    @Override
    public void onBackPressed() {
        //do nothing
    }
}
