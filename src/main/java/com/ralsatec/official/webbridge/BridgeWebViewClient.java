/*
 * Routes WebView client callbacks to the handler maps held by a JsBridge. Page start, page finish
 * and error events go to every registered handler in key order, since the maps are TreeMaps.
 * Resource requests and URL loads stop at the first handler that answers, and otherwise fall back
 * to the default WebViewClient behaviour. Both request callback forms funnel into their String-URL
 * variants, so old and new API levels share one path.
 */
package com.ralsatec.official.webbridge;

import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralsatec.official.analyze.TrackEvent;
import com.ralsatec.official.util.Logger;

import java.util.Map;

/**
 * WebViewClient 实现
 */
public class BridgeWebViewClient extends WebViewClient {
    public final JsBridge bridge;

    public BridgeWebViewClient(JsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Handlers run in ascending name order, and the boolean each one returns is not used here.
        Map<String, PageFinishedHandler> items = bridge.pageFinishedHandlers;
        if (!items.isEmpty()) {
            for (String key : items.keySet()) {
                items.get(key).onPageFinished(bridge, view, url);
            }
        }
    }


    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        Map<String, PageStartedHandler> items = bridge.pageStartedHandlers;
        if (!items.isEmpty()) {
            for (String key : items.keySet()) {
                items.get(key).onPageStarted(bridge, view, url, favicon);
            }
        }
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        // Each load error is logged and reported as a c_p_web_err tracking event before the
        // handlers see it.
        Logger.d("onReceivedHttpError2 code=" + errorCode + " url=" + failingUrl);
        TrackEvent.trackEvent("c_p_web_err", "method", "onReceivedError", "errorCode", errorCode + "", "description", description, "failingUrl", failingUrl);
        super.onReceivedError(webView, errorCode, description, failingUrl);
        Map<String, ReceivedErrorHandler> items = bridge.receivedErrorHandlers;
        if (!items.isEmpty()) {
            for (String key : items.keySet()) {
                items.get(key).onReceivedError(bridge, errorCode, description, failingUrl);
            }
        }
    }

    /**
     *
     * Api >= 23 error
     *
     */
    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        Logger.d("onReceivedHttpError");
        // HTTP errors are only tracked and never passed to a handler; a null request or response
        // is replaced by placeholder text in the event.
        TrackEvent.trackEvent("c_p_web_err", "method", "onReceivedHttpError",
                "errorCode", errorResponse != null ? errorResponse.getStatusCode() + "" : "errorResponse is null",
                "description", errorResponse != null ? errorResponse.getReasonPhrase() : "errorResponse is null",
                "failingUrl", request != null ? request.getUrl() : "request is null");
        super.onReceivedHttpError(view, request, errorResponse);
    }

    /**
     * Api >= 21
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // Reduces the request to its URL so that both overloads consult the same interceptors.
        String url = request.getUrl().toString();
        return shouldInterceptRequest(view, url);
    }

    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        Logger.d("request url=" + url);
        Map<String, ResourceInterceptor> items = bridge.interceptHandlers;
        // With no interceptors registered, the request goes straight to default handling.
        if (items == null || items.isEmpty()) {
            return super.shouldInterceptRequest(view, url);
        }
        // Interceptors are tried in key order and the first non-null response wins, so one whose
        // key sorts earlier shadows later ones for the same URL. Null entries are skipped.
        for (String key : items.keySet()) {
            ResourceInterceptor handler = items.get(key);
            if (handler == null) {
                continue;
            }
            WebResourceResponse ret = handler.intercept(bridge, view, url);
            if (ret != null) {
                Logger.d("\tintercept request url=" + url);
                return ret;
            }
        }
        return super.shouldInterceptRequest(view, url);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        return shouldOverrideUrlLoading(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Map<String, UrlOverrideHandler> items = bridge.urlOverrideHandlers;
        if (!items.isEmpty()) {
            for (String key : items.keySet()) {
                UrlOverrideHandler handler = items.get(key);
                // A true from any handler cancels the navigation at once, and later handlers are
                // not asked.
                if (handler.shouldOverrideUrl(bridge, view, url)) {
                    return true;
                }
            }
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}
