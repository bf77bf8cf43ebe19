/*
 * Implements the JD_PAY channel, and only payment does anything; init, login and share are empty,
 * and isSessionValid always returns false. pay stores the listener and starts the JDPayAuthor flow
 * with the order fields of the request. The outcome comes back through onActivityResult, which
 * parses the JSON in the "jdpay_Result" extra, records a TrackEvent and calls the stored listener.
 * pay must therefore run before that activity result arrives.
 */
package com.ralsatec.official.third.jd;

import android.app.Activity;
import android.content.Intent;

import com.quanotor.author.JDPayAuthor;
import com.ralsatec.official.analyze.TrackEvent;
import com.ralsatec.official.entity.result.ResultRequest;
import com.ralsatec.official.entity.result.ResultRequestJDPay;
import com.ralsatec.official.third.BaseThird;
import com.ralsatec.official.third.ThirdChannel;
import com.ralsatec.official.third.interfaces.OnLoginListener;
import com.ralsatec.official.third.interfaces.OnPayListener;
import com.ralsatec.official.third.interfaces.OnShareListener;
import com.ralsatec.official.util.Logger;

import java.util.Map;

import org.json.JSONObject;

public class ThirdJD extends BaseThird {

    /**
     * Set by pay and read by onActivityResult; it is null until pay has been called.
     */
    public OnPayListener payListener;

    /**
     * The same activity given to the base constructor, used to launch the JDPayAuthor flow.
     */
    public Activity activity;
    public ThirdJD(Activity activity) {
        super(activity);
        this.activity =activity;
    }

    @Override
    public ThirdChannel getChannel() {
        return ThirdChannel.JD_PAY;
    }

    @Override
    public void init(Map<String, Object> config) {

    }

    @Override
    public boolean isSessionValid() {
        return false;
    }

    @Override
    public void login(OnLoginListener listener) {

    }

    @Override
    public void share(OnShareListener listener) {

    }

    @Override
    public void pay(ResultRequest request, OnPayListener listener) {

        this.payListener = listener;
        // The request must be a ResultRequestJDPay, or this cast throws ClassCastException after
        // the listener is already stored.
        ResultRequestJDPay resultRequestJDPay = (ResultRequestJDPay) request;
        JDPayAuthor jdPayAuthor = new JDPayAuthor();
        jdPayAuthor.author(activity, resultRequestJDPay.orderId,resultRequestJDPay.merchant,resultRequestJDPay.appId,resultRequestJDPay.signData);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String  result = null ;
        if (data != null){
            result = data.getStringExtra("jdpay_Result");
        }
        Logger.e("pay_result="+result);

        // Only resultCode 1024 with a non-null extra is handled; any other result is logged and
        // gets no callback.
        if (1024 == resultCode && result!=null){
            try {
                JSONObject resultJson = new JSONObject(result);
                // A missing payStatus counts as JDP_PAY_FAIL, and matching ignores case; any other
                // status value gets neither a tracking event nor a callback.
                String payStatus = resultJson.optString("payStatus", "JDP_PAY_FAIL");
                if ("JDP_PAY_SUCCESS".equalsIgnoreCase(payStatus)){
                    TrackEvent.payThirdResult("jd","1","success");
                    payListener.onPaySucceed(getChannel(),null);
                }else if ("JDP_PAY_FAIL".equalsIgnoreCase(payStatus)){
                    TrackEvent.payThirdResult("jd","0","");
                    payListener.onPayFailed(getChannel(),"");
                }else if ("JDP_PAY_CANCEL".equalsIgnoreCase(payStatus)){
                    TrackEvent.payThirdResult("jd","0","cancel");
                    payListener.onPayCancel(getChannel());
                }

            }catch (Exception e){
                // JSON parse errors and exceptions thrown by the listener both land here and are
                // tracked and reported as "exception".
                e.printStackTrace();
                TrackEvent.payThirdResult("jd","0","exception");
                payListener.onPayFailed(getChannel(),"exception");
            }
        }
    }
}
