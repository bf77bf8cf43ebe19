/*
 * Callback contract for fetching a WebInfo: onSuccess receives the result, onFailed a numeric code
 * and a message.
 */
package com.ralsatec.listener;

import com.ralsatec.browser.WebInfo;

public interface IGetWebInfo {
    public void onSuccess(WebInfo info);

    public void onFailed(int code, String msg);
}
