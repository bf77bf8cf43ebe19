/*
 * States passed to plugins: the init outcome and ad display events.
 */
package com.ralsatec.common;

/**
 * 插件调用时传递的状态
 */
public enum PluginStatus {
    INIT_SUCCESS, INIT_FAILED, AD_CLICK, AD_CLOSE, AD_SHOW_FAIL, AD_SHOW_SUCCESS, AD_PLAY_COMPLETE
}
