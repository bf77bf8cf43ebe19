/*
 * Holds one server reply: HTTP status, headers, raw body bytes, and an error code and message. The
 * fields are collected in a Builder, and build() hands them to the private constructor. The body
 * is parsed as JSON on the first getJsonObject() call and cached. A successful parse also
 * overwrites code and message with the body's "code" and "msg" values, so before that call they
 * hold only what setError gave.
 */
package com.ralsatec.http;

import org.json.JSONObject;

/**
 * 框架服务器的应答: HTTP 状态, 头, 正文; code/message 为正文 JSON 中的 code/msg
 */
public class HttpResponse2 {
    /**
     * Starts as the Builder's error code. After a successful parse it takes the body's "code", or
     * keeps its old value when that key is missing or not a number.
     */
    public int code;
    public String message;
    private final int statusCode;
    private final byte[] body;
    private final HttpHeaders headers;
    /**
     * Cache for the parsed body. It stays null when the body is absent or is not valid JSON, so a
     * failed parse is tried again on every call.
     */
    private JSONObject json;

    private HttpResponse2(Builder builder) {
        this.statusCode = builder.responseCode;
        this.body = builder.body;
        this.headers = builder.headers;
        this.code = builder.code;
        this.message = builder.message;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public HttpHeaders getResponseHeaders() {
        return headers;
    }

    public byte[] getBody() {
        return body;
    }

    /**
     * Only exactly 200 counts, so other 2xx replies such as 204 return false.
     */
    public boolean isSuccess() {
        return statusCode == 200;
    }

    /** 正文解析出的 JSON; 不是 JSON 时为 null */
    public JSONObject getJsonObject() {
        if (json == null && body != null) {
            // Any parse or decoding failure is swallowed: json stays null and code and message are
            // left unchanged.
            try {
                json = new JSONObject(new String(body, "UTF-8"));
                code = json.optInt("code", code);
                message = json.optString("msg", message);
            } catch (Exception ignored) {
            }
        }
        return json;
    }

    public static class Builder {
        int responseCode;
        byte[] body;
        HttpHeaders headers;
        int code;
        String message;

        public Builder setResponseCode(int responseCode) {
            this.responseCode = responseCode;
            return this;
        }

        public Builder setBody(byte[] body) {
            this.body = body;
            return this;
        }

        public Builder setHeaders(HttpHeaders headers) {
            this.headers = headers;
            return this;
        }

        /** 请求没有发出或没有应答时的错误 */
        public Builder setError(int code, String message) {
            this.code = code;
            this.message = message;
            return this;
        }

        public HttpResponse2 build() {
            return new HttpResponse2(this);
        }
    }
}
