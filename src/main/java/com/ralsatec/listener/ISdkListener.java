/*
 * Gets SdkInfo on success, or a numeric code with a message on failure.
 */
package com.ralsatec.listener;

import com.ralsatec.bean.SdkInfo;

/** 框架服务器初始化结果 */
public interface ISdkListener {
    void onSuccess(SdkInfo sdkInfo);

    void onFailed(int code, String msg);
}
