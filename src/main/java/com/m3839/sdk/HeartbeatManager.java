/*
 * Counts remainingSeconds down once per second on CountdownScheduler's shared handler and passes
 * each value to the listener's updateTipText, cast to AntiAddictManager. When the count reaches
 * zero it sends a final update with true, removes its pending tick and sets stopped so it is not
 * reposted.
 */
package com.m3839.sdk;

/**
 * 心跳管理类
 */
public class HeartbeatManager {
    // 心跳停止标识
    public boolean stopped = false;
    // 剩余时间
    public int remainingSeconds = -1;
    public boolean running = false;
    public HeartbeatListener listener;

    public static class InstanceHolder {
        public static final HeartbeatManager instance = new HeartbeatManager();
    }

    // 定义心跳发送的回调接口
    public interface HeartbeatListener {}

    public final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            Logger2.logTrace("m3839", "beforeStart = " + remainingSeconds + ",listener = " + listener);
            if (remainingSeconds > 0 && listener != null) {

                // True only on the tick where exactly 3600 seconds remain; at 3601 it is false.
                boolean isOverSixHour = (remainingSeconds == 3600);
                ((AntiAddictManager) listener).updateTipText(isOverSixHour, remainingSeconds);

                remainingSeconds--;
            }

            // 心跳自动停止符
            if (remainingSeconds <= 0 && listener != null) {
                Logger2.logTrace("m3839", "beforeStart = 0 倒计时结束，进入可玩阶段，重新请求心跳接口");
                ((AntiAddictManager) listener).updateTipText(true, remainingSeconds);

                // 移除轮询
                CountdownScheduler.mainHandler.removeCallbacks(ticker);
                stopped = true;
                running = false;
            }

            // With no listener the count stays put and the ticker keeps reposting every second.
            if (!stopped) {
                CountdownScheduler.mainHandler.postDelayed(this, 1000);
            }
        }
    };
}
