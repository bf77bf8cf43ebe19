/*
 * Adapts OkHttp's Callback to a ResultCallback, routing every outcome through
 * HttpManager.notifyFailure or notifySuccess with the request id. Cancellation is checked first,
 * then validateResponse, then parseResponse.
 */
package com.quanotor.author.http;

import com.quanotor.author.http.callback.ResultCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ResponseCallback implements Callback {
    public final HttpManager manager;
    public final ResultCallback callback;
    public final int id;

    public ResponseCallback(HttpManager manager, ResultCallback callback, int id) {
        this.manager = manager;
        this.callback = callback;
        this.id = id;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        manager.notifyFailure(call, e, callback, id);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResponse(Call call, final Response response) {
        // A canceled call is reported as an IOException with the message Canceled! and its body is
        // never validated or parsed.
        if (call.isCanceled()) {
            manager.notifyFailure(call, new IOException("Canceled!"), callback, id);
            return;
        }
        //判断服务器返回是否有效
        if (!callback.validateResponse(response, id)) {
            manager.notifyFailure(call, new IOException("request failed , reponse's code is : " + response.code()), callback, id);
            return;
        }
        //解析服务器返回的数据
        try {
            // Exceptions from parseResponse become failures, so a parsing error is never reported
            // as success.
            final Object object = callback.parseResponse(response, id);
            manager.notifySuccess(object, callback, id);
        } catch (Exception e) {
            manager.notifyFailure(call, e, callback, id);
        }
    }
}
