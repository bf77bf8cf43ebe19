package com.m3839.sdk;

import android.view.View;

/**
 * View点击事件处理接口
 * 用于处理特定类型View的点击事件
 *
 * @param <T> 要处理的View类型（必须继承自View）
 */
public interface ViewClickHandler<T extends View> {

    /**
     * 处理View点击事件的方法
     *
     * @param context 绑定时传入的宿主对象
     * @param view    被点击的View实例
     */
    void onViewClick(ToastBuilder context, T view);
}
