/*
 * Runs a once-per-second loop on a shared Handler that counts elapsedSeconds up and remainingTime
 * down. Each tick may send a heartbeat, fire one queued PopConfigBean whose moment matches the
 * remaining time, and end the loop when time runs out with a resultCode other than 200, or when
 * the network is unavailable. Callers set the listener and load time and tasks with scheduleTasks,
 * then call start. The tick casts the listener to AntiAddictManager for every callback.
 */
package com.m3839.sdk;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮询弹窗数据
 */
public class CountdownScheduler {
    public List<PopConfigBean> tasks;
    public int remainingTime = -1; // 总时间（倒计时）
    public boolean stopped = false;// 心跳停止标识
    public int elapsedSeconds = 0; // 当前秒数 (正计时)
    public int resultCode; // 心跳接口code
    public int intervalSeconds;
    public TickListener listener;
    public boolean started;

    public static CountdownScheduler getInstance() {
        return Holder.instance;
    }

    public CountdownScheduler() {
        tasks = new ArrayList<>();
        started = false;
    }

    public static class Holder {
        public static final CountdownScheduler instance = new CountdownScheduler();
    }

    /**
     * Built with no Looper argument, so it binds to the looper of the thread that first loads this
     * class.
     */
    public final static Handler mainHandler = new Handler();

    // 定义心跳发送的回调接口
    public interface TickListener {
        void onHeartbeat(int seconds);
    }

    public Runnable ticker = new Runnable() {
        @Override
        public void run() {
            // 轮询周期无效时停止轮询
            if (intervalSeconds <= 0) {
                mainHandler.removeCallbacks(this);
                stopped = true;
                started = false;
                return;
            }

            elapsedSeconds++;
            remainingTime--;

            // 心跳符（当前时间大于轮询周期，通知心跳轮询）
            if (elapsedSeconds >= intervalSeconds && elapsedSeconds % intervalSeconds == 0 && listener != null) {
                Logger2.logTrace("currentSecond = " + elapsedSeconds + ", interval= " + intervalSeconds);
                ((AntiAddictManager) listener).onHeartbeat(elapsedSeconds);
            }

            // 处理倒计时任务
            for (int i = 0; i < tasks.size(); i++) {
                PopConfigBean task = tasks.get(i);
                // Because of the break, at most one task fires per tick even if several share a
                // moment; fired tasks stay in the list.
                if (task != null && task.moment == remainingTime && listener != null) {
                    Logger2.logTrace("倒计时 -->" + remainingTime);

                    AntiAddictManager antiAddictManager = (AntiAddictManager) listener;
                    // Type 2 shows a floating tip; any other type goes to handleBeans wrapped in a
                    // one-element list.
                    if (task.type == 2) {
                        antiAddictManager.showFloatTip(task.content, task.linkBean);
                    } else {
                        List<PopConfigBean> popConfigBeans = new ArrayList<>();
                        popConfigBeans.add(task);
                        antiAddictManager.handleBeans(popConfigBeans);
                    }
                    break;
                }
            }

            // 自动停心跳
            if (remainingTime <= 0 && listener != null) {
                // With resultCode 200 the loop keeps running past zero and remainingTime goes
                // negative; otherwise it stops after one last heartbeat with the elapsed seconds.
                if (resultCode != 200) {
                    Logger2.logTrace("fcm", "remainingTime = " + remainingTime);
                    stopped = true;
                    started = false;
                    ((AntiAddictManager) listener).onHeartbeat(elapsedSeconds);
                    mainHandler.removeCallbacks(this);
                }
            }

            // 网络不可用时提示并停止轮询
            if (!HykbUtils.isNetworkAvailable(SdkConfig.appContext)) {
                ((AntiAddictManager) listener).showTipDialogDelayed();
                // This only blocks the repost below; start must be called again to resume.
                stopped = true;
                started = false;
            }

            Logger2.logInfo("m3839", "currentSecond = " + elapsedSeconds + ",remainingTime = " + remainingTime);

            if (!stopped) {
                mainHandler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Calling again while started only updates the interval and clears stopped; it never posts a
     * second ticker, so only one loop runs. The first tick comes a second later, so a ticker that
     * stopped itself for want of a network and is restarted at once does not spin.
     */
    public void start(int interval) {
        this.stopped = false;
        this.intervalSeconds = interval;
        if (started) {
            return;
        }
        mainHandler.postDelayed(ticker, 1000);
        started = true;
    }

    /**
     * Replaces the remaining time but appends tasks, so tasks from earlier calls stay queued and
     * can still fire.
     */
    public void scheduleTasks(int remainTime, List<PopConfigBean> list) {
        remainingTime = remainTime;
        tasks.addAll(list);  // 添加新的任务
    }

    /**
     * 设置每次心跳回调监听器
     */
    public void setListener(TickListener listener) {
        this.listener = listener;
    }

    /**
     * Leaves both counters unchanged, so a later start continues from the current elapsed and
     * remaining values.
     */
    public void stop() {
        mainHandler.removeCallbacks(ticker);
        started = false;
    }
}
