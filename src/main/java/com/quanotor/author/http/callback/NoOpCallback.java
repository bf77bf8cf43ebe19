/*
 * A ResultCallback that parses every response to null and ignores success and error, for requests
 * whose outcome is not needed.
 */
package com.quanotor.author.http.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 不做任何事的结果回调
 */
public final class NoOpCallback extends ResultCallback {


    @Override
    public Object parseResponse(Response response, int id) {
        return null;
    }

    @Override
    public void onSuccess(Object response, int id) {

    }

    @Override
    public void onError(Call call, Exception e, int id) {

    }
}
