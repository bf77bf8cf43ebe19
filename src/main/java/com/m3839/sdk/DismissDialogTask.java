package com.m3839.sdk;

/**
 * 关闭支付面板任务
 * 用于主线程中关闭支付 Dialog
 */
public class DismissDialogTask implements Runnable {

    public final PayDialogPresenter presenter;

    /**
     * 构造函数：持有支付弹窗的 Presenter
     *
     * @param presenter 当前支付流程的 Presenter，包含支付弹窗实例
     */
    public DismissDialogTask(PayDialogPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * 执行任务：关闭支付 Dialog
     */
    @Override
    public void run() {
        // Must run on the main thread. presenter.dialog is final and set once in the presenter's
        // constructor.
        presenter.dialog.dismiss();
    }
}
