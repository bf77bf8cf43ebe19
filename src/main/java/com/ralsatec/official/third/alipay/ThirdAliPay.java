/*
 * Runs an Alipay payment for one order: pay() checks the order's signature, builds the SDK payment
 * string, then calls Alipay's PayTask on a new background thread. The SDK's result status is
 * posted back through mHandler and turned into a succeed, cancel or fail call on the
 * OnPayListener. Each outcome is also reported to TrackEvent under the order's pay type. Login,
 * init and share do nothing for this channel.
 */
package com.ralsatec.official.third.alipay;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.ralsatec.official.analyze.TrackEvent;
import com.ralsatec.official.entity.result.ResultRequest;
import com.ralsatec.official.entity.result.ResultRequestAlipayTenpay;
import com.ralsatec.official.third.BaseThird;
import com.ralsatec.official.third.ThirdChannel;
import com.ralsatec.official.third.domain.PayResult;
import com.ralsatec.official.third.interfaces.OnLoginListener;
import com.ralsatec.official.third.interfaces.OnPayListener;
import com.ralsatec.official.third.interfaces.OnShareListener;
import com.ralsatec.official.util.Logger;
import com.ralsatec.official.util.aliplug.AliPayResult;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 支付宝支付
 */
public class ThirdAliPay extends BaseThird {

    public ThirdAliPay(Activity activity) {
        super(activity);
    }

    @Override
    public ThirdChannel getChannel() {
        return ThirdChannel.ALI_PAY;
    }

    /**
     * No session is kept for this channel, so this always returns false.
     */
    @Override
    public boolean isSessionValid() {
        return false;
    }

    @Override
    public void init(Map<String, Object> parameters) {

    }

    @Override
    public void login(OnLoginListener listener) {

    }

    @Override
    public void pay(final ResultRequest resultRequest, final OnPayListener listener) {
        Logger.d("ali...pay");
        // The request must be a ResultRequestAlipayTenpay; any other subtype makes this cast throw
        // before anything is tracked or reported.
        ResultRequestAlipayTenpay alipayResult = (ResultRequestAlipayTenpay) resultRequest;

        // 支付类型，默认为 alipay
        final String payType = !TextUtils.isEmpty(alipayResult.payType) ? alipayResult.payType : "alipay";

        // 获取支付宝支付信息
        final String aliContent = alipayResult.aliContent;
        String aliSign = alipayResult.aliSign;
        final String aliV = alipayResult.aliV;

        // A missing signature fails at once with a null message, and so does the literal text
        // "null". No payment thread is started in that case.
        if(TextUtils.isEmpty(aliSign) || aliSign.equals("null")) {
            Logger.e("alis is empty");
            TrackEvent.payThirdResult(payType, "0", "alis is empty");
            listener.onPayFailed(getChannel(), null);
            return;
        }

        try {
            // The signature is URL-encoded before it is embedded, e.g. "ab+c=" becomes
            // "ab%2Bc%3D".
            aliSign = URLEncoder.encode(aliSign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Legacy order string: the encoded signature is appended in quotes, e.g. content "a=1" and
        // signature "x%2B" give a=1&sign="x%2B".
        final String payInfo = aliContent + "&sign=\"" + aliSign + "\"";

        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                Logger.d("payInfo= " + payInfo);
                // PayTask's pay calls return only when the Alipay flow has finished, which is why
                // this work runs off the calling thread.
                PayTask alipay = new PayTask(getActivity());
                final AliPayResult result;

                // Only aliV equal to "2" uses payV2, which takes the raw content with no signature
                // appended. Any other value, including null, uses the legacy pay with payInfo.
                if("2".equals(aliV)) {
                    Map<String, String> map = alipay.payV2(aliContent, true);
                    result = new AliPayResult(map);
                } else {
                    result = new AliPayResult(alipay.pay(payInfo, true));
                }

                Logger.d("ali: " + result);

                // 给主线程发送支付结果
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        AliPayResult payResult = result;
                        String resultStatus = payResult.resultStatus;
                        // "8000" is handled exactly like "9000": status 0, tracked as success. Any
                        // status other than these two and "6001" is a failure, and its message is
                        // the whole result's toString.
                        if (TextUtils.equals(resultStatus, "9000")) {
                            // 支付成功
                            PayResult ret = new PayResult();
                            ret.setStatus(0);
                            TrackEvent.payThirdResult(payType, "1", "success");
                            listener.onPaySucceed(getChannel(), ret);

                        } else if (TextUtils.equals(resultStatus, "8000")) {
                            PayResult ret = new PayResult();
                            ret.setStatus(0);
                            TrackEvent.payThirdResult(payType, "1", "success");
                            listener.onPaySucceed(getChannel(), ret);

                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            // 取消支付
                            TrackEvent.payThirdResult(payType, "0", "cancel");
                            listener.onPayCancel(getChannel());

                        } else {
                            // 支付失败
                            TrackEvent.payThirdResult(payType, "0", payResult.toString());
                            listener.onPayFailed(getChannel(), payResult.toString());
                        }
                    }
                });
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void share(OnShareListener listener) {

    }
}
