/*
 * Shows a floating tip (a message and a rounded, bordered button) added straight to the activity's
 * WindowManager near the top centre of the screen, outside any dialog. The constructor runs
 * buildViews, which creates the views and window parameters without attaching anything. show()
 * measures, attaches and slides the tip down; when that slide ends, the shared handler starts a
 * 500 ms token refresh loop and a 3000 ms auto-dismiss. hideWithAnimation stops the refresh loop,
 * slides the tip up and detaches it, and the button reaches it too after cancelling the
 * auto-dismiss and, when Constants.initialized is false, opening NewRealNameDialog.
 */
package com.ralsatec.official.dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsatec.official.R;
import com.ralsatec.official.analyze.TrackEvent;
import com.ralsatec.official.lib.widget.fancybuttons.FancyButton;
import com.ralsatec.official.util.Constants;
import com.ralsatec.official.util.ResourceUtil;
import com.ralsatec.official.util.Utils;

/**
 * 剩余时长时导致弹框
 *
 */
public class TouristRemainingTimeTip {

    /**
     * Supplies the context for every view, the resources, the WindowManager and the decor view
     * whose token layoutUpdater copies.
     */
    public Activity activity;

    public WindowManager windowManager;

    public WindowManager.LayoutParams windowParams;

    /**
     * Created without a Looper, so it posts to the thread that builds the tip; both runnables go
     * through this one handler so removeCallbacks can cancel them.
     */
    public Handler handler = new Handler();

    /**
     * Root of the floating window: added in show(), removed when the hide slide ends, and the
     * target of both translationY animations.
     */
    public LinearLayout tipLayout;

    public TextView messageText;

    public FancyButton actionButton;

