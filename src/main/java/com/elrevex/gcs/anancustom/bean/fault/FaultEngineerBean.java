/*
 * Engineer attached to a fault ticket. It has a setter per field for fastjson, and it is
 * Serializable so it can go into an Intent or Bundle extra.
 */
package com.elrevex.gcs.anancustom.bean.fault;

import java.io.Serializable;

/**
 * 报障工单的工程师 (parsed with fastjson, which fills the fields through the setters).
 */
public class FaultEngineerBean implements Serializable {

    private String userId;
    private String appellation;
    private String headPortraitUrl;
    /**
     * All fields are plain strings, so a value such as the job number keeps any leading zeros.
     */
    private String jobNumber;
    private String phonenumber;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAppellation() {
        return appellation;
    }

    public void setAppellation(String appellation) {
        this.appellation = appellation;
    }

    public String getHeadPortraitUrl() {
        return headPortraitUrl;
    }

    public void setHeadPortraitUrl(String headPortraitUrl) {
        this.headPortraitUrl = headPortraitUrl;
    }

    public String getJobNumber() {
        return jobNumber;
    }

    public void setJobNumber(String jobNumber) {
        this.jobNumber = jobNumber;
    }

    public String getPhonenumber() {
        return phonenumber;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }
}
