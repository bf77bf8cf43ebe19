/*
 * Turns a BaseRequest into an OkHttp Call and submits it: execute builds the Request with the
 * callback, chooses a client, fires onBefore, then hands itself to HttpManager.enqueue. The built
 * request and call are kept in fields, so getCall returns null until prepareCall has run.
 */
package com.quanotor.author.http.request;

import java.util.concurrent.TimeUnit;

import com.quanotor.author.http.HttpManager;
import com.quanotor.author.http.callback.ResultCallback;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**重要核心流程二
 * 每次请求都生成一次 RequestCall 连接，只要请求就存在 RequestCall（okhttp3.Reqeust）
 */
public class RequestCall {
    private OkHttpClient client;

    private BaseRequest baseRequest;
    private Request request;

    private Call call;

    //http超时时间 读取超时，写入超时
    private long readTimeout;
    private long writeTimeout;
    private long connectTimeout;

    public RequestCall(BaseRequest request) {
        this.baseRequest = request;
    }

    private Request buildRequest(ResultCallback callback) {

        return baseRequest.buildRequest(callback);
    }


    /**
     * 返回当前的 Call
     * @return 任务
     */
    public Call getCall()
    {
        return this.call;
    }


    /**
     * 流程三，请求call参数准备完成
     */
    public Call prepareCall(ResultCallback callback) {
        //okhttp请求body配置
        request = buildRequest(callback);

        OkHttpClient okHttpClient;
        //http client.单例获取http
        if (readTimeout > 0 || writeTimeout > 0 || connectTimeout > 0) {
            //链接超时预留配置参数
            readTimeout = readTimeout > 0 ? readTimeout : 10 * 1000;
            writeTimeout = writeTimeout > 0 ? writeTimeout : 10 * 1000;
            connectTimeout = connectTimeout > 0 ? connectTimeout : 10 * 1000;

            // newBuilder derives a client from the shared one with only the timeouts changed, and
            // the result is kept in client.
            okHttpClient = HttpManager.getInstance().getClient().newBuilder()
                    .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                    .writeTimeout(writeTimeout, TimeUnit.MILLISECONDS)
                    .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                    .build();
            client = okHttpClient;

        } else {
            //使用默认http配置
            okHttpClient = HttpManager.getInstance().getClient();
        }

        call = okHttpClient.newCall(request);
        return call;
    }

    public BaseRequest getBaseRequest() {
        return baseRequest;
    }

    /**
     * 流程三，请求call，call创建完成
     *          开始立刻进行请求
     *
     * @param callback 结果回调，可为 null
     */
    public void execute(ResultCallback callback) {

        // Must run first, because it sets the request field that onBefore receives.
        prepareCall(callback);

        if (callback != null) {
            //准备好数据 请求模块 预留可进行 -- 默认可不做任何事情
            callback.onBefore(request, getBaseRequest().getId());
        }

        //将任务交给调度程序
        HttpManager.getInstance().enqueue(this, callback);
    }

}
