/*
 * Callback invoked with an integer code and a message string.
 */
package com.ralsatec.official.listener;

/**
 * 登出监听
 *
 */
public interface IKickOffListener {

    void onKickOff(int code, String msg);

}
