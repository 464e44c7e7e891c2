package com.webank.facelight.ui;

/**
 * Stand-in for the WeBank face verification SDK (com.webank.facelight), a service not rebuilt
 * here: the kinds of liveness check.
 */
public class FaceVerifyStatus {

    public enum Mode {
        ACT, REFLECTION
    }
}
