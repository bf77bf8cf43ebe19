/*
 * Sets up a WebView for script-driven pages with DOM storage and wide viewport, and registers the
 * JsBridge under JS_NAME in the constructor, before any page is loaded.
 */
package com.ralsatec.browser;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * 浏览器的 WebView: 开启脚本与本地存储, 挂上 JsBridge (close, save, get_e/get_u/get_d, share, goBack)
 */
public class BrowserWebView extends WebView {
	/** 网页里 JsBridge 的对象名 (原名不在代码中) */
	public static final String JS_NAME = "HuJsBridge";

	@SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
	public BrowserWebView(Context context) {
		super(context);
		WebSettings settings = getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		// Passing this ties the bridge to this WebView instance.
		addJavascriptInterface(new JsBridge(this), JS_NAME);
	}
}
