package com.webank.facelight.contants;

/**
 * Stand-in for the WeBank face verification SDK (com.webank.facelight), a service not rebuilt
 * here: the outcome of a verification. No face was compared here, so the sign, live rate,
 * similarity and image the SDK's server would give are absent (null).
 */
public class WbFaceVerifyResult {

    private final boolean success;
    private final WbFaceError error;

    public WbFaceVerifyResult(boolean success, WbFaceError error) {
        this.success = success;
        this.error = error;
    }

    public boolean isSuccess() {
        return success;
    }

    public WbFaceError getError() {
        return error;
    }

    public String getSign() {
        return null;
    }

    public String getLiveRate() {
        return null;
    }

    public String getSimilarity() {
        return null;
    }

    public String getUserImageString() {
        return null;
    }
}
