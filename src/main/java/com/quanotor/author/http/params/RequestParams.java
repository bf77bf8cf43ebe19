/*
 * Holds request settings for a fluent builder; the self-type T lets url() return the concrete
 * subclass so calls can be chained.
 */
package com.quanotor.author.http.params;

import java.util.Map;

/**
 * 请求参数封装
 */
@SuppressWarnings("unchecked")
public abstract class RequestParams<T extends RequestParams> {
    public String url;
    public Object tag;
    public Map<String, String> params;
    public Map<String, String> headers;
    //请求的唯一标识
    public int id;

    public T url(String url) {
        this.url = url;
        return (T) this;
    }

}
