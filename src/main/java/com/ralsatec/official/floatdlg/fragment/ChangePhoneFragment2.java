/*
 * Drives the first step of changing the bound phone. The user requests a code for the current
 * number, types it in, and the code is checked before ChangePhoneFragment is shown. onCreateView
 * inflates the layout, and initViews calls loadUserInfo so that token and phoneNumber are filled
 * before any click uses them. A code goes out by SMS through sendSmsCode or, once timerCancelled
 * is true, through AudioCodeDialog, whose callback reaches requestVoiceCode. Either success starts
 * the shared countdown, which keeps getCodeButton disabled until it reaches zero; network replies
 * are moved to the main thread before views are touched.
 */
package com.ralsatec.official.floatdlg.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralsatec.official.R;
import com.ralsatec.official.analyze.TrackEvent;
import com.ralsatec.official.common.ErrorCode2;
import com.ralsatec.official.dialog.AudioCodeDialog;
import com.ralsatec.official.dialog.DialogStackManager;
import com.ralsatec.official.dialog.PeopleAppealDialog;
import com.ralsatec.official.entity.result.BaseResult;
import com.ralsatec.official.entity.UserInfo2;
import com.ralsatec.official.httplibrary.HttpApi;
import com.ralsatec.official.interfaces.BooleanCallback;
import com.ralsatec.official.lib.widget.EditTextWithDel;
import com.ralsatec.official.lib.widget.fancybuttons.FancyButton;
import com.ralsatec.official.listener.IBaseResultListener;
import com.ralsatec.official.util.AccountBinder;
import com.ralsatec.official.util.AccountManager2;
import com.ralsatec.official.util.ExceptionUtils;
import com.ralsatec.official.util.Logger;
import com.ralsatec.official.util.ResourceUtil;
import com.ralsatec.official.util.Utils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 修改手机验证手机第一步
 */
public class ChangePhoneFragment2 extends FloatFragment implements View.OnClickListener, BooleanCallback<Boolean> {

    /**
     * Set from getActivity() in onCreateView. Every resource lookup, dialog and toast in this
     * class goes through it, so these methods need onCreateView to have run first.
     */
    public Context context;
    public View codeView;
    public EditTextWithDel phoneEdit;
    public EditTextWithDel passwordEdit;
    public FancyButton getCodeButton;

    /**
     * userInfo, token and phoneNumber are filled by loadUserInfo. phoneNumber is the number that
     * codes are sent to and verified for; phoneEdit only shows it as a hint, and its typed text is
     * never read in this class.
     */
    public UserInfo2 userInfo;
    public String token;
    public ImageView closeView;
    public LinearLayout blankLayout;
    public ImageView backView;
    public String phoneNumber;

    /**
     * cancelCountdown sets this whenever it stops a live timer. That includes the stop at zero and
     * the stop in onDestroy, and nothing here sets it back to false.
     */
    public boolean timerCancelled = false;//计时器被取消后置为 true，之后改为获取语音验证码

    /**
     * A no-argument Handler binds to the Looper of the thread that creates the fragment; each
     * timer tick posts its button update through it.
     */
    public Handler handler = new Handler();

    @Override
    public String getTitle() {
        return "FUP";
    }

