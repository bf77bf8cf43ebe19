package com.ralsatec.official.service;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.ralsatec.official.util.Utils;

/**
 * Puts the FloatButton over the game's window: adds it as an application window, lets the player
 * drag it (it docks to the nearer side on release), tucks it half off the edge when it goes idle,
 * and removes it again.
 */
public class ClubServiceHelper implements View.OnTouchListener, FloatButton.FloatCallback {

    private static ClubServiceHelper instance;

    private Activity activity;
    private WindowManager windowManager;
    private WindowManager.LayoutParams params;
    private FloatButton button;
    /**
     * This records whether the float was last asked to be shown or hidden, not what is on screen.
     */
    private boolean hidden = true;
    private float downX, downY;
    private int startX, startY;
    private boolean dragging;

    /** The button always goes over the game's activity, whichever page asks for it. */
    public static synchronized ClubServiceHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ClubServiceHelper();
        }
        // The activity is refreshed only while no button exists, so a button on screen stays with
        // the window it was added to. With no main activity, context must be an Activity.
        if (instance.button == null) {
            Activity main = Utils.getMainActivity();
            instance.activity = main != null ? main : (Activity) context;
        }
        return instance;
    }

    /** Shows the button even when the config keeps the float off (a customer-service notice). */
    public static void showFloatButton(Activity activity) {
        getInstance(activity).showFloat();
    }

    public void showFloat() {
        hidden = false;
        // An existing button is only made visible again, never added a second time.
        if (button != null) {
            button.getRootView().setVisibility(View.VISIBLE);
            return;
        }
        button = FloatButton.obtain(activity);
        button.getLogoViewInstance().setOnClickListener(button);
        button.getLogoViewInstance().setOnTouchListener(this);
        button.setCallback(this);
        windowManager = activity.getWindowManager();
        params = new WindowManager.LayoutParams();
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        // NOT_FOCUSABLE leaves keys with the game, NOT_TOUCH_MODAL passes touches outside the
        // button through, and NO_LIMITS lets x go negative for the tuck.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        params.format = PixelFormat.RGBA_8888;
        // LEFT|TOP makes x and y plain offsets from the top-left, which the docking arithmetic
        // assumes.
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.x = 0;
        // The button starts at the left edge, a quarter of the way down; for example a 1920 px
        // height gives y = 480.
        params.y = activity.getResources().getDisplayMetrics().heightPixels / 4;
        windowManager.addView(button.getRootView(), params);
        // Starts the fade chain: full, 0.7, 0.3, then onIdle.
        button.hide();
    }

    public void hideFloat() {
        hidden = true;
        if (button == null) {
            return;
        }
        try {
            // removeView throws if the window is already gone; the exception is ignored so the
            // button is still released and cleared.
            windowManager.removeView(button.getRootView());
        } catch (Exception ignored) {
        }
        button.release();
        // Null makes the next showFloat build and add a new button.
        button = null;
    }

    public boolean isFloatHidden() {
        return hidden;
    }

    /** A customer-service notice plays on the button, so it must be on screen and untucked. */
    public void onKfNotice() {
        if (button == null) {
            showFloat();
        } else {
            button.getRootView().setVisibility(View.VISIBLE);
            moveTo(button.isLeftDocked() ? 0 : screenWidth() - rootWidth());
        }
    }

    /** The notice was opened while the float itself is off: the button shown for it goes again. */
    public void onKfOpened() {
        hideFloat();
    }

    public void release() {
        hideFloat();
        activity = null;
        // With the instance cleared, the next getInstance starts over with the current activity.
        instance = null;
    }

    /** Idle: half the logo slides past the edge it is docked to. */
    @Override
    public void onIdle() {
        if (button == null) {
            return;
        }
        int half = button.getWidth() / 2;
        // For example, with a screen of 1080, a root of 198 and a button of 132: half = 66, so x
        // is -66 when docked left or 948 when docked right.
        moveTo(button.isLeftDocked() ? -half : screenWidth() - rootWidth() + half);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (button == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                downX = event.getRawX();
                downY = event.getRawY();
                // Pending fade and idle messages are dropped so the logo does not dim or tuck
                // mid-drag.
                button.cancelPendingMessages();
                v.setAlpha(1.0F);
                // A tucked logo comes back to the edge before it is moved.
                moveTo(button.isLeftDocked() ? 0 : screenWidth() - rootWidth());
                startX = params.x;
                startY = params.y;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                // A drag starts once either axis passes the touch slop; after that every move
                // follows the finger, while smaller jitter still counts as a click.
                if (dragging || Math.abs(dx) > slop || Math.abs(dy) > slop) {
                    dragging = true;
                    // Only y is set here; moveTo sets x and pushes the layout for both.
                    params.y = startY + (int) dy;
                    moveTo(startX + (int) dx);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    v.performClick();
                    return true;
                }
                // Docks to the nearer side.
                if (params.x + rootWidth() / 2 < screenWidth() / 2) {
                    button.dockLeft();
                    moveTo(0);
                } else {
                    button.dockRight();
                    moveTo(screenWidth() - rootWidth());
                }
                button.hide();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // On cancel the button is not docked; it stays where the drag left it and only the
                // fade restarts.
                button.hide();
                return true;
        }
        return false;
    }

    private void moveTo(int x) {
        params.x = x;
        try {
            // updateViewLayout throws while the view is not attached; the move is then dropped.
            windowManager.updateViewLayout(button.getRootView(), params);
        } catch (Exception ignored) {
        }
    }

    private int screenWidth() {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    /** The button's window is its 66 dp container (room for the notice ring). */
    private int rootWidth() {
        // Before the first layout the width is 0, so it is estimated as 1.5 times the logo's
        // width; for example, 132 px gives 198.
        return button.getRootView().getWidth() > 0 ? button.getRootView().getWidth() : button.getWidth() * 3 / 2;
    }
}
