/*
 * Mutable holder for warning and hint texts plus a tax rate, each field set and read through a
 * plain setter and getter pair with no checks.
 */
package com.elrevex.gcs.anancustom.bean;

public class BlacklistBean {
    public String getAlert() {
        return alert;
    }

    private String alert;// 预警信息
    private String hintContent;// 提示内容
    private String hintTitle;//提示信息
    private Double taxRate;// 税务问题
    private String serviceHint;//基础服务提示

    public void setAlert(String alert) {
        this.alert = alert;
    }

    public String getHintContent() {
        return hintContent;
    }

    public void setHintContent(String hintContent) {
        this.hintContent = hintContent;
    }

    public String getHintTitle() {
        return hintTitle;
    }

    public void setHintTitle(String hintTitle) {
        this.hintTitle = hintTitle;
    }

    /**
     * Returns the boxed Double, so it is null until set; unboxing it into a double at the caller
     * then throws NullPointerException.
     */
    public Double getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(Double taxRate) {
        this.taxRate = taxRate;
    }

    public String getServiceHint() {
        return serviceHint;
    }

    public void setServiceHint(String serviceHint) {
        this.serviceHint = serviceHint;
    }
}
