/*
 * Gets an identity status and message, plus the login listener, user and extra parameter.
 */
package com.ralsatec.listener;

import com.ralsatec.bean.UserInfo;

public interface IIdentifyLoginListener {
    void onResult(ILoginListener loginListener, UserInfo userInfo, String extraParam, int idStatus, String idStatMsg);
}
