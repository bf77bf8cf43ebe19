/*
 * Runs the anti-addiction flow for a logged-in user. start records the user, sends a first
 * heartbeat and starts watching the activity lifecycle. handleResponse parses each heartbeat reply
 * into the shared ConfigParser, and the reply code decides the next step: re-arm the
 * CountdownScheduler with the sorted countdown entries, show dialogs or a floating tip strip
 * through handleBeans, or stop the timers. Moving to the background pauses the scheduler and
 * coming back resumes it. HeartbeatManager calls back into onHeartbeat, which sends further
 * heartbeats. UI work is posted to the main thread and uses the activity stored here.
 */
package com.m3839.sdk;

import android.app.Activity;
import android.app.Application;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.RequiresApi;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.m3839.sdk.anti_addict.HykbAntiDialogFragment;
import com.m3839.sdk.anti_addict.HykbRealNameDialogFragment;
import com.m3839.sdk.anti_addict.HykbTipDialogFragment;
import com.m3839.sdk.common.base.HykbBaseDialogFragment;
import com.m3839.sdk.login.bean.HykbUser;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The lifecycle callbacks read and write the activity of the InstanceHolder instance, not of this
 * object, so this flow expects the holder's instance to be the one in use.
 */
public class AntiAddictManager implements CountdownScheduler.TickListener,
        HeartbeatManager.HeartbeatListener {
    /**
     * The JVM builds the holder instance the first time InstanceHolder is touched, and its
     * constructor then hands it to the CountdownScheduler singleton as the tick listener.
     */
    public static class InstanceHolder {
        public static final AntiAddictManager INSTANCE = new AntiAddictManager();
    }

    /**
     * Kept between calls so that showFloatTip can change the text of an existing strip instead of
     * building a new window. It is set to null when the strip's close icon is tapped.
     */
    public ToastBuilder tipWindow;

    /**
     * Server state from the last parsed reply, such as the token, interval, remaining time,
     * id-card status and pop-up configs. Each reply that reaches the parsing step rewrites it.
     */
    public ConfigParser antiData;
    public Activity activity;
    public String userId, gameId, platform, nick;
    /**
     * Counts the heartbeats that TipDialogRunnable sends. It is reset to 0 on every parsed reply,
     * so at most two such heartbeats go out between replies.
     */
    public int tipShowCount = 0;

    public HykbBaseDialogFragment baseDialog;
    public HykbTipDialogFragment tipDialog;
    public HykbAntiDialogFragment antiDialog;
    public HykbRealNameDialogFragment realNameDialog;

    public WeakReference<DialogFragment> extraDialogRef;
    public WeakReference<DialogFragment> tipDialogRef;
    public WeakReference<DialogFragment> activeDialogRef;

    public AntiAddictManager() {
        antiData = new ConfigParser();
        CountdownScheduler.getInstance().setListener(this);
    }

    /**
     * Set when the whole app goes to the background, so that the next onActivityStarted resumes
     * the paused scheduler once and then clears the flag.
     */
    public boolean resumePending;
    public Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // stopped is cleared before the ticker is posted so the tick loop runs again. Clearing
            // resumePending afterwards keeps later activity starts in the foreground from posting
            // extra tickers.
            if (resumePending) {
                // 回到前台，恢复计时
                CountdownScheduler scheduler = CountdownScheduler.getInstance();
                scheduler.stopped = false;
                CountdownScheduler.mainHandler.post(scheduler.ticker);
                setResumePending(AntiAddictManager.this, false);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Keeps the foreground activity current, so dialogs and the floating strip attach to
            // the screen the user is on.
            if (InstanceHolder.INSTANCE.activity.equals(activity))
                return;
            InstanceHolder.INSTANCE.activity = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Only a move of the whole app to the background pauses the countdown. Stopping one
            // activity while another comes forward leaves the countdown running.
            if (HykbUtils.isAppInBackground(activity)) {
                setResumePending(AntiAddictManager.this, true);
                // 应用进入后台，暂停计时
                CountdownScheduler.getInstance().stopped = true;
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    public static boolean setResumePending(AntiAddictManager manager, boolean resumePending) {
        manager.resumePending = resumePending;
        return resumePending;
    }

    /**
     * 启动计时
     */
    public void start(Activity activity, HykbUser hykbUser) {
        // Must run before handleResponse, which reads activity and userId and writes
        // SharedPreferences through the activity. The first heartbeat (delay 0) and the lifecycle
        // registration are both posted to the main thread. Registration happens only when an
        // activity was given.
        Logger2.logTrace("fcm", "checkFcm");
        this.activity = activity;
        gameId = SdkConfig.gameId;
        userId = hykbUser.getUserId();
        nick = hykbUser.getNick();
        platform = hykbUser.getType();
        hykbUser.getToken();
        MainThread.MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                // 立即上报一次心跳
                sendHeartbeat(gameId, userId, 0);
                if (AntiAddictManager.this.activity != null) {
                    AntiAddictManager.this.activity.getApplication().registerActivityLifecycleCallbacks(
                            lifecycleCallbacks);
                }
            }
        });
    }

    /**
     * Undoes start. The token is cleared so the next heartbeat goes without it. The countdown
     * halts, background and foreground changes are no longer tracked, and any open strip and
     * dialogs are closed.
     */
    public void stop() {
        Logger2.logTrace("stopFcm");
        if (antiData != null)
            antiData.clearToken();
        CountdownScheduler.getInstance().stop();
        unregisterLifecycle();
        dismissFloatTip();
        dismissRealNameAndTip();
    }

    public void clearToken() {
        if (antiData != null)
            antiData.clearToken();
    }

    /**
     * 处理返回的数据
     */
    public void handleResponse(String result, String timeStamp) throws JSONException {
        // Parses a heartbeat reply, stores it in antiData and in the login-info preferences, then
        // branches on code. Codes 200 and 202 re-arm the countdown. 201 re-arms it and shows the
        // pop configs. 203 shows the pop configs and hands timing to HeartbeatManager. 100 stops
        // everything, and 401 to 403 are reported. Only 200, 202 with countdown entries alone, and
        // 100 reach the final close of the real-name and tip dialogs.
        JSONObject jsonObject = new JSONObject(result);
        int code = jsonObject.optInt("code");
        String msg = jsonObject.optString("message");
        JSONObject data = jsonObject.optJSONObject("result");
        // An error response (401 to 403) without a "result" object is only reported; any other
        // response without a "result" object throws here before any state is changed.
        if (data == null && code >= 401 && code <= 403) {
            Logger2.logError("fcm", msg);
            AntiAddictReporter.reportError(userId, timeStamp, code, msg);
            return;
        }
        // A missing numeric key reads as 0. For example, a reply with no interval starts the
        // scheduler with 0.
        antiData.interval = data.optInt("interval");
        antiData.token = data.optString("token");
        antiData.timeRemaining = data.optInt("time_remaining");
        antiData.idCardStatus = data.optInt("idcard_status");
        data.optInt("playtime");

        // Both lists are rebuilt on every reply, so entries from an earlier reply never carry
        // over. An absent array leaves an empty list.
        JSONArray popConfig = data.optJSONArray("pop_config");
        antiData.popConfigs = new ArrayList<>();
        if (popConfig != null) {
            int length = popConfig.length();
            for (int index = 0; index < length; index++) {
                JSONObject item = popConfig.optJSONObject(index);
                PopConfigBean bean = new PopConfigBean();
                bean.type = item.optInt("type");
                bean.onlyFirst = item.optInt("only_first");
                bean.moment = item.optInt("moment");
                bean.title = item.optString("title");
                bean.content = item.optString("content");
                bean.tips = antiData.parseTips(item.optJSONArray("tips"));
                bean.linkBean = antiData.parseLink(item.optJSONObject("link"));
                bean.buttonBeanList = antiData.parseButtons(item.optJSONArray("buttons"));
                bean.finalBean = antiData.parseFinal(item.optJSONObject("final"));
                // Pop configs take their close button from switch_account_button, while countdown
                // and offline entries use close_button.
                bean.closeButtonBean = antiData.parseButton(item.optJSONObject("switch_account_button"));
                bean.beforeStart = item.optInt("before_start");
                bean.beforeStartText = item.optString("before_start_text");
                bean.beforeStartFormat = item.optString("before_start_format");
                Logger2.logInfo("m3839", bean.toString());
                antiData.popConfigs.add(bean);
            }
        }

        JSONArray countdown = data.optJSONArray("countdown");
        antiData.countdowns = new ArrayList<>();
        if (countdown != null) {
            int length = countdown.length();
            for (int index = 0; index < length; index++) {
                JSONObject item = countdown.optJSONObject(index);
                PopConfigBean bean = new PopConfigBean();
                bean.type = item.optInt("type");
                bean.onlyFirst = item.optInt("only_first");
                bean.moment = item.optInt("moment");
                bean.title = item.optString("title");
                bean.content = item.optString("content");
                bean.tips = antiData.parseTips(item.optJSONArray("tips"));
                bean.linkBean = antiData.parseLink(item.optJSONObject("link"));
                bean.buttonBeanList = antiData.parseButtons(item.optJSONArray("buttons"));
                bean.finalBean = antiData.parseFinal(item.optJSONObject("final"));
                bean.closeButtonBean = antiData.parseButton(item.optJSONObject("close_button"));
                Logger2.logInfo("m3839", bean.toString());
                antiData.countdowns.add(bean);
            }
        }

        JSONObject offline = data.optJSONObject("offline");
        if (offline != null) {
            antiData.offline = new PopConfigBean();
            antiData.offline.type = offline.optInt("type");
            antiData.offline.onlyFirst = offline.optInt("only_first");
            antiData.offline.title = offline.optString("title");
            antiData.offline.content = offline.optString("content");
            antiData.offline.tips = antiData.parseTips(offline.optJSONArray("tips"));
            antiData.offline.linkBean = antiData.parseLink(offline.optJSONObject("link"));
            antiData.offline.buttonBeanList = antiData.parseButtons(offline.optJSONArray("buttons"));
            antiData.offline.finalBean = antiData.parseFinal(offline.optJSONObject("final"));
            antiData.offline.closeButtonBean = antiData.parseButton(offline.optJSONObject("close_button"));
        }

        // 将实名信息存储到本地
        SharedPreferences sharedPreferences = activity.getSharedPreferences(
                HykbUtils.getLoginInfoPrefsName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(userId, antiData.idCardStatus);
        editor.commit();

        tipShowCount = 0;
        CountdownScheduler.getInstance().resultCode = code;
        switch (code) {
            case 200:
                // resetSchedule stops HeartbeatManager's ticker and closes the anti dialog, so a
                // pre-start countdown from an earlier 203 reply does not keep ticking next to the
                // new schedule.
                resetSchedule();   // 请求结束重置
                CountdownScheduler.getInstance().scheduleTasks(antiData.timeRemaining, sortCountdownBeans());
                CountdownScheduler.getInstance().start(antiData.interval);

                if (getActiveDialog() != null) {
                    getActiveDialog().dismiss();
                }
                break;
            case 201:
                // Example: a time_remaining of 0 or -3 becomes 5, and 120 stays 120, so the value
                // given to scheduleTasks is always positive.
                int unit = antiData.timeRemaining <= 0 ? 5 : antiData.timeRemaining;
                resetSchedule();   // 请求结束重置
                CountdownScheduler.getInstance().scheduleTasks(unit, sortCountdownBeans());
                CountdownScheduler.getInstance().start(antiData.interval);
                handleBeans(antiData.popConfigs);
                return;
            case 202:
                // 请求结束重置
                resetSchedule();
                // 设置倒计时任务和启动倒计时的交由倒计时的计时器来决定
                CountdownScheduler.getInstance().scheduleTasks(antiData.timeRemaining, sortCountdownBeans());
                CountdownScheduler.getInstance().start(antiData.interval);

                // With neither pop_config nor countdown entries the offline bean is shown; if no
                // "offline" object came, antiData.offline keeps its last value and may be null.
                if (antiData.popConfigs.size() == 0 && antiData.countdowns.size() == 0) {
                    List<PopConfigBean> beans = new ArrayList<>();
                    beans.add(antiData.offline);
                    handleBeans(beans);
                    return;
                } else if (antiData.popConfigs.size() == 0) {   // 当仅返回倒计时数据时，就不再显示了，不做处理
                    if (getActiveDialog() != null) {
                        getActiveDialog().dismiss();
                    }
                } else {
                    handleBeans(antiData.popConfigs);
                    return;
                }
                break;
            case 203:
                // 弹窗交互
                handleBeans(antiData.popConfigs);
                // From here only HeartbeatManager counts down, starting from the first pop
                // config's before_start seconds and calling back onHeartbeat. The countdown
                // scheduler stays halted.
                CountdownScheduler.getInstance().stop();
                if (antiData.popConfigs.size() > 0) {
                    PopConfigBean pcBean = antiData.popConfigs.get(0);
                    HeartbeatManager heartbeat = HeartbeatManager.InstanceHolder.instance;
                    heartbeat.remainingSeconds = pcBean.beforeStart;
                    heartbeat.listener = this;
                    // The ticker is posted only when HeartbeatManager is not already running.
                    // Repeated 203 replies then only update remainingSeconds and do not start a
                    // second tick loop. A before_start of 0 posts nothing.
                    if (!heartbeat.running && pcBean.beforeStart > 0) {
                        CountdownScheduler.mainHandler.post(heartbeat.ticker);
                        heartbeat.running = true;
                        heartbeat.stopped = false;
                    }
                }
                unregisterLifecycle();
                return;
            case 401:
            case 402:
            case 403:
                Logger2.logError("fcm", msg);
                AntiAddictReporter.reportError(userId, timeStamp, code, msg);
                return;
            // Code 100 ends the session on this side: the scheduler, the heartbeat ticker,
            // lifecycle tracking and the floating strip all stop. The break then closes the
            // real-name and tip dialogs.
            case 100:
                CountdownScheduler.getInstance().stop();
                resetSchedule();
                unregisterLifecycle();
                dismissFloatTip();
                break;
            // Any other code changes only antiData, the stored id-card status, tipShowCount and
            // the scheduler's resultCode.
            default:
                return;
        }

        dismissRealNameAndTip();
    }

    public final void sendHeartbeat(String gameId, String userId, long delay) {
        // Sends the current antiData.token with the heartbeat. Any exception is printed and
        // swallowed, so a failed send never reaches the callers, such as the tick callbacks or
        // TipDialogRunnable.
        try {
            HykbUtils.sendHeartbeat(gameId, userId, antiData.token, delay);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理集合的表现形式
     */
    public void handleBeans(final List<PopConfigBean> beans) {
        // Shows only lists of one or two entries. A single entry of type 1 gets a dialog and one
        // of type 2 gets the floating strip. A pair gets dialogs only when either entry is type 1.
        // Other sizes and types show nothing. The UI work is posted to the main handler.
        Logger2.logTrace("m3839", "beans.size = " + beans.size());
        if (beans.size() == 1) {
            final PopConfigBean first = beans.get(0);
            final Runnable showRunnable = new Runnable() {
                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                @Override
                public void run() {
                    // 单独显示
                    if (first != null && first.type == 1) {
                        // 弹窗
                        showDialogs(AntiAddictManager.this, beans);
                    } else if (first != null && first.type == 2) {
                        // 浮条
                        showFloatTip(first.content, first.linkBean);

                        if (getActiveDialog() != null) {
                            getActiveDialog().dismiss();
                        }
                    }
                }
            };
            MainThread.MAIN_HANDLER.post(showRunnable);
        } else if (beans.size() == 2 && (beans.get(0).type == 1 || beans.get(1).type == 1)) {
            final Runnable showRunnable = new Runnable() {
                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                @Override
                public void run() {
                    showDialogs(AntiAddictManager.this, beans);
                }
            };
            MainThread.MAIN_HANDLER.post(showRunnable);
        }
    }

    /**
     * 显示弹窗
     */
    public static void showDialogs(AntiAddictManager manager, List beans) {
        // Hides the floating strip, then returns early when the activity is missing or finishing
        // (isDestroyed exists only from API 17). Next it either refreshes a visible anti dialog in
        // place, or dismisses the active dialog and shows a new fragment whose arguments carry the
        // configs and user fields.
        if (manager.tipWindow != null) {
            manager.tipWindow.dismiss();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (manager.activity == null || manager.activity.isFinishing()
                    || manager.activity.isDestroyed())
                return;
        } else {
            if (manager.activity == null || manager.activity.isFinishing())
                return;
        }

        if (manager.antiDialog != null && manager.antiDialog.isVisible()) {
            // 弹窗已显示，直接更新内容
            HykbAntiDialogFragment dialog = manager.antiDialog;
            // Replaces the dialog's whole config list and user fields; pickConfigs, updateViews
            // and refreshWindow then rebuild the dialog from them.
            dialog.configs.clear();
            dialog.configs.addAll(beans);
            dialog.nickname = manager.nick;
            dialog.uid = manager.userId;
            dialog.platform = manager.platform;
            dialog.pickConfigs();
            dialog.updateViews();
            dialog.refreshWindow();
        } else {
            if (manager.getActiveDialog() != null) {
                manager.getActiveDialog().dismiss();
            }
            HykbAntiDialogFragment fragment = new HykbAntiDialogFragment();
            Bundle bundle = new Bundle();
            // The cast only succeeds for an ArrayList. The lists handleResponse passes in are
            // ArrayLists.
            bundle.putParcelableArrayList("config", (ArrayList) beans);
            bundle.putString("nick", manager.nick);
            bundle.putString("uid", manager.userId);
            bundle.putString("platform", manager.platform);
            fragment.setArguments(bundle);
            manager.antiDialog = fragment;
            if (!fragment.isVisible())
                manager.antiDialog.show(manager.activity.getFragmentManager(), "com.hykb.sdk:anti");
        }
    }

    /**
     * 在线时重置 token 并发送心跳，否则更新防沉迷弹窗的倒计时文本
     */
    public void updateTipText(boolean isOnline, int remind) {
        // Online, the token is dropped before the heartbeat so the request goes without it.
        // Offline, remind becomes the dialog's remaining seconds, and the policy line is redrawn
        // only when the active config has a before_start format. API 24 and later use the flags
        // overload of Html.fromHtml.
        if (isOnline) {
            // 重置 Token, 发送心跳
            antiData.token = null;
            sendHeartbeat(gameId, userId, 0);
            return;
        }

        if (antiDialog != null && antiDialog.isVisible()) {
            // DialogFragment 更新倒计时
            HykbAntiDialogFragment dialog = antiDialog;
            dialog.remainingSeconds = remind;
            if (dialog.policyTipView != null
                    && !TextUtils.isEmpty(dialog.activeConfig.beforeStartFormat)) {
                dialog.policyTipView.setVisibility(View.VISIBLE);
                Spanned spanned;
                if (Build.VERSION.SDK_INT >= 24) {
                    spanned = Html.fromHtml(dialog.buildCountdownText(), 0);
                } else {
                    spanned = Html.fromHtml(dialog.buildCountdownText());
                }
                dialog.policyTipView.setText(spanned);
            }
        }
    }

    /**
     * 在主线程显示上线提示弹窗
     */
    public void showTipDialogDelayed() {
        // Posts the runnable with no delay, so it runs on a later pass of the main looper.
        TipDialogRunnable runnable = new TipDialogRunnable(this);
        MainThread.MAIN_HANDLER.post(runnable);
    }

    /**
     * 浮条显示的事件
     */
    public void showFloatTip(String content, final LinkBean linkBean) {
        // 存在浮动窗口, 直接更新文本并显示弹窗
        if (tipWindow != null) {
            tipWindow.setText2(HykbUtils.getIdResourceId(activity, "tv_tip"), Html.fromHtml(content))
                    .setText2(HykbUtils.getIdResourceId(activity, "tv_detail"),
                            linkBean != null ? linkBean.name : "")
                    .show();
            return;
        }
        // 初始化浮动窗口
        ToastBuilder builder = new ToastBuilder(activity);
        // 如果是全屏模式(隐藏电量, 时间)
        if ((activity.getWindow().getAttributes().flags &
                WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0) {
            builder.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // 显示时长，正在显示时重新安排消失时间
        builder.duration = 3000;
        // If the strip is showing, pending timeouts tagged with this builder are removed and a new
        // one is set for duration ms from now. A negative duration counts as 0, and 3000 gives
        // uptime plus 3000.
        if (builder.showing) {
            ToastBuilder.mainHandler.removeCallbacksAndMessages(builder);
            long duration = builder.duration;
            long delay = duration < 0L ? 0L : duration;
            ToastBuilder.mainHandler.postAtTime(new ToastTimeoutTask(builder), builder,
                    SystemClock.uptimeMillis() + delay);
        }
        int layoutId = HykbUtils.getLayoutResourceId(activity, "hykb_anti_float_pop");
        // Inflating against a FrameLayout without attaching gives the root view generated layout
        // params, which the code below reads.
        builder.view = LayoutInflater.from(builder.context)
                .inflate(layoutId, new FrameLayout(builder.context), false);

        // 获取布局初始化参数, 更新窗口位置
        ViewGroup.LayoutParams params = builder.view.getLayoutParams();
        if (params != null) {
            WindowManager.LayoutParams windowParams = builder.params;
            // The window takes the layout's width and height only while it is still wrap_content
            // in both directions.
            if (windowParams.width == ViewGroup.LayoutParams.WRAP_CONTENT
                    && windowParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                windowParams.width = params.width;
                if (builder.showing) {
                    builder.update();
                }
                builder.params.height = params.height;
                if (builder.showing) {
                    builder.update();
                }
            }
        }
        if (builder.params.gravity == 0) {
            int gravity = Gravity.CENTER;
            if (params instanceof FrameLayout.LayoutParams) {
                gravity = ((FrameLayout.LayoutParams) params).gravity;
            } else if (params instanceof LinearLayout.LayoutParams) {
                gravity = ((LinearLayout.LayoutParams) params).gravity;
            }
            builder.setGravity(gravity);
        }
        if (builder.showing) {
            builder.update();
        }
        // This gravity replaces the one chosen above, so the strip sits at the top-start corner.
        builder = builder.setGravity(Gravity.START | Gravity.TOP);
        // 距离顶部
        builder.params.y = (int) (activity.getResources().getDisplayMetrics().density * 8.0F + 0.5F);
        if (builder.showing) {
            builder.update();
        }
        tipWindow = builder
                .setText2(HykbUtils.getIdResourceId(activity, "tv_tip"),
                        Html.fromHtml(content))
                .setText2(HykbUtils.getIdResourceId(activity, "tv_detail"),
                        linkBean != null ? linkBean.name : "")
                .setOnViewClickListener(
                        HykbUtils.getIdResourceId(activity, "iv_close"),
                        new ViewClickHandler() {
                            @Override
                            public void onViewClick(ToastBuilder toast, View view) {
                                toast.dismiss();
                                // Once tipWindow is null, the next showFloatTip builds a fresh
                                // strip.
                                tipWindow = null;
                            }
                        })
                .setOnViewClickListener(
                        HykbUtils.getIdResourceId(activity, "tv_detail"),
                        new ViewClickHandler() {
                            @Override
                            public void onViewClick(ToastBuilder toast, View view) {
                                if (linkBean == null || TextUtils.isEmpty(linkBean.url)) {
                                    return;
                                }
                                // 跳转详情页面
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                Uri uri = Uri.parse(linkBean.url);
                                intent.setData(uri);
                                activity.startActivity(intent);
                            }
                        }).show();
    }

    /**
     * 消除浮条
     */
    public final void dismissFloatTip() {
        // Dismisses the strip but keeps the reference, so a later showFloatTip reshows the same
        // strip. The active dialog is closed only when an activity is set.
        if (tipWindow != null)
            tipWindow.dismiss();

        if (activity == null) {
            return;
        }
        if (getActiveDialog() != null) {
            getActiveDialog().dismiss();
        }
    }

    /**
     * 消除实名或上线提示
     */
    public void dismissRealNameAndTip() {
        if(realNameDialog!=null && realNameDialog.isVisible()){
            realNameDialog.dismiss();
        }
        // Reaches the tip dialog through tipDialogRef, not through the tipDialog field that
        // TipDialogRunnable sets.
        if(tipDialogRef!=null && tipDialogRef.get()!=null){
            tipDialogRef.get().dismiss();
        }
    }

    public void dismissAntiDialog() {
        // The field is cleared only after a visible dialog is dismissed. A dialog that exists but
        // is not visible stays referenced, and showDialogs then replaces it.
        if (antiDialog != null && antiDialog.isVisible()) {
            antiDialog.dismiss();
            antiDialog = null;
        }
    }


    public DialogFragment getActiveDialog() {
        // Returns null both when no reference was set and when the dialog has been garbage
        // collected.
        return activeDialogRef != null && activeDialogRef.get() != null ?
                activeDialogRef.get() : null;
    }

    /**
     * 对倒计时的任务按 moment 倒序排序
     */
    public final List<PopConfigBean> sortCountdownBeans() {
        // Sorts antiData.countdowns in place and returns that same list, largest moment first:
        // moments 60, 300, 120 become 300, 120, 60. A null list yields a new empty list that is
        // not stored.
        if (antiData.countdowns == null) {
            return new ArrayList<>();
        }
        Collections.sort(antiData.countdowns, new Comparator<PopConfigBean>() {
            @Override
            public int compare(PopConfigBean o1, PopConfigBean o2) {
                // 倒序排列
                return o2.moment - o1.moment;
            }
        });
        return antiData.countdowns;
    }

    /**
     * 重置参数
     */
    public void resetSchedule() {
        // Removes HeartbeatManager's pending tick and marks it not running, so the 203 branch can
        // post it again later. It also closes the anti dialog.
        HeartbeatManager heartbeat = HeartbeatManager.InstanceHolder.instance;
        CountdownScheduler.mainHandler.removeCallbacks(heartbeat.ticker);
        heartbeat.running = false;
        heartbeat.stopped = true;
        dismissAntiDialog();
    }

    public final void unregisterLifecycle() {
        // Uses the current activity's application, which is the same Application object that start
        // registered the callbacks with.
        if (activity != null) {
            activity.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }

    @Override
    public void onHeartbeat(int i) {
        // The value HeartbeatManager passes in is sent on as the heartbeat delay.
        Logger2.logInfo("fcm", "onBeat");
        sendHeartbeat(gameId, userId, i);
    }
}
