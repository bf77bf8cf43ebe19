/*
 * Receives an HTTP outcome as either an error code with a message or the response body.
 */
package com.m3839.sdk;

import org.json.JSONException;

public interface ResponseCallback {
    void onError(int error, String errorMessage);

    void onSuccess(String content) throws JSONException;
}
