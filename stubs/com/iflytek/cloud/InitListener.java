package com.iflytek.cloud;

/**
 * Stand-in for the iFlytek speech SDK (com.iflytek.cloud), a speech service not rebuilt here:
 * told when a recogniser is ready (ErrorCode.SUCCESS).
 */
public interface InitListener {

    void onInit(int code);
}
