package com.tencent.tauth;

/**
 * Stand-in for the QQ connect SDK (com.tencent.tauth), a service not rebuilt here: how QQ answers
 * a share.
 */
public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
