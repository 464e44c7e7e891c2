/*
 * Collects the fields of a WeChat unified-order request through setters only. Nothing in the bean
 * reads them back.
 */
package com.elrevex.gcs.anancustom.bean.orders;

/**
 * 微信统一下单的请求体; totalFee in fen.
 */
public class Body {

    private String appId;
    private String mchId;
    /**
     * Held as whole fen, so 12.50 yuan is set as 1250. An int holds at most 2147483647.
     */
    private int totalFee;
    private String tradeType;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setMchId(String mchId) {
        this.mchId = mchId;
    }

    public void setTotalFee(int totalFee) {
        this.totalFee = totalFee;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }
}
