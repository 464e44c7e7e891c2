/*
 * Holds five wallet values, all as text with plain getters and setters.
 */
package com.elrevex.gcs.anancustom.bean.minel;

/**
 * @desc：我的钱包
 */
public class WalletBean {
    /**
     * Amounts are Strings, so any sum or comparison needs parsing first, which throws on null or
     * non-numeric text.
     */
    private String money;
    private String creditMoney;
    /**
     * isRecharge is text rather than a boolean, so callers compare its value as a string.
     */
    private String isRecharge;
    private String payMoney;
    private String creditTotalMoney;


    public String getCreditTotalMoney() {
        return creditTotalMoney;
    }

    public void setCreditTotalMoney(String creditTotalMoney) {
        this.creditTotalMoney = creditTotalMoney;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getCreditMoney() {
        return creditMoney;
    }

    public void setCreditMoney(String creditMoney) {
        this.creditMoney = creditMoney;
    }

    public String getIsRecharge() {
        return isRecharge;
    }

    public void setIsRecharge(String isRecharge) {
        this.isRecharge = isRecharge;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }
}
