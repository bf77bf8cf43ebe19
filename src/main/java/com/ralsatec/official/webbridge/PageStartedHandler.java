/*
 * Callback run when a page starts loading, receiving its URL and favicon.
 */
package com.ralsatec.official.webbridge;

import android.graphics.Bitmap;
import android.webkit.WebView;

/**
 * web 加载处理
 */
@FunctionalInterface
public interface PageStartedHandler {
    boolean onPageStarted(JsBridge bridge, WebView webView, String url, Bitmap favicon);
}
