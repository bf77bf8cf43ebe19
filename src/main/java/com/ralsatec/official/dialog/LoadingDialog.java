/*
 * Shows a loading dialog with an optional message and a radio group whose checked button moves to
 * the next one every 500 ms, wrapping at the end. initView builds the layout and records the
 * button count once. show starts the cycle, each tick checks the next button and schedules itself
 * again, and dismiss removes the pending tick. The Handler is bound to the looper of the thread
 * that builds the dialog.
 */
package com.ralsatec.official.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ralsatec.official.R;
import com.ralsatec.official.util.ResourceUtil;

public class LoadingDialog extends PhoneRegDialog {
    public RadioGroup radioGroup;
    public int childCount;
    public TextView titleView;
    /**
     * Starts at -1 so the first tick checks child 0.
     */
    public int currentIndex = -1;
    public Handler handler = new Handler();

    public Runnable rotator = new Runnable() {

        @Override
        public void run() {
            currentIndex++;
            // Wraps the index. With 3 buttons the checked index runs 0, 1, 2, 0, and so on.
            if (currentIndex >= childCount || currentIndex < 0) {
                currentIndex = 0;
            }
            RadioButton btn = (RadioButton) radioGroup.getChildAt(currentIndex);
            btn.setChecked(true);
            // Removing before posting leaves this as the only pending tick, even if another was
            // queued.
            handler.removeCallbacks(rotator);
            handler.postDelayed(rotator, 500);
        }
    };

    public LoadingDialog(Context context, CharSequence message) {
        super(context);
        initView(context, message);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Stops the cycle so no tick runs after the dialog is gone.
        handler.removeCallbacks(rotator);
    }

    public final void initView(Context context, CharSequence message) {
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(ResourceUtil.getResourceId(context, R.layout.zzsdk_dialog_loading));
        setCanceledOnTouchOutside(false);
        radioGroup = (RadioGroup) findViewById(ResourceUtil.getResourceId(context, R.id.rdoGroup));
        radioGroup.setVisibility(View.VISIBLE);
        // Read once, so buttons added to the group later are not cycled.
        childCount = radioGroup.getChildCount();
        titleView = (TextView) findViewById(ResourceUtil.getResourceId(context, R.id.txtTitle));
        // An empty or null message hides the title. Otherwise the title shows the message.
        if (!TextUtils.isEmpty(message)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(message);
        } else {
            titleView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTitle(CharSequence message) {
        if (!TextUtils.isEmpty(message)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(message);
        } else {
            titleView.setVisibility(View.GONE);
        }
    }

    @Override
    public void show() {
        super.show();
        if (radioGroup != null) {
            // The first tick comes 500 ms after showing, so no button is checked by the cycle
            // before then.
            handler.postDelayed(rotator, 500);
        }
    }
}
