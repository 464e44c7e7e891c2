/*
 * Holds one membership purchase record as plain string fields, each with a getter and setter;
 * nothing is validated or converted.
 */
package com.elrevex.gcs.anancustom.mine.bean;

/**
 * 会员购买记录.
 */
public class PurchaseRecordBean {

    private String endTime;
    /**
     * The amount is kept as text; no numeric parsing happens here, so any formatting is the
     * caller's job.
     */
    private String money;
    /**
     * paymentType and paymentTypeCode are set independently; nothing here keeps the two
     * consistent.
     */
    private String paymentType;
    private String paymentTypeCode;
    /**
     * rechargeTime, startTime and endTime are stored as received, with no date parsing or ordering
     * check between them.
     */
    private String rechargeTime;
    private String startTime;
    private String virtualTicketId;

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getPaymentTypeCode() {
        return paymentTypeCode;
    }

    public void setPaymentTypeCode(String paymentTypeCode) {
        this.paymentTypeCode = paymentTypeCode;
    }

    public String getRechargeTime() {
        return rechargeTime;
    }

    public void setRechargeTime(String rechargeTime) {
        this.rechargeTime = rechargeTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getVirtualTicketId() {
        return virtualTicketId;
    }

    public void setVirtualTicketId(String virtualTicketId) {
        this.virtualTicketId = virtualTicketId;
    }
}
