package com.quanotor.author;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the JD Pay author SDK (com.quanotor.author.JDPayAuthor), which can't be had.
 * Billing stand-in: it answers unpaid. author() opens its activity, which finishes at once with
 * result code 1024 and "jdpay_Result" = {"payStatus":"JDP_PAY_CANCEL"}, delivered to the caller's
 * onActivityResult as the real SDK does.
 */
public class JDPayAuthor {
    public static final int RESULT_CODE = 1024;
    public static final String KEY_RESULT = "jdpay_Result";

    public void author(Activity act, String orderId, String merchant, String appId, String signData) {
        act.startActivityForResult(new Intent(act, PayActivity.class), RESULT_CODE);
    }

    /** Declared in the manifest. */
    public static class PayActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setResult(RESULT_CODE, new Intent().putExtra(KEY_RESULT, "{\"payStatus\":\"JDP_PAY_CANCEL\"}"));
            finish();
        }
    }
}
