package com.webank.facelight.listerners;

import com.webank.facelight.contants.WbFaceError;

/**
 * Stand-in for the WeBank face verification SDK (com.webank.facelight), a service not rebuilt
 * here (the SDK's own spelling kept): the answer to initSdk.
 */
public interface WbCloudFaceVeirfyLoginListner {

    void onLoginSuccess();

    void onLoginFailed(WbFaceError error);
}
