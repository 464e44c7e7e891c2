package com.tencent.tauth;

/**
 * Stand-in for the QQ connect SDK (com.tencent.tauth), a service not rebuilt here: an error
 * reported to IUiListener.onError.
 */
public class UiError {

    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
