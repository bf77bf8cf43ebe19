/*
 * Base for concrete requests. The constructor stores url, tag, params, headers and id and preloads
 * an OkHttp Request.Builder with url, tag and headers. buildRequest(callback) then creates the
 * body, passes it through wrapRequestBody and lets the subclass finish the Request, while
 * createCall wraps this request in a RequestCall.
 */
package com.quanotor.author.http.request;

import java.util.Map;

import com.quanotor.author.http.callback.ResultCallback;
import com.quanotor.author.http.utils.Preconditions;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 外观 模式
 *
 * 请求基础类
 * 封装request参数
 */
public abstract class BaseRequest {
    public String url;
    public Object tag;
    public Map<String, String> params;
    public Map<String, String> headers;
    public int id;

    public Request.Builder requestBuilder = new Request.Builder();

    public BaseRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers, int id) {
        this.url = url;
        this.tag = tag;
        this.params = params;
        this.headers = headers;
        this.id = id;

        if (url == null) {
            Preconditions.fail("url can not be null.");
        }

        // Runs during construction, before any subclass constructor body, so overrides of
        // addHeaders see subclass fields unset.
        initRequest();
    }


    //request设置相关内容内容配置一
    private void initRequest() {
        requestBuilder.url(url).tag(tag);

        addHeaders();
    }


    /**
     * 流程四，Request根据请求体及参数生成
     */
    public Request buildRequest(ResultCallback callback) {
        return buildRequest(wrapRequestBody(createRequestBody(), callback));
    }

    public abstract Request buildRequest(RequestBody requestBody);

    public abstract RequestBody createRequestBody();

    /**
     * 准备请求参数
     */
    public RequestBody wrapRequestBody(RequestBody requestBody, final ResultCallback callback) {
        // The default hook returns the body unchanged; subclasses may wrap it using the callback.
        return requestBody;
    }

    /**
     * 流程二，生成RequestCall
     *          每个类都有request的创建方式
     * @return RequestCall
     */
    public RequestCall createCall() {
        return new RequestCall(this);
    }

    public void addHeaders()
    {
        //设置header的内容
        Headers.Builder builder = new Headers.Builder();
        // A null or empty map leaves the builder without explicit headers.
        if (headers == null || headers.isEmpty())
            return;

        for (String key : headers.keySet()) {
            builder.add(key, headers.get(key));
        }
        // headers() replaces any headers set on the builder before.
        requestBuilder.headers(builder.build());
    }

    public int getId() {
        return id;
    }
}
