/*
 * Request data that may wrap another request through origin, with unwrap walking back to the first
 * request.
 */
package com.quanotor.author.http.data;

/**
 * 请求数据; 重试等包装的请求经 origin 指向原始请求
 */
public class RequestData {
    public final RequestData origin;

    public RequestData(RequestData origin) {
        this.origin = origin;
    }

    public static RequestData unwrap(RequestData data) {
        // Follows origin links to the end. For example, C wraps B and B wraps A gives A; data with
        // no origin returns itself; null returns null.
        while (data != null && data.origin != null) {
            data = data.origin;
        }
        return data;
    }
}
