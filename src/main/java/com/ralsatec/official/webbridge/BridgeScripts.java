/*
 * Holds the JavaScript templates and the default interceptor that serves the bridge script. For a
 * request ending in hsdk.js it writes a small promise runtime. It then writes a const object named
 * after bridgeName, holding the bridge data and the function text that each registered invoke
 * produced from these templates. Async functions park a resolver in the runtime's wait pool until
 * Java calls back through returnTemplate. Sync functions eval the text their Java method returns.
 */
package com.ralsatec.official.webbridge;

import android.webkit.WebResourceResponse;

import com.google.gson.Gson;
import com.ralsatec.official.entity.RoleInfo2;
import com.ralsatec.official.util.Logger;

import java.io.ByteArrayInputStream;

/**
 * 封装默认模版、JS脚本
 */
public class BridgeScripts {

    /**
     * Name of the generated object and of the script file the interceptor answers for; setUp also
     * uses it as the interceptor's map key.
     */
    public static String bridgeName = "hsdk";
    public static Gson gson;
    /**
     * In these MessageFormat templates {0} is the method name, {1} the interface prefix and {2}
     * the comma-joined parameter names; '' yields a single quote and '{' a literal brace. Name
     * login with params a and b gives login: (a,b) => ... JSON.stringify({a,b}), and the 10 passed
     * to asyncCall is a ten second timeout.
     */
    public static String asyncTemplate = "{0}: (param) => j000_async.asyncCall(10, taskId => {1}{0}.task.apply({1}{0}, [taskId, JSON.stringify(param)]))";
    public static String asyncNoArgTemplate = "{0}: () => j000_async.asyncCall(10, taskId => {1}{0}.task.apply({1}{0}, [taskId,'''']))";
    public static String asyncArgsTemplate = "{0}: ({2}) => j000_async.asyncCall(10, taskId => {1}{0}.task.apply({1}{0}, [taskId, JSON.stringify('{'{2}'}')]))";
    /**
     * Sync forms eval the text that task returns, so a Java true arrives as the boolean true
     * inside an already resolved Promise.
     */
    public static String syncTemplate = "{0}: (param) => new Promise((resolve, reject) => resolve(eval({1}{0}.task.apply({1}{0}, [JSON.stringify(param)]))))";
    public static String syncNoArgTemplate = "{0}: () => new Promise((resolve, reject) => resolve(eval({1}{0}.task(''''))))";
    public static String syncArgsTemplate = "{0}: ({2}) => new Promise((resolve, reject) => resolve(eval({1}{0}.task.apply({1}{0}, [JSON.stringify('{'{2}'}')]))))";
    /**
     * {0} lands inside single quotes, while {1} is inserted raw as the result text.
     */
    public static String returnTemplate = "javascript:j000_async.ret(''{0}'', {1})";

    public static ResourceInterceptor bridgeScriptHandler;

    static {
        // 提供测试内置方法
        AsyncInvokeHandler defaultTestAsyncInvokeHandler = (jsBridge, name, param) -> {
            // Test handler: after four seconds it returns a sample role that echoes the parameter;
            // an interrupt gives an empty string instead.
            Logger.d("invoke testAsync: params=" + param);
            try {
                Thread.sleep(4000);
                RoleInfo2 role = new RoleInfo2();
                role.setRoleName("无名角色<span style=\"color:red\">还有html</span>");
                role.setServerId("server1");
                role.setServerName("101区");
                role.setExtra("原参数:" + param);
                return role;
            } catch (InterruptedException e) {
                e.printStackTrace();
                return "";
            }
        };

        // 提供测试延时方法
        AsyncInvokeHandler defaultTestDelayInvokeHandler = (jsBridge, name, param) -> {
            try {
                Thread.sleep(8000);
                return "ok";
            } catch (InterruptedException e) {
                e.printStackTrace();
                return "failed";
            }
        };

        //提供js脚本构建
        ResourceInterceptor defaultBridgeScriptHandler = (bridge, webView, url) -> {//shouldInterceptRequest 接口URL资源自定义返回
            if (url.endsWith(bridgeName + ".js")) {
                StringBuilder sb = new StringBuilder();

                // Ids look like $3_1520.5 for the third call at performance time 1520.5. asyncCall
                // stores a resolver under the id, starts the timer, then runs task. ret deletes
                // the entry before calling it, so a repeated ret, or one after the timeout,
                // returns false.
                sb.append("const j000_async = {\n" +
                        "  _serialNo: 0,\n" +
                        "  _Prefix: '$',\n" +
                        "  _genId: function () {\n" +
                        "    this._serialNo++;\n" +
                        "    const tag = window.performance.now().toString();\n" +
                        "    return this._Prefix + this._serialNo + '_' + tag;\n" +
                        "  },\n" +
                        "  _waitPool: new Map(),\n" +
                        "\n" +
                        "  ret: function (cbId, ...result) { // 返回结果\n" +
                        "    console.log('try return result for task=', cbId, ' value=', result);\n" +
                        "    const cb = this._waitPool.get(cbId);\n" +
                        "    if (cb) {\n" +
                        "      this._waitPool.delete(cbId);\n" +
                        "      cb.apply(cb, result);\n" +
                        "      return true\n" +
                        "    }\n" +
                        "    return false\n" +
                        "  },\n" +
                        "  asyncCall: function (timeOut, task) {\n" +
                        "    return new Promise((resolve, reject) => {\n" +
                        "      const waitId = this._genId();\n" +
                        "      console.log('try call for task=', waitId);\n" +
                        "      this._waitPool.set(waitId, info => {\n" +
                        "        window.clearTimeout(timeOutId);\n" +
                        "        resolve(info);\n" +
                        "      })\n" +
                        "      const timeOutId = window.setTimeout(() => {\n" +
                        "        this._waitPool.delete(waitId);\n" +
                        "        reject('timeOut');\n" +
                        "      }, timeOut*1000);\n" +
                        "      task(waitId);\n" +
                        "    })\n" +
                        "  }\n" +
                        "}");

                sb.append(";\n");
                sb.append("const ").append(bridgeName).append("={\n");
                sb.append("  data:");

                // Raw JS text; if setData was never called, StringBuilder appends the word null
                // here.
                sb.append(bridge.data);

                String syncJS = bridge.buildSyncScripts();
                // A comma goes only before a non-empty block, so empty registries still give a
                // valid object literal.
                if (syncJS.length() > 0) {
                    sb.append(",\n");
                    sb.append(syncJS);
                }
                String  asyncJs = bridge.buildInvokeScripts();
                if (asyncJs.length() > 0) {
                    sb.append(",\n");
                    sb.append(asyncJs);
                }

                sb.append("\n}");
                String script = sb.toString();

                Logger.d(script);

                return new WebResourceResponse("application/x-javascript", "UTF-8",
                        new ByteArrayInputStream(script.getBytes()));
            }
            // Any other URL gets null, so the next interceptor or normal loading handles it.
            return null;
        };

        bridgeScriptHandler = defaultBridgeScriptHandler;
    }


    /**
     * Creates the Gson lazily under the class lock, so concurrent first calls share one instance.
     */
    public static Gson getGson() {
        synchronized (BridgeScripts.class) {
            if (gson == null) {
                gson = new Gson();
            }
            return gson;
        }
    }
}
