/*
 * Mutable record for one order message: identifiers, title and alert texts, timestamps, the
 * operating user and two status fields, each behind a plain getter and setter with no validation.
 */
package com.elrevex.gcs.anancustom.bean;

public class OrderNewsBean {
    private String id;
    private String alertMessage;
    /**
     * Both timestamps are Strings stored exactly as given, so ordering or comparing them needs
     * parsing by the caller.
     */
    private String createTime;
    /**
     * hideBit and readBit are primitive int, so a new instance starts with both at 0 and an absent
     * value cannot be told apart from 0.
     */
    private int hideBit;
    private String optUserId;
    private String optUserName;
    private int readBit;
    private String titleMessage;
    private String updateTime;
    private String wcCustomerId;
    /**
     * messageFlag is free text; no set of allowed values is enforced here.
     */
    private String messageFlag;

    public String getMessageFlag() {
        return messageFlag;
    }

    public void setMessageFlag(String messageFlag) {
        this.messageFlag = messageFlag;
    }

    /**
     * Declared after the accessors above; field order has no effect on behaviour, so ticketId is
     * an ordinary member like the rest.
     */
    private String ticketId;

    public String getTicketId() {
        return ticketId;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAlertMessage() {
        return alertMessage;
    }

    public void setAlertMessage(String alertMessage) {
        this.alertMessage = alertMessage;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getHideBit() {
        return hideBit;
    }

    public void setHideBit(int hideBit) {
        this.hideBit = hideBit;
    }

    public String getOptUserId() {
        return optUserId;
    }

    public void setOptUserId(String optUserId) {
        this.optUserId = optUserId;
    }

    public String getOptUserName() {
        return optUserName;
    }

    public void setOptUserName(String optUserName) {
        this.optUserName = optUserName;
    }

    public int getReadBit() {
        return readBit;
    }

    public void setReadBit(int readBit) {
        this.readBit = readBit;
    }

    public String getTitleMessage() {
        return titleMessage;
    }

    public void setTitleMessage(String titleMessage) {
        this.titleMessage = titleMessage;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getWcCustomerId() {
        return wcCustomerId;
    }

    public void setWcCustomerId(String wcCustomerId) {
        this.wcCustomerId = wcCustomerId;
    }
}
