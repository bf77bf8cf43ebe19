/*
 * Keeps a process-wide singleton that reports played minutes to the server on a repeating Timer
 * and acts on the status in each reply: real-name dialogs, kick-off, a remaining-time float,
 * notices and an offline countdown. Lifecycle callbacks treat the app as backgrounded when no
 * activity resumes within 500 ms of a pause; the server then gets status "0" and a one-minute
 * monitor starts that stops reporting if the app stays away. Resuming cancels the monitor, sends
 * "1" and restarts reporting if it was stopped and is still enabled. Timer tasks run on their own
 * threads and post UI work to the main thread.
 */
package com.ralsatec.official.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.ralsatec.official.RalsaTecManager;
import com.ralsatec.official.dialog.CustomNoticeDialog;
import com.ralsatec.official.dialog.DialogStackManager;
import com.ralsatec.official.dialog.GovAuthingDialog;
import com.ralsatec.official.dialog.NewRealNameDialog;
import com.ralsatec.official.dialog.TouristRemainingTimeTip;
import com.ralsatec.official.entity.result.BaseResult;
import com.ralsatec.official.entity.result.ResultTouristStatus;
import com.ralsatec.official.floating.SurplusTimeFloat;
import com.ralsatec.official.httplibrary.HttpApi;
import com.ralsatec.official.listener.IBaseResultListener;
import com.ralsatec.official.listener.IFancyButtonClickListener;
import com.ralsatec.official.service.ClubServiceHelper;
import com.ralsatec.official.service.FloatButton;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class OnlineDurationUtil {

    /**
     * Repeating upload timer; non-null means reporting is active, which both the pause check and
     * startMonitorTimer test.
     */
    public Timer reportTimer = null;
    /**
     * Serves as the schedule period, fixed when startReportTimer runs, and as the minutes added on
     * each tick, read every time, so a change alters the added minutes at once but the period only
     * on the next start.
     */
    public long reportIntervalMinutes = 10;//默认10分钟
    /**
     * Minutes counted since the last successful reply; each tick adds the interval and only a
     * successful reply resets it, so with a 10-minute interval a failed report makes the next one
     * send 20.
     */
    public long onlineDuration = 0;

    /**
     * One-shot timer armed after the app goes to the background; it stays non-null after firing
     * until stopMonitorTimer clears it on the next return.
     */
    public Timer monitorTimer = null;
    /**
     * Set by stopReportTimer only when it actually cancelled a timer; onActivityResumed reads it
     * to decide whether to restart reporting.
     */
    public boolean reportStopped = false;
    /**
     * Cleared by the left button of the in-game notice, after which a return from the background
     * no longer restarts reporting.
     */
    public boolean reportEnabled = true;
    /**
     * Becomes false only inside the delayed pause check, and true again on the next resume.
     */
    public boolean inForeground = false;
    /**
     * Tracks whether the latest lifecycle event seen was a pause rather than a resume.
     */
    public boolean paused = true;
    /**
     * Pending 500 ms background check; every pause and every resume removes the previous one
     * first, so at most one is queued.
     */
    public Runnable delayedTask;

    public static volatile OnlineDurationUtil instance;

    /**
     * Double-checked locking; the volatile field makes the fully built instance visible to threads
     * that skip the lock.
     */
    public static OnlineDurationUtil getInstance() {
        if (instance == null) {
            synchronized (OnlineDurationUtil.class) {
                if (instance == null) {
                    instance = new OnlineDurationUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Created without a Looper argument, so it binds to the thread that first builds the instance;
     * that thread must have a Looper, normally the main thread, or construction throws.
     */
    public Handler handler = new Handler();

    /**
     * Each call registers another listener acting on the same shared fields; any exception from
     * registration is swallowed, which leaves foreground tracking off.
     */
    public void registerActivityCallbacks(Application application) {
        try {
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity activity) {

                }

                @Override
                public void onActivityResumed(Activity activity) {
                    paused = false;

                    // The app counts as returning from the background only if the previous pause
                    // check already ran and set inForeground to false.
                    boolean wasInBackground = !OnlineDurationUtil.this.inForeground;

                    OnlineDurationUtil.this.inForeground = true;

                    // Removing the pending check is what makes a switch between activities count
                    // as staying in the foreground, since the next activity resumes within 500 ms
                    // of the previous pause.
                    if (delayedTask != null) {
                        handler.removeCallbacks(delayedTask);
                    }

                    // On return the monitor is cancelled, sending "1" if it was armed; if it had
                    // already fired, reportStopped is true, so a new timer starts and waits a full
                    // interval before its first upload.
                    if (wasInBackground) {
                        stopMonitorTimer(activity);
                        if (reportStopped && reportEnabled) {
                            reportStopped = false;
                            startReportTimer(activity);
                        }
                    }
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    paused = true;

                    if (delayedTask != null) {
                        handler.removeCallbacks(delayedTask);
                    }

                    // The task keeps the paused activity for its token lookup and its switchStatus
                    // call.
                    delayedTask = new Runnable() {
                        @Override
                        public void run() {
                            // Both flags are still set only if no activity resumed during the 500
                            // ms, which is the case treated as backgrounding.
                            if (inForeground && paused) {
                                // Status "0" is sent only while reporting runs, no monitor is
                                // armed and the account has a non-empty token; the matching "1"
                                // comes from stopMonitorTimer.
                                if (reportTimer != null && monitorTimer == null) {
                                    if (!TextUtils.isEmpty(AccountManager2.getInstance(activity).getToken())) {
                                        HttpApi.getInstance().switchStatus(activity, "0");
                                    }
                                }
                                inForeground = false;
                                startMonitorTimer();
                            }
                        }
                    };
                    // 500 ms is the grace period for the next activity to resume and cancel this
                    // check.
                    handler.postDelayed(delayedTask, 500);
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }
            });
        } catch (Exception e) {
        }
    }

    public void setReportEnabled(boolean reportEnabled) {
        this.reportEnabled = reportEnabled;
    }

    /**
     * 设置上报间隔时间
     *
     * @param minutes 分钟
     */
    public void setReportIntervalMinutes(long minutes) {
        this.reportIntervalMinutes = minutes;
    }

    /**
     * 开始定时上报在线时长
     */
    public void startReportTimer(Context context) {
        Logger.d("ReportOnlineDurationUtil...startReportTimer");
        // Cancels any running timer first so only one schedule exists; if one was running,
        // stopReportTimer sets reportStopped true and it stays true after this start.
        OnlineDurationUtil.this.stopReportTimer();

        reportTimer = new Timer();
        TimerTask uploadTouristStatusTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's background thread and counts the whole interval as played
                // time before the upload.
                onlineDuration += reportIntervalMinutes;
                Logger.d("ReportOnlineDurationUtil...onlineDuration: " + onlineDuration);

                // With no config, or heartEnable other than 1, a set ShakeState.paused stops the
                // timer before uploading, leaving this tick's minutes in onlineDuration; with
                // heartEnable 1 that flag is not checked.
                if (Utils.getResultConf() == null || Utils.getResultConf().getHeartEnable() != 1) {
                    if (ShakeState.paused) {
                        Logger.d("ReportOnlineDurationUtil...stopUploadTouristStatusTimer: tourist has been an adult");
                        OnlineDurationUtil.this.stopReportTimer();
                        return;
                    }
                }

                // The context captured by startReportTimer is used for every upload and for
                // reading preferences when the reply arrives.
                HttpApi.getInstance().uploadTouristStatus(context, onlineDuration, new IBaseResultListener() {
                    @Override
                    public void onResult(final BaseResult result) {
                        // The reply is handled on the main thread because every branch below shows
                        // or dismisses dialogs and floats.
                        Utils.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                ResultTouristStatus resultTouristStatus = (ResultTouristStatus) result;
                                // On success, status 1 shows or forces the real-name dialog, -1
                                // kicks off the session, 0 updates remaining time and the
                                // countdown, 2 opens GovAuthingDialog, and any other value only
                                // resets the counter; on failure the counter keeps growing.
                                if (resultTouristStatus.isSuccess()) {
                                    //计时成功，清零
                                    onlineDuration = 0;

                                    int status = resultTouristStatus.getStatus();
                                    if (status == 1) {
                                        SurplusTimeFloat.getOrCreateInstance().dismiss();

                                        // Nothing is shown while dialogReady is set; once
                                        // Constants.initialized is true, an open NewRealNameDialog
                                        // on top is switched to forced mode instead of opening a
                                        // new one.
                                        if (!DialogStackManager.dialogReady) {
                                            if (!Constants.initialized) {
                                                DialogStackManager.setBackPressEnabled(false);
                                                DialogStackManager.showDialogWithArgs(Utils.getMainActivity(), NewRealNameDialog.class,
                                                        DialogStackManager.createParams()
                                                                .with("key_show_back", false)
                                                                .with("key_show_close", true)
                                                                .with("forbid_back", true));
                                            } else {
                                                if (DialogStackManager.peekDialog(Utils.getMainActivity()) != null && DialogStackManager.peekDialog(Utils.getMainActivity()) instanceof NewRealNameDialog) {
                                                    NewRealNameDialog newRealNameDialog = (NewRealNameDialog) DialogStackManager.peekDialog(Utils.getMainActivity());
                                                    newRealNameDialog.setForceAuth(true);
                                                }
                                            }
                                        }
                                    } else if (status == -1) {
                                        // Only a CustomNoticeDialog on top causes the whole dialog
                                        // stack to be dismissed before the kick-off; any other top
                                        // dialog stays.
                                        if (DialogStackManager.peekDialog(DialogStackManager.getCurrentActivity()) instanceof CustomNoticeDialog) {
                                            DialogStackManager.dismissAll(DialogStackManager.getCurrentActivity());
                                        }
                                        // The reply message is handed to the kick-off listener as
                                        // the session token, with code 0.
                                        Constants.sessionToken = resultTouristStatus.getMessage();
                                        Constants.kickOffListener.onKickOff(0, Constants.sessionToken);
                                    } else if (status == 0) {

                                        // Each status-0 reply restarts the countdown from the
                                        // server's remaining offline seconds, replacing any
                                        // running one; zero or less only cancels it.
                                        startCountDownTimer(resultTouristStatus.getOfflineSurplusMsg(), resultTouristStatus.getOfflineSurplusTime());

                                        if (resultTouristStatus.getSurplusTime() > 0) {
                                            SurplusTimeFloat.getOrCreateInstance().updateSurplusTime(resultTouristStatus.getSurplusTime(), true);
                                        }

                                        // each tip is shown at most once, guarded by its Constants flag
                                        if (!ShakeState.running && resultTouristStatus.isShowTips() && !Constants.touristMode) {
                                            Constants.touristMode = true;
                                            TouristRemainingTimeTip touristRemainingTimeTip = new TouristRemainingTimeTip(Utils.getMainActivity());
                                            touristRemainingTimeTip.show();
                                        }

                                        // The notice's left button turns reporting off and opens
                                        // the login view; the right button closes the notice after
                                        // 300 ms.
                                        if (ShakeState.running && resultTouristStatus.isShowTips() && !Constants.showFloat) {
                                            Constants.showFloat = true;

                                            DialogStackManager.showDialogWithArgs(Utils.getMainActivity(), CustomNoticeDialog.class,
                                                    DialogStackManager.createParams()
                                                            .with("key_show_back", false)
                                                            .with("show_msg_content", resultTouristStatus.getMessage())
                                                            .with("btn_left_text", "切换账号")
                                                            .with("btn_right_text", "继续游戏")
                                                            .with("custom_notice_left_btn_listener", new IFancyButtonClickListener() {
                                                                @Override
                                                                public void onClick() {
                                                                    // Disabling before stopping keeps onActivityResumed
                                                                    // from restarting reporting after the user leaves
                                                                    // for the login view.
                                                                    OnlineDurationUtil.getInstance().setReportEnabled(false);
                                                                    OnlineDurationUtil.getInstance().stopReportTimer();
                                                                    DialogStackManager.dismissTop(Utils.getMainActivity());
                                                                    RalsaTecManager.getInstance(Utils.getMainActivity()).showLoginView(ShakeState.handler, ShakeState.shakeLevel, false);
                                                                }
                                                            })
                                                            .with("custom_notice_right_btn_listener", new IFancyButtonClickListener() {
                                                                @Override
                                                                public void onClick() {
                                                                    // The new Handler binds to the main thread, where
                                                                    // click callbacks arrive.
                                                                    new Handler().postDelayed(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            DialogStackManager.dismissTop(Utils.getMainActivity());
                                                                        }
                                                                    }, 300);
                                                                }
                                                            }));
                                        }
                                    } else if (status == 2) {

                                        if (!DialogStackManager.dialogReady) {
                                            // Back press is turned off before the dialog opens, as
                                            // in the status 1 path.
                                            DialogStackManager.setBackPressEnabled(false);
                                            DialogStackManager.showDialogWithArgs(Utils.getMainActivity(), GovAuthingDialog.class,
                                                    DialogStackManager.createParams()
                                                            .with("key_show_back", false)
                                                            .with("key_show_close", false)
                                                            .with("realnameType", 2)
                                                            .with("gov_authing_tips", resultTouristStatus.getMessage())
                                                            .with("gov_authing_is_show_i_know", false));
                                        }

                                    }
                                }
                                //kf
                                try {
                                    // Runs for every reply, successful or not; the empty default
                                    // makes the JSONObject constructor throw, as does a missing
                                    // buoyConf or clubEnable key, and the catch then skips the
                                    // float.
                                    String config = PermissionPrefs.getString(context, "key_sys_config", "");
                                    boolean clubEnable = new JSONObject(config).getJSONObject("buoyConf").getString("clubEnable").equals("1");
                                    // Only the showFloatButton call depends on isShowFloat;
                                    // showLogoAnimation runs whenever both conditions hold.
                                    if (resultTouristStatus.hasKfInfo() && clubEnable) {
                                        if (!RalsaTecManager.isShowFloat())
                                            ClubServiceHelper.showFloatButton(Utils.getMainActivity());
                                        FloatButton.getInstanceSafe().showLogoAnimation();
                                    }
                                } catch (Exception e) {
                                }
                            }
                        });
                    }
                });
            }
        };
        // Delay and period are both the interval in ms: 10 minutes gives 10 * 60 * 1000 = 600000,
        // so the first upload comes a full interval after starting.
        reportTimer.schedule(uploadTouristStatusTask, reportIntervalMinutes * 60 * 1000, reportIntervalMinutes * 60 * 1000);
    }

    /**
     * 停止定时上报在线时长
     */
    public void stopReportTimer() {
        // The remaining-time float is dismissed even when no timer is running.
        SurplusTimeFloat.getOrCreateInstance().dismiss();
        if (reportTimer != null) {
            Logger.d("ReportOnlineDurationUtil...stopReportTimer");

            // Timer.cancel lets a task already running finish, so an upload started just before
            // can still deliver its reply afterwards.
            reportTimer.purge();
            reportTimer.cancel();
            reportTimer = null;

            // Set only when a timer was actually cancelled.
            reportStopped = true;
        }
    }

    public void startMonitorTimer() {
        try {
            // Armed only while reporting runs and no monitor exists, so repeated background checks
            // never stack timers; after it fires reportTimer is null, so no new monitor starts
            // until reporting restarts.
            if (reportTimer != null && monitorTimer == null) {
                Logger.d("ReportOnlineDurationUtil...startMonitorTimer");
                monitorTimer = new Timer();
                TimerTask uploadTouristStatusTask = new TimerTask() {
                    @Override
                    public void run() {
                        Utils.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                stopReportTimer();
                            }
                        });
                    }
                };
                // Fires once after 60000 ms; stopReportTimer is posted to the main thread so it
                // runs in order with the lifecycle callbacks that read and reset the same fields.
                monitorTimer.schedule(uploadTouristStatusTask, 1000 * 60);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopMonitorTimer(Activity activity) {
        try {
            // monitorTimer stays non-null after it fires, so returning after a long absence also
            // sends "1" and clears it; cancel also ends the Timer's thread.
            if (monitorTimer != null) {
                if (!TextUtils.isEmpty(AccountManager2.getInstance(activity).getToken())) {
                    HttpApi.getInstance().switchStatus(activity, "1");
                }

                Logger.d("ReportOnlineDurationUtil...stopMonitorTimer");
                monitorTimer.cancel();
                monitorTimer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Timer countDownTimer;
    public long countDownSeconds;

    /**
     * tag becomes the session token given to the kick-off listener when the count reaches zero.
     */
    public void startCountDownTimer(String tag, long seconds) {
        Logger.d("ReportOnlineDurationUtil...startCountDownTimer");
        stopCountDownTimer();

        if (seconds <= 0) {
            return;
        }

        if (countDownTimer == null) {
            countDownSeconds = seconds;
            countDownTimer = new Timer();

            TimerTask startCountDownTimer = new TimerTask() {
                @Override
                public void run() {
                    // Ticks every second starting one second after scheduling, so 3 seconds counts
                    // 2, 1, 0 and kicks off about 3 s later.
                    countDownSeconds--;
                    if (countDownSeconds <= 0) {
                        Logger.d("ReportOnlineDurationUtil...startCountDownTimer...offline");
                        // Cancelling from inside its own task makes this the last run; the
                        // kick-off is posted to the main thread, and any Throwable it raises is
                        // logged there.
                        stopCountDownTimer();
                        Utils.runOnMainThread(() -> {
                            try {
                                Constants.sessionToken = tag;
                                Constants.kickOffListener.onKickOff(0, Constants.sessionToken);
                            } catch (Throwable throwable) {
                                ExceptionUtils.logException(throwable);
                            }
                        });
                    }
                }
            };

            countDownTimer.schedule(startCountDownTimer, TimeUnit.SECONDS.toMillis(1), TimeUnit.SECONDS.toMillis(1));
        }
    }

    public void stopCountDownTimer() {
        Logger.d("ReportOnlineDurationUtil...stopCountDownTimer");
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
