/*
 * Success carries soId, extra and a key; failure carries soId and extra with a state code.
 */
package com.ralsatec.listener;

/** state: 1 支付中, 2 支付失败, -1 接口不可用 */
public interface ISinglePayListener {
    void onSuccess(String soId, String extra, String key);

    void onFailed(String soId, String extra, int state);
}
