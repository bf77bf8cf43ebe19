/*
 * Lets a signed-in user move the account to a new phone number inside the floating window.
 * initViews reads the account token and routes every clickable view to onClick. onClick checks the
 * phone, then either requests an SMS code through sendCode or, once a countdown has ended, opens
 * an AudioCodeDialog whose answer returns through onResult and sendVoiceCode. A successful code
 * request starts a 90-second Timer countdown on the get-code button, shared through handler,
 * secondsLeft and timerStopped. The Next button submits phone and code through changePhone, which
 * on success stores the new phone, closes the activity and shows the login view again.
 */
package com.ralsatec.official.floatdlg.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralsatec.official.R;
import com.ralsatec.official.RalsaTecManager;
import com.ralsatec.official.analyze.TrackEvent;
import com.ralsatec.official.common.ErrorCode2;
import com.ralsatec.official.dialog.AudioCodeDialog;
import com.ralsatec.official.dialog.DialogStackManager;
import com.ralsatec.official.dialog.PeopleAppealDialog;
import com.ralsatec.official.entity.result.BaseResult;
import com.ralsatec.official.httplibrary.HttpApi;
import com.ralsatec.official.interfaces.BooleanCallback;
import com.ralsatec.official.lib.widget.EditTextWithDel;
import com.ralsatec.official.lib.widget.fancybuttons.FancyButton;
import com.ralsatec.official.listener.IBaseResultListener;
import com.ralsatec.official.util.AccountBinder;
import com.ralsatec.official.util.AccountManager2;
import com.ralsatec.official.util.ExceptionUtils;
import com.ralsatec.official.util.Logger;
import com.ralsatec.official.util.OnlineDurationUtil;
import com.ralsatec.official.util.ResourceUtil;
import com.ralsatec.official.util.ShakeState;
import com.ralsatec.official.util.Utils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The fragment is its own click listener for every button and the BooleanCallback that the
 * voice-code dialog reports back to.
 */
public class ChangePhoneFragment extends FloatFragment implements View.OnClickListener, BooleanCallback<Boolean> {
    /**
     * Static, so one value is shared by every instance and holds whatever the latest newInstance
     * call set; onClick compares against it and changePhone sends it.
     */
    public static String oldPhone;
    /**
     * Read once in initViews from AccountManager2 and reused by both changePhone and sendCode.
     */
    public String token;
    public EditTextWithDel phoneInput;
    public EditTextWithDel codeInput;
    public FancyButton getCodeButton;
    public Context context;
    public ImageView clearPhoneButton;
    public ImageView backButton;
    public ImageView closeButton;
    public LinearLayout blankView;
    public View phoneView;
    public View codeView;

    /**
     * It becomes true only inside stopCountdown when a running timer is cancelled and is never set
     * back to false here, so once a countdown has ended every later get-code click opens the voice
     * dialog instead of sending an SMS.
     */
    public boolean timerStopped = false;// 标记是否停止了重发短信作计时器
    /**
     * Timer ticks run on the Timer's own thread; each one posts its button update through this
     * handler to the thread it was created on.
     */
    public Handler handler = new Handler();
    public Timer countdownTimer = null;// 计时器，用于[重新发送]功能的时间控制
    /**
     * Lowered by one per tick and put back to 90 when it reaches zero.
     */
    public int secondsLeft = 90;// 等待时间，90秒

    /**
     * The old number goes into the static field rather than into the fragment's arguments.
     */
    public static ChangePhoneFragment newInstance(String oldPhone) {
        ChangePhoneFragment fragment = new ChangePhoneFragment();
        ChangePhoneFragment.oldPhone = oldPhone;
        return fragment;
    }

    @Override
    public String getTitle() {
        return "FCP";
    }

