/*
 * Handles each answer to a payment status query made from the retry dialog. Status 2199 while
 * retryCount is below five schedules message 101 on the fragment's handler after one second. Any
 * other answer sets retryCount to five, which ends the retries. It then shows the result dialog,
 * closes the retry fragment and reports the outcome.
 */
package com.m3839.sdk;

import com.m3839.sdk.pay.ui.HykbPayRetryDialogFragment;

/**
 * 支付重试回调处理器
 */
public class PayRetryCallback implements PayApi.PayCallback {
    public final HykbPayRetryDialogFragment fragment;

    public PayRetryCallback(HykbPayRetryDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(int code, String msg) {
        // 判断是否需要继续重试（状态码2199且未达上限）
        if (code == 2199
                && fragment.retryCount < 5) {
            // 继续下一轮重试
            fragment.retryHandler.sendEmptyMessageDelayed(101, 1000L);
            return;
        }

        // 更新重试计数器
        fragment.retryCount = 5;

        // 状态码转换
        int resultCode = code == 1000 ? 9000 : code;

        // 构建回调结果对象
        PayOrder orderInfo = new PayOrder();
        // The order reuses the pay info and the user and goods names held by the retry fragment.
        orderInfo.payInfo = fragment.payInfo;
        orderInfo.money = resultCode;
        orderInfo.cpOrderId = msg;

        // 复用原始数据中的配置
        orderInfo.userName = fragment.payResult.userName;
        orderInfo.goodsName = fragment.payResult.goodsName;

        // 显示支付结果弹窗
        PayController.SingletonHolder.INSTANCE.showResultDialog(orderInfo);
        // dismissAllowingStateLoss closes the dialog even if the activity state has already been
        // saved.
        fragment.dismissAllowingStateLoss();

        // 确定回调消息内容
        String callbackMsg = (code == 1000) ? "ok" : msg;
        // Code 1000 becomes 9000 in the shown result and "ok" for notifyPay; any other code and
        // its message pass through unchanged.
        PayApi.notifyPay(fragment.payResult.goodsName, callbackMsg);
    }
}
