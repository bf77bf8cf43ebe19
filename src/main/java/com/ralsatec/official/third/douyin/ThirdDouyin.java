/*
 * Runs a Douyin payment: pay() copies the order's fields into a parameter map and hands it to the
 * DyPay SDK. The callback's resultCode is then mapped onto the OnPayListener after switching to
 * the main thread. Code 0 is success and 1 is cancel. Anything else is reported as a failure with
 * the error text, as is any exception while building, calling or reading the result. Each reported
 * outcome is also logged to TrackEvent under "douyin". Login, init, share and activity results do
 * nothing here.
 */
package com.ralsatec.official.third.douyin;

import android.app.Activity;
import android.content.Intent;

import com.ss.android.dypay.api.DyPay;
import com.ss.android.dypay.api.IDyPayResultCallback;
import com.ralsatec.official.analyze.TrackEvent;
import com.ralsatec.official.entity.result.ResultRequest;
import com.ralsatec.official.entity.result.ResultRequestDouyinPay;
import com.ralsatec.official.third.BaseThird;
import com.ralsatec.official.third.ThirdChannel;
import com.ralsatec.official.third.domain.PayResult;
import com.ralsatec.official.third.interfaces.OnLoginListener;
import com.ralsatec.official.third.interfaces.OnPayListener;
import com.ralsatec.official.third.interfaces.OnShareListener;
import com.ralsatec.official.util.ExceptionUtils;
import com.ralsatec.official.util.Logger;
import com.ralsatec.official.util.Utils;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * 抖音支付
 */
public class ThirdDouyin extends BaseThird {

    public ThirdDouyin(Activity activity) {
        super(activity);
    }

    @Override
    public ThirdChannel getChannel() {
        return ThirdChannel.DOUYIN_PAY;
    }

    /**
     * No session is kept, so this always returns false.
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
    public void pay(ResultRequest resultRequest, final OnPayListener listener) {
        Logger.d("douyin...pay");

        try {
            ResultRequestDouyinPay douyinResult = (ResultRequestDouyinPay) resultRequest;

            // Every key matches its field name except packageInfo, which goes under "package".
            final Map<String, String> payParams = new HashMap();
            payParams.put("appid", douyinResult.appid);
            payParams.put("partnerid", douyinResult.partnerid);
            payParams.put("prepayid", douyinResult.prepayid);
            payParams.put("package", douyinResult.packageInfo);
            payParams.put("noncestr", douyinResult.noncestr);
            payParams.put("timestamp", douyinResult.timestamp);
            payParams.put("sign", douyinResult.sign);

            DyPay dyPay = new DyPay(mActivity);
            dyPay.pay(payParams, new IDyPayResultCallback() {
                @Override
                public void onResult(final Map<String, String> result) {
                    // Listener calls and tracking happen inside this posted runnable, not directly
                    // in the SDK callback.
                    Utils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // A null result or listener ends the flow silently: nothing is
                                // tracked and no callback fires.
                                if(result == null || listener == null) {
                                    return;
                                }

                                // A missing resultCode throws from requireNonNull, and text like
                                // "abc" throws NumberFormatException. Both land in the catch below
                                // and become a failure carrying the exception message.
                                int code = Integer.parseInt(Objects.requireNonNull(result.get("resultCode")));
                                String error = result.get("errorMsg");
                                String extra = result.get("extraParams");

                                Logger.d("douyin...pay code: " + code +", msg: " + error + ", extra: " + extra);

                                if (code == 0) {
                                    PayResult ret = new PayResult();
                                    ret.setStatus(0);
                                    TrackEvent.payThirdResult("douyin", "1", "success");
                                    listener.onPaySucceed(getChannel(), ret);
                                } else if (code == 1) {
                                    TrackEvent.payThirdResult("douyin", "0", "cancel");
                                    listener.onPayCancel(getChannel());
                                } else {
                                    // error is whatever errorMsg held, so it is null when the SDK
                                    // sent none.
                                    TrackEvent.payThirdResult("douyin", "0", error);
                                    listener.onPayFailed(getChannel(), error);
                                }
                            } catch (Exception e) {
                                TrackEvent.payThirdResult("douyin", "0", e.getMessage());
                                listener.onPayFailed(getChannel(), e.getMessage());
                                ExceptionUtils.logException(e);
                            }
                        }
                    });
                }
            }, false);
        } catch (Exception e) {
            // Reached when the cast fails or when DyPay setup or the pay call throws
            // synchronously. Results delivered later go through the inner catch instead.
            TrackEvent.payThirdResult("douyin", "0", e.getMessage());
            listener.onPayFailed(getChannel(), e.getMessage());
            ExceptionUtils.logException(e);
        }
    }

    @Override
    public void share(OnShareListener listener) {

    }

    /**
     * Does nothing; outcomes reach the listener only through the DyPay callback.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

}
