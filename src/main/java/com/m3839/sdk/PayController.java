/*
 * Holds the payment state in a singleton created through the holder class: the current activity,
 * config, listener, result fragment and a paying flag. notifyResult and showLoginExpired both
 * clear the flag. notifyResult hands a finished order to the listener. showLoginExpired logs out
 * and posts a two-button dialog. showResultDialog posts to the main handler and either refreshes
 * the result fragment already shown or shows a new one. isH5Pay looks only at the first channel of
 * a config.
 */
package com.m3839.sdk;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.m3839.sdk.pay.bean.HykbPayInfo;
import com.m3839.sdk.pay.listener.HykbPayListener;
import com.m3839.sdk.pay.ui.HykbPayResultDialogFragment;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class PayController {
    public static class SingletonHolder {
        public static final PayController INSTANCE = new PayController();
    }

    public HykbPayListener payListener;
    public HykbPayResultDialogFragment resultFragment;

    public Activity activity;
    public PayConfig payConfig;

    // 支付进行中标志
    public AtomicBoolean paying = new AtomicBoolean(false);

    /**
     * Stores the result code in the money field and the message in cpOrderId; notifyResult reads
     * them back from the same fields and passes them to the listener as code and message.
     */
    public final PayOrder buildResult(int code, String reason, HykbPayInfo payInfo) {
        PayOrder result = new PayOrder();
        result.payInfo = payInfo;
        result.money = code;
        result.cpOrderId = reason;
        return result;
    }

    public void resetPaying() {
        paying.set(false);
    }

    public void notifyResult(PayOrder result) {
        Logger2.logInfo("devuser", "result.resultCode = " + result.money + ", result.message" + result.cpOrderId);
        // The flag is cleared before the listener runs, so code that the listener calls sees
        // paying as false.
        resetPaying();

        // Copied to a local so the null check and the call use the same reference.
        HykbPayListener listener = payListener;
        if (listener != null) {
            listener.onPayResult(result.money, result.cpOrderId, result.payInfo);
        }
    }

    public void showLoginExpired(String msg) {
        resetPaying();
        LoginManager2.Holder.INSTANCE.logout(activity);

        // The codes 20003 and 20005 go to showBannedTip with the left and right button texts.
        final DialogInfo dialogInfo = new DialogInfo();
        dialogInfo.message = msg;
        dialogInfo.leftText = "退出游戏";
        dialogInfo.leftCode = 20003;
        dialogInfo.rightText = "重新登录";
        dialogInfo.rightCode = 20005;

        Runnable showBannedTask = new Runnable() {
            @Override
            public void run() {
                LoginManager2.Holder.INSTANCE.showBannedTip(activity, dialogInfo);
            }
        };
        // The dialog is posted through MainThread.MAIN_HANDLER, while the logout above has already
        // run on the calling thread.
        MainThread.MAIN_HANDLER.post(showBannedTask);
    }

    /**
     * True only when the first channel is exactly "wechatH5" or "alipay"; later entries are
     * ignored, and a null config or a null or empty list gives false. Example: ["alipay", "x"]
     * gives true, ["x", "alipay"] gives false.
     */
    public final boolean isH5Pay(PayConfig payConfig) {
        boolean isH5 = false;
        if (payConfig != null) {
            List<String> channels = payConfig.channels;
            if (channels != null && channels.size() > 0) {
                String channel = payConfig.channels.get(0);
                boolean wechatH5 = TextUtils.equals(channel, "wechatH5");
                boolean aliPay = TextUtils.equals(channel, "alipay");
                isH5 = wechatH5 || aliPay;
            }
        }
        return isH5;
    }

    public void showResultDialog(final PayOrder result) {
        // Returns early when there is no live activity; isDestroyed exists only from API 17, so
        // older releases check isFinishing alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
        } else {
            if (activity == null || activity.isFinishing()) {
                return;
            }
        }

        Runnable showResultTask = new Runnable() {
            @Override
            public void run() {
                // Looks up a result fragment already shown under the same tag; if there is one, it
                // is refilled in place with the new config and result instead of a second dialog
                // being added.
                resultFragment = (HykbPayResultDialogFragment) activity.getFragmentManager().findFragmentByTag("com.hykb.sdk:pay.result");
                if (resultFragment != null) {
                    resultFragment.payResultConfig = payConfig;
                    resultFragment.payResult = result;

                    resultFragment.updateViews();
                    resultFragment.initListeners();
                } else {
                    // A new fragment gets the result and the config as parcelable arguments and
                    // becomes the stored resultFragment.
                    HykbPayResultDialogFragment fragment = new HykbPayResultDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("key_pay_result", result);
                    bundle.putParcelable("key_pay_config", payConfig);
                    fragment.setArguments(bundle);
                    resultFragment = fragment;
                    resultFragment.show(activity.getFragmentManager(), "com.hykb.sdk:pay.result");
                }
            }
        };
        MainThread.MAIN_HANDLER.post(showResultTask);
    }
}
