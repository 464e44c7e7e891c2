/*
 * Holds the text fields of one demand record: id, service name, price, content, creation date and
 * a platform source flag, each with a plain getter and setter. Every value, including price and
 * date, is stored as a String exactly as set, with no parsing or validation.
 */
package com.elrevex.gcs.anancustom.bean.orders;

public class YxDetailsSecondBean {
    private String demandId;
    private String demandServiceName;
    /**
     * Price is kept as text, so callers must parse it before doing arithmetic with it.
     */
    private String demandPrice;
    private String demandContent;
    private String createDate;
    private String platformSourceFlag;

    public String getDemandId() {
        return demandId;
    }

    public void setDemandId(String demandId) {
        this.demandId = demandId;
    }

    public String getDemandServiceName() {
        return demandServiceName;
    }

    public void setDemandServiceName(String demandServiceName) {
        this.demandServiceName = demandServiceName;
    }

    public String getDemandPrice() {
        return demandPrice;
    }

    public void setDemandPrice(String demandPrice) {
        this.demandPrice = demandPrice;
    }

    public String getDemandContent() {
        return demandContent;
    }

    public void setDemandContent(String demandContent) {
        this.demandContent = demandContent;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getPlatformSourceFlag() {
        return platformSourceFlag;
    }

    public void setPlatformSourceFlag(String platformSourceFlag) {
        this.platformSourceFlag = platformSourceFlag;
    }

}
