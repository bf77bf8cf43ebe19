/*
 * Runnable posted to the main thread that closes the anti-addiction, real-name and tip dialogs and
 * any visible base dialog, then resumes the heartbeat with the countdown's elapsed seconds.
 */
package com.m3839.sdk;

public class CloseDialogTask implements Runnable {

    public CloseDialogTask(JsBridge jsBridge) {
    }

    @Override
    public void run() {
        AntiAddictManager manager = AntiAddictManager.InstanceHolder.INSTANCE;
        manager.dismissAntiDialog();
        manager.dismissRealNameAndTip();
        if (manager.baseDialog != null && manager.baseDialog.isVisible())
            manager.baseDialog.dismiss();
        manager.onHeartbeat(CountdownScheduler.getInstance().elapsedSeconds);
    }
}
