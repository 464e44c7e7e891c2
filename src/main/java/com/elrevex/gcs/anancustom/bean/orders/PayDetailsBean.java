/*
 * Holds a read-only payment breakdown of six text fields, exposed by getters only, with no setters
 * or arithmetic.
 */
package com.elrevex.gcs.anancustom.bean.orders;

/**
 * 支付明细; amounts are decimal strings.
 */
public class PayDetailsBean {

    private String amount;
    private String expense;
    /**
     * isDiscounts is text, so compare it as a string rather than a boolean.
     */
    private String isDiscounts;
    private String money;
    private String saveMoney;
    /**
     * No field is derived from the others, so totalAmount is whatever was supplied, not a sum
     * computed here.
     */
    private String totalAmount;

    public String getAmount() {
        return amount;
    }

    public String getExpense() {
        return expense;
    }

    public String getIsDiscounts() {
        return isDiscounts;
    }

    public String getMoney() {
        return money;
    }

    public String getSaveMoney() {
        return saveMoney;
    }

    public String getTotalAmount() {
        return totalAmount;
    }
}
