// Stand-in for xUtils 2 (com.lidroid.xutils), not served on Maven Central: the error passed to
// RequestCallBack.onFailure; its code is the HTTP status, or 0 when there was no reply.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    private int exceptionCode;

    public HttpException() {
    }

    public HttpException(Throwable cause) {
        super(cause);
    }

    public HttpException(int exceptionCode, String msg) {
        super(msg);
        this.exceptionCode = exceptionCode;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
