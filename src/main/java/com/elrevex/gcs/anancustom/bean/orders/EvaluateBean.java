/*
 * Groups an evaluation summary: good, middle and bad review counts as Strings, plus the list of
 * EngineerEvaluate items returned with them.
 */
package com.elrevex.gcs.anancustom.bean.orders;

import java.util.List;

/**
 * 评价详情
 */
public class EvaluateBean {

    //好评
    private String goodNum;

    //中评
    private String midNum;

    //差评
    private String badNum;

    public String getGoodNum() {
        return goodNum;
    }

    public void setGoodNum(String goodNum) {
        this.goodNum = goodNum;
    }

    public String getMidNum() {
        return midNum;
    }

    public void setMidNum(String midNum) {
        this.midNum = midNum;
    }

    public String getBadNum() {
        return badNum;
    }

    public void setBadNum(String badNum) {
        this.badNum = badNum;
    }

    //返回数据集合
    private List<EngineerEvaluate> ticketItemList;

    public List<EngineerEvaluate> getTicketItemList() {
        return ticketItemList;
    }

    /**
     * Stores the given list reference as is; null or an empty list is accepted without checks.
     */
    public void setTicketItemList(List<EngineerEvaluate> ticketItemList) {
        this.ticketItemList = ticketItemList;
    }
}
