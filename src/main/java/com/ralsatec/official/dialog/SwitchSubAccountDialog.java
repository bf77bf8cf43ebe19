/*
 * Lists the logged-in user's sub-accounts so one can be chosen and switched to, then returns to
 * the login history dialog. initView reads the current session and the stored token, then requests
 * the list once. The reply builds rows on the main thread and marks and preselects the row whose
 * nickname equals session.getPayWay(). Confirm is rate-limited, then sends the switch request; on
 * success LoginHistoryDialog opens with auto-login. The exit button opens LoginHistoryDialog
 * without auto-login. The back key is ignored.
 */
package com.ralsatec.official.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsatec.official.R;
import com.ralsatec.official.entity.PayOrder;
import com.ralsatec.official.entity.result.BaseResult;
import com.ralsatec.official.entity.result.ResultSubAccount;
import com.ralsatec.official.entity.UserInfo2;
import com.ralsatec.official.entity.AccountInfo;
import com.ralsatec.official.httplibrary.HttpApi;
import com.ralsatec.official.layout.LayoutParams;
import com.ralsatec.official.util.Constants;
import com.ralsatec.official.util.Logger;
import com.ralsatec.official.util.Utils;
import com.ralsatec.official.util.ResourceUtil;
import com.ralsatec.official.util.AccountManager2;
import com.ralsatec.official.util.ThrottleUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 内嵌小号列表
 */
public class SwitchSubAccountDialog extends BaseViewDialog {

    /**
     * These sizes are cached separately from SelectSubAccountDialog's, with the same compute-once
     * behaviour.
     */
    public static int cachedWidth;
    public static int cachedHeight;

    public LinearLayout subAccountList;
    public String selectedUid;
    public String accessToken; // 临时AccessToken
    public UserInfo2 userInfo;
    public PayOrder session;
    public LayoutParams mainLayout;
    public List<ImageView> checkIcons;

    public SwitchSubAccountDialog(Activity activity) {
        super(activity);
    }

    @Override
    public void readArguments(Map<String, Object> arguments) {
        super.readArguments(arguments);
        // Both values are only passed on to LoginHistoryDialog. The casts fail if the arguments
        // hold other types.
        mainLayout = (LayoutParams) getArg("key_layout_main");
        userInfo = (UserInfo2) getArg("sdk_user");
    }

    @Override
    public void initView() {
        setTitle(R.string.zzsdk_select_sub_account);
        // addSubAccountViews calls session.getPayWay() for every row, so session must be set
        // before the list reply arrives.
        session = Constants.userSession; // 当前登录用户

        // The token comes from the account manager here rather than from the dialog arguments.
        accessToken = AccountManager2.getInstance(activity).getToken();

        findViewById(R.id.confirm_btn).setOnClickListener(this);
        findViewById(R.id.exit_pass_card_btn).setOnClickListener(this);
        subAccountList = findViewById(R.id.sub_account_list);
        checkIcons = new ArrayList<>();

        // The list is requested once per initView, not on resume. Rows are never cleared, so each
        // call appends another set.
        requestSubAccountList();
    }

    // 屏蔽返回键
    @Override
    public void onBackPressed() {

    }

    @Override
    public int getDialogHeight() {
        if (cachedHeight > 0) {
            return cachedHeight;
        }

        // Factor capped at 1; for example, 640 dpi gives 0.75 and 320 dpi stays at 1.
        float dpi = 480.0F / displayMetrics.densityDpi;
        if (dpi > 1) {
            dpi = 1;
        }

        int min = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
        // The height is 80% of the shorter side times the factor, capped at dpToPx(270) and at the
        // shorter side itself.
        cachedHeight = Math.min((int) (min * dpi * 0.8), dpToPx(270));
        if (cachedHeight > min) {
            cachedHeight = min;
        }

        return cachedHeight;
    }

    @Override
    public int getDialogWidth() {
        if (cachedWidth > 0) {
            return cachedWidth;
        }

        float dpi = 480.0F / displayMetrics.densityDpi;
        if (dpi > 1) {
            dpi = 1;
        }

        int min = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
        // The width uses the same rule with 90% and dpToPx(360).
        cachedWidth = Math.min((int) (min * dpi * 0.9), dpToPx(360));
        if (cachedWidth > min) {
            cachedWidth = min;
        }

        return cachedWidth;
    }


