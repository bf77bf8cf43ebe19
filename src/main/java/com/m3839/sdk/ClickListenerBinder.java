package com.m3839.sdk;

import android.view.View;

/**
 * View点击事件绑定器
 * <p>
 * 用于统一管理View的点击事件绑定和处理
 */
public final class ClickListenerBinder implements View.OnClickListener {

    // 点击事件处理器
    public final ViewClickHandler clickHandler;

    // 宿主对象（用于处理回调）
    public final ToastBuilder callback;

    /**
     * 构造方法并自动绑定点击监听器
     *
     * @param callback     宿主对象
     * @param view         目标View实例
     * @param clickHandler 点击事件处理器
     */
    public ClickListenerBinder(
            ToastBuilder callback,
            View view,
            ViewClickHandler clickHandler
    ) {
        // The constructor registers itself on the view, so creating the binder is enough to wire
        // the click; view must not be null.
        this.callback = callback;
        this.clickHandler = clickHandler;
        view.setOnClickListener(this); // 自动绑定监听器
    }

    /**
     * 点击事件回调方法
     * 自动分发到绑定的处理器
     */
    @Override
    public final void onClick(View v) {
        clickHandler.onViewClick(callback, v);
    }
}
