/*
 * Delivers the response body as a string.
 */
package com.quanotor.author.http.callback;

import java.io.IOException;

import okhttp3.Response;

/**
 * 以字符串返回响应体
 */
public abstract class StringCallback extends ResultCallback<String> {

    @Override
    public String parseResponse(Response response, int id) throws IOException {
        // string() reads the whole body into memory and closes it, so it can be called only once
        // per response.
        return response.body().string();
    }
}