    public final void addSubAccountViews(List<AccountInfo> subAccountList) {
        // An empty list adds nothing at all, leaving the list blank with no hint.
        if (subAccountList.size() <= 0) {
            return;
        }

        for (AccountInfo data : subAccountList) {
            LinearLayout itemView = new LinearLayout(activity);
            itemView.setOrientation(LinearLayout.HORIZONTAL);
            itemView.setPadding(dpToPx(10), dpToPx(6), dpToPx(10), dpToPx(6));
            itemView.setGravity(Gravity.CENTER_VERTICAL);
            itemView.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(46)));
            itemView.setBackground(Utils.createRoundDrawable(activity.getResources().getColor(
                    ResourceUtil.getResId(activity, R.color.zzsdk_round_drawable_bg_color)), 10));

            // The icon depends on getStatus(). Status 6 uses the WeChat head, 5 uses the QQ head,
            // 1 uses the phone head, and any other value uses the default portrait.
            ImageView typeIcon = new ImageView(activity);
            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(dpToPx(21), dpToPx(21));
            iconParams.setMarginEnd(dpToPx(10));
            typeIcon.setLayoutParams(iconParams);

            // 设置不同的账户类型图标
            if (data.getStatus() == 6) { // 微信
                typeIcon.setBackgroundResource(
                        ResourceUtil.getInstance(activity).getDrawableId(R.drawable.zzsdk_default_role_head_weixin));
            } else if (data.getStatus() == 5) { // QQ
                typeIcon.setBackgroundResource(
                        ResourceUtil.getInstance(activity).getDrawableId(R.drawable.zzsdk_default_role_head_qq));
            } else if (data.getStatus() == 1) {
                typeIcon.setBackgroundResource(
                        ResourceUtil.getInstance(activity).getDrawableId(R.drawable.zzsdk_default_role_head_phone));
            } else {
                typeIcon.setBackgroundResource(
                        ResourceUtil.getInstance(activity).getDrawableId(R.drawable.zzsdk_default_role_head_portrait));
            }

            itemView.addView(typeIcon);

