/*
 * Shows a draggable overlay bar over an activity with a remaining-time counter, a close button and
 * a real-name button. show builds a fresh static instance with its window parameters and views,
 * and display attaches it and requests the user detail. The reply sets the count and starts a
 * one-minute Timer whose ticks decrement the number held only in the TextView. Most methods act on
 * the static instance rather than on this, so show must run before display.
 */
package com.ralsatec.official.floating;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsatec.official.R;
import com.ralsatec.official.dialog.DialogStackManager;
import com.ralsatec.official.dialog.NewRealNameDialog;
import com.ralsatec.official.entity.result.BaseResult;
import com.ralsatec.official.entity.result.ResultAuthUser;
import com.ralsatec.official.httplibrary.HttpApi;
import com.ralsatec.official.lib.widget.fancybuttons.FancyButton;
import com.ralsatec.official.util.Logger;
import com.ralsatec.official.util.Utils;
import com.ralsatec.official.util.ResourceUtil;
import com.ralsatec.official.util.AccountManager2;

import java.util.Timer;
import java.util.TimerTask;

public class SurplusTimeFloat {
    public WindowManager windowManager;

    //状态flag
    public boolean displayed;
    //布局对象
    public WindowManager.LayoutParams layoutParams;
    /**
     * Replaced on each show call; callers need a prior show or getOrCreateInstance before the
     * methods that dereference it.
     */
    public static volatile SurplusTimeFloat instance;

    //上次修改UI时间
    public static long lastTimeTextUpdate = 0;

    // 剩余游戏时间
    public Timer restTimer = null;

    public Activity activity;

    //根布局
    public View rootView;
    public TextView timeText;
    public ImageView closeButton;

    public static SurplusTimeFloat getInstance() {
        return instance;
    }

