/*
 * Delivers a parsed result to its ResultCallback when run: onSuccess with the result and request
 * id, then onAfter, so the after hook follows success as it does failure.
 */
package com.quanotor.author.http;

import com.quanotor.author.http.callback.ResultCallback;

/**
 * 成功执行器
 */
public class SuccessRunnable implements Runnable {
    public final HttpManager manager;
    public final ResultCallback callback;
    public final Object result;
    public final int id;

    public SuccessRunnable(HttpManager manager, ResultCallback callback, Object result, int id) {
        this.manager = manager;
        this.callback = callback;
        this.result = result;
        this.id = id;
    }

    @Override
    public void run() {
        //执行 给调用者的结果监听回调
        callback.onSuccess(result, id);
        callback.onAfter(id);
    }
}
