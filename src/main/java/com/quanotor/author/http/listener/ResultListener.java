/*
 * Caller-facing listener: start and finish bracket a request, success carries the body string, and
 * failure carries a code and message.
 */
package com.quanotor.author.http.listener;

/**
 * 调用者的请求结果监听
 */
public interface ResultListener {

    void onStart();

    void onFinish();

    void onSuccess(String response);

    void onFailure(int code, String message);
}
