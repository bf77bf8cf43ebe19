/*
 * Share outcome callbacks, each tagged with the platform id; failure also carries a message.
 */
package com.ralsatec.listener;

public interface IShareListener {
    void onShareCancel(int platId);

    void onShareFailed(int platId, String msg);

    void onShareSucceed(int platId);
}
