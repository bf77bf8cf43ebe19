/*
 * Fills the tip with arg "email", empty when missing, and listens on its one button.
 */
package com.ralsatec.official.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ralsatec.official.R;

/**
 * Tells that the binding mail went to arg "email"; "OK" closes it.
 */
public class EmailSuccessDialog extends BaseViewDialog {

    public EmailSuccessDialog(Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.zzsdk_dialog_email_success;
    }

    @Override
    public void initView() {
        // Uses the same title as EmailResetDialog.
        setTitle(R.string.zzsdk_set_bind_email);
        ((TextView) findViewById(R.id.txtEmailTip)).setText("验证邮件已发送至 " + getArg("email", "") + "，请登录邮箱点击链接完成绑定");
        findViewById(R.id.btnSure).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (getViewId(v) == R.id.btnSure) {
            // Closes this top dialog the same way back does.
            DialogStackManager.dismissTopAndResume(activity);
        }
    }
}
