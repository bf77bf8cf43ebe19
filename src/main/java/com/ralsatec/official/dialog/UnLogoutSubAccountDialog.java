/*
 * Shows the sub-accounts fetched with a temporary access token, lets the user pick one, and passes
 * that pick to a CustomNoticeDialog. Each onResume disables the next button, clears the list and
 * calls requestSubAccounts. The HTTP callback is posted to the main thread, where showSubAccounts
 * builds one card per AccountInfo and enables the button only when the list is non-empty. Tapping
 * a card runs selectSubAccount, which marks that card's icon and stores a value in selectedSubUid.
 * onClick then forwards that value together with the token, or shows a toast when nothing is
 * chosen. The dialog size is computed once and kept in static fields shared by every instance.
 */
package com.ralsatec.official.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsatec.official.R;
import com.ralsatec.official.entity.AccountInfo;
import com.ralsatec.official.entity.result.BaseResult;
import com.ralsatec.official.entity.result.ResultSubAccount;
import com.ralsatec.official.httplibrary.HttpApi;
import com.ralsatec.official.lib.widget.fancybuttons.FancyButton;
import com.ralsatec.official.util.ResourceUtil;
import com.ralsatec.official.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UnLogoutSubAccountDialog extends BaseViewDialog {

    /**
     * Static, so the first size computed is reused by every later instance for the life of the
     * process; 0 means not computed yet.
     */
    public static int dialogWidthCache;
    public static int dialogHeightCache;

    public LinearLayout subAccountListLayout;
    public FancyButton nextButton;
    // 临时token
    public String tempAccessToken;
    // 当前选择的小号UID
    public String selectedSubUid;
    /**
     * One check icon per rendered card, added in card order; selectSubAccount walks this list to
     * clear the previous mark.
     */
    public List<ImageView> choiceIcons;


    public UnLogoutSubAccountDialog(Activity context) {
        this(context, ResourceUtil.resolveId(context, R.style.ZZThemeCustomDialog));
    }

    public UnLogoutSubAccountDialog(Activity context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void readArguments(Map<String, Object> arguments) {
        super.readArguments(arguments);
        // Read once from the arguments, or null when absent; used both for the list request and as
        // an argument to the next dialog.
        tempAccessToken = getArg("KEY_TEMP_ACCESS_TOKEN", null);
    }

    @Override
    public void initView() {
        setTitle("撤销注销小号");
        nextButton = findViewById(R.id.next_btn);
        // The dialog itself is the listener, and onClick routes by view id.
        nextButton.setOnClickListener(this);
        subAccountListLayout = findViewById(R.id.sub_account_list_layout);
        choiceIcons = new ArrayList<>();
    }

    @Override
    public int getDialogHeight() {
        // Once a height is cached the display metrics are not read again.
        if (dialogHeightCache > 0) {
            return dialogHeightCache;
        }
        float dim = 270;
        // Scale factor 480/densityDpi, capped at 1: a 640 dpi screen gives 0.75, while any screen
        // of 480 dpi or less gives 1.
        float dp = 480.0f / displayMetrics.densityDpi;
        if (dp > 1) {
            dp = 1;
        }
        // Using the shorter side gives the same result in portrait and landscape.
        int screenWidth = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
        // Example at factor 1 with a 1080x1920 screen: 1080 * 1 * 0.80 = 864, so the height is the
        // smaller of 864 and dpToPx(270).
        dialogHeightCache = Math.min((int) (screenWidth * dp * 0.80), dpToPx(dim));
        if (dialogHeightCache > screenWidth) {
            dialogHeightCache = screenWidth;
        }
        return dialogHeightCache;
    }

    @Override
    public int getDialogWidth() {
        if (dialogWidthCache > 0) {
            return dialogWidthCache;
        }
        float dim = 360f;
        float dp = 480.0f / displayMetrics.densityDpi;
        if (dp > 1) {
            dp = 1;
        }
        int screenWidth = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
        // Same formula with a 0.9 ratio and a 360 dp cap: a 1080 px short side at factor 1 gives
        // 972, compared against dpToPx(360).
        dialogWidthCache = Math.min((int) (screenWidth * dp * 0.9), dpToPx(dim));
        if (dialogWidthCache > screenWidth) {
            dialogWidthCache = screenWidth;
        }
        return dialogWidthCache;
    }

    private void onQueryResult(BaseResult result) {
        // Only a successful ResultSubAccount reaches showSubAccounts; any other result shows its
        // error description as a toast.
        if (result != null && result.isSuccess() && result instanceof ResultSubAccount) {
            showSubAccounts(((ResultSubAccount) result).getSubAccountList());
        } else {
            Utils.showToast(result.mErrorDesc);
        }
    }

    private void postQueryResult(final BaseResult result) {
        // onQueryResult creates and adds views, so the callback is rerouted to the main thread
        // before it runs.
        Utils.runOnMainThread(() -> onQueryResult(result));
    }

    public final void requestSubAccounts() {
        // The response is handed to postQueryResult rather than handled directly.
        HttpApi.getInstance().getSubList(activity, tempAccessToken, "1", this::postQueryResult);
    }

    public final void showSubAccounts(List<AccountInfo> accountInfos) {
        // Clearing the choice on every rebuild means a selection from an earlier load cannot be
        // submitted after the list is redrawn.
        selectedSubUid = "";
        // With an empty list only a centered placeholder text is added, and the next button stays
        // disabled from onResume.
        if (accountInfos.size() <= 0) {
            TextView tv = new TextView(activity);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(0, dpToPx(50), 0, 0);
            tv.setText("当前无小号可撤销");
            tv.setTextColor(activity.getResources().getColor(ResourceUtil.resolveId(activity, R.color.zzsdk_first_text_color)));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            subAccountListLayout.addView(tv);
        } else {
            // The button is enabled only here, so it becomes usable only after at least one
            // account has been listed.
            nextButton.setEnabled(true);
            nextButton.setBackgroundColor(activity.getResources().getColor(ResourceUtil.resolveId(activity, R.color.zzsdk_main_visual_color)));
            // Each account becomes a vertical card holding a header row (avatar, name, check
            // icon), a divider and two time lines, followed by a 4 dp spacer view.
            for (AccountInfo accountInfo : accountInfos) {
                // bg
                LinearLayout ll_bg = new LinearLayout(activity);
                ll_bg.setOrientation(LinearLayout.VERTICAL);
                ll_bg.setPadding(0, dpToPx(9), 0, dpToPx(9));
                ll_bg.setBackground(Utils.createRoundDrawable(activity.getResources().getColor(ResourceUtil.resolveId(activity, R.color.zzsdk_round_drawable_bg_color)), 10));

                // header
                LinearLayout ll_header = new LinearLayout(activity);
                ll_header.setOrientation(LinearLayout.HORIZONTAL);
                ll_header.setGravity(Gravity.CENTER_VERTICAL);
                ll_header.setPadding(dpToPx(10), 0, dpToPx(10), 0);

                // header:avatar
                ImageView im_user = new ImageView(activity);
                LinearLayout.LayoutParams layoutParams_im_user = new LinearLayout.LayoutParams(dpToPx(21), dpToPx(21));
                layoutParams_im_user.setMarginEnd(dpToPx(10));
                im_user.setLayoutParams(layoutParams_im_user);
                im_user.setBackgroundResource(ResourceUtil.getInstance(activity).getDrawableId(R.drawable.zzsdk_default_role_head_portrait));
                ll_header.addView(im_user);

                // header:account_name
                TextView account_name = new TextView(activity);
                account_name.setText(accountInfo.getAccountName());
                account_name.setTextColor(activity.getResources().getColor(ResourceUtil.resolveId(activity, R.color.zzsdk_first_text_color)));
                account_name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                account_name.setMaxLines(1);
                // Zero width with weight 1 lets the name fill the space between the avatar and the
                // check icon; -2 is WRAP_CONTENT, and maxLines keeps it to one line.
                LinearLayout.LayoutParams layoutParams_account_name = new LinearLayout.LayoutParams(0, -2, 1);
                layoutParams_account_name.setMarginEnd(dpToPx(10));
                account_name.setLayoutParams(layoutParams_account_name);
                ll_header.addView(account_name);

                // header:check
                ImageView im_choice = new ImageView(activity);
                im_choice.setBackgroundResource(ResourceUtil.getInstance(activity).getDrawableId(R.drawable.zzsdk_icon_un_choose));
                im_choice.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(16), dpToPx(16)));
                ll_header.addView(im_choice);
                choiceIcons.add(im_choice);
                // The whole card is the touch target, not just the icon; the lambda captures this
                // card's own icon and account.
                ll_bg.setOnClickListener(v -> selectSubAccount(im_choice, accountInfo, v));

                ll_bg.addView(ll_header);

                // 分割线
                View line = new View(activity);
                line.setBackgroundColor(Color.parseColor("#E4E4E4"));
                // -1 is MATCH_PARENT, so the divider spans the card at 1 dp high with 6 dp above
                // and below.
                LinearLayout.LayoutParams layoutParams_line = new LinearLayout.LayoutParams(-1, dpToPx(1f));
                layoutParams_line.setMargins(0, dpToPx(6), 0, dpToPx(6));
                line.setLayoutParams(layoutParams_line);
                ll_bg.addView(line);

                // 申请时间
                TextView apply_time = new TextView(activity);
                apply_time.setTextColor(activity.getResources().getColor(ResourceUtil.resolveId(activity, R.color.zzsdk_first_text_color)));
                apply_time.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                apply_time.setPadding(dpToPx(10), 0, dpToPx(10), 0);
                ll_bg.addView(apply_time);
                // The start time is formatted with the given date pattern and inserted into a
                // string resource.
                String apply = String.format(getResString(R.string.zzsdk_apply_time), Utils.formatTime("yyyy.MM.dd HH:mm:ss", accountInfo.getStartTime()));
                SpannableStringBuilder builderApply = new SpannableStringBuilder();
                builderApply.append(apply);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#EC9238"));
                // Characters from index 5 to the end take the span color, so the first five
                // characters of the formatted string keep the default text color.
                builderApply.setSpan(colorSpan, 5, apply.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                apply_time.setText(builderApply);

                // 执行时间
                TextView execute_time = new TextView(activity);
                execute_time.setTextColor(activity.getResources().getColor(ResourceUtil.resolveId(activity, R.color.zzsdk_first_text_color)));
                execute_time.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                execute_time.setPadding(dpToPx(10), 0, dpToPx(10), 0);
                ll_bg.addView(execute_time);
                String execute = String.format(getResString(R.string.zzsdk_execute_time), Utils.formatTime("yyyy.MM.dd HH:mm:ss", accountInfo.getEndTime()));
                SpannableStringBuilder builderExecute = new SpannableStringBuilder();
                builderExecute.append(execute);
                // The same span object and offset 5 are applied to the execute-time line.
                builderExecute.setSpan(colorSpan, 5, execute.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                execute_time.setText(builderExecute);

                subAccountListLayout.addView(ll_bg);

                // item space
                View emptyLine = new View(activity);
                emptyLine.setLayoutParams(new LinearLayout.LayoutParams(-1, dpToPx(4)));
                subAccountListLayout.addView(emptyLine);
            }
        }
    }

    private void selectSubAccount(ImageView im_choice, AccountInfo accountInfo, View view) {
        // Single selection: every icon is reset to unchosen before the tapped one is marked.
        for (ImageView ic : choiceIcons) {
            ic.setBackgroundResource(ResourceUtil.getInstance(activity).getDrawableId(R.drawable.zzsdk_icon_un_choose));
        }
        im_choice.setBackgroundResource(ResourceUtil.getInstance(activity).getDrawableId(R.drawable.zzsdk_icon_choose));
        // The stored value is the account's nick name, and onClick sends it under the key sub_uid.
        selectedSubUid = accountInfo.getNickName();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = getViewId(v);
        if (id == R.id.next_btn) {
            // Both the empty string set by showSubAccounts and null count as no selection.
            if (!TextUtils.isEmpty(selectedSubUid)) {
                // Opens CustomNoticeDialog with notice type 2, a countdown button, an only-button
                // layout, the temporary token and the selected value.
                DialogStackManager.ParamMap<String, Object> args = createParams();
                args.with("KEY_NOTICE_TYPE", 2);
                args.with("KEY_BUTTON_SHOW_COUNT_DOWN", Boolean.TRUE);
                args.with("KEY_SHOW_ONLY_BUTTON", Boolean.TRUE);
                args.with("KEY_TEMP_ACCESS_TOKEN", tempAccessToken);
                args.with("sub_uid", selectedSubUid);
                DialogStackManager.showDialogWithArgs(activity, CustomNoticeDialog.class, args);
            } else {
                Utils.showToast("请选择一个小号进行操作");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The button is disabled before the request, so it cannot be pressed until showSubAccounts
        // enables it for a non-empty list.
        nextButton.setEnabled(false);
        nextButton.setDisableBackgroundColor(Color.parseColor("#B7B7B7"));
        // Old cards are removed so that each resume shows only the freshly fetched list.
        subAccountListLayout.removeAllViews();
        requestSubAccounts();
    }

    @Override
    public int getLayoutId() {
        return R.layout.zzsdk_dialog_un_logout_sub_account;
    }

    @Override
    public String toString() {
        return "ULSAD";
    }

}
