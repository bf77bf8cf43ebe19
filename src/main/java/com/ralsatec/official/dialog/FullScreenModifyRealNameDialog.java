/*
 * Lets a signed-in player replace the real name and ID-card number on the account through a
 * full-screen form. initView fills the account row from the AccountManager2 session. The confirm
 * button validates both fields and, when the ID card gives an age under 18, asks for confirmation
 * first. validateAndSubmit shows a loading view and runs submitRealName on the thread pool, which
 * calls the server synchronously and hands the result back to the main thread. On success the open
 * RealNameInfoDialog is replaced by a new one carrying a status code; on failure the error text is
 * shown.
 */
package com.ralsatec.official.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsatec.official.R;
import com.ralsatec.official.entity.result.ResultGiftRealname;
import com.ralsatec.official.lib.widget.AlertDialogBuilder;
import com.ralsatec.official.util.AccountBinder;
import com.ralsatec.official.util.AccountManager;
import com.ralsatec.official.util.AccountManager2;
import com.ralsatec.official.util.ConnectionUtil;
import com.ralsatec.official.util.ThreadPoolManager;
import com.ralsatec.official.util.Utils;

public class FullScreenModifyRealNameDialog extends BaseViewDialog {


    public String smsCode;
    public String realName;
    public String cardId;
    /**
     * Session taken from AccountManager2 in initView, whose access token is sent with the request;
     * null until initView runs.
     */
    public AccountManager userInfoStore;
    public String phone;
    public EditText realNameEt;
    public EditText cardIdEt;

    public FullScreenModifyRealNameDialog(Activity context) {
        super(context);
    }


    @Override
    public int getDialogHeight() {
        // Returns -1 for both height and width, used together with setFullScreen in initView.
        return -1;
    }

    @Override
    public int getDialogWidth() {
        return -1;
    }


