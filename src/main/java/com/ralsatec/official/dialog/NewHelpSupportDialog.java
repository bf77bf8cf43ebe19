/*
 * Contact-support panel with call, email and WeChat rows, whose icon and text styles are set by
 * AccountBinder, plus a version line built from a string resource. Tapping the call row opens
 * CallTipDialog with the shown number. Tapping the WeChat row copies its text. The email row gets
 * no click listener here.
 */
package com.ralsatec.official.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsatec.official.R;
import com.ralsatec.official.util.AccountBinder;
import com.ralsatec.official.util.ResourceUtil;

public class NewHelpSupportDialog extends BaseViewDialog {
    public LinearLayout emailLayout;
    public LinearLayout callLayout;
    public LinearLayout wechatLayout;
    public TextView callText;
    public TextView wechatText;

    public NewHelpSupportDialog(Activity activity) {
        this(activity, ResourceUtil.getResId(activity, R.style.ZZThemeCustomDialog));
    }

    public NewHelpSupportDialog(Activity activity, int themeId) {
        super(activity, themeId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.zzsdk_dialog_new_help_support;
    }

    @Override
    public void initView() {
        setTitle(R.string.zzsdk_contact_kefu);

        ImageView imgIcon = findViewById(R.id.imgIcon);

        callText = findViewById(R.id.txtCall);
        wechatText = findViewById(R.id.txtWechat);

        callLayout = findViewById(R.id.layoutCall);
        emailLayout = findViewById(R.id.layoutEmail);
        wechatLayout = findViewById(R.id.layoutWeChat);

        TextView emailText = findViewById(R.id.txtEmail);
        TextView txtVersion = findViewById(R.id.txt_version);

        String version = String.format(getResString(R.string.zzsdk_help_version), "v3.6.9.f");
        txtVersion.setText(version);

        AccountBinder.applyIconStyle(imgIcon);
        AccountBinder.applyTextStyles(callText, false, emailText, wechatText, callLayout, emailLayout, wechatLayout);


        findViewById(R.id.layoutCall).setOnClickListener(this);
        findViewById(R.id.layoutWeChat).setOnClickListener(this);
    }

    @Override
    public boolean isOverlay() {
        return true;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        int id = getViewId(view);
        if (id == R.id.layoutCall) {
            // The number is trimmed, and a blank or whitespace-only call text opens no tip dialog.
            String phone = callText.getText().toString().trim();
            if (!TextUtils.isEmpty(phone)) {
                DialogStackManager.ParamMap<String, Object> params = createParams();
                params.with("phone", phone);
                DialogStackManager.showDialogWithArgs(activity, CallTipDialog.class, params);
            }
            // Returns early so a call click never reaches the WeChat check below.
            return;
        }

        if (id == R.id.layoutWeChat) {
            // Copies whatever text the WeChat row currently shows, even an empty string.
            AccountBinder.copyText(activity, wechatText.getText().toString() + "");
        }
    }

    @Override
    public String toString() {
        return "NHSD";
    }
}
