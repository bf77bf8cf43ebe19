/*
 * Translates StringCallback events into ResultListener calls. Start and finish map directly, a
 * success passes the response string, and an error is converted with ErrorConverter into a code
 * and message.
 */
package com.quanotor.author.http.data;

import com.quanotor.author.http.ErrorInfo;
import com.quanotor.author.http.callback.StringCallback;
import com.quanotor.author.http.listener.ResultListener;
import com.quanotor.author.utils.ErrorConverter;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 网络请求的结果形成返回给用户
 */
public class ForwardingCallback extends StringCallback {

    public final RequestData data;

    public final ResultListener listener;

    public ForwardingCallback(RequestData data, ResultListener listener) {
        this.data = data;
        this.listener = listener;
    }

    @Override
    public void onBefore(Request request, int id) {
        listener.onStart();
    }

    @Override
    public void onAfter(int id) {
        listener.onFinish();
    }

    @Override
    public void onSuccess(String response, int id) {
        listener.onSuccess(response);
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // The error is built from the unwrapped original RequestData, not the possibly wrapped
        // data held here.
        RequestData originRequest = RequestData.unwrap(data);
        ErrorInfo errorInfo = ErrorConverter.toErrorInfo(originRequest, e);
        listener.onFailure(errorInfo.getCode(), errorInfo.getMessage());
    }
}
