/*
 * Handles one pay-channel result for a MainThreadResultListener, using that listener's layout and
 * channel. A failed result with error code 1011 is logged, tracked and shown as an error, and
 * payment is ended through finishPay(true) with no further handling. Every other result reaches
 * handlePayResult, with handleFriendResult called first for channels 85 and 86.
 */
package com.ralsatec.official.layout;

import android.util.Log;

import com.ralsatec.official.analyze.TrackEvent;
import com.ralsatec.official.entity.result.BaseResult;
import com.ralsatec.official.entity.result.ResultRequestFriend;

public class ResultRunnable implements Runnable {
    public final MainThreadResultListener listener;
    public final BaseResult result;

    public ResultRunnable(MainThreadResultListener listener, BaseResult result) {
        this.listener = listener;
        this.result = result;
    }


    @Override
    public void run() {
        if (!result.isSuccess()) {
            if (result.mErrorCode == 1011) {
                Log.e("ralsatec", "cpOrder repeat");
                TrackEvent.trackEvent("c_p_order_get", "result", "0", "reason", "order repeat");
                listener.layout.showErrorMessage(result.getErrDesc());
                listener.layout.finishPay(true);
                return;
            }
        }
        // channels 85 and 86 deliver a ResultRequestFriend
        if (listener.channel.channelId == 85 || listener.channel.channelId == 86) {
            ResultRequestFriend resultRequestFriend = (ResultRequestFriend) result;
            LoginPayLayout.handleFriendResult(listener.layout, resultRequestFriend);
        }
        listener.layout.handlePayResult(listener.layout.getHost(), listener.channel, result);
    }
}
