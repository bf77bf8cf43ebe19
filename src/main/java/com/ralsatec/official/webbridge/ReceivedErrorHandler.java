/*
 * Callback told about page load errors with their code, description and URL.
 */
package com.ralsatec.official.webbridge;

/**
 * 收到错误处理
 */
@FunctionalInterface
public interface ReceivedErrorHandler {

    boolean onReceivedError(JsBridge bridge, int errorCode, String description, String failingUrl);
}
