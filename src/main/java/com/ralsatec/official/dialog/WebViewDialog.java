/*
 * Shows a titled dialog whose WebView loads a URL passed in arguments. readArguments stores the
 * title and URL, and initView applies them, enabling JavaScript and zoom and bypassing the cache.
 */
package com.ralsatec.official.dialog;

import android.app.Activity;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralsatec.official.R;

import java.util.Map;

public class WebViewDialog extends BaseViewDialog {

    public WebViewDialog(Activity activity) {
        super(activity);
    }
    
    public String title;
    public String url;
    public WebView webView;

    @Override
    public void readArguments(Map<String, Object> args) {
        super.readArguments(args);
        title = (String) getArg("web_view_title");
        url = (String) getArg("web_view_url");
        
    }
    
    @Override
    public void initView() {
        setTitle(title);
        webView = (WebView) findViewById(R.id.protocol_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        // LOAD_NO_CACHE makes each load fetch from the network instead of reusing cached pages.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }

    @Override
    public int getLayoutId() {
        return R.layout.zzsdk_dialog_web_view;
    }

    @Override
    public String toString() {
        return "WVD";
    }

}
