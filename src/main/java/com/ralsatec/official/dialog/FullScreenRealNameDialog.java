/*
 * Collects a player's real name and ID-card number, plus a phone number and verification code when
 * the server requires a phone that the session lacks. Requesting a code starts a 60-second
 * countdown on the button; after two countdowns have finished, the same button opens
 * AudioCodeDialog and a voice code is requested instead. submitRealNameInfo validates the fields,
 * records a tracking event for each outcome and runs the blocking request on the thread pool. The
 * result is handled on the main thread, and on success onRealNameVerified shows RealNameInfoDialog
 * with a status code.
 */
package com.ralsatec.official.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsatec.official.R;
import com.ralsatec.official.analyze.TrackEvent;
import com.ralsatec.official.common.ErrorCode2;
import com.ralsatec.official.entity.result.BaseResult;
import com.ralsatec.official.entity.result.ResultGiftRealname;
import com.ralsatec.official.httplibrary.HttpApi;
import com.ralsatec.official.lib.widget.fancybuttons.FancyButton;
import com.ralsatec.official.util.AccountBinder;
import com.ralsatec.official.util.AccountManager;
import com.ralsatec.official.util.AccountManager2;
import com.ralsatec.official.util.ConnectionUtil;
import com.ralsatec.official.util.ResourceUtil;
import com.ralsatec.official.util.ThreadPoolManager;
import com.ralsatec.official.util.Utils;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class FullScreenRealNameDialog extends BaseViewDialog {


    public String smsCode;
    public String realName;
    public String cardId;
    public AccountManager userInfoStore;
    public String phone;
    /**
     * Counts countdowns that ran to zero, not requests sent. It rises when a countdown ends, and
     * from 2 on the code button switches to voice codes.
     */
    public int sendCount = 0;
    public EditText phoneEt;
    public EditText smsCodeEt;
    public EditText realNameEt;
    public EditText cardIdEt;
    // 读秒
    public int countdown = 60;
    /**
     * The running countdown timer, or null when none is running.
     */
    public Timer timer = null;
    public FancyButton getCodeButton;

    public FullScreenRealNameDialog(Activity context) {
        super(context);
    }


    @Override
    public int getDialogHeight() {
        return -1;
    }

    @Override
    public int getDialogWidth() {
        return -1;
    }

    @Override
    public void readArguments(Map<String, Object> data) {
        super.readArguments(data);
    }

    @Override
    public void initView() {
        // c_realname_start here and c_realname_end in onDismiss bracket each showing of the
        // dialog.
        TrackEvent.trackEvent("c_realname_start");

        setFullScreen();
        setTitle(R.string.zzsdk_realname_title);
        setStatusBarBackground(R.color.zzsdk_real_name_status_bg);

        // The player's session is AccountManager2's; AccountManager.getInstance is the detached one of the deletion flows.
        userInfoStore = AccountManager2.getInstance(activity).session;

        // 不为横屏样式处理一下样式
        if (!Utils.isLandscapeOrientation(activity)) {
            findViewById(R.id.full_screen_real_name_root).setPadding(dpToPx(20), 0, dpToPx(20), 0);
        }
        String tips = getResString(R.string.zzsdk_tip);
        // tip 文本色彩
        TextView realNameTipsTxt = findViewById(R.id.real_name_tips);
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append(tips);
        // 找到书名号的索引
        int startIndex = tips.indexOf("《");
        int endIndex = tips.indexOf("》") + 1;
        // Colours from the first 《 to the first 》 inclusive. With 《 at index 3 and 》 at 8, the end
        // index is 9 and exclusive, so indices 3 to 8 are coloured.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#1990FF")), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        realNameTipsTxt.setText(spannableString);

        realNameEt = findViewById(R.id.real_name_et);
        cardIdEt = findViewById(R.id.card_id_et);
        phoneEt = findViewById(R.id.phone_number_et);
        smsCodeEt = findViewById(R.id.verification_code_et);
        getCodeButton = findViewById(R.id.get_verification_code_btn);
        getCodeButton.setOnClickListener(this);
        findViewById(R.id.confirm_btn).setOnClickListener(this);

        LinearLayout phoneLayout = findViewById(R.id.phone_number_layout);
        LinearLayout smsLayout = findViewById(R.id.verification_code_layout);

        // 判断是否读取服务端的配置
        if (Utils.getResultConf() != null && Utils.getResultConf().getAdultPhoneNeeded() == 0 ||
                (userInfoStore.getPhone() != null && userInfoStore.getPhone().length() > 0)) {
            phoneLayout.setVisibility(View.GONE);
            smsLayout.setVisibility(View.GONE);
            cardIdEt.setImeOptions(EditorInfo.IME_ACTION_DONE);
        } else {
            phoneLayout.setVisibility(View.VISIBLE);
            smsLayout.setVisibility(View.VISIBLE);
            cardIdEt.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        final int id = getViewId(view);
        if (id == R.id.get_verification_code_btn) {
            // Nothing happens unless getValidPhone returns non-null.
            if (AccountBinder.getValidPhone(phoneEt) != null) {
                // While fewer than two countdowns have ended, a click requests an SMS; after that,
                // clicks open the voice-code dialog.
                if (sendCount < 2) {
                    // 请求发送短信验证码
                    String accountName = userInfoStore.getAccessToken();
                    requestSmsCode(phoneEt.getText().toString().trim(), realNameEt.getText().toString().trim(), accountName);
                } else {
                    new AudioCodeDialog(activity, ResourceUtil.getResId(activity, R.style.ZZThemeCustomDialog), this::onVoiceCodeConfirmed).show();
                }
            }
        } else if (id == R.id.confirm_btn) {
            submitRealNameInfo();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.zzsdk_dialog_full_screen_real_name;
    }

    private void onVoiceCodeConfirmed(Boolean ok) {
        // Requests a voice call with registerFrom 4 and the session user id as token, whereas the
        // SMS path sends the access token.
        requestVoiceCode(phoneEt.getText().toString().trim(), 4, userInfoStore.getUserId());
    }

    public final void requestVoiceCode(String phone, int registerFrom, String token) {
        showLoading(null, true);
        HttpApi.getInstance().getVoiceCode(activity, phone, registerFrom, token, this::postVoiceResult);
    }

    private void postVoiceResult(BaseResult result) {
        // Moves to the main thread, since handleVoiceResult toggles the button and shows toasts.
        Utils.runOnMainThread(() -> {
            handleVoiceResult(result);
        });
    }

    private void handleVoiceResult(BaseResult result) {
        hideLoading();
        if (result.isSuccess()) {
            showToast(getResString(R.string.zzsdk_call_you_later));
            // The button stays disabled until the countdown reaches 0 and re-enables it.
            getCodeButton.setEnabled(false);
            startCountdown();
        } else {
            showToast(getResString(R.string.zzsdk_get_voice_code_failed));
        }
    }

    /**
     * Name and phone are checked before the request, so a bad name also blocks sending a code. No
     * loading view is shown when a check fails.
     */
    public final void requestSmsCode(String phoneNumber, String realName, String token) {
        Pair<Boolean, String> result;
        // 判断真实姓名
        result = AccountManager.checkRealName(realName);
        if (!result.first) {
            showToast(result.second + "");
            return;
        }

        // 判断手机号是否正确
        result = AccountManager.checkPhone(phoneNumber);
        if (!result.first) {
            showToast(result.second);
            return;
        }

        showLoading(null, true);

        // The response goes through postSmsResult, which moves handling to the main thread.
        HttpApi.getInstance().getRealNameCode(activity, token, realName, phoneNumber, this::postSmsResult);
    }

    private void postSmsResult(BaseResult result) {
        Utils.runOnMainThread(() -> {
            handleSmsResult(result);
        });
    }

    private void handleSmsResult(BaseResult result) {
        hideLoading();
        // A null result is treated like a failure and passed to showResultError.
        if (result != null && result.isSuccess()) {
            getCodeButton.setEnabled(false);
            showToast(getResString(R.string.zzsdk_get_code_succeed));
            startCountdown();
        } else {
            AccountBinder.showResultError(activity, result, null);
        }
    }

    public final void startCountdown() {
        // Any earlier timer is cancelled so only one countdown ticks at a time; countdown itself
        // is not reset here.
        cancelCountdown();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // With delay 0 and period 1000 the first tick runs at once. The button shows 59
                // straight away and reaches 0 about 59 seconds later.
                countdown--;

                handler.post(() -> {
                    getCodeButton.setText(
                            activity.getString(ResourceUtil.getResId(activity, R.string.zzsdk_get_code_time_), "" + countdown));

                    //读秒结束
                    if (countdown == 0) {
                        sendCount++;
                        cancelCountdown();
                        // After the first finished countdown sendCount is 1 and the normal
                        // get-code label returns. After the second it is 2 and the not-get-code
                        // label appears, matching the switch to voice codes in onClick.
                        getCodeButton.setText(getResString(sendCount < 2 ? R.string.zzsdk_get_code : R.string.zzsdk_not_get_code));
                        getCodeButton.setEnabled(true);// 开启获取验证码按钮
                        countdown = 60;// 重置读秒时间
                    }
                });
            }
        };

        timer = new Timer();
        timer.schedule(task, 0, 1000);
    }

    public final void cancelCountdown() {
        if (timer != null) {
            timer.purge();//从任务队列中移除任何取消任务。
            timer.cancel();//终止Timer并丢弃所有当前已安排的作业
            // Clearing the field makes repeated calls harmless and lets startCountdown create a
            // fresh Timer.
            timer = null;
        }
    }

    public final void submitRealNameInfo() {
        TrackEvent.trackEvent("c_input_namemsg_start");
        Pair<Boolean, String> result;
        // 判断真实姓名
        realName = realNameEt.getText().toString().trim();
        result = AccountManager.checkRealName(realName);
        if (!result.first) {
            realNameEt.requestFocus();
            showToast(result.second + "");
            // Every failed check records c_input_namemsg_end with is_success 0 and a reason, then
            // returns before any request. type is idcard_and_phone only when the config is loaded
            // and adult phone needed is 1.
            TrackEvent.trackEvent("c_input_namemsg_end",
                    "is_success", "0", "reason", "username input error", "type",
                    Utils.getResultConf() == null || Utils.getResultConf().getAdultPhoneNeeded() != 1 ? "idcard" : "idcard_and_phone");
            return;
        }

        // 判断真实身份证
        cardId = cardIdEt.getText().toString().trim();
        result = AccountManager.checkIdCard(cardId);
        if (!result.first) {
            cardIdEt.requestFocus();
            TrackEvent.trackEvent("c_input_namemsg_end",
                    "is_success", "0", "reason", "idcard input error", "type",
                    Utils.getResultConf() == null || Utils.getResultConf().getAdultPhoneNeeded() != 1 ? "idcard" : "idcard_and_phone");
            showToast(result.second);
            return;
        }

        // 需要手机号且未绑定手机时才校验手机号和验证码
        if (Utils.getResultConf() != null && Utils.getResultConf().getAdultPhoneNeeded() == 1 && ((userInfoStore.getPhone() == null || userInfoStore.getPhone().length() == 0))) {
            //  判断手机号是否正确
            phone = phoneEt.getText().toString().trim();
            final Pair<Boolean, String> phoneNumberResult = AccountManager.checkPhone(phone);
            if (!phoneNumberResult.first) {
                phoneEt.requestFocus();
                showToast(phoneNumberResult.second);
                TrackEvent.trackEvent("c_input_namemsg_end",
                        "is_success", "0", "reason", "phone input error", "type",
                        Utils.getResultConf() == null || Utils.getResultConf().getAdultPhoneNeeded() != 1 ? "idcard" : "idcard_and_phone");
                return;
            }
            // 判断验证码是否为空
            smsCode = smsCodeEt.getText().toString().trim();
            // Only emptiness is checked locally; the code is then sent with the request.
            if (smsCode.length() == 0) {
                smsCodeEt.requestFocus();
                showToast(ErrorCode2.VERIFIED_CODE_NULL.getCodeAndTip(activity));
                TrackEvent.trackEvent("c_input_namemsg_end",
                        "is_success", "0", "reason", "sms code input error", "type",
                        Utils.getResultConf() == null || Utils.getResultConf().getAdultPhoneNeeded() != 1 ? "idcard" : "idcard_and_phone");
                return;
            }
        }
        TrackEvent.trackEvent("c_input_namemsg_end",
                "is_success", "1", "reason", "success", "type",
                Utils.getResultConf() == null || Utils.getResultConf().getAdultPhoneNeeded() != 1 ? "idcard" : "idcard_and_phone");
        // 判断之后并且不报错，请求发送网络
        showLoading(getResString(R.string.zzsdk_wait), true);
        // The blocking request runs off the main thread. Loading is hidden in this class only when
        // the result is a failure.
        ThreadPoolManager.getInstance().executeSafely(this::submitRealName);
    }

    private void submitRealName() {
        // 记录上传的用户信息
        String accountName = userInfoStore.getAccessToken();
        // 请求发送网络
        final ResultGiftRealname result = ConnectionUtil.getInstance(activity).requestRealNameAuth(accountName, realName, cardId, phone, smsCode, "");
        Utils.runOnMainThread(() -> {
            handleRealNameResult(result);
        });
    }

    private void handleRealNameResult(ResultGiftRealname result) {
        if (result.isSuccess()) {
            // 实名成功后提示用户是否成年
            int realNameStatus;
            // Error codes 100 or 101 give status 3 and are kept on the session. Otherwise a
            // non-zero isAdult gives status 2 with adult status 20, and 0 gives status 1 with 10.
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
            // type here depends on whether smsCode is empty or null, not on the config as in
            // submitRealNameInfo.
            TrackEvent.trackEvent("c_realname_result", "is_success", "1", "type", TextUtils.isEmpty(smsCode) ? "idcard" : "idcard_and_phone", "reason", "success", "status", String.valueOf(realNameStatus));
            onRealNameVerified(realNameStatus);
        } else {
            TrackEvent.trackEvent("c_realname_result", "is_success", "0", "type", TextUtils.isEmpty(smsCode) ? "idcard" : "idcard_and_phone", "reason", result.getErrDesc());
            hideLoading();
            showToast(result.getErrDesc());
        }
    }

    /** After a successful verification: the real-name info page with the new status. */
    public void onRealNameVerified(int realNameStatus) {
        DialogStackManager.dismissByType(activity, RealNameInfoDialog.class);
        DialogStackManager.ParamMap<String, Object> dialogParams = getParams();
        dialogParams.with("KEY_REAL_NAME_STATUS", realNameStatus);
        DialogStackManager.showDialogCore(activity, RealNameInfoDialog.class, dialogParams, true);
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // Pairs with c_realname_start in initView, so every dismissal closes the tracked session.
        TrackEvent.trackEvent("c_realname_end");
    }

    @Override
    public String toString() {
        return "FSRND";
    }
}
