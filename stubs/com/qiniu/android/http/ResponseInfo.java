package com.qiniu.android.http;

/**
 * Stand-in for the Qiniu upload SDK (com.qiniu.android), cloud storage not rebuilt here: the
 * HTTP outcome of an upload. statusCode is the server's, or -1 when no answer came.
 */
public class ResponseInfo {

    public final int statusCode;
    public final String error;

    public ResponseInfo(int statusCode, String error) {
        this.statusCode = statusCode;
        this.error = error;
    }

    public boolean isOK() {
        return statusCode == 200 && error == null;
    }

    @Override
    public String toString() {
        return "{ResponseInfo: status:" + statusCode + ", error:" + error + "}";
    }
}
