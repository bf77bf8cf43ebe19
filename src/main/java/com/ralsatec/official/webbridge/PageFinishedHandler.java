/*
 * Callback run for each page finished event, in key order.
 */
package com.ralsatec.official.webbridge;

import android.webkit.WebView;

/**
 * web页面完成处理
 */
@FunctionalInterface
public interface PageFinishedHandler {
    boolean onPageFinished(JsBridge bridge, WebView webView, String url);
}
