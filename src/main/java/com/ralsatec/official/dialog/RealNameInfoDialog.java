/*
 * Shows the signed-in account's real-name verification state as a full-screen page and routes the
 * bottom button by that state. readArguments stores a status code, and initView fills the account
 * row from the session. initView also loads an anti-addiction page into the WebView or hides it,
 * then calls updateStatusView to style the status text and button. onClick switches on the same
 * code to open the real-name entry dialog or the modify dialog, or to explain by toast why no
 * change is allowed.
 */
package com.ralsatec.official.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsatec.official.R;
import com.ralsatec.official.lib.widget.fancybuttons.FancyButton;
import com.ralsatec.official.util.AccountBinder;
import com.ralsatec.official.util.AccountManager;
import com.ralsatec.official.util.AccountManager2;
import com.ralsatec.official.util.ResourceUtil;
import com.ralsatec.official.util.Utils;

import java.util.Map;

/**
 * 实名认证信息
 */
public class RealNameInfoDialog extends BaseViewDialog {

    /**
     * Assigned in initView and read by updateStatusView, so updateStatusView must only run after
     * initView has looked them up.
     */
    public FancyButton bottomButton;
    public TextView realNameStatusText;
    /**
     * 实名状态
     */
    public int realNameStatus;

    public RealNameInfoDialog(Activity activity) {
        super(activity);
    }

    @Override
    public void readArguments(Map<String, Object> params) {
        // Codes used below are 0 not verified, 1 minor, 2 adult and 3 pending. A missing key gives
        // -1, which matches no case, so the status text and button keep their layout defaults and
        // a click does nothing.
        super.readArguments(params);
        //实名状态
        realNameStatus = getArg("KEY_REAL_NAME_STATUS", -1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.zzsdk_dialog_real_name_info;
    }

    @Override
    public void initView() {
        setFullScreen();
        setTitle(R.string.zzsdk_realname_info);
        setStatusBarBackground(R.color.zzsdk_real_name_status_bg);
        // Side padding is added only in portrait; landscape keeps the layout's own padding.
        if (!Utils.isLandscapeOrientation(activity)) {
            findViewById(R.id.real_name_info_root).setPadding(dpToPx(20), 0, dpToPx(20), 0);
        }
        bottomButton = findViewById(R.id.bottom_btn);
        bottomButton.setOnClickListener(this);
        ImageView iconTypeImg = findViewById(R.id.icon_user_type_img);
        AccountBinder.setUserTypeIcon(iconTypeImg, AccountManager2.getInstance(activity).session.getUserType());
        TextView accountTxt = findViewById(R.id.account_txt);
        // The account name is preferred; when it is null or empty the session user name is shown
        // instead.
        String cnName = AccountManager2.getInstance(activity).session.getAccountName();
        accountTxt.setText(TextUtils.isEmpty(cnName) ? AccountManager2.getInstance(activity).session.getUserName() : cnName);
        realNameStatusText = findViewById(R.id.real_name_status);
        WebView webView = findViewById(R.id.anti_addiction_web);
        // The WebView is hidden when there is no config or its URL is empty, so the page never
        // shows a blank web area.
        if (Utils.getResultConf() != null && !TextUtils.isEmpty(Utils.getResultConf().getAddictionUrl())) {
            String url = Utils.getResultConf().getAddictionUrl();
            webView.loadUrl(url);
        } else {
            webView.setVisibility(View.GONE);
        }
        // Runs last because it writes to bottomButton and realNameStatusText, which are only set
        // above.
        updateStatusView();
    }

    @Override
    public int getDialogWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getDialogHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int clickedId = getViewId(v);
        if (clickedId == R.id.bottom_btn) {
            switch (realNameStatus) {
                // The current dialog's params are passed on unchanged to the entry dialog.
                case 0:
                    // 未实名
                    DialogStackManager.showDialogWithArgs(activity, FullScreenRealNameDialog.class, getParams());
                    break;
                case 1:
                    // 未成年
                    Utils.showToast("您的账号为未成年，不允许修改实名！");
                    return;
                case 2:
                    // 已成年
                    if (AccountManager2.getInstance(RealNameInfoDialog.this.activity).session.isRealNameModified()) {
                        Utils.showToast("您的账号已修改过一次实名，不允许再次修改！");
                    } else {
                        DialogStackManager.showDialogWithArgs(activity, FullScreenModifyRealNameDialog.class, getParams());
                    }
                    break;
                case 3:
                    // 实名认证中
                    Utils.showToast("您的账号正在认证中，不允许修改实名！");
                    return;
                default:
                    break;
            }
        }
    }

    /**
     * Only case 0 explicitly enables the button and sets the main colour. Cases 1 and 3 disable it
     * and give it a gray disabled background. Case 2 leaves the enabled state as it is, so a click
     * reaches the modify path in onClick.
     */
    public final void updateStatusView() {
        switch (realNameStatus) {
            case 0:
                bottomButton.setEnabled(true);
                bottomButton.setBackgroundColor(activity.getResources().getColor(ResourceUtil.getResId(activity, R.color.zzsdk_main_visual_color)));
                realNameStatusText.setText("未实名");
                realNameStatusText.setTextColor(Color.parseColor("#E23838"));
                bottomButton.setText(getResString(R.string.zzsdk_go_real_name));
                break;
            case 1:
                realNameStatusText.setText("未成年");
                realNameStatusText.setTextColor(Color.parseColor("#F77E37"));
                bottomButton.setText(getResString(R.string.zzsdk_modify_real_name_info));
                bottomButton.setEnabled(false);
                bottomButton.setDisableBackgroundColor(Color.parseColor("#B7B7B7"));
                break;
            case 2:
                realNameStatusText.setText("已成年");
                realNameStatusText.setTextColor(Color.parseColor("#2AA918"));
                bottomButton.setText(getResString(R.string.zzsdk_modify_real_name_info));
                break;
            case 3:
                realNameStatusText.setText("认证中");
                realNameStatusText.setTextColor(activity.getResources().getColor(ResourceUtil.getResId(activity, R.color.zzsdk_first_text_color)));
                bottomButton.setText("实名认证结果认证中");
                bottomButton.setEnabled(false);
                bottomButton.setDisableBackgroundColor(Color.parseColor("#B7B7B7"));
                break;
            default:
                break;
        }
    }

    /**
     * Short tag, presumably used to tell dialogs apart on the stack.
     */
    @Override
    public String toString() {
        return "RNID";
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