    /**
     * Shows a wait dialog, then sends the change request; the handling of the reply is posted to
     * the main thread through Utils.runOnMainThread because it touches dialogs, views and the
     * activity.
     */
    public final void changePhone(final String phone, String captcha) {
        AccountBinder.showWaitDialog(context, ResourceUtil.getInstance(context).getResId(R.string.zzsdk_wait), false);
        HttpApi.getInstance().changePhone(context, token, oldPhone, phone, captcha, 6, new IBaseResultListener() {
            @Override
            public void onResult(final BaseResult result) {
                Utils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            AccountBinder.dismissDialog();
                            // On success the order is: save the new phone, finish the activity
                            // with no animation, stop online-duration reporting, then ask
                            // RalsaTecManager to show the login view with the stored shake values.
                            if (result != null && result.isSuccess()) {
                                Utils.showToast(getString(ResourceUtil.getInstance(context).getResId(R.string.zzsdk_change_phone_success)));
                                AccountManager2.getInstance(context).setPhone(phone);
                                getActivity().finish();
                                getActivity().overridePendingTransition(0, 0);
                                OnlineDurationUtil.getInstance().setReportEnabled(false);
                                OnlineDurationUtil.getInstance().stopReportTimer();
                                RalsaTecManager.getInstance(Utils.getMainActivity())
                                        .showLoginView(ShakeState.handler,
                                                ShakeState.shakeLevel, false);
                            } else {
                                // A null result falls back to the generic failure text; otherwise
                                // the server's own error description is shown.
                                String msg = result != null ? result.getErrDesc() : getString(ResourceUtil.getInstance(context).getResId(R.string.zzsdk_change_phone_fail));
                                Utils.showToast(msg);
                            }
                        } catch (Exception e) {
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Ids are compared with values resolved at runtime through ResourceUtil, so an if/else
        // chain is used where a switch would need constants.
        int id = v.getId();
        if (id == ResourceUtil.getInstance(context).getResId(R.id.btnGetCode)) {
            // getValidPhone yields null for unusable input, and the click then ends here without
            // tracking.
            String phone = AccountBinder.getValidPhone(phoneInput);
            if (null == phone) {
                return;
            }
            if (phone.equals(oldPhone)) {
                Utils.showToast(getString(ResourceUtil.getInstance(context).getResId(R.string.zzsdk_phone_same)));
                return;
            }
            // Example: the first click sends an SMS; when the countdown reaches zero,
            // stopCountdown sets timerStopped, so the next click opens the voice-code dialog and a
            // positive answer arrives in onResult.
            if (!timerStopped) {
                sendCode(phone);
            } else {
                // after a countdown has run out, offer a voice code instead
                new AudioCodeDialog(context, ResourceUtil.resolveResId(context, R.style.ZZThemeCustomDialog), this).show();
            }
        } else if (id == ResourceUtil.resolveResId(context, R.id.btnNext)) {
            String phone = AccountBinder.getValidPhone(phoneInput);
            if (phone != null) {
                String captcha = codeInput.getText().toString();
                // An empty code shows the error tip and returns before changePhone, which also
                // skips the tracking call below.
                if (TextUtils.isEmpty(captcha)) {
                    Utils.showToast(ErrorCode2.VERIFIED_CODE_NULL.getCodeAndTip(context));
                    return;
                }
                changePhone(phone, captcha);
            }
        } else if (id == ResourceUtil.resolveResId(context, R.id.imgClear)) {
            phoneInput.setText("");
        } else if (id == ResourceUtil.resolveResId(context, R.id.iv_back)) {
            getActivity().getSupportFragmentManager().popBackStack();
        } else if (id == ResourceUtil.resolveResId(context, R.id.iv_close) || id == ResourceUtil.resolveResId(context, R.id.blank)) {
            getActivity().finish();
            getActivity().overridePendingTransition(0, 0);
        } else if (id == ResourceUtil.resolveResId(context, R.id.txtAlias)) {
            // Back presses are turned off before the appeal dialog is pushed through
            // DialogStackManager.
            DialogStackManager.setBackPressEnabled(false);
            DialogStackManager.showDialogWithArgs(getActivity(), PeopleAppealDialog.class,
                    DialogStackManager.createParams());
        }
        // Runs for every click except the early returns above: an invalid or unchanged phone on
        // get-code, or an empty code on Next.
        TrackEvent.trackViewEvent(v, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The hosting activity is kept as context before initViews runs, since every resource
        // lookup and request below depends on it.
        context = getActivity();
        Logger.d("FM...onCreateView");
        View it = inflater.inflate(ResourceUtil.getInstance(context).getResId(R.layout.zzsdk_floatview_change_phone_new), container, false);
        initViews(it);
        return it;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any running timer so no further ticks post updates to this fragment's views.
        stopCountdown();
    }

    /**
     * On success the countdown starts and the button is disabled until it ends; any failure,
     * including a null response, is passed to showResultError.
     */
    public final void sendCode(String phone) {
        AccountBinder.showLoadingDialog(context, false);
        HttpApi.getInstance().getPhoneCodeForType(context, token, phone, 6, new IBaseResultListener() {
            @Override
            public void onResult(final BaseResult response) {
                Utils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            AccountBinder.dismissDialog();
                            if (response != null && response.isSuccess()) {
                                Utils.showToast(getString(ResourceUtil.getInstance(context).getResId(R.string.zzsdk_get_code_succeed)));
                                startCountdown();
                                getCodeButton.setEnabled(false);
                            } else {
                                AccountBinder.showResultError(context, response, null);
                            }
                        } catch (Exception e) {
                        }
                    }
                });
            }
        });
    }

