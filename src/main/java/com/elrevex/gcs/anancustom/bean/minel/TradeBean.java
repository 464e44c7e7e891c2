/*
 * Carries one wallet transaction as text fields with getter and setter pairs, including share text
 * and a link to its details. It implements Serializable so it can be written out and read back
 * whole, and every field is a String. The bean does no checking or derivation of its own.
 */
package com.elrevex.gcs.anancustom.bean.minel;

import java.io.Serializable;

/**
 * 钱包交易明细.
 */
public class TradeBean implements Serializable {

    /**
     * content and the other fields stay null until set, so readers should allow for null.
     */
    private String content;
    private String detailUrl;
    private String numberNo;
    /**
     * shareDescription, shareTitle and shareUrl are independent, and any of them may be set
     * without the others.
     */
    private String shareDescription;
    private String shareTitle;
    private String shareUrl;
    private String tradingTime;
    /**
     * tranType and tranTypeCode are held apart. Setting one does not update the other, so a caller
     * that changes the type should set both.
     */
    private String tranType;
    private String tranTypeCode;
    /**
     * The amount is stored as text. Parse it before any arithmetic or comparison; the setter
     * accepts any string.
     */
    private String transMoney;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public String getNumberNo() {
        return numberNo;
    }

    public void setNumberNo(String numberNo) {
        this.numberNo = numberNo;
    }

    public String getShareDescription() {
        return shareDescription;
    }

    public void setShareDescription(String shareDescription) {
        this.shareDescription = shareDescription;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getTradingTime() {
        return tradingTime;
    }

    public void setTradingTime(String tradingTime) {
        this.tradingTime = tradingTime;
    }

    public String getTranType() {
        return tranType;
    }

    public void setTranType(String tranType) {
        this.tranType = tranType;
    }

    public String getTranTypeCode() {
        return tranTypeCode;
    }

    public void setTranTypeCode(String tranTypeCode) {
        this.tranTypeCode = tranTypeCode;
    }

    public String getTransMoney() {
        return transMoney;
    }

    public void setTransMoney(String transMoney) {
        this.transMoney = transMoney;
    }
}
