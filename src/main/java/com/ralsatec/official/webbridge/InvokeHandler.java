/*
 * Callback that returns a synchronous JavaScript call's result directly.
 */
package com.ralsatec.official.webbridge;

/**
 * 同步调用处理
 */
@FunctionalInterface
public interface InvokeHandler {
    Object invoke(JsBridge bridge, String name, String param);
}
