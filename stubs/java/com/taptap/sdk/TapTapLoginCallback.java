/* Stand-in for the TapTap login SDK (com.taptap.sdk): the login outcome. */
package com.taptap.sdk;

public interface TapTapLoginCallback<T> {
    void onCancel();

    void onError(Throwable throwable);

    void onSuccess(T t);
}
