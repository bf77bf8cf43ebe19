/*
 * Callback that returns true to cancel loading the given URL.
 */
package com.ralsatec.official.webbridge;

import android.webkit.WebView;

/**
 * 表示地址覆盖处理
 */
@FunctionalInterface
public interface UrlOverrideHandler {
    boolean shouldOverrideUrl(JsBridge bridge, WebView webView, String url);
}
