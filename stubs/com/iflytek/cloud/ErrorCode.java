package com.iflytek.cloud;

/**
 * Stand-in for the iFlytek speech SDK (com.iflytek.cloud), a speech service not rebuilt here:
 * the error codes the app and the stand-in use.
 */
public class ErrorCode {

    public static final int SUCCESS = 0;
    /** Nothing was said (the SDK's "您好像没有说话哦"). */
    public static final int MSP_ERROR_NO_DATA = 10118;
}
