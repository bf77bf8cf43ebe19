/*
 * Gets an identity status code and its message.
 */
package com.ralsatec.listener;

public interface IIdentifyOnlineListener {
    void onResult(int idStatus, String idStatMsg);
}
