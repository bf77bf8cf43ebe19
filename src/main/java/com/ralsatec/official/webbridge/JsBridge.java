/*
 * Owns a WebView and the registries that drive it: named event handlers, resource interceptors,
 * and Java methods exposed to JavaScript. setUp configures the WebView, installs
 * BridgeWebViewClient and the hsdk.js interceptor, and adds the ios and android flags. Callers
 * then add invokes and data and call loadUrl. Each invoke is attached under invokePrefix plus its
 * name, and its function text is stored so the interceptor can build the page script when hsdk.js
 * is requested.
 */
package com.ralsatec.official.webbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ralsatec.official.util.Logger;

import java.util.HashMap;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * WebView 与 JS 的桥接封装
 */
public class JsBridge {
    public WebView webView;
    public Context context;
    public Object host;
    /**
     * These are TreeMaps, so handlers of each kind run in key order, and re-adding a name replaces
     * the earlier handler.
     */
    public SortedMap<String, UrlOverrideHandler> urlOverrideHandlers;//地址覆盖处理
    public SortedMap<String, ResourceInterceptor> interceptHandlers;//资源拦截处理
    public SortedMap<String, PageStartedHandler> pageStartedHandlers;//page started 处理
    public SortedMap<String, PageFinishedHandler> pageFinishedHandlers;//page finish 处理
    public SortedMap<String, ReceivedErrorHandler> receivedErrorHandlers;//页面错误处理
    public HashMap<String, InvokeHandler> invokeHandlers;
    public HashMap<String, String> syncInvokeScripts;//同步 JS 调用
    /**
     * Prefix of every JavaScript interface name; the generated functions refer to the same prefix,
     * so the two must match.
     */
    public String invokePrefix;

    public HashMap<String, AsyncInvokeHandler> asyncInvokeHandlers;//异步 JS 调用
    /**
     * Holds the function text per name; addInvoke and addInvokeAsync both store here.
     */
    public HashMap<String, String> invokeScripts;//JS 调用脚本
    public String data;//模版 data 数据

    public JsBridge(Context context, Object host) {
        this(context, host, new WebView(context));
    }

    public JsBridge(Context context, Object host, WebView webView) {
        this.webView = webView;
        this.context = context;
        this.host = host;
        urlOverrideHandlers = new TreeMap<>();
        interceptHandlers = new TreeMap<>();
        pageStartedHandlers = new TreeMap<>();
        pageFinishedHandlers = new TreeMap<>();
        receivedErrorHandlers = new TreeMap<>();
        invokeHandlers = new HashMap<>();
        syncInvokeScripts = new HashMap<>();
        invokePrefix = "__j000_invoke_func_";
        asyncInvokeHandlers = new HashMap<>();
        invokeScripts = new HashMap<>();
    }

    /**
     * Unchecked cast to the caller's expected type; a wrong type fails with ClassCastException
     * where the value is used.
     */
    public <T> T getHost() {
        return (T) host;
    }

    public WebView getWebView() {
        return webView;
    }

    /**
     * 访问完成事件处理
     */
    public JsBridge addPageFinishedHandler(String name, PageFinishedHandler pageFinishedHandler) {
        pageFinishedHandlers.put(name, pageFinishedHandler);
        return this;
    }

    /**
     * 访问错误处理
     */
    public JsBridge addReceivedErrorHandler(String name, ReceivedErrorHandler handler) {
        receivedErrorHandlers.put(name, handler);
        return this;
    }



    /**
     * 资源拦截处理
     */
    public JsBridge addResourceInterceptor(String name, ResourceInterceptor interceptor) {
        interceptHandlers.put(name, interceptor);
        return this;
    }

    /**
     * 构建同步 JS 远程调用； 当调用在同步和异步使用相同的方法名，则先前的调用将被忽略
     */
    @SuppressLint("JavascriptInterface")
    public JsBridge addInvoke(String name, InvokeHandler invokeHandler, String... params) {
        // Drops any async entry under the same name before the script entry is overwritten.
        removeAsyncInvokes(name);
        InvokeProxy proxy = new InvokeProxy(this, name, invokeHandler, params);
        invokeHandlers.put(name, invokeHandler);
        invokeScripts.put(name, proxy.genJS(invokePrefix));
        // Example: the name android gives the interface __j000_invoke_func_android, which the
        // generated android function calls.
        String tag = invokePrefix + name;
        Logger.d("addInvoke " + tag);
        webView.addJavascriptInterface(proxy, tag);
        return this;
    }

