/*
 * Contract each channel implementation fulfils for init, exit, version reporting, exit-dialog
 * detection and extension calls.
 */
package com.ralsatec.base;

import android.app.Activity;
import android.os.Bundle;

import com.ralsatec.RalsaTec;

/**
 * 渠道基础接口
 */

public interface ISdkBase {

    /**
     * 初始化sdk
     */
    void init(Activity activity);

    /**
     * 退出sdk
     */
    void exit(Activity activity);
    /**
     * 获取渠道sdk的版本
     */
    String getChannelVersion();


    /**
     * 判断SDK是否有退出的弹窗，如果没有则直接使用原生的弹窗
     */
    boolean isChannelHasExitDialog();

    /**
     * 拓展接口
     */
    boolean callExtendApi(final Activity activity,int apiCode);
    /**
     * 拓展接口 带参数，默认报告渠道不支持
     */
    default boolean callExtendApiForResult(final Activity activity, final int apiCode, Bundle params) {
        // The default reports failure straight to the RalsaTec extend listener, bypassing any
        // handler held by SdkListener, and returns false. An implementation must override it to
        // support parameterised extension calls.
        if (RalsaTec.getInstance().getExtendListener() != null) {
            RalsaTec.getInstance().getExtendListener().onFail(apiCode, "this channel is not support this extend api.");
        }
        return false;
    }
}
