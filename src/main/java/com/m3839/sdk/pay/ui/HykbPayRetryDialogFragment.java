/*
 * Shows the goods name and amount while a payment is queried again in the background, and lets the
 * user abandon the wait. updateViews schedules message 101 after one second; each 101 submits an
 * OrderQueryTask to ThreadPoolHolder.executor with a PayRetryCallback bound to this fragment and
 * counts the attempt. handleMessage does not post 101 itself, and retryCount caps the queries
 * started here at five. Closing resets PayController and reports result code 3004 with the pay
 * info to its listener.
 */
package com.m3839.sdk.pay.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.m3839.sdk.HykbUtils;
import com.m3839.sdk.Logger2;
import com.m3839.sdk.OrderQueryTask;
import com.m3839.sdk.PayApi;
import com.m3839.sdk.PayController;
import com.m3839.sdk.PayOrder;
import com.m3839.sdk.PayRetryCallback;
import com.m3839.sdk.ThreadPoolHolder;
import com.m3839.sdk.common.base.HykbBaseDialogFragment;
import com.m3839.sdk.pay.bean.HykbPayInfo;
import com.m3839.sdk.pay.listener.HykbPayListener;

public class HykbPayRetryDialogFragment extends HykbBaseDialogFragment {
    public HykbPayInfo payInfo;
    public PayOrder payResult;

    public ImageView closeImageView;
    public TextView goodsNameView;
    public TextView payMoneyView;
    /**
     * Number of queries submitted so far; once it reaches 5 further 101 messages are ignored.
     */
    public int retryCount = 0;
    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that builds
     * the fragment.
     */
    public Handler retryHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 101:
                    // Query the order again, at most 5 times
                    if (retryCount < 5) {
                        // The order is looked up by the order's goodsName field.
                        String cpOrderId = payResult.goodsName;
                        PayRetryCallback callback = new PayRetryCallback(HykbPayRetryDialogFragment.this);
                        String baseUrl = PayApi.baseUrl;
                        // The query runs on the shared executor and reports through the callback
                        // bound to this fragment.
                        ThreadPoolHolder.executor.execute(new OrderQueryTask(cpOrderId, callback));
                        // Counted after the task is submitted: the sixth message arrives with
                        // retryCount 5 and does nothing.
                        retryCount++;
                        Logger2.logInfo("m3839", "count = " + retryCount);
                    }
                    break;
            }
        }

    };

    @Override
    public String getLayoutName() {
        return "hykb_pay_retry_dialog_fragment";
    }

    @Override
    public void initViews(View view) {
        closeImageView = view.findViewById(HykbUtils.getIdResourceId(getActivity(), "iv_pay_close"));
        goodsNameView = view.findViewById(HykbUtils.getIdResourceId(getActivity(), "tv_goods_name"));
        payMoneyView = view.findViewById(HykbUtils.getIdResourceId(getActivity(), "tv_pay_money"));
    }

    @Override
    public void initListeners() {
        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HykbPayInfo resultPayInfo = payInfo;
                PayController controller = PayController.SingletonHolder.INSTANCE;
                Logger2.logInfo("jdoe", "result.resultCode = " + 3004 + ", result.message" + "支付订单重新查询弹窗关闭");
                // Paying state is reset before the listener runs, so it sees the controller idle.
                controller.resetPaying();
                HykbPayListener listener = controller.payListener;
                if (listener != null) {
                    listener.onPayResult(3004, "支付订单重新查询弹窗关闭", resultPayInfo);
                }
                // Plain dismiss, unlike the other dialogs, which use dismissAllowingStateLoss.
                dismiss();
            }
        });
    }

    @Override
    public void readArguments() {
        payResult = getArguments().getParcelable("key_pay_result");
        // The order must be present in the arguments, since its payInfo is read without a null
        // check.
        payInfo = payResult.payInfo;
    }

    @Override
    public void updateViews() {
        if (payInfo != null) {
            goodsNameView.setText(payInfo.goodsName);
            payMoneyView.setText(String.format("¥ %d", payInfo.money));
        }
        // Removing first leaves at most one pending 101 when updateViews runs again.
        retryHandler.removeMessages(101);
        retryHandler.sendEmptyMessageDelayed(101, 1000);
    }
}
