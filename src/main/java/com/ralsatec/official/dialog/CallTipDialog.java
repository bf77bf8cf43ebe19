/*
 * Takes the number when its args are read and builds the question from it in initView. Either
 * button first pops this dialog off the stack, and only the confirm button then opens the dialer.
 */
package com.ralsatec.official.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.ralsatec.official.R;

/**
 * Asks before calling the customer-service number (arg "phone"); "call" opens the dialer with it.
 */
public class CallTipDialog extends BaseViewDialog {
    public String phone;

    public CallTipDialog(Activity activity) {
        super(activity);
    }

    @Override
    public void readArguments(java.util.Map<String, Object> args) {
        super.readArguments(args);
        phone = (String) getArg("phone");
    }

    @Override
    public int getLayoutId() {
        return R.layout.zzsdk_dialog_call_tip;
    }

    @Override
    public void initView() {
        // The close (X) button is hidden, so the player answers with the two buttons or back.
        setCloseButtonShown(false);
        ((TextView) findViewById(R.id.txtCallTip)).setText("是否拨打客服电话 " + phone + "？");
        findViewById(R.id.btnSure).setOnClickListener(this);
        findViewById(R.id.btnCancle).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = getViewId(v);
        if (id == R.id.btnSure) {
            DialogStackManager.dismissTopAndResume(activity);
            // ACTION_DIAL only fills the number into the dialer, and NEW_TASK starts it in a task
            // of its own; the player still places the call.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } else if (id == R.id.btnCancle) {
            DialogStackManager.dismissTopAndResume(activity);
        }
    }
}
