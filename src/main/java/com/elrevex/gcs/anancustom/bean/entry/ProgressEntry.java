/*
 * Read-only holder for one progress record: several time and text fields and two lists of photo
 * URLs, exposed only through getters.
 */
package com.elrevex.gcs.anancustom.bean.entry;

import java.util.List;

public class ProgressEntry {

    private String confirmTime;
    private String describe;
    private String implementTime;
    private String remarks;
    private String signTime;
    private String signUpNum;
    /**
     * totalprice and signUpNum are Strings, so any arithmetic needs parsing by the caller.
     */
    private String totalprice;
    private String waitingTime;
    /**
     * Both list getters return the stored references, not copies, and give null when the source
     * supplied none.
     */
    private List<String> orderPhotoUrlList;
    private List<String> photoUrlList;

    public String getRemarks() {
        return remarks;
    }

    public String getDescribe() {
        return describe;
    }

    public String getSignTime() {
        return signTime;
    }

    public String getImplementTime() {
        return implementTime;
    }

    public List<String> getPhotoUrlList() {
        return photoUrlList;
    }

    public String getSignUpNum() {
        return signUpNum;
    }

    public String getTotalprice() {
        return totalprice;
    }

    public List<String> getOrderPhotoUrlList() {
        return orderPhotoUrlList;
    }

    public String getWaitingTime() {
        return waitingTime;
    }

    public String getConfirmTime() {
        return confirmTime;
    }
}