    // Keeps the tip attached to the activity's current window token
    public Runnable layoutUpdater = new Runnable() {

        @Override
        public void run() {
            try {
                View decor = activity.getWindow().getDecorView();
                if (decor != null) {
                    // Copies the decor view's current token on every pass, so the floating window
                    // follows the activity window's token if it changes.
                    windowParams.token = decor.getWindowToken();
                }
                // Fails if the tip is no longer attached; the exception is printed and the loop
                // continues.
                windowManager.updateViewLayout(tipLayout, windowParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reschedules itself whether or not the update failed, so the loop runs every 500 ms
            // until hideWithAnimation removes it.
            handler.postDelayed(layoutUpdater, 500);
        }
    };

    /**
     * Posted 3000 ms after the slide-in ends; the button click removes it so the tip is hidden
     * only once.
     */
    public Runnable dismissTask = new Runnable() {

        @Override
        public void run() {
            hideWithAnimation();
        }
    };

    public TouristRemainingTimeTip(Activity activity) {
        this.activity = activity;
        this.buildViews();
    }

    /**
     * Reverses show(): slides the tip up by its measured height over 500 ms and detaches it only
     * after the slide, so the motion stays visible.
     */
    public final void hideWithAnimation() {
        try {
            // Stops the refresh loop first so it makes no updateViewLayout call on a view that is
            // about to be removed.
            handler.removeCallbacks(layoutUpdater);
            if (windowManager != null) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(tipLayout, "translationY",
                        0, -tipLayout.getMeasuredHeight());
                animator.setInterpolator(new DecelerateInterpolator());
                animator.setDuration(500);
                animator.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        try {
                            // Any failure here, such as the view no longer being attached, is
                            // printed and ignored.
                            windowManager.removeView(tipLayout);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }
                });
                animator.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void buildViews() {
        tipLayout = new LinearLayout(activity);
        tipLayout.setOrientation(LinearLayout.HORIZONTAL);
        GradientDrawable bg = new GradientDrawable();
        // Colours are looked up through ResourceUtil.getResourceId rather than used directly as R
        // ids.
        bg.setColor(activity.getResources().getColor(ResourceUtil.getResourceId(activity, R.color.zzsdk_bg_color)));
        // Radius, padding and margins are raw pixels, while the text sizes are in dp.
        bg.setCornerRadius(15);
        tipLayout.setBackground(bg);
        tipLayout.setPadding(20, 20, 20, 20);
        tipLayout.setGravity(Gravity.CENTER);

        messageText = new TextView(activity);
        messageText.setText(activity.getString(ResourceUtil.getResourceId(activity, R.string.zzsdk_tourist_remaining_time_not_enough)));
        messageText.setTextColor(activity.getResources().getColor(ResourceUtil.getResourceId(activity, R.color.zzsdk_title_text_color)));
        messageText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        // In portrait the message wraps at 10 ems to keep the tip narrow; in landscape it has no
        // such limit.
        if (!Utils.isLandscapeOrientation(activity)) {
            messageText.setMaxEms(10);
        }
        // -2 is WRAP_CONTENT for both width and height.
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(-2, -2);
        textParams.setMargins(20, 0, 20, 0);
        messageText.setLayoutParams(textParams);
        tipLayout.addView(messageText);

        actionButton = new FancyButton(activity);
        actionButton.setText(activity.getString(ResourceUtil.getResourceId(activity, R.string.zzsdk_go_real_name)));
        actionButton.setPadding(30, 10, 30, 10);
        actionButton.setRadius(50);
        actionButton.setBorderWidth(1);
        actionButton.setBorderColor(activity.getResources().getColor(ResourceUtil.getResourceId(activity, R.color.zzsdk_main_visual_color)));
        actionButton.setBackgroundColor(activity.getResources().getColor(ResourceUtil.getResourceId(activity, R.color.zzsdk_transparent)));
        actionButton.setFocusBackgroundColor(activity.getResources().getColor(ResourceUtil.getResourceId(activity, R.color.zzsdk_default_pressed)));
        actionButton.setTextColor(activity.getResources().getColor(ResourceUtil.getResourceId(activity, R.color.zzsdk_main_visual_color)));
        actionButton.e(TypedValue.COMPLEX_UNIT_DIP, 15);
        actionButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                TrackEvent.trackViewEvent(view, TouristRemainingTimeTip.this);
                // Disabled at once so repeated taps during the hide slide cannot open the dialog
                // twice.
                view.setEnabled(false);
                // Cancels the pending auto-dismiss, because this click hides the tip itself.
                handler.removeCallbacks(dismissTask);
                // The real-name dialog opens only while Constants.initialized is false; otherwise
                // the click just hides the tip.
                if (!Constants.initialized) {
                    // Uses Utils.getMainActivity rather than the activity the tip was built with
                    // as the dialog's host.
                    Activity activity = Utils.getMainActivity();
                    DialogStackManager.ParamMap<String, Object> params = DialogStackManager.createParams();
                    params.with("key_show_back", false);
                    params.with("key_show_close", true);
                    params.with("is_from_remaining_dialog", true);
                    DialogStackManager.showDialogWithArgs(activity,
                            NewRealNameDialog.class,
                            params);
                }
                hideWithAnimation();
            }
        });
        tipLayout.addView(actionButton);

        windowManager = activity.getWindowManager();
        // TYPE_APPLICATION needs the activity's window token, which layoutUpdater keeps current.
        windowParams = new WindowManager.LayoutParams(-2, -2,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSPARENT);
        // Replaces the flags given to the constructor: NOT_TOUCH_MODAL lets touches outside the
        // tip reach the activity, and NOT_FOCUSABLE keeps key input there too.
        windowParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // Horizontally centred and anchored to the top, 60 px down.
        windowParams.gravity = Gravity.CENTER | Gravity.TOP;
        windowParams.x = 0;
        windowParams.y = 60;
    }

    /**
     * A second call while the tip is still attached fails in addView, and the exception is
     * printed.
     */
    public void show() {
        try {
            // Measures before attaching so getMeasuredHeight is known for the start offset of the
            // slide-in.
            tipLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            windowManager.addView(tipLayout, windowParams);
            ObjectAnimator animator = ObjectAnimator.ofFloat(tipLayout, "translationY",
                    -tipLayout.getMeasuredHeight(), 0);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.setDuration(500);
            animator.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The token loop and the 3000 ms dismiss start only after the 500 ms slide-in,
                    // so the tip shows for about 3.5 s unless it is clicked.
                    handler.postDelayed(layoutUpdater, 500);
                    handler.postDelayed(dismissTask, 3000);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }
            });
            animator.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
