/*
 * Shows a titleless agree/cancel dialog built from a resource layout and reports agreement through
 * a boolean callback. The constructor sets the window feature, inflates the layout and wires both
 * buttons, in that order. Every click is tracked before it is handled.
 */
package com.ralsatec.official.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.ralsatec.official.R;
import com.ralsatec.official.analyze.TrackEvent;
import com.ralsatec.official.interfaces.BooleanCallback;
import com.ralsatec.official.lib.widget.fancybuttons.FancyButton;
import com.ralsatec.official.util.ResourceUtil;

public class AudioCodeDialog extends Dialog implements View.OnClickListener {
    
    public FancyButton agreeButton; // 同意
    public FancyButton cancelButton; // 取消
    
    public Context context;
    public BooleanCallback<Boolean> callback;
    
    public AudioCodeDialog(Context context, int style, BooleanCallback<Boolean> callback) {
        super(context, style);
        this.context = context;
        this.callback = callback;
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceUtil.getResId(this.context, R.layout.zzsdk_dialog_audio_code));
        
        initView();
    }
    
    public final void initView() {
        agreeButton = (FancyButton) findViewById(ResourceUtil.getResId(context, R.id.btn_agree));
        cancelButton = (FancyButton) findViewById(ResourceUtil.getResId(context, R.id.btn_cancle));
        
        agreeButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        TrackEvent.trackDialogClick(v, AudioCodeDialog.class.getCanonicalName());
        // Agree calls back with true and then falls through to dismiss. Cancel dismisses without
        // any callback. Any other view returns early and leaves the dialog open.
        if (v == agreeButton) {
            callback.onResult(true);
        } else if (v != cancelButton) {
            return;
        }
        dismiss();
    }

}
