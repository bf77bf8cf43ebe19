/*
 * Receives a BaseResult for a request made on one pay channel and passes it to
 * Utils.runOnMainThread wrapped in a ResultRunnable. That runnable then handles the result using
 * this listener's layout and channel.
 */
package com.ralsatec.official.layout;

import com.ralsatec.official.entity.PayChannelInfo;
import com.ralsatec.official.entity.result.BaseResult;
import com.ralsatec.official.listener.IBaseResultListener;
import com.ralsatec.official.util.Utils;

public class MainThreadResultListener implements IBaseResultListener {
    public final LoginPayLayout layout;
    public final PayChannelInfo channel;

    public MainThreadResultListener(LoginPayLayout layout, PayChannelInfo channel) {
        this.layout = layout;
        this.channel = channel;
    }

    @Override
    public void onResult(BaseResult result) {
        Utils.runOnMainThread(new ResultRunnable(this, result));
    }
}
