/*
 * Delivers a failed request to its ResultCallback when run: onError with the call, exception and
 * request id, then onAfter with the same id, so the after hook follows the error.
 */
package com.quanotor.author.http;

import com.quanotor.author.http.callback.ResultCallback;

import okhttp3.Call;

/**
 * 异常执行器
 */
public class FailureRunnable implements Runnable {
    public final HttpManager manager;
    public final ResultCallback callback;
    public final Call call;
    public final Exception exception;
    public final int id;

    public FailureRunnable(HttpManager manager, ResultCallback callback, Call call, Exception exception, int id) {
        this.manager = manager;
        this.callback = callback;
        this.call = call;
        this.exception = exception;
        this.id = id;
    }

    @Override
    public void run() {
        //执行 给调用者的结果监听回调
        callback.onError(call, exception, id);
        callback.onAfter(id);
    }
}
