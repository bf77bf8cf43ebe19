/*
 * Callback for one pay request: success, failure with a message, or cancellation; ThirdJD passes a
 * null PayResult.
 */
package com.ralsatec.official.third.interfaces;

import com.ralsatec.official.third.ThirdChannel;
import com.ralsatec.official.third.domain.PayResult;

public interface OnPayListener {

    void onPaySucceed(ThirdChannel thirdChannel, PayResult payResult);

    void onPayFailed(ThirdChannel thirdChannel, String error);

    void onPayCancel(ThirdChannel thirdChannel);
}