    /**
     * Shows a wait dialog, then asks the server to check phoneCode for phone with the session
     * token and type 5.
     */
    public final void submitVerifyCode(final String phone, final String phoneCode) {
        AccountBinder.showWaitDialog(context, ResourceUtil.getResId(context, R.string.zzsdk_wait), false);
        HttpApi.getInstance().verifyPhoneCode(context, token, phone, phoneCode, 5, new IBaseResultListener() {
            @Override
            public void onResult(final BaseResult result) {
                // The reply is handled inside Utils.runOnMainThread so that the dialog dismissal,
                // the toast and the fragment transaction run there.
                Utils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            AccountBinder.dismissDialog();
                            // On success the container is replaced with ChangePhoneFragment for
                            // the same phone. addToBackStack lets back return to this step.
                            if (result != null && result.isSuccess()) {
                                ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                                        .replace(R.id.tabview_fragment_container, ChangePhoneFragment.newInstance(phone))
                                        .addToBackStack(null).commit();
                            } else {
                                String errDesc;
                                // A null result has no server description, so the generic
                                // verify_fail string is shown instead of errDesc.
                                if (result != null) {
                                    errDesc = result.getErrDesc();
                                } else {
                                    errDesc = getString(ResourceUtil.getResId(context, R.string.zzsdk_verify_fail));
                                }
                                Utils.showToast(errDesc);
                            }
                        } catch (Exception e) {

                        }
                    }
                });

            }
        });
    }

    /**
     * 修改手机，第一步获取短信验证码
     *
     * @param phone
     */
    public final void sendSmsCode(String phone) {
        // Requests an SMS code for phone, using the same token and type 5 as submitVerifyCode.
        AccountBinder.showLoadingDialog(context, false);
        HttpApi.getInstance().getPhoneCodeForType(context, token, phone, 5, new IBaseResultListener() {
            @Override
            public void onResult(final BaseResult result) {
                Utils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            AccountBinder.dismissDialog();
                            if (result != null && result.isSuccess()) {
                                Utils.showToast(getString(ResourceUtil.getResId(context, R.string.zzsdk_get_code_succeed)));
                                // startCountdown first calls cancelCountdown, which also sets
                                // timerCancelled if an earlier timer was still running. The button
                                // stays disabled until the countdown reaches zero and enables it
                                // again.
                                startCountdown();
                                getCodeButton.setEnabled(false);
                            } else {
                                // Failure handling is passed to AccountBinder.showResultError with
                                // the raw result, which may be null.
                                AccountBinder.showResultError(context, result, null);
                            }
                        } catch (Exception e) {

                        }
                    }
                });
            }
        });
    }


    @Override
    public void onClick(View view) {
        // Each branch compares the id with one resolved through ResourceUtil.getResId, not with
        // the R constant directly.
        int id = view.getId();
        if (id == ResourceUtil.getResId(context, R.id.btnGetCode)) {
            // The check runs on the loaded phoneNumber, not on phoneEdit. A null return stops the
            // click without sending anything.
            String phone = AccountBinder.checkPhone(context, phoneNumber);
            if (phone == null) {
                return;
            }
            // The first request goes by SMS. After any countdown has been stopped, the voice
            // dialog opens instead, with this fragment as its BooleanCallback, so its answer
            // arrives in onResult.
            if (!timerCancelled) {
                sendSmsCode(phone);
            } else {
                AudioCodeDialog dialog = new AudioCodeDialog(context, ResourceUtil.getResId(context, R.style.ZZThemeCustomDialog), this);
                dialog.show();
            }
        } else if (id == ResourceUtil.getResId(context, R.id.btnNext)) {
            String phone = AccountBinder.checkPhone(context, phoneNumber);
            if (phone == null) {
                return;
            }
            // The typed verification code is read from passwordEdit. When it is empty, the
            // VERIFIED_CODE_NULL tip is shown and no request is made.
            String code = passwordEdit.getText().toString();
            if (TextUtils.isEmpty(code)) {
                Utils.showToast(ErrorCode2.VERIFIED_CODE_NULL.getCodeAndTip(context));
                return;
            }
            submitVerifyCode(phone, code);
        } else if (id == ResourceUtil.getResId(context, R.id.iv_back)) {
            // Pops the back stack, returning the container to the fragment shown before this one.
            getActivity().getSupportFragmentManager().popBackStack();
        } else if (id == ResourceUtil.getResId(context, R.id.iv_close) || id == ResourceUtil.getResId(context, R.id.blank)) {
            // The close icon and the blank area both end the activity;
            // overridePendingTransition(0, 0) removes the exit animation.
            getActivity().finish();
            getActivity().overridePendingTransition(0, 0);
        } else if (id == ResourceUtil.getResId(context, R.id.txtAlias)) {
            // Back press is turned off through DialogStackManager before the appeal dialog is
            // shown on top.
            DialogStackManager.setBackPressEnabled(false);
            DialogStackManager.showDialogWithArgs(getActivity(), PeopleAppealDialog.class, DialogStackManager.createParams());
        }
        // Runs after every branch except the early returns for an invalid phone or an empty code,
        // which skip tracking.
        TrackEvent.trackViewEvent(view, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        Logger.d("FM...onCreateView");
        // The layout is inflated without attaching it, then initViews binds it before the view is
        // returned.
        View rootView = inflater.inflate(ResourceUtil.getResId(context, R.layout.zzsdk_floatview_change_phone_old), container, false);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the Timer here ends the ticks that would otherwise keep posting button updates
        // after destruction.
        cancelCountdown();
    }

    /**
     * Unlike the SMS path, this passes AccountManager2's phone token rather than the session
     * token.
     */
    public final void requestVoiceCode(String phone, int type, String phoneToken) {
        AccountBinder.showLoadingDialog(context, false);
        HttpApi.getInstance().getVoiceCode(context, phone, type, phoneToken, new IBaseResultListener() {
            @Override
            public void onResult(final BaseResult result) {
                Utils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            AccountBinder.dismissDialog();
                            // Success shows the call-you-later toast, disables the button and
                            // starts the countdown. Failure shows a fixed message. Exceptions are
                            // logged here, while the other callbacks discard them.
                            if (result.isSuccess()) {
                                Utils.showToast(getString(ResourceUtil.getResId(context, R.string.zzsdk_call_you_later)));
                                getCodeButton.setEnabled(false);
                                startCountdown();
                            } else {//提示获取验证码失败
                                Utils.showToast(getString(ResourceUtil.getResId(context, R.string.zzsdk_get_voice_code_failed)));
                            }
                        } catch (Exception e) {
                            ExceptionUtils.logException(e);
                        }
                    }
                });
            }
        });
    }


    public void loadUserInfo() {
        try {
            userInfo = AccountManager2.getInstance(context).currentUser;
            token = AccountManager2.getInstance(context).getToken();
            // For accountType 1, a non-empty stored phone wins and userInfo.mobile is the
            // fallback; other account types use only the stored phone. An exception, such as a
            // null userInfo, leaves token set but phoneNumber unset.
            if (userInfo.accountType == 1) {
                phoneNumber = AccountManager2.getInstance(context).getPhone();
                if (!TextUtils.isEmpty(phoneNumber)) {
                    return;
                }
                phoneNumber = userInfo.mobile;
            } else {
                phoneNumber = AccountManager2.getInstance(context).getPhone();
            }
        } catch (Exception e) {

        }
    }


    /**
     * loadUserInfo must come first because the phoneEdit hint below is built from phoneNumber.
     */
    public final void initViews(View mainView) {
        // Only Resources.NotFoundException is caught. Views wired before a failed lookup keep
        // their listeners, and those after it get none.
        try {
            loadUserInfo();
            mainView.findViewById(ResourceUtil.getResId(context, R.id.btnNext)).setOnClickListener(this);
            codeView = mainView.findViewById(ResourceUtil.getResId(context, R.id.view_code));
            phoneEdit = (EditTextWithDel) mainView.findViewById(ResourceUtil.getResId(context, R.id.editTextPhone));
            phoneEdit.setAlwaysHideDelete(true);
            // The hint shows phoneNumber as returned by Utils.replacePhone, in the mine text
            // colour.
            phoneEdit.setHint(Utils.replacePhone(phoneNumber));
            phoneEdit.setHintTextColor(getResources().getColor(ResourceUtil.getResId(context, R.color.zzsdk_floatview_text_mine_color)));
            passwordEdit = (EditTextWithDel) mainView.findViewById(ResourceUtil.getResId(context, R.id.editTextPwd));
            passwordEdit.setAlwaysHideDelete(true);
            // Focus changes on the code field restyle codeView through
            // AccountBinder.updateFocusStyle.
            passwordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    AccountBinder.updateFocusStyle(
                            context, null, hasFocus, null, null, codeView);
                }
            });
            getCodeButton = (FancyButton) mainView.findViewById(ResourceUtil.getResId(context, R.id.btnGetCode));
            getCodeButton.setOnClickListener(this);
            mainView.findViewById(ResourceUtil.getResId(context, R.id.txtAlias)).setOnClickListener(this);
            closeView = (ImageView) mainView.findViewById(ResourceUtil.getResId(context, R.id.iv_close));
            closeView.setOnClickListener(this);
            blankLayout = (LinearLayout) mainView.findViewById(ResourceUtil.getResId(context, R.id.blank));
            blankLayout.setOnClickListener(this);
            backView = (ImageView) mainView.findViewById(ResourceUtil.getResId(context, R.id.iv_back));
            backView.setOnClickListener(this);
        } catch (Resources.NotFoundException e) {
        }
    }


    /**
     * AudioCodeDialog中点击获取语音验证码后，发送验证码后的回调
     *
     * @param val
     */
    @Override
    public void onResult(Boolean val) {
        // Only a true answer from AudioCodeDialog triggers the voice request, with phoneNumber,
        // type 5 and the phone token.
        if (val) {
            requestVoiceCode(phoneNumber, 5, AccountManager2.getInstance(context).getPhoneToken());
        }
    }

    /**
     * Seconds left. The task fires at once and then every 1000 ms, so the first label shows 89 and
     * zero is reached about 89 s later; after that the value is reset to 90.
     */
    public int countdown = 90;
    /**
     * Null whenever no countdown is running; cancelCountdown relies on this to decide whether
     * anything needs stopping.
     */
    public Timer timer = null;

    /**
     * Cancelling first keeps at most one Timer ticking against the shared countdown.
     */
    public final void startCountdown() {
        cancelCountdown();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // Decremented on the Timer thread. The label change is posted to handler so that
                // the view is touched on its Looper.
                countdown--;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Fills the zzsdk_get_code_time_ format with the count converted to a
                            // string, for example "89".
                            getCodeButton.setText(context.getString(ResourceUtil.getResId(context, R.string.zzsdk_get_code_time_), "" + countdown));
                            //倒计时结束后恢复获取验证码按钮
                            if (countdown == 0) {
                                // The timer is still live at this point, so this call sets
                                // timerCancelled to true. That is what sends the next btnGetCode
                                // click to the voice-code dialog.
                                cancelCountdown();
                                if (!timerCancelled) {
                                    getCodeButton.setText(context.getString(ResourceUtil.getResId(context, R.string.zzsdk_get_code)));
                                } else {
                                    getCodeButton.setText(context.getString(ResourceUtil.getResId(context, R.string.zzsdk_not_get_code)));
                                }
                                getCodeButton.setEnabled(true);
                                // Reset so that the next startCountdown counts down from 90 again.
                                countdown = 90;
                            }

                        } catch (Exception e) {

                        }
                    }
                });
            }
        };
        timer = new Timer();
        timer.schedule(task, 0L, 1000L);
    }

    /**
     * Does nothing when timer is null, so a second call, such as onDestroy after a finished
     * countdown, changes no state. Otherwise it purges and cancels the timer, clears the field and
     * sets timerCancelled.
     */
    public final void cancelCountdown() {
        if (timer != null) {
            timer.purge();
            timer.cancel();
            timer = null;
            timerCancelled = true;
        }
    }
}
