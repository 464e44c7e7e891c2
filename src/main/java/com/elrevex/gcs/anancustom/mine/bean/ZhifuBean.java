package com.elrevex.gcs.anancustom.mine.bean;

/**
 * 会员支付订单: the member order id and the signed Alipay order string.
 */
public class ZhifuBean {

    private String memberId;
    private String orderSignString;

    public String getMemberId() {
        return memberId;
    }

    public String getOrderSignString() {
        return orderSignString;
    }
}
