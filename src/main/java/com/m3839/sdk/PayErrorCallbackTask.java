package com.m3839.sdk;

/**
 * 登录校验结果弹窗回调任务
 * 投递到 MainThread.MAIN_HANDLER 中执行 onCustomDialog() 回调
 */
public final class PayErrorCallbackTask implements Runnable {

    public final LoginResponseHandler.LoginCallback callback; // 登录回调接口
    public final int code;                       // 错误码
    public final DialogInfo payInfo;                        // 弹窗信息数据结构

    /**
     * 构造函数：初始化回调参数
     *
     * @param callback 回调接口，用于触发错误弹窗
     * @param code     错误码
     * @param payInfo  弹窗信息对象
     */
    public PayErrorCallbackTask(LoginResponseHandler.LoginCallback callback,
                                int code,
                                DialogInfo payInfo) {
        this.callback = callback;
        this.code = code;
        this.payInfo = payInfo;
    }

    /**
     * 执行任务：触发自定义弹窗回调
     */
    @Override
    public void run() {
        // Runs on the main thread via MAIN_HANDLER. With a null callback the dialog info is
        // dropped.
        if (callback != null) {
            callback.onCustomDialog(code, payInfo);
        }
    }
}
