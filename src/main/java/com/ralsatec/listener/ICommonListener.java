/*
 * Two-outcome callback that carries a code and a message either way.
 */
package com.ralsatec.listener;

public interface ICommonListener {
    void onFailed(int code, String msg);

    void onSuccess(int code, String msg);
}
