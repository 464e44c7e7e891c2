// Stand-in for okhttputils (com.zhy.http.okhttp), not served on Maven Central: a POST whose body
// is one string of the given media type.
package com.zhy.http.okhttp.builder;

import com.ellara.backend.Backend;
import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostStringBuilder {

    private String url;
    private String content;
    private MediaType mediaType = MediaType.parse("text/plain;charset=utf-8");
    private final Request.Builder request = new Request.Builder();

    public PostStringBuilder url(String url) {
        this.url = url;
        return this;
    }

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    /**
     * A null media type is kept here, so the body goes out with no Content-Type, whereas
     * okhttputils falls back to text/plain.
     */
    public PostStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public PostStringBuilder addHeader(String key, String val) {
        request.addHeader(key, val);
        return this;
    }

    public RequestCall build() {
        return new RequestCall(request.url(Backend.url(url)).post(RequestBody.create(mediaType, content)).build());
    }
}
