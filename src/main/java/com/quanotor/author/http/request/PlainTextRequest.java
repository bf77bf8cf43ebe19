/*
 * A POST request whose body is a fixed text string. Content must not be null, and a null media
 * type falls back to text/plain with UTF-8.
 */
package com.quanotor.author.http.request;

import java.util.Map;

import com.quanotor.author.http.utils.Preconditions;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 普通文本请求方式
 */
public class PlainTextRequest extends BaseRequest {
    private static MediaType defaultMediaType = MediaType.parse("text/plain;charset=utf-8");
    private MediaType mediaType;
    private String content;

    public PlainTextRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers, String content, MediaType mediaType, int id) {
        // The superclass checks the url and loads headers before content and mediaType are
        // assigned here.
        super(url, tag, params, headers, id);
        this.content = content;
        this.mediaType = mediaType;

        if (content == null) {
            Preconditions.fail("the content can not be null !");
        }
        if (this.mediaType == null) {
            this.mediaType = defaultMediaType;
        }
    }

    @Override
    public Request buildRequest(RequestBody requestBody) {
        return requestBuilder.post(requestBody).build();
    }

    @Override
    public RequestBody createRequestBody() {
        // OkHttp encodes content with the charset of mediaType.
        return RequestBody.create(mediaType, content);
    }
}