    /**
     * Rounds to the nearest pixel: at density 2.0, 10 dp gives 20.5, cast to 20; zero or negative
     * dp is returned unchanged.
     */
    public static int dpToPx(Activity activity, final float dp) {
        if (dp <= 0) {
            return (int) dp;
        }
        final float scale = activity.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5F);
    }

    public static SurplusTimeFloat getOrCreateInstance() {
        if (instance == null) {
            synchronized (SurplusTimeFloat.class) {
                if (instance == null) {
                    instance = new SurplusTimeFloat();
                }
            }
        }
        return instance;
    }

    //点击关闭
    private void onCloseClick(View v) {
        dismiss();
    }

    // 请求用户详情回调
    private void onUserAuthResult(BaseResult result) {
        // Only a successful ResultAuthUser sets the count and starts the timer; any other reply
        // leaves the bar as it is.
        if (result != null && result.isSuccess() && result instanceof ResultAuthUser) {
            ResultAuthUser resultAuthUser = (ResultAuthUser) result;
            updateSurplusTime(resultAuthUser.surplusOnlineTime, false);
            startRestTimer();
        }
    }

    //回调处理要放到主UI线程处理
    private void onAuthResultOnMainThread(final BaseResult result) {
        Utils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                onUserAuthResult(result);
            }
        });
    }

    //更新剩余时间文本
    public final void updateTimeText(int surplusTime) {
        if (SurplusTimeFloat.getInstance().timeText != null) {
            lastTimeTextUpdate = System.currentTimeMillis();
            SurplusTimeFloat.getInstance().timeText.setText(String.valueOf(surplusTime));
        }
    }

    //消失悬浮框
    public void dismiss() {
        // Only a shown bar is removed, so repeated calls do nothing more; the timer is stopped
        // first so no tick runs against a removed view.
        if (instance != null && instance.displayed) {
            stopTimer();
            instance.windowManager.removeView(instance.rootView);
            instance.displayed = false;
        }
    }

    //初始化悬浮框
    public void show(Activity activity) {
        // A bar already shown is removed before the instance is replaced, since the new instance
        // no longer holds the old root view.
        dismiss();
        instance = new SurplusTimeFloat();
        // so the new bar's first value passes the 66 s check in updateSurplusTime
        lastTimeTextUpdate = 0;
        instance.activity = activity;
        //获取WindowManager实例对象
        instance.windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);

        instance.layoutParams = new WindowManager.LayoutParams();
        instance.layoutParams.type = WindowManager.LayoutParams.LAST_APPLICATION_WINDOW;
        instance.layoutParams.format = PixelFormat.RGBA_8888;
        instance.layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_FULLSCREEN;
        instance.layoutParams.gravity = Gravity.START | Gravity.TOP;

        instance.layoutParams.x = dpToPx(activity, 10);
        // Places the 36 dp high bar 10 dp from the left and 56 dp above the screen bottom, leaving
        // 20 dp below it.
        instance.layoutParams.y = Utils.getScreenHeight(activity) - dpToPx(activity, 56);
        instance.layoutParams.width = dpToPx(activity, 232);
        instance.layoutParams.height = dpToPx(activity, 36);

        instance.rootView = LayoutInflater.from(activity).inflate(ResourceUtil.getResourceId(activity, R.layout.zzsdk_float_tourist_surplus_time), null, true);

        instance.timeText = instance.rootView.findViewById(ResourceUtil.getResourceId(activity, R.id.tourist_surplus_time));
        instance.closeButton = instance.rootView.findViewById(ResourceUtil.getResourceId(activity, R.id.tourist_surplus_time_close));
        instance.closeButton.setOnClickListener(view -> SurplusTimeFloat.this.onCloseClick(view));

        FancyButton goToRealNameBtn = instance.rootView.findViewById(ResourceUtil.getResourceId(activity, R.id.go_to_real_name));
        goToRealNameBtn.setOnClickListener(view -> {
            DialogStackManager.ParamMap<String, Object> paraMap = DialogStackManager.createParams();
            paraMap.with("key_show_back", false);
            paraMap.with("key_show_close", true);
            paraMap.with("is_from_remaining_dialog", true);
            DialogStackManager.showDialogWithArgs(activity, NewRealNameDialog.class, paraMap);
        });

        instance.rootView.setBackground(Utils.createRoundDrawable(Color.parseColor("#000000"), dpToPx(activity, 5)));
        instance.rootView.setOnTouchListener(new DragTouchListener(instance));
    }

    public void display(boolean showCloseButton) {
        if (instance != null && !instance.displayed) {
            if (!showCloseButton) {
                instance.closeButton.setVisibility(View.GONE);
            }
            instance.windowManager.addView(instance.rootView, instance.layoutParams);
            instance.displayed = true;
            // The request runs after the view is attached, so its reply passes the displayed check
            // in updateSurplusTime; the callback is posted to the main thread because views may
            // only be touched there.
            HttpApi.getInstance().getUserDetail(instance.activity, AccountManager2.getInstance(activity).getToken(), this::onAuthResultOnMainThread);
        }
    }

    //每分钟减少一分钟在线时长
    public final void startRestTimer() {
        stopTimer();
        TimerTask task = new TimerTask() {
            private void tick() {
                if (SurplusTimeFloat.getInstance().timeText != null) {
                    // The remaining minutes are read back from the TextView, so non-numeric text
                    // makes parseInt throw; isFromSDK true writes the value at once.
                    int surplusTime = Integer.parseInt(SurplusTimeFloat.getInstance().timeText.getText().toString()) - 1;
                    updateSurplusTime(surplusTime, true);
                }
            }

            @Override
            public void run() {
                Logger.d("TouristSurplusTimeFloatM...startRestSecondTimer");
                // run executes on the Timer's own thread, so view work is posted to the main
                // thread.
                Utils.runOnMainThread(this::tick);
            }
        };
        instance.restTimer = new Timer();
        // First tick after one minute, then one per minute; a cancelled Timer cannot be
        // rescheduled, so each start creates a new one.
        instance.restTimer.schedule(task, 60 * 1000, 60 * 1000);
    }

    //停止剩余时间计时器
    public final void stopTimer() {
        if (instance.restTimer != null) {
            Logger.d("TouristSurplusTimeFloatM...stopTimer");
            instance.restTimer.purge();
            instance.restTimer.cancel();
            instance.restTimer = null;
        }
    }

    //刷新剩余时间
    public void updateSurplusTime(int surplusTime, boolean isFromSDK) {
        // Values arriving while the bar is hidden are dropped, including a server reply after the
        // user closed it.
        if (!SurplusTimeFloat.getInstance().displayed) {
            Logger.d("isDisplay is false, need not update surplus time");
            return;
        }
        Logger.d("updateSurplusTime...surplusTime: " + surplusTime);
        if (surplusTime <= 0) {
            dismiss();
            stopTimer();
        } else {
            // A tick writes the new value and restarts the minute count; since that write just
            // stamped lastTimeTextUpdate, the check below only logs.
            if (isFromSDK) {
                updateTimeText(surplusTime);
                startRestTimer();
            }

            long now = System.currentTimeMillis();
            // Other values replace the text only after 66 s: a server value 30 s after a tick is
            // ignored, one 70 s later is shown.
            if (now - lastTimeTextUpdate < 66 * 1000) {
                Logger.d("updateSurplusTime...surplusTime: " + surplusTime);
            } else {
                updateTimeText(surplusTime);
            }
        }
    }


    //拖动悬浮框
    public static class DragTouchListener implements View.OnTouchListener {

        public SurplusTimeFloat owner;

        public DragTouchListener(SurplusTimeFloat surplusTimeFloat) {
            this.owner = surplusTimeFloat;
        }


        public float downX; //手指一开始按下的x坐标
        public float downY; //手指一开始按下的y坐标

        public float rawX; //手指要去的x坐标
        public float rawY; //手指要去的y坐标


        /**
         * downX and downY are the finger's offset inside the view, so subtracting them from the
         * screen position keeps the grabbed point under the finger.
         */
        public final void moveView(View v) {
            owner.layoutParams.x = (int) (rawX - downX);
            owner.layoutParams.y = (int) (rawY - downY);
            owner.windowManager.updateViewLayout(v, owner.layoutParams);
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            rawX = event.getRawX();
            rawY = event.getRawY() - 25;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // 记录按下时的坐标
                    downX = event.getX();
                    downY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    int moveX = (int) (event.getX() - downX);
                    int moveY = (int) (event.getY() - downY);
                    // Movements under 5 px on both axes, measured inside the view, leave the
                    // window in place so a tap does not nudge it.
                    if (Math.abs(moveX) >= 5 || Math.abs(moveY) >= 5) {
                        moveView(view);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    downX = downY = 0;
                    break;
            }
            return false;
        }
    }
}