    /**
     * Uses the verify token passed in rather than the account token; a success disables the button
     * and starts the same countdown as the SMS path.
     */
    public final void sendVoiceCode(String phone, int scene, String verifyToken) {
        AccountBinder.showLoadingDialog(context, false);
        HttpApi.getInstance().getVoiceCode(context, phone, scene,
                verifyToken, new IBaseResultListener() {
                    @Override
                    public void onResult(final BaseResult response) {
                        Utils.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    AccountBinder.dismissDialog();
                                    if (response.isSuccess()) {
                                        Utils.showToast(getString(ResourceUtil.getInstance(context).getResId(R.string.zzsdk_call_you_later)));
                                        getCodeButton.setEnabled(false);
                                        startCountdown();
                                    } else {
                                        Utils.showToast(getString(ResourceUtil.getInstance(context).getResId(R.string.zzsdk_get_voice_code_failed)));
                                    }
                                } catch (Exception e) {
                                    ExceptionUtils.logException(e);
                                }
                            }
                        });
                    }
                });
    }

    public final void initViews(View view) {
        try {
            // Errors anywhere in this setup are swallowed, so a missing view stops the wiring of
            // every view after it.
            token = AccountManager2.getInstance(context).getToken();
            closeButton = view.findViewById(ResourceUtil.getInstance(context).getResId(R.id.iv_close));
            closeButton.setOnClickListener(this);
            blankView = view.findViewById(ResourceUtil.getInstance(context).getResId(R.id.blank));
            blankView.setOnClickListener(this);
            backButton = (ImageView) view.findViewById(ResourceUtil.getInstance(context).getResId(R.id.iv_back));
            backButton.setOnClickListener(this);
            view.findViewById(ResourceUtil.getInstance(context).getResId(R.id.txtAlias)).setOnClickListener(this);
            view.findViewById(ResourceUtil.getInstance(context).getResId(R.id.btnNext)).setOnClickListener(this);

            codeView = view.findViewById(ResourceUtil.getInstance(context).getResId(R.id.view_code));
            phoneView = view.findViewById(ResourceUtil.getInstance(context).getResId(R.id.view_phone));
            clearPhoneButton = view.findViewById(ResourceUtil.getInstance(context).getResId(R.id.imgClear));
            clearPhoneButton.setOnClickListener(this);
            phoneInput = (EditTextWithDel) view.findViewById(ResourceUtil.getInstance(context).getResId(R.id.editTextPhone));
            // The widget's own delete control is hidden; clearPhoneButton takes its place and
            // shows only while the field is focused and non-empty, kept in step by the text
            // watcher and focus listener below.
            phoneInput.setAlwaysHideDelete(true);
            phoneInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
                @Override
                public void afterTextChanged(Editable s) {
                    clearPhoneButton.setVisibility(phoneInput.hasFocus()
                            && s.length() != 0 ? View.VISIBLE : View.GONE);
                }
            });
            phoneInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    clearPhoneButton.setVisibility(hasFocus
                            && phoneInput.getText().length() > 0 ? View.VISIBLE : View.GONE);
                    // Restyles the phone row container to match the focus state.
                    AccountBinder.updateFocusStyle(context, null,
                            hasFocus, null, null, phoneView);
                }
            });

            codeInput = (EditTextWithDel) view.findViewById(ResourceUtil.getInstance(context).getResId(R.id.editTextPwd)
            );
            // The code field hides its delete control too and only changes the code row's style on
            // focus.
            codeInput.setAlwaysHideDelete(true);
            codeInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    AccountBinder.updateFocusStyle(context, null,
                            hasFocus, null, null, codeView);
                }
            });
            getCodeButton = view.findViewById(ResourceUtil.getInstance(context).getResId(R.id.btnGetCode));
            getCodeButton.setOnClickListener(this);
            // Setting empty text fires afterTextChanged, so the clear button starts out hidden
            // with a length of 0.
            phoneInput.setText("");
        } catch (Exception e) {
        }
    }

    /**
     * Called by the AudioCodeDialog; a negative answer does nothing. The phone is read straight
     * from the input without getValidPhone, and the verify token comes from
     * AccountManager2.getPhoneToken.
     */
    @Override
    public void onResult(Boolean isPositive) {
        if (isPositive) {
            String phone = phoneInput.getText().toString();
            String checkCode = AccountManager2.getInstance(context).getPhoneToken();
            sendVoiceCode(phone, 6, checkCode);
        }
    }

    public final void startCountdown() {
        // Stopping first keeps a single timer running; if one was active, this also sets
        // timerStopped.
        stopCountdown();
        final TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer thread; only the button changes are posted through handler.
                secondsLeft--;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            getCodeButton.setText(context.getString(
                                    ResourceUtil.resolveResId(context, R.string.zzsdk_get_code_time_), secondsLeft + ""));
                            // stopCountdown has just cancelled the running timer and set
                            // timerStopped, so the label normally becomes the not-received text
                            // rather than the plain get-code text.
                            if (secondsLeft == 0) {
                                stopCountdown();
                                if (!timerStopped) {
                                    getCodeButton.setText(context.getString(ResourceUtil.getInstance(
                                            context).getResId(R.string.zzsdk_get_code)));
                                } else {
                                    getCodeButton.setText(context.getString(ResourceUtil.getInstance(
                                            context).getResId(R.string.zzsdk_not_get_code)));
                                }
                                getCodeButton.setEnabled(true);
                                // Reset so the next startCountdown counts a full 90 seconds again.
                                secondsLeft = 90;
                            }
                        } catch (Exception e) {
                        }
                    }
                });
            }
        };
        countdownTimer = new Timer();
        // The first tick runs at once and then one runs every 1000 ms: 90 turns to 89 and shows
        // immediately, and zero is reached on the 90th tick, about 89 seconds later.
        countdownTimer.schedule(task, 0, 1000);
    }

    public final void stopCountdown() {
        if (countdownTimer != null) {
            // A cancelled Timer cannot schedule again, so the field is cleared; a later stop is
            // then a no-op and startCountdown builds a fresh Timer.
            countdownTimer.purge();
            countdownTimer.cancel();
            countdownTimer = null;
            timerStopped = true;
        }
    }

}
