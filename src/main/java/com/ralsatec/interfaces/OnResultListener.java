/*
 * Reports one outcome as text: a result on success, or an error message.
 */
package com.ralsatec.interfaces;

public interface OnResultListener {
    void onSuccess(String result);

    void onError(String msg);
}
