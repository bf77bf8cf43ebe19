/*
 * Payment outcome keyed by the game's order id; success also carries the SDK order id and extra
 * data.
 */
package com.ralsatec.listener;

public interface IPayListener {
    void onSuccess(String sdkOrderId, String cpOrderId, String extra);

    void onFailed(String cpOrderId, String msg);

    void onCancel(String cpOrderId);
}