    @Override
    public void initView() {
        setFullScreen();
        setTitle(R.string.zzsdk_modify_real_name_info);
        setStatusBarBackground(R.color.zzsdk_real_name_status_bg);

        userInfoStore = AccountManager2.getInstance(activity).session;

        // 不为横屏样式处理一下样式
        if (!Utils.isLandscapeOrientation(activity)) {
            // Portrait layouts get 20 dp padding on all sides of the account box and on both sides
            // of the root.
            findViewById(R.id.account_info_layout).setPadding(dpToPx(20), dpToPx(20), dpToPx(20), dpToPx(20));
            findViewById(R.id.full_screen_modify_real_name_root).setPadding(dpToPx(20), 0, dpToPx(20), 0);
        }
        // 账户信息渲染
        ImageView identityTypeImg = findViewById(R.id.icon_user_type_img);
        AccountBinder.setUserTypeIcon(identityTypeImg, AccountManager2.getInstance(activity).session.getUserType());

        TextView userAccountTxt = findViewById(R.id.account_txt);
        String nickname = AccountManager2.getInstance(activity).session.getPhone();
        // The phone number is shown when the session has one; an empty or null phone falls back to
        // the account name.
        if (TextUtils.isEmpty(nickname)) {
            nickname = AccountManager2.getInstance(activity).session.getAccountName();
        }
        userAccountTxt.setText(nickname);

        realNameEt = findViewById(R.id.real_name_et);
        cardIdEt = findViewById(R.id.card_id_et);

        findViewById(R.id.confirm_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        final int id = getViewId(view);
        if (id == R.id.confirm_btn) {
            Pair<Boolean, String> result;
            // 判断真实姓名
            realName = realNameEt.getText().toString().trim();
            // checkRealName returns a pair of validity and message. On failure the message is
            // toasted, focus moves to the field and nothing is submitted.
            result = AccountManager.checkRealName(realName);
            if (!result.first) {
                realNameEt.requestFocus();
                showToast(result.second + "");
                return;
            }

            // 判断真实身份证
            cardId = cardIdEt.getText().toString().trim();
            result = AccountManager.checkIdCard(cardId);
            if (!result.first) {
                cardIdEt.requestFocus();
                showToast(result.second);
                return;
            }

           // The age comes from the trimmed ID number: 17 shows the confirmation alert, while 18
           // or more submits straight away.
           if (Utils.getAgeFromIdCard(cardIdEt.getText().toString().trim()) < 18) {
                    // 未成年人提示
                    final AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(activity);
                    dialogBuilder.setTitleText(getResString(R.string.zzsdk_kindly_reminder));
                    dialogBuilder.setTitleSize(16);
                    dialogBuilder.setTitleBold();
                    dialogBuilder.setMessage("您提交的实名信息为未成年，更改为未成年信息后将纳入国家防沉迷系统，请确认您要更改为未成年。");
                    dialogBuilder.setMessageSize(14);
                    dialogBuilder.setMessageColor(R.color.zzsdk_first_text_color);
                    dialogBuilder.setButtonTextSize(14);
                    dialogBuilder.setMessageCenter();
                    // The alert is not cancelable, so the player must press confirm or cancel.
                    // Cancel only closes the alert and leaves the form as typed.
                    dialogBuilder.setNotCancelable();
                    dialogBuilder.setPositiveButton(getResString(R.string.zzsdk_confirm), (dialog, which) -> {
                        dialog.dismiss();
                        // validateAndSubmit reads and checks both fields again itself, so it
                        // behaves the same from this callback as from the adult path.
                        validateAndSubmit();
                    });
                    dialogBuilder.setNegativeButton(getResString(R.string.zzsdk_cancle), (dialog, which) -> {
                        dialog.dismiss();
                    });
                    dialogBuilder.show();
                } else {
                    // 已成年直接提交返回
                    validateAndSubmit();
                }

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.zzsdk_dialog_full_screen_modify_real_name;
    }

    public final void validateAndSubmit() {
        Pair<Boolean, String> result;
        // 判断真实姓名
        realName = realNameEt.getText().toString().trim();
        result = AccountManager.checkRealName(realName);
        if (!result.first) {
            realNameEt.requestFocus();
            showToast(result.second + "");
            return;
        }

        // 判断真实身份证
        cardId = cardIdEt.getText().toString().trim();
        // Each failed check returns before the loading view appears, so no request is sent with
        // invalid input.
        result = AccountManager.checkIdCard(cardId);
        if (!result.first) {
            cardIdEt.requestFocus();
            showToast(result.second);
            return;
        }
        // Loading is hidden in this class only on the failure path of handleRealNameResult.
        showLoading(getResString(R.string.zzsdk_wait), true);
        // The request blocks until the server answers, so it runs on the pool instead of the main
        // thread.
        ThreadPoolManager.getInstance().executeSafely(this::submitRealName);
    }

    private void submitRealName() {
        // 记录上传的用户信息
        String accountName = userInfoStore.getAccessToken();
        // 请求发送网络
        final ResultGiftRealname result = ConnectionUtil.getInstance(activity).requestRealNameAuth(accountName, realName, cardId, phone, smsCode, "");
        // handleRealNameResult touches views and dialogs, so the result is posted back to the main
        // thread.
        Utils.runOnMainThread(() -> {
            handleRealNameResult(result);
        });
    }

    private void handleRealNameResult(ResultGiftRealname result) {
        if (result.isSuccess()) {
            // hasFixIdCard from the response is stored on the session before the status is worked
            // out.
            AccountManager2.getInstance(activity).session.setHasFixIdCard(result.getHasFixIdCard());
            // 实名成功后提示用户是否成年
            int realNameStatus;
            // Error codes 100 or 101 on a successful result give status 3 and are stored on the
            // session. Otherwise a non-zero isAdult gives status 2 with adult status 20, and 0
            // gives status 1 with 10.
            if (result.mErrorCode == 100 || result.mErrorCode == 101) {
                realNameStatus = 3;
                AccountManager2.getInstance(activity).session.setRealNameErrorCode(result.mErrorCode);
            } else {
                if (result.getIsAdult() != 0) {
                    realNameStatus = 2;
                    AccountManager2.getInstance(activity).session.setAdultStatus(20);// 成年
                } else {
                    realNameStatus = 1;
                    AccountManager2.getInstance(activity).session.setAdultStatus(10);// 未成年
                }
            }

            // Any RealNameInfoDialog already open is dismissed first, then a new one is shown with
            // this dialog's params plus KEY_REAL_NAME_STATUS.
            DialogStackManager.dismissByType(activity, RealNameInfoDialog.class);
            DialogStackManager.ParamMap<String, Object> dialogParams = getParams();
            dialogParams.with("KEY_REAL_NAME_STATUS", realNameStatus);
            DialogStackManager.showDialogCore(activity, RealNameInfoDialog.class, dialogParams, true);
        } else {
            hideLoading();
            showToast(result.getErrDesc());
        }
    }

    @Override
    public String toString() {
        return "FSMRND";
    }
}
