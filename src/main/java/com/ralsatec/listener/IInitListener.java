/*
 * Initialisation outcome: success, or failure with a message.
 */
package com.ralsatec.listener;

public interface IInitListener {
    void onSuccess();

    void onFailed(String msg);
}
