/*
 * Runs on the main thread after an online-tip event. When SdkConfig.state is 1, it shows the tip
 * dialog, reusing one already registered under its tag, and closes the anti dialog. For a user
 * with a positive id-card status it also sends a heartbeat and halts both timers, at most twice
 * between replies, since handleResponse resets the count. In any other state it only restarts the
 * countdown scheduler with result code 200.
 */
package com.m3839.sdk;

import com.m3839.sdk.anti_addict.HykbTipDialogFragment;

public class TipDialogRunnable implements Runnable {
    public final AntiAddictManager manager;

    public TipDialogRunnable(AntiAddictManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (SdkConfig.state == 1) {
            // 获取弹窗
            manager.tipDialog = (HykbTipDialogFragment) manager.activity
                    .getFragmentManager().findFragmentByTag("com.hykb.sdk:anti.tip");
            if (manager.tipDialog == null) {
                manager.tipDialog = new HykbTipDialogFragment();
                manager.tipDialog.show(manager.activity.getFragmentManager(),
                        "com.hykb.sdk:anti.tip");
            } else if (!manager.tipDialog.isVisible() && !manager.tipDialog.isAdded()) {
                manager.tipDialog.show(manager.activity.getFragmentManager(),
                        "com.hykb.sdk:anti.tip");
            }

            // 防沉迷dialog消除
            manager.dismissAntiDialog();

            if (manager.antiData.idCardStatus > 0 && manager.tipShowCount < 2) {
                // 立即上报一次心跳
                manager.sendHeartbeat(manager.gameId, manager.userId, 0);
                HeartbeatManager heartbeat = HeartbeatManager.InstanceHolder.instance;
                CountdownScheduler.mainHandler.removeCallbacks(heartbeat.ticker);
                heartbeat.running = false;
                heartbeat.stopped = true;
                CountdownScheduler.getInstance().stop();
                manager.tipShowCount++;
            }

        } else {
            // 进行倒计时的恢复即可
            // 开启倒计时
            CountdownScheduler.getInstance().resultCode = 200;
            CountdownScheduler.getInstance().start(manager.antiData.interval);
        }
    }

}
