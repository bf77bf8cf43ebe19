/*
 * Callback for an account deletion that either completes or is cancelled.
 */
package com.ralsatec.listener;

public interface IAccountDeleteListener {
    void onSuccess();

    void onCancel();
}
