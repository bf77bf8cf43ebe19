/*
 * Runs an Alipay payV2 call on a new thread using the order string held in buttonInfo.extra.label.
 * The returned resultStatus is mapped to a local code and then to a message. The success flag, the
 * raw status and the message are reported through the callback, which is cast to
 * PayDialogCallback. That callback runs on the background thread, not the UI thread.
 */
package com.m3839.sdk.pay.internal.platform.alipay;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.m3839.sdk.AntiAddictManager;
import com.m3839.sdk.ButtonInfo;
import com.m3839.sdk.PayCallback;
import com.m3839.sdk.PayDialogCallback;
import com.m3839.sdk.PayHandler;

import java.util.Map;

public class AlipayWrapper implements PayHandler {

    public AlipayWrapper() {
    }

    @Override
    public void doPay(final Activity activity, final ButtonInfo buttonInfo, final PayCallback payCallback) {

        // payV2 blocks until Alipay returns, which is why it runs off the calling thread.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay;
                Activity origin = activity;
                // When no activity is passed in, the one held by AntiAddictManager is used
                // instead.
                if (origin == null) {
                    origin = AntiAddictManager.InstanceHolder.INSTANCE.activity;
                    alipay = new PayTask(origin);
                } else {
                    alipay = new PayTask(origin);
                }

                Map<String, String> result = alipay.payV2(buttonInfo.extra.label, true);
                Log.i("", result.toString());

                String resultStatus = null;

                // Only resultStatus is kept; the "result" and "memo" values are read and then
                // discarded.
                for (String key : result.keySet()) {
                    if (TextUtils.equals(key, "resultStatus")) {
                        resultStatus = result.get(key);
                    } else if (TextUtils.equals(key, "result") || TextUtils.equals(key, "memo")) {
                        String memo = result.get(key);
                    }
                }
                // Success depends solely on status "9000", independent of the mapping below.
                boolean success = TextUtils.equals(resultStatus, "9000");

                String msg;
                int errorCode = 1;
                // The mapping is "4000" to 0, "4001" keeps the default 1, "6001" to 2, "8000" to
                // 3, "9000" to 4, and any other status to -1.
                switch (resultStatus) {
                    case "4000": {
                        errorCode = 0;
                        break;
                    }
                    case "4001": {
                        break;
                    }
                    case "6001": {
                        errorCode = 2;
                        break;
                    }
                    case "8000": {
                        errorCode = 3;
                        break;
                    }
                    case "9000": {
                        errorCode = 4;
                        break;
                    }
                    default: {
                        errorCode = -1;
                        break;
                    }
                }

                // Only codes 1, 2 and 3 produce a non-empty message. The code itself is not passed
                // on; only success, the raw status and the message are.
                switch (errorCode) {
                    case 0: {
                        msg = "";
                        break;
                    }
                    case 1: {
                        msg = "数据格式不正确";
                        break;
                    }
                    case 2: {
                        msg = "取消支付操作";
                        break;
                    }
                    case 3: {
                        msg = "支付结果确认中";
                        break;
                    }
                    case 4: {
                        msg = "";
                        break;
                    }
                    default: {
                        msg = "";
                        break;
                    }
                }
                ((PayDialogCallback) payCallback).onPayStatus(success, resultStatus, msg);
            }
        };

        // A new thread is started for every payment rather than using the shared executor.
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
