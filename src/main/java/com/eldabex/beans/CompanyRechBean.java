/*
 * Holds six text values: a bank account and bank name, an invoice title, a purpose, a hint and a
 * notApply value, each set and read directly. None of the getters replaces null, so any field not
 * set comes back null, unlike the beans in this package that return "".
 */
package com.eldabex.beans;

public class CompanyRechBean {
    private String  bankAccount;
    /**
     * notApply is a String, not a boolean; its text is returned as set, so callers must compare
     * the exact string.
     */
    private String notApply;
    private String purpose;
    private String hint;
    private String bankName;
    private String invoiceTitle;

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
