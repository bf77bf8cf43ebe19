/*
 * Exposes one synchronous Java handler to JavaScript and produces the matching function text for
 * the bridge script. task runs the handler and returns its result as text, which the script then
 * evals.
 */
package com.ralsatec.official.webbridge;

import android.webkit.JavascriptInterface;

import com.ralsatec.official.util.Logger;

import java.text.MessageFormat;

/**
 * 同步调用对应的 JavaScript 代理
 */
public class InvokeProxy {
    public final JsBridge host;
    public final String name;
    public final InvokeHandler handler;
    public final String[] params;

    public InvokeProxy(JsBridge host, String name, InvokeHandler handler, String... params) {
        this.host = host;
        this.name = name;
        this.handler = handler;
        this.params = params;
    }

    public String genJS(String prefix) {
        // With no params the function takes one object argument and stringifies it. A first param
        // of "" marks a no-argument function. Otherwise the names become the arguments and are
        // sent together as one object.
        if ((params == null) || (params.length == 0)) {
            return MessageFormat.format(BridgeScripts.syncTemplate, name, prefix);
        } else if (params[0].length() == 0) {
            return MessageFormat.format(BridgeScripts.syncNoArgTemplate, name, prefix);
        } else {
            StringBuilder paramsBuilder = new StringBuilder();
            for (String param : params) {
                if (paramsBuilder.length() > 0) {
                    paramsBuilder.append(',');
                }
                paramsBuilder.append(param);
            }
            return MessageFormat.format(BridgeScripts.syncArgsTemplate, name, prefix, paramsBuilder.toString());
        }
    }

    /**
     * 提供结果输出
     */
    @JavascriptInterface
    public String task(String param) {
        Logger.d("\t\ttask[" + name + "]: params=" + param);
        // The handler runs during the JavaScript interface call itself, so the page waits until it
        // returns.
        Object ret = handler.invoke(host, name, param);
        return BridgeParser.toJson(ret);
    }
}
