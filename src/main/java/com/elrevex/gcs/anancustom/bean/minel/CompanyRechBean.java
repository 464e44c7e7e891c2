/*
 * Holds six text values for a company title top-up view: title, bank name, bank account, hint,
 * notApply and purpose, each with a plain getter and setter.
 */
package com.elrevex.gcs.anancustom.bean.minel;

/**
 * @desc：企业抬头充值
 */
public class CompanyRechBean {
    private String invoiceTitle;
    private String bankName;
    private String bankAccount;
    private String hint;
    /**
     * notApply is a String, not a boolean, so callers compare its text rather than test it as a
     * flag.
     */
    private String notApply;
    private String purpose;

    /**
     * Setters store values unchecked, so null or empty text passes straight through to whatever
     * reads them.
     */
    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public String getNotApply() {
        return notApply;
    }

    public void setNotApply(String notApply) {
        this.notApply = notApply;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }



}
