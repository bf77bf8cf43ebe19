/*
 * Carries one request's method, URL and parameters. Method and params are fixed at construction;
 * only the URL can be replaced later, through setUrl.
 */
package com.ralsatec.http;

/**
 * 一次请求: 方法, 地址, 参数
 */
public class RequestSpec {
    private final String method;
    private String url;
    private final HttpParams params;

    public RequestSpec(String method, String url, HttpParams params) {
        this.method = method;
        this.url = url;
        this.params = params;
    }

    public String getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public HttpParams getParams() {
        return params;
    }
}
