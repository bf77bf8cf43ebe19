package com.m3839.sdk;

import com.m3839.sdk.anti_addict.HykbTipDialogFragment;

public class TipDialogRunnable implements Runnable {
    public final AntiAddictManager outerClass;

    public TipDialogRunnable(AntiAddictManager outerClass) {
        this.outerClass = outerClass;
    }

    @Override
    public void run() {
        // State 1 shows the sign-in tip and may pause timing; any other state only restarts the
        // countdown with the 200 code.
        if (SdkConfig.state == 1) {
            // 获取弹窗
            outerClass.tipDialog = (HykbTipDialogFragment) outerClass.activity
                    .getFragmentManager().findFragmentByTag("com.hykb.sdk:anti.tip");
            if (outerClass.tipDialog == null) {
                outerClass.tipDialog = new HykbTipDialogFragment();
                outerClass.tipDialog.show(outerClass.activity.getFragmentManager(),
                        "com.hykb.sdk:anti.tip");
            } else if (!outerClass.tipDialog.isVisible() && !outerClass.tipDialog.isAdded()) {
                outerClass.tipDialog.show(outerClass.activity.getFragmentManager(),
                        "com.hykb.sdk:anti.tip");
            }

            // 防沉迷dialog消除
            outerClass.dismissAntiDialog();

            // Only with a positive ID-card status, and at most twice per response, does the tip
            // send a heartbeat and stop the countdown and heartbeat loops.
            if (outerClass.antiData.idCardStatus > 0 && outerClass.tipShowCount < 2) {
                // 立即上报一次心跳
                outerClass.sendHeartbeat(outerClass.gameId, outerClass.userId, 0);
                HeartbeatManager heartbeat = HeartbeatManager.InstanceHolder.instance;
                CountdownScheduler.mainHandler.removeCallbacks(heartbeat.ticker);
                heartbeat.running = false;
                heartbeat.stopped = true;
                CountdownScheduler.getInstance().stop();
                outerClass.tipShowCount++;
            }

        } else {
            // 进行倒计时的恢复即可
            // 开启倒计时
            CountdownScheduler.getInstance().resultCode = 200;
            CountdownScheduler.getInstance().start(outerClass.antiData.interval);
        }
    }

}
