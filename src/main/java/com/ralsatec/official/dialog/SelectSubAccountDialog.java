/*
 * Shows the sub-accounts that can be deregistered and opens a notice dialog for the chosen one, or
 * for the pass card. The temporary token comes in through readArguments and is passed to every
 * request and to every dialog opened from here. Each onResume resets the views and queries the
 * pass card first. Only a non-empty pass card result clears the list, shows loading and requests
 * the sub-account list. That result then builds one tappable row per account, and a tap stores the
 * nickname that the confirm button sends as sub_uid.
 */
package com.ralsatec.official.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsatec.official.R;
import com.ralsatec.official.entity.result.BaseResult;
import com.ralsatec.official.entity.result.ResultPassCardInfo;
import com.ralsatec.official.entity.result.ResultSubAccount;
import com.ralsatec.official.entity.AccountInfo;
import com.ralsatec.official.httplibrary.HttpApi;
import com.ralsatec.official.lib.widget.fancybuttons.FancyButton;
import com.ralsatec.official.util.Utils;
import com.ralsatec.official.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 选择要注销的小号弹窗
 */
public class SelectSubAccountDialog extends BaseViewDialog {

    /**
     * Static, so the first computed size is shared by every instance for the life of the process,
     * and later calls return it even if displayMetrics change.
     */
    public static int cachedHeight;
    public static int cachedWidth;

    public LinearLayout subAccountListLayout;
    public FancyButton confirmButton;
    public FancyButton logoutPassCardButton;

    public String accessToken; // 临时AccessToken
    public String selectedUid;

    public List<ImageView> checkIcons;

    public SelectSubAccountDialog(Activity activity) {
        this(activity, ResourceUtil.getResId(activity, R.style.ZZThemeCustomDialog));
    }

