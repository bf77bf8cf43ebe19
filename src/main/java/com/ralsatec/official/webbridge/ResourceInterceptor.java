/*
 * Callback that may answer a WebView request; returning null lets the next one try.
 */
package com.ralsatec.official.webbridge;

import android.webkit.WebResourceResponse;
import android.webkit.WebView;

/**
 * 资源拦截处理
 */
@FunctionalInterface
public interface ResourceInterceptor {
    WebResourceResponse intercept(JsBridge bridge, WebView webView, String url);
}
