// Stand-in for okhttputils (com.zhy.http.okhttp), not served on Maven Central: a GET whose params
// go in the query string.
package com.zhy.http.okhttp.builder;

import com.ellara.backend.Backend;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetBuilder {

    private String url;
    private final Map<String, String> params = new LinkedHashMap<String, String>();
    private final Request.Builder request = new Request.Builder();

    public GetBuilder url(String url) {
        this.url = url;
        return this;
    }

    public GetBuilder addParams(String key, String val) {
        params.put(key, val);
        return this;
    }

    public GetBuilder addHeader(String key, String val) {
        request.addHeader(key, val);
        return this;
    }

    public RequestCall build() {
        HttpUrl.Builder urlBuilder = HttpUrl.get(Backend.url(url)).newBuilder();
        for (Map.Entry<String, String> p : params.entrySet()) {
            urlBuilder.addQueryParameter(p.getKey(), p.getValue());
        }
        return new RequestCall(request.url(urlBuilder.build()).build());
    }
}
