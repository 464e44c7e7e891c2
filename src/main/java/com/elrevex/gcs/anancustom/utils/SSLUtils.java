/*
 * Builds a scheme registry mapping http to a plain socket factory on port 80 and https to the
 * library's default SSL socket factory on port 443, for an HTTP client that takes one.
 */
package com.elrevex.gcs.anancustom.utils;

import cz.msebera.android.httpclient.conn.scheme.PlainSocketFactory;
import cz.msebera.android.httpclient.conn.scheme.Scheme;
import cz.msebera.android.httpclient.conn.scheme.SchemeRegistry;
import cz.msebera.android.httpclient.conn.ssl.SSLSocketFactory;

/**
 * AsyncHttpClient 用的 http / https 协议注册
 */
public class SSLUtils {

    public static SchemeRegistry getSchemeRegistry() {
        SchemeRegistry registry = new SchemeRegistry();
        registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        registry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
        return registry;
    }
}
