/*
 * Callback that produces the result of a JavaScript call run on a worker thread.
 */
package com.ralsatec.official.webbridge;

/**
 * 异步调用处理
 */
@FunctionalInterface
public interface AsyncInvokeHandler {
    Object invokeAsync(JsBridge bridge, String name, String param);
}
