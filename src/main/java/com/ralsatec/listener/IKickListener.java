/*
 * Single callback that takes a kick notice's code and message.
 */
package com.ralsatec.listener;

public interface IKickListener {
    void onKick(int code, String msg);
}
