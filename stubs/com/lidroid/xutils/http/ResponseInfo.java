// Stand-in for xUtils 2 (com.lidroid.xutils), not served on Maven Central: what a successful
// request hands to RequestCallBack.onSuccess.
package com.lidroid.xutils.http;

public class ResponseInfo<T> {

    public T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
