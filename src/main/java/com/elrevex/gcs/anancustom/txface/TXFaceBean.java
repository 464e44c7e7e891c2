/*
 * Holds the face-verification parameters from the backend as plain string fields, each with a
 * getter and setter; nothing is validated, defaulted or converted.
 */
package com.elrevex.gcs.anancustom.txface;

/**
 * 人脸核身参数 from the backend.
 */
public class TXFaceBean {

    private String faceId;
    /**
     * Kept as a raw string; whatever meaning its value has is decided by callers.
     */
    private String manualCertification;
    /**
     * Nonce, order number and sign are stored exactly as received; this class neither creates nor
     * checks them.
     */
    private String nonce;
    private String orderNo;
    private String sign;
    private String userId;
    private String version;
    /**
     * Every field stays null until its setter is called, since there is no constructor and there
     * are no defaults.
     */
    private String webankAppId;

    public String getFaceId() {
        return faceId;
    }

    public void setFaceId(String faceId) {
        this.faceId = faceId;
    }

    public String getManualCertification() {
        return manualCertification;
    }

    public void setManualCertification(String manualCertification) {
        this.manualCertification = manualCertification;
    }

    public String getNonce() {
        return nonce;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getWebankAppId() {
        return webankAppId;
    }

    public void setWebankAppId(String webankAppId) {
        this.webankAppId = webankAppId;
    }
}
