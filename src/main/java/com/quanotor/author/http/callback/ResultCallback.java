/*
 * Per-request hooks, each given the request id. onBefore and onAfter bracket the request, and
 * validateResponse decides whether a response counts as valid. parseResponse converts the body on
 * the network thread, while onSuccess and onError deliver the result.
 */
package com.quanotor.author.http.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求结果回调: parseResponse 在网络线程, 其余在主线程
 */
public abstract class ResultCallback<T> {

    public void onBefore(Request request, int id) {
    }

    public void onAfter(int id) {
    }

    /**
     * 服务器返回是否有效, 默认 2xx
     */
    public boolean validateResponse(Response response, int id) {
        // isSuccessful is true only for codes 200 to 299. For example, 204 passes and 404 fails.
        return response.isSuccessful();
    }

    public abstract T parseResponse(Response response, int id) throws Exception;

    public abstract void onSuccess(T response, int id);

    public abstract void onError(Call call, Exception e, int id);
}
