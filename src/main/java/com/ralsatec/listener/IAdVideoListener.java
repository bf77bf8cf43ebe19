/*
 * Video ad events: click, close, full playback, or playback failure with a message.
 */
package com.ralsatec.listener;

public interface IAdVideoListener {
    void onClicked();

    void onClosed();

    void onPlayComplete();

    void onPlayFailed(String msg);
}
