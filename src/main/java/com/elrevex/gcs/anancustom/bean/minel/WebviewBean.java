/*
 * Gathers the text parameters for a page jump: method, main index, page name and the ticket,
 * demand, invoice and apply values. Each of the eight fields has a plain getter and setter with no
 * checks, so any field not set stays null.
 */
package com.elrevex.gcs.anancustom.bean.minel;

/**
 * @desc：webview跳转需要的实体类
 */
public class WebviewBean {
    private String method;
    /**
     * mainIndex is text, not a number, so it must be parsed before use as an index.
     */
    private String mainIndex;
    private String pageName;
    private String ticketId;
    private String demandId;
    private String invoiceId;
    private String applyType;
    /**
     * applyExpenseType is a String here while InvoiceBean holds it as an Integer, so copying
     * between them needs conversion, and a null Integer must not be unboxed.
     */
    private String applyExpenseType;

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getMainIndex() {
        return mainIndex;
    }

    public void setMainIndex(String mainIndex) {
        this.mainIndex = mainIndex;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getTicketId() {
        return ticketId;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public String getDemandId() {
        return demandId;
    }

    public void setDemandId(String demandId) {
        this.demandId = demandId;
    }

    public String getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
    }

    public String getApplyType() {
        return applyType;
    }

    public void setApplyType(String applyType) {
        this.applyType = applyType;
    }

    public String getApplyExpenseType() {
        return applyExpenseType;
    }

    public void setApplyExpenseType(String applyExpenseType) {
        this.applyExpenseType = applyExpenseType;
    }
}
