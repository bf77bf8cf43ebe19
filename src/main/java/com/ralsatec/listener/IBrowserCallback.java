/*
 * Reports a failure for one URL with a message; there is no success callback.
 */
package com.ralsatec.listener;

public interface IBrowserCallback {
    void onFailed(String url, String msg);
}
