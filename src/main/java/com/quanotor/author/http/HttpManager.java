/*
 * A lazily created singleton that owns one OkHttpClient and a Handler on the main looper. enqueue
 * hands the RequestCall's OkHttp call to a ResponseCallback tagged with the request id.
 * notifySuccess and notifyFailure post runnables to the main thread, so ResultCallback's result
 * methods run on the UI thread.
 */
package com.quanotor.author.http;

import android.os.Handler;
import android.os.Looper;

import com.quanotor.author.http.callback.NoOpCallback;
import com.quanotor.author.http.callback.ResultCallback;
import com.quanotor.author.http.request.RequestCall;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * 请求调度: 共享一个 OkHttpClient, 结果切回主线程交给 ResultCallback
 */
public class HttpManager {
    /**
     * volatile makes double-checked locking publish a fully constructed instance to other threads.
     */
    private static volatile HttpManager instance;

    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static HttpManager getInstance() {
        if (instance == null) {
            synchronized (HttpManager.class) {
                if (instance == null) {
                    instance = new HttpManager();
                }
            }
        }
        return instance;
    }

    public OkHttpClient getClient() {
        return client;
    }

    public void enqueue(RequestCall call, ResultCallback callback) {
        // A null callback is replaced with NoOpCallback, so the response path never has to check
        // for null.
        if (callback == null) {
            callback = new NoOpCallback();
        }
        // The base request's id is passed along, so one shared callback can tell its requests
        // apart.
        call.getCall().enqueue(new ResponseCallback(this, callback, call.getBaseRequest().getId()));
    }

    public void notifyFailure(Call call, Exception e, ResultCallback callback, int id) {
        // post returns at once, and the callback runs later on the main thread.
        mainHandler.post(new FailureRunnable(this, callback, call, e, id));
    }

    public void notifySuccess(Object result, ResultCallback callback, int id) {
        mainHandler.post(new SuccessRunnable(this, callback, result, id));
    }
}