    public SelectSubAccountDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
    }

    @Override
    public void readArguments(Map<String, Object> arguments) {
        super.readArguments(arguments);
        // 读取临时 accessToken
        accessToken = getArg("KEY_TEMP_ACCESS_TOKEN", null);
    }

    @Override
    public void initView() {
        setTitle(R.string.zzsdk_select_sub_account);
        setLeftButtonText("申请撤销注销");
        setLeftButtonListener(v -> onLogoutClick(v));
        confirmButton = findViewById(R.id.confirm_btn);
        confirmButton.setOnClickListener(this);

        logoutPassCardButton = findViewById(R.id.logout_pass_card_btn);
        logoutPassCardButton.setOnClickListener(this);

        subAccountListLayout = findViewById(R.id.sub_account_list_layout);
        checkIcons = new ArrayList<>();
    }

    @Override
    public int getDialogHeight() {
        if (cachedHeight > 0) {
            return cachedHeight;
        }

        // Scale factor capped at 1, so it only shrinks the dialog on screens above 480 dpi. At 640
        // dpi the factor is 0.75; at 320 dpi it is 1.5 and is capped to 1.
        float dpi = 480.0F / displayMetrics.densityDpi;
        if (dpi > 1) {
            dpi = 1;
        }

        int min = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
        // The height is 80% of the shorter screen side times the factor, unless dpToPx(270) is
        // smaller. For example, with a 1080 px short side at 640 dpi this gives 1080 × 0.75 × 0.8
        // = 648 before the cap. The final check keeps it from exceeding the short side.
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
        // Same rule as the height, but with 90% and a dpToPx(360) cap.
        cachedWidth = Math.min((int) (min * dpi * 0.9), dpToPx(360));
        if (cachedWidth > min) {
            cachedWidth = min;
        }

        return cachedWidth;
    }

    /**
     * 添加子账号项视图
     */
    public final void addSubAccountViews(List<AccountInfo> subAccountList) {
        // Resetting to empty makes the confirm button show the "choose one" toast until a row is
        // tapped. This holds even when the list is empty.
        selectedUid = ""; // 默认没有选中任何小号
        // With no accounts only the empty hint is added, and the confirm button stays in the
        // disabled state set by onResume.
        if (subAccountList.size() <= 0) {
            TextView emptyV = createEmptyView();
            subAccountListLayout.addView(emptyV); // 暂无小号视图
        } else {
            // The confirm button is enabled only once at least one row exists.
            confirmButton.setEnabled(true);
            confirmButton.setBackgroundColor(activity.getResources().getColor(ResourceUtil.getResId(activity, R.color.zzsdk_main_visual_color)));

            // Rows are appended without clearing the layout first. This relies on
            // postPassCardResult having called removeAllViews before the request.
            for (AccountInfo data : subAccountList) {
                LinearLayout itemView = new LinearLayout(activity);
                itemView.setOrientation(LinearLayout.HORIZONTAL);
                itemView.setPadding(dpToPx(10), dpToPx(6), dpToPx(10), dpToPx(6));
                itemView.setGravity(Gravity.CENTER_VERTICAL);
                itemView.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(46)));
                itemView.setBackground(Utils.createRoundDrawable(activity.getResources().getColor(
                        ResourceUtil.getResId(activity, R.color.zzsdk_round_drawable_bg_color)), 10));

                ImageView typeIcon = new ImageView(activity);
                LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(dpToPx(21), dpToPx(21));
                iconParams.setMarginEnd(dpToPx(10));
                typeIcon.setLayoutParams(iconParams);
                typeIcon.setBackgroundResource(
                        ResourceUtil.getInstance(activity).getDrawableId(R.drawable.zzsdk_default_role_head_portrait)
                );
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

                ImageView checkIcon = new ImageView(activity);
                checkIcon.setBackgroundResource(ResourceUtil.getInstance(activity).getDrawableId(R.drawable.zzsdk_icon_choose));
                checkIcon.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(16), dpToPx(16)));
                checkIcon.setVisibility(View.GONE);
                itemView.addView(checkIcon);

                // Every row's check icon is collected so that onSubAccountSelected can hide them
                // all before showing the tapped one.
                checkIcons.add(checkIcon);
                // The lambda captures this row's own check icon and account, so each row selects
                // itself.
                itemView.setOnClickListener(v -> onSubAccountSelected(checkIcon, data, v));

                // 添加到子账号列表
                subAccountListLayout.addView(itemView);

                // A 4dp spacer follows every row, including the last.
                View divider = new View(activity);
                divider.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(4)));
                subAccountListLayout.addView(divider);
            }
        }
    }


    // 创建「暂无小号」提示视图
    public final TextView createEmptyView() {
        TextView emptyV = new TextView(activity);
        emptyV.setGravity(Gravity.CENTER);
        emptyV.setPadding(0, dpToPx(50), 0, 0);
        emptyV.setText("当前无小号可注销");
        emptyV.setTextColor(activity.getResources().getColor(ResourceUtil.getResId(
                activity, R.color.zzsdk_first_text_color)));
        emptyV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        return emptyV;
    }

    /**
     * 请求子账号列表
     */
    public final void requestSubAccountList() {
        // The reply is handled by postSubAccountResult, which hides the loading indicator shown
        // before this call.
        HttpApi.getInstance().getSubList(activity, accessToken, "0", result -> postSubAccountResult(result));
    }

    /**
     * 查询 pass 卡状态
     */
    public final void requestPassCardInfo() {
        // The pass card query starts the chain: the sub-account list is requested only from its
        // callback, and only when a pass card exists.
        HttpApi.getInstance().getPassCardInfo(activity, accessToken, result -> postPassCardResult(result));
    }

    // 小号选择回调
    private void onSubAccountSelected(ImageView checkIcon, AccountInfo data, View v) {
        // 全部取消勾选
        for (ImageView icon : checkIcons) {
            // Only one check mark is visible at a time.
            icon.setVisibility(View.GONE);
        }
        // 选中当前的小号
        checkIcon.setVisibility(View.VISIBLE);
        // The nickname, not the displayed account name, becomes the value sent as sub_uid on
        // confirm.
        selectedUid = data.getNickName();
    }

    // pass 卡查询回调
    private void postPassCardResult(BaseResult result) {
        // Work is posted to the main thread because the callback edits views.
        Utils.runOnMainThread(() -> {
            // On a failed or non-matching result nothing changes, so the empty hint and disabled
            // buttons from onResume remain.
            if (result != null && result.isSuccess() && result instanceof ResultPassCardInfo) {
                ResultPassCardInfo rp = (ResultPassCardInfo) result;
                String passCardId = rp.getPassCardInfo().getProductNameAlt();
                // A non-empty alternate product name is taken as the presence of a pass card.
                if (!TextUtils.isEmpty(passCardId)) { // 是否存在 Pass 卡
                    // 动态添加子账号列表
                    subAccountListLayout.removeAllViews();
                    showLoading(null, true);
                    // The pass card button is enabled only on this path; otherwise it keeps the
                    // disabled state from onResume.
                    logoutPassCardButton.setEnabled(true);
                    logoutPassCardButton.setBackgroundColor(Color.parseColor("#B7B7B7"));
                    logoutPassCardButton.setVisibility(View.VISIBLE);
                    requestSubAccountList();
                } else {
                    // In this case the sub-account list is never requested, so the empty hint
                    // stays.
                    logoutPassCardButton.setVisibility(View.GONE);
                }
            }
        });
    }

    // 小号列表查询回调
    private void postSubAccountResult(BaseResult result) {
        Utils.runOnMainThread(() -> {
            hideLoading(); // shown by postPassCardResult before this request
            // Any other outcome shows the result's error description as a toast instead of rows.
            if (result != null && result.isSuccess() && result instanceof ResultSubAccount) {

                ResultSubAccount res = (ResultSubAccount) result;
                List<AccountInfo> subAccountList = res.getSubAccountList();

                // 添加子账号列表视图
                addSubAccountViews(subAccountList);

            } else {
                Utils.showToast(result.mErrorDesc);
            }
        });
    }

    /**
     * 申请撤销注销
     */
    private void onLogoutClick(View v) {
        // Only the temporary token is forwarded to the undo dialog.
        DialogStackManager.ParamMap<String, Object> params = createParams();
        params.with("KEY_TEMP_ACCESS_TOKEN", accessToken);
        DialogStackManager.showDialogWithArgs(activity,
                UnLogoutSubAccountDialog.class, params);
    }

    @Override
    public int getLayoutId() {
        return R.layout.zzsdk_dialog_select_sub_account;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        int id = getViewId(v);
        // The confirm button requires a tapped row; a blank selectedUid stops here with a toast.
        if (id == R.id.confirm_btn) { // 注销 选中的小号
            if (TextUtils.isEmpty(selectedUid)) {
                Utils.showToast("请选择一个小号进行操作");
                return;
            }

            // Notice type 0 carries the selected sub_uid. The pass card branch below sends type 1
            // without it.
            DialogStackManager.ParamMap<String, Object> params = createParams();
            params.with("KEY_NOTICE_TYPE", 0);
            params.with("KEY_BUTTON_SHOW_COUNT_DOWN", true);
            params.with("KEY_TEMP_ACCESS_TOKEN", accessToken);
            params.with("sub_uid", selectedUid);
            DialogStackManager.showDialogWithArgs(activity,
                    CustomNoticeDialog.class, params);

        } else if (id == R.id.logout_pass_card_btn) { // 注销 Pass 卡
            DialogStackManager.ParamMap<String, Object> params = createParams();
            params.with("KEY_NOTICE_TYPE", 1);
            params.with("KEY_BUTTON_SHOW_COUNT_DOWN", true);
            params.with("KEY_TEMP_ACCESS_TOKEN", accessToken);
            DialogStackManager.showDialogWithArgs(activity,
                    CustomNoticeDialog.class, params);
        }

    }

    /**
     * Runs on every resume, so returning from a notice dialog rebuilds the list and re-queries the
     * pass card.
     */
    @Override
    public void onResume() {
        super.onResume();

        // 初始化相关视图状态
        hideLoading();
        // Both buttons start disabled with a grey background. postPassCardResult and
        // addSubAccountViews enable them again only when data arrives.
        confirmButton.setEnabled(false);
        confirmButton.setDisableBackgroundColor(
                Color.parseColor("#B7B7B7"));
        logoutPassCardButton.setEnabled(false);
        logoutPassCardButton.setDisableBackgroundColor(
                Color.parseColor("#B7B7B7"));
        // The empty hint is shown until postPassCardResult clears it.
        subAccountListLayout.removeAllViews();
        subAccountListLayout.addView(createEmptyView());

        // 查询 Pass 卡信息
        requestPassCardInfo();
    }

    @Override
    public String toString() {
        return "SSAD";
    }
}