            TextView nameText = new TextView(activity);
            nameText.setText(data.getAccountName());
            nameText.setTextColor(activity.getResources().getColor(ResourceUtil.getResId(
                    activity, R.color.zzsdk_first_text_color)));
            nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            nameText.setMaxLines(1);
            LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(
                    0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            nameParams.setMarginEnd(dpToPx(10));
            nameText.setLayoutParams(nameParams);
            itemView.addView(nameText);

            ImageView lastLoginIcon = new ImageView(activity);
            lastLoginIcon.setBackgroundResource(
                    ResourceUtil.getInstance(activity).getDrawableId(R.drawable.zzsdk_last_login));
            LinearLayout.LayoutParams lastLoginIconParam =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
            lastLoginIconParam.setMarginEnd(dpToPx(14));
            lastLoginIcon.setLayoutParams(lastLoginIconParam);
            itemView.addView(lastLoginIcon);

            // The row whose nickname equals the session's getPayWay() value gets the "last login"
            // badge; all others hide it.
            if (session.getPayWay().equals(data.getNickName())) { //展示 "上次登录" 的标识
                lastLoginIcon.setVisibility(View.VISIBLE);
            } else {
                lastLoginIcon.setVisibility(View.GONE);
            }

            ImageView checkIcon = new ImageView(activity);
            checkIcon.setBackgroundResource(ResourceUtil.getInstance(activity).getDrawableId(R.drawable.zzsdk_icon_choose));
            checkIcon.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(16), dpToPx(16)));

            // The same comparison preselects that row, so confirm works without a tap. If no row
            // matches, selectedUid stays unset until the user taps one.
            if (session.getPayWay().equals(data.getNickName())) {
                //如果是上次登录记录则默认选中
                checkIcon.setVisibility(View.VISIBLE);
                selectedUid = session.getPayWay();
            } else {
                // INVISIBLE keeps the 16dp slot reserved, so names stay aligned whether or not a
                // row is checked.
                checkIcon.setVisibility(View.INVISIBLE);
            }
            itemView.addView(checkIcon);

            checkIcons.add(checkIcon);
            itemView.setOnClickListener(v -> onSubAccountSelected(checkIcon, data, v));

            this.subAccountList.addView(itemView);

            View divider = new View(activity);
            divider.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(4)));
            this.subAccountList.addView(divider);
        }

    }

    /**
     * 请求子账号列表
     */
    public final void requestSubAccountList() {
        // The third argument differs from the "0" used by SelectSubAccountDialog. The reply is
        // handled by postSubAccountResult.
        HttpApi.getInstance().getSubList(activity, accessToken, "-1", result -> postSubAccountResult(result));
    }

    // 小号选择回调
    private void onSubAccountSelected(ImageView checkIcon, AccountInfo data, View v) {
        // Every check is hidden as INVISIBLE, not GONE, so row layouts do not shift when the
        // selection moves.
        for (ImageView icon : checkIcons) {
            icon.setVisibility(View.INVISIBLE);
        }
        checkIcon.setVisibility(View.VISIBLE);
        // The nickname is the identifier sent to selectSubAccount on confirm.
        selectedUid = data.getNickName();
    }

    // 小号列表查询回调
    private void postSubAccountResult(BaseResult result) {

        // Posted to the main thread because addSubAccountViews creates views.
        Utils.runOnMainThread(() -> {
            if (result != null && result.isSuccess() && result instanceof ResultSubAccount) {

                ResultSubAccount res = (ResultSubAccount) result;
                List<AccountInfo> subAccountList = res.getSubAccountList();

                // 添加子账号列表视图
                addSubAccountViews(subAccountList);

            } else {
                // Any failure shows the result's error description instead of adding rows.
                Utils.showToast(result.mErrorDesc);
            }
        });
    }

    /**
     * 展示登录历史弹窗
     */
    private void openLoginHistory(BaseResult result) {
        // 处理切换成功后的逻辑
        if (result != null && result.isSuccess()) {
            // 显示登录历史弹窗
            DialogStackManager.ParamMap<String, Object> params = DialogStackManager.createParams(); // 弹窗参数拼接
            // Only a successful switch reaches this point. The user, the main layout and an
            // auto-login flag are passed to the login history dialog.
            params.with("key_user", userInfo); // 传递用户信息实体
            params.with("key_auto_login", true); // 自动登录
            params.with("key_layout_main", mainLayout);
            DialogStackManager.showDialogCore(activity, LoginHistoryDialog.class, params, true);

        } else {
            // 切换失败，显示错误信息
            Utils.showToast(result.mErrorDesc);
        }
    }

    // 切换小号结果回调
    private void postLoginResult(BaseResult result) {
        // The switch reply is moved to the main thread before any dialog or toast is shown.
        Utils.runOnMainThread(() -> openLoginHistory(result));
    }

    @Override
    public int getLayoutId() {
        return R.layout.zzsdk_dialog_switch_sub_account;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        int id = getViewId(v);
        if (id == R.id.confirm_btn) { // 切换 选中的小号
            // The throttle check runs before the selection check, so taps within the limit are
            // dropped with only a log line and no toast.
            if (ThrottleUtils.isRateLimited(ThrottleUtils.LoginAction.SUB_ACCOUNT)) {
                Logger.d("SubAccount...is..in...invalid..time");
                return;
            }
            // This guard is reached only when no row was preselected or tapped.
            if (TextUtils.isEmpty(selectedUid)) {
                Utils.showToast("请选择一个账号进行操作");
                return;
            }

            // 切换小号请求
            HttpApi.getInstance().selectSubAccount(activity, accessToken, selectedUid,
                    result -> postLoginResult(result));

        } else if (id == R.id.exit_pass_card_btn) {
            // 退出 Pass 卡，返回登录历史弹窗
            DialogStackManager.ParamMap<String, Object> params = DialogStackManager.createParams(); // 弹窗参数拼接
            // Same arguments as the success path in openLoginHistory, but without key_auto_login.
            params.with("key_user", userInfo); // 传递用户信息实体
            params.with("key_layout_main", mainLayout);
            DialogStackManager.showDialogCore(activity, LoginHistoryDialog.class, params, true);
        }

    }

    @Override
    public String toString() {
        return "SSAD2";
    }
}
