package com.hyphenate;

/**
 * Stand-in for the Hyphenate chat SDK (com.hyphenate), a chat service not rebuilt here: the
 * answer to login, logout and a message send.
 */
public interface EMCallBack {

    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
