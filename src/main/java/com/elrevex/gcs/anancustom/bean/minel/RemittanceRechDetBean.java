/*
 * Holds the details of one remittance top-up as plain text fields, each read and written through
 * its own getter and setter. No method converts, checks or derives anything. Every value, amounts
 * and dates included, is kept exactly as its setter received it, null included, so any parsing,
 * formatting or comparison is left to the caller.
 */
package com.elrevex.gcs.anancustom.bean.minel;

/**
 * 汇款充值详情.
 */
public class RemittanceRechDetBean {

    /**
     * The review reason text. Like every field here, it stays null until its setter is called.
     */
    private String auditReason;
    /**
     * bankAccount, bankName and companyBankName are separate values. Setting one never fills or
     * changes another.
     */
    private String bankAccount;
    private String bankName;
    private String companyBankName;
    /**
     * createDate, payDate and updateTime are strings in whatever format they were set with.
     * Nothing here orders them or compares them.
     */
    private String createDate;
    private String invoiceTitle;
    private String meandExchange;
    /**
     * The paid amount is kept as text, so a caller that compares or adds amounts must parse it
     * first. The setter does not check its format.
     */
    private String payAmount;
    private String payBatch;
    private String payDate;
    /**
     * payMeansStatus, payMethod and payWay are three independent text fields, and the bean sets no
     * relation between them.
     */
    private String payMeansStatus;
    private String payMethod;
    private String payWay;
    private String purpose;
    /**
     * The field is spelled remrranceRemark. Renaming it means renaming its getter and setter as
     * well.
     */
    private String remrranceRemark;
    private String updateTime;

    public String getAuditReason() {
        return auditReason;
    }

    public void setAuditReason(String auditReason) {
        this.auditReason = auditReason;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getCompanyBankName() {
        return companyBankName;
    }

    public void setCompanyBankName(String companyBankName) {
        this.companyBankName = companyBankName;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }

    public String getMeandExchange() {
        return meandExchange;
    }

    public void setMeandExchange(String meandExchange) {
        this.meandExchange = meandExchange;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getPayBatch() {
        return payBatch;
    }

    public void setPayBatch(String payBatch) {
        this.payBatch = payBatch;
    }

    public String getPayDate() {
        return payDate;
    }

    public void setPayDate(String payDate) {
        this.payDate = payDate;
    }

    public String getPayMeansStatus() {
        return payMeansStatus;
    }

    public void setPayMeansStatus(String payMeansStatus) {
        this.payMeansStatus = payMeansStatus;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public String getRemrranceRemark() {
        return remrranceRemark;
    }

    public void setRemrranceRemark(String remrranceRemark) {
        this.remrranceRemark = remrranceRemark;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
