/* Stand-in for the ShanYan one-key login SDK (com.chuanglan.shanyan_sdk): a step's answer (code, result text). */
package com.chuanglan.shanyan_sdk.listener;

public interface GetPhoneInfoListener {
    void getPhoneInfoStatus(int code, String result);
}
