/*
 * Carries a return code and a payment info string. Each getter gives "" in place of null, so an
 * unset code reads as empty rather than as any particular code.
 */
package com.eldabex.beans;

public class AlipayBean {
    private String returnCode;
    private String payInfo;

    public String getReturnCode() {
        if(returnCode==null){
            return "";
        }
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public String getPayInfo() {
        if(payInfo==null){
            return "";
        }
        return payInfo;
    }

    public void setPayInfo(String payInfo) {
        this.payInfo = payInfo;
    }
}
