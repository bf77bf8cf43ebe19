/*
 * Points in the app's run at which plugins get called.
 */
package com.ralsatec.common;

/**
 * 插件调用节点
 */
public enum PluginNode {
    ON_APPLICATION_ATTACH, ON_APPLICATION_CREATE, ON_SPLASH_INIT, AFTER_INIT, AD_OPERATION
}
