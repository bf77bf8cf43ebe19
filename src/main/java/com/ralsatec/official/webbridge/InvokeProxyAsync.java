/*
 * Exposes one asynchronous Java handler to JavaScript. task returns at once and runs the handler
 * on a pool thread. On the main thread it then calls j000_async.ret with the task id, so the
 * waiting Promise resolves. genJS writes the function that creates that id.
 */
package com.ralsatec.official.webbridge;

import android.webkit.JavascriptInterface;

import com.ralsatec.official.util.Logger;
import com.ralsatec.official.util.ThreadPoolManager;
import com.ralsatec.official.util.Utils;

import java.text.MessageFormat;

/**
 * 异步调用对应的 JavaScript 代理
 */
public class InvokeProxyAsync {
    public final JsBridge host;
    public final String name;
    public final AsyncInvokeHandler handler;
    public final String[] params;

    public InvokeProxyAsync(JsBridge host, String name, AsyncInvokeHandler handler, String... params) {
        this.host = host;
        this.name = name;
        this.handler = handler;
        this.params = params;
    }

    //将异步结果返回给 JS
    private void evaluateResult(Object ret, String taskId) {
        Logger.d("\t\ttask[" + name + "]: ret=" + ret);
        String retStr = BridgeParser.toJson(ret);
        // Example: taskId $2_88 with result text {"a":1} gives javascript:j000_async.ret('$2_88',
        // {"a":1}).
        String retJs = MessageFormat.format(BridgeScripts.returnTemplate, escapeJsString(taskId), retStr);
        Logger.d("\t\ttask[" + name + "]: return " + retJs);

        // After destroy the WebView is null, so the result is dropped and the JS Promise rejects
        // with timeOut after ten seconds.
        if (host != null && host.getWebView() != null) {
            host.getWebView().evaluateJavascript(retJs, null);
        } else {
            Logger.e("handler is null ,or handler.V() is null");
        }
    }

    //转义为 JS 字符串字面量内容
    private static String escapeJsString(String value) {
        if (value == null) {
            return "null";
        }
        String json = BridgeScripts.getGson().toJson(value);
        return json.substring(1, json.length() - 1);
    }

    //执行调用，并在主线程返回结果
    private void executeTask(String param, String taskId) {
        Object ret = handler.invokeAsync(host, name, param);
        // evaluateJavascript has to run on the main thread, so the work is handed back there once
        // the handler finishes on the worker.
        Utils.runOnMainThread(() -> {
            evaluateResult(ret, taskId);
        });
    }

    //生成 JS 调用声明
    public String genJS(String prefix) {
        // Same three parameter cases as the sync proxy, but using the async templates.
        if (params == null || params.length == 0) {
            return MessageFormat.format(BridgeScripts.asyncTemplate, name, prefix);
        } else if (params[0].length() == 0) {
            return MessageFormat.format(BridgeScripts.asyncNoArgTemplate, name, prefix);
        } else {
            final StringBuilder paramsStr = new StringBuilder();
            for (String p : params) {
                if (paramsStr.length() > 0) {
                    paramsStr.append(',');
                }
                paramsStr.append(p);
            }
            return MessageFormat.format(BridgeScripts.asyncArgsTemplate, name, prefix, paramsStr.toString());
        }
    }

    /**
     * 由 JS 调用的异步入口
     */
    @JavascriptInterface
    public Object task(String taskId, String param) {
        Logger.d("\t\ttask[" + name + "]: taskId=" + taskId + " params=" + param);
        ThreadPoolManager.getInstance().executeSafely(() -> {
            executeTask(param, taskId);
        });
        return "ok";
    }
}
