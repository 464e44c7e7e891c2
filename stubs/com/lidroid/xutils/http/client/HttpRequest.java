// Stand-in for xUtils 2 (com.lidroid.xutils), not served on Maven Central: the request methods
// HttpUtils.send takes.
package com.lidroid.xutils.http.client;

public class HttpRequest {

    public enum HttpMethod {
        GET, POST
    }
}
