package com.webank.facelight.listerners;

import com.webank.facelight.contants.WbFaceVerifyResult;

/**
 * Stand-in for the WeBank face verification SDK (com.webank.facelight), a service not rebuilt
 * here (the SDK's own spelling kept): the outcome of startWbFaceVeirifySdk.
 */
public interface WbCloudFaceVeirfyResultListener {

    void onFinish(WbFaceVerifyResult result);
}
