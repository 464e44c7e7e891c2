/*
 * Carries one feedback item as four text values: date, type, body text and photo, each with a
 * plain getter and setter.
 */
package com.elrevex.gcs.anancustom.bean.minel;

import java.io.Serializable;

/**
 * All fields are Strings, so Java serialization can write each one; with no declared
 * serialVersionUID the JVM derives one from the class members.
 */
public class AdviceInfo implements Serializable {
    private String requestDate;
    private String requestType;
    private String adviceInfo;
    private String advicePhoto;

    public String getAdviceInfo() {
        return adviceInfo;
    }

    public String getRequestDate() {
        return requestDate;
    }

    public String getRequestType() {
        return requestType;
    }

    public String getAdvicePhoto() {
        return advicePhoto;
    }

    public void setAdviceInfo(String adviceInfo) {
        this.adviceInfo = adviceInfo;
    }

    public void setRequestDate(String requestDate) {
        this.requestDate = requestDate;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public void setAdvicePhoto(String advicePhoto) {
        this.advicePhoto = advicePhoto;
    }
}
