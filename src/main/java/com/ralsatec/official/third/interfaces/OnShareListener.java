/*
 * Callback for one share request: success with a ShareResult, failure with a message, or
 * cancellation.
 */
package com.ralsatec.official.third.interfaces;

import com.ralsatec.official.third.ThirdChannel;
import com.ralsatec.official.third.domain.ShareResult;

public interface OnShareListener {

    void onShareSucceed(ThirdChannel thirdChannel, ShareResult shareResult);

    void onShareFailed(ThirdChannel thirdChannel, String error);

    void onShareCancel(ThirdChannel thirdChannel);
}
