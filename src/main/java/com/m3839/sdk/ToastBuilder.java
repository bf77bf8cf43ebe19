/*
 * Toast-like overlay shown by adding a view straight to the WindowManager, with chainable setters.
 * The view field must be set before the text, click or show calls. Changes to flags and gravity
 * after show are applied at once through update. When a duration is set, show schedules a
 * ToastTimeoutTask on the shared main handler, and that task calls dismiss after the delay.
 */
package com.m3839.sdk;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * 自定义 Toast 构建类，支持自定义布局与点击事件。
 */
public class ToastBuilder {

    /**
     * One handler on the main looper serves all instances. show uses each instance as the token
     * for its timeout post.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public Context context;
    public View view;
    public WindowManager.LayoutParams params;
    public WindowManager windowManager;
    /**
     * True only between a successful addView and dismiss. It decides whether setters call update
     * and whether dismiss removes the view.
     */
    public boolean showing;
    /**
     * Display time in milliseconds. 0 means no automatic dismiss, and negative values are treated
     * as 0.
     */
    public int duration;

    /**
     * 构造函数，初始化 WindowManager 与默认参数。
     *
     * @param context 应用上下文
     */
    public ToastBuilder(Context context) {
        // By default touches pass through the window and it never takes focus; FLAG_KEEP_SCREEN_ON
        // keeps the display on while it shows.
        int flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE |
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        params = new WindowManager.LayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.format = PixelFormat.TRANSLUCENT;
        params.windowAnimations = android.R.style.Animation_Toast;
        params.flags = flags;
        params.packageName = context.getPackageName();
    }

    /**
     * 隐藏 Toast 并自动移除视图。
     *
     * @return ToastBuilder 实例
     */
    public ToastBuilder dismiss() {
        if (showing) {
            try {
                // Removal errors are only printed. showing is cleared in any case, so the builder
                // can be shown again.
                windowManager.removeView(view);
            } catch (NullPointerException | IllegalArgumentException | IllegalStateException e) {
                e.printStackTrace();
            }
            showing = false;
        }
        return this;
    }

    /**
     * 添加窗口 flag 参数。
     *
     * @param flags 标志位
     * @return ToastBuilder 实例
     */
    public ToastBuilder addFlags(int flags) {
        // Flags are added with OR, so existing flags stay set.
        params.flags |= flags;
        if (showing) {
            update();
        }
        return this;
    }

    /**
     * 为指定视图设置点击事件。
     *
     * @param viewId      视图 ID
     * @param clickHandler 点击事件回调
     * @return ToastBuilder 实例
     */
    public ToastBuilder setOnViewClickListener(int viewId, ViewClickHandler clickHandler) {
        if (view == null) {
            throw new IllegalStateException("Please setup view");
        }
        View targetView = view.findViewById(viewId);

        new ClickListenerBinder(this, targetView, clickHandler);
        // A clickable view needs touches, so FLAG_NOT_TOUCHABLE is cleared and the window is laid
        // out again if it is already showing.
        if ((params.flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0) {
            params.flags &= ~WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
            if (showing)
                update();
            if (showing)
                update();
        }
        return this;
    }

    /**
     * 为指定 TextView 设置文本内容。
     *
     * @param viewId 视图 ID
     * @param text   文本内容
     * @return ToastBuilder 实例
     */
    public ToastBuilder setText2(int viewId, CharSequence text) {
        if (view == null) {
            throw new IllegalStateException("Please setup view");
        }
        TextView textView = (TextView) view.findViewById(viewId);
        textView.setText(text);
        return this;
    }

    /**
     * 显示 Toast。
     *
     * @return ToastBuilder 实例
     */
    public ToastBuilder show() {
        // Both the view and the params are required before the window can be added.
        if (view == null || params == null) {
            throw new IllegalArgumentException("WindowParams and view cannot be empty");
        }
        // A window that is already showing is removed first, so the view is never added twice.
        if (showing) {
            dismiss();
        }
        try {
            windowManager.addView(view, params);
            showing = true;
            if (duration != 0) {

                long retainMillis = duration;

                Runnable timeoutCallback = new ToastTimeoutTask(this);

                // With duration 2000 the timeout runs at the current uptime plus 2000 ms. A
                // negative duration makes it run at once.
                if (retainMillis < 0) {
                    retainMillis = 0;
                }
                final long delay = SystemClock.uptimeMillis() + retainMillis;

                mainHandler.postAtTime(timeoutCallback, ToastBuilder.this, delay);
            }
        } catch (NullPointerException | IllegalStateException | WindowManager.BadTokenException e) {
            // If addView throws, showing stays false and no timeout is scheduled.
            e.printStackTrace();
        }

        return this;
    }

    /**
     * 设置 Toast 显示位置（Gravity）。
     *
     * @param gravity 位置参数
     * @return ToastBuilder 实例
     */
    public ToastBuilder setGravity(int gravity) {
        params.gravity = gravity;
        if (showing) {
            update();
        }
        return this;
    }

    /**
     * 更新 View 布局（用于动态更改窗口参数后刷新显示）。
     */
    public void update() {
        // Only valid while the view is attached, which is why every caller checks showing first.
        windowManager.updateViewLayout(view, params);
    }
}