    /**
     * 构建异步 JS 远程调用 ；当调用在同步和异步使用相同的方法名，则先前的调用将被忽略
     */
    @SuppressLint("JavascriptInterface")
    public JsBridge addInvokeAsync(String name, AsyncInvokeHandler invokeHandler, String... params) {
        removeSyncInvokes(name);
        InvokeProxyAsync proxy = new InvokeProxyAsync(this, name, invokeHandler, params);
        asyncInvokeHandlers.put(name, invokeHandler);
        invokeScripts.put(name, proxy.genJS(invokePrefix));
        String tag = invokePrefix + name;
        Logger.d("addInvokeAsync " + tag);
        webView.addJavascriptInterface(proxy, tag);
        return this;
    }

    /**
     * 调用 js 函数
     */
    public void callJavascript(String scirpt, String param) {
        // param is pasted in raw, so it must already be a JS expression: callJavascript("onLogin",
        // "'ok'") runs onLogin('ok').
        String js = "javascript:" + scirpt + "(" + param + ")";
        webView.evaluateJavascript(js, null);
    }

    /**
     * 销毁 webview
     */
    public void destroy() {
        // Runs once. Afterwards webView is null, so methods that use it directly, such as loadUrl
        // or callJavascript, must not be called.
        if (this.webView != null) {
            this.webView.clearCache(true);
            this.webView.destroy();
            this.webView = null;
            this.context = null;
        }
    }

    /**
     * 构建同步 JS
     */
    public String buildSyncScripts() {
        StringBuilder sb = new StringBuilder();
        // Entries are joined by a space, a comma and a newline. HashMap iteration means the
        // function order is not registration order, and an empty map gives an empty string.
        for (String js : syncInvokeScripts.values()) {
            if (sb.length() > 0) {
                sb.append(" ");
                sb.append(",");
                sb.append("\n");
            }
            sb.append(js);
        }
        return sb.toString();
    }

    /**
     * 构建调用 JS
     */
    public String buildInvokeScripts() {
        StringBuilder sb = new StringBuilder();
        // Same joining as buildSyncScripts, but over invokeScripts.
        for (String js : invokeScripts.values()) {
            if (sb.length() > 0) {
                sb.append(" ");
                sb.append(",");
                sb.append("\n");
            }
            sb.append(js);
        }
        return sb.toString();
    }

    public Context getContext() {
        return context;
    }

    /**
     * 初始化默认配置与内置调用
     */
    public JsBridge setUp() {
        // 1.设置 WebView 设置
        configureSettings();

        // 2.开启 WebView 调试
        enableDebugging();

        // 3.供子类扩展的初始化
        onSetUp();

        // 4.添加webView 事件处理
        webView.setWebViewClient(new BridgeWebViewClient(this));

        // 5.添加默认 js 文件入口
        this.addResourceInterceptor(BridgeScripts.bridgeName, BridgeScripts.bridgeScriptHandler);

        // 6.增加值是否为 iOS 端标志
        this.addInvoke("ios", (jsBridge, name, param) -> Boolean.FALSE, "");

        // 7.添加值是否为 Android 端标志
        this.addInvoke("android", (jsBridge, name, param) -> Boolean.TRUE, "");
        // The ios and android invokes pass "" as their one param, which selects the no-argument
        // templates, so hsdk.android() resolves to true and hsdk.ios() to false.
        return this;
    }


    public void enableDebugging() {
        // Only for debuggable builds on KitKat or later; the setting is static and applies to
        // every WebView in the process.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }

    public void onSetUp() {
        // to override
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void configureSettings() {
        // JavaScript must be enabled for the hsdk.js script and the bridge functions to run.
        WebSettings webSettings = webView.getSettings();
        //允许使用js
        webSettings.setJavaScriptEnabled(true);
        //允许js起window
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //dom_storage 操作dom元素
        webSettings.setDomStorageEnabled(true);
        //UTF-8
        webSettings.setDefaultTextEncodingName("utf-8");
    }

    /**
     * 加载 URL
     */
    public JsBridge loadUrl(String url) {
        this.webView.loadUrl(url);
        return this;
    }

    /**
     * 删除同步JS方法
     */
    public JsBridge removeSyncInvokes(String... names) {
        // Only the handler and script maps change; removeJavascriptInterface is not called, so the
        // named object stays attached to the WebView.
        for (String name : names) {
            this.invokeHandlers.remove(name);
            this.syncInvokeScripts.remove(name);
        }
        return this;
    }

    /**
     * 批量删除异步 JS
     */
    public JsBridge removeAsyncInvokes(String... names) {
        for (String name : names) {
            this.asyncInvokeHandlers.remove(name);
            this.invokeScripts.remove(name);
        }
        return this;
    }

    /**
     * 设置模板参数
     */
    public JsBridge setData(String data) {
        // Inserted verbatim after data: in hsdk.js, so it must be a JS expression; JSON text
        // {"uid":1} yields data:{"uid":1}.
        this.data = data;
        return this;
    }
}
