/*
 * Holds one evaluated work order: the enterprise's and the engineer's scores, finish date, service
 * name, ticket id and number, total price, source platform, and whether the order belongs to the
 * viewer. All values except the two scores are Strings. Every field except enterpriseScore can
 * also be set.
 */
package com.elrevex.gcs.anancustom.bean.orders;

/**
 * 工程师评价实体类
 */
public class EngineerEvaluate {

    //企业评价
    private EngineerScore enterpriseScore;

    /**
     * The enterprise score has a getter only, so nothing in this class assigns it.
     */
    public EngineerScore getEnterpriseScore() {
        return enterpriseScore;
    }

    //工程师评价
    private EngineerScore engineerScore;

    //完成时间
    private String finishDate;

    //服务名
    private String serviceName;

    //工单id
    private String ticketId;

    //工单号
    private String ticketNo;

    //工单花费
    private String totalprice;

    //开单平台来源(	2：代维平台)
    private String platFormSourceFlag;

    //是否是本人订单true：是，false:不是
    private String isLordOrder;

    public EngineerScore getEngineerScore() {
        return engineerScore;
    }

    public void setEngineerScore(EngineerScore engineerScore) {
        this.engineerScore = engineerScore;
    }

    public String getFinishDate() {
        return finishDate;
    }

    public void setFinishDate(String finishDate) {
        this.finishDate = finishDate;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getTicketId() {
        return ticketId;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public String getTicketNo() {
        return ticketNo;
    }

    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
    }

    public String getTotalprice() {
        return totalprice;
    }

    public void setTotalprice(String totalprice) {
        this.totalprice = totalprice;
    }

    /**
     * Per the field note, "2" marks the maintenance platform; any other text is stored unchanged.
     */
    public String getPlatFormSourceFlag() {
        return platFormSourceFlag;
    }

    public void setPlatFormSourceFlag(String platFormSourceFlag) {
        this.platFormSourceFlag = platFormSourceFlag;
    }

    /**
     * The field note says it holds true or false, but it is a String, so test it with equals on
     * "true" rather than as a boolean.
     */
    public String getIsLordOrder() {
        return isLordOrder;
    }

    public void setIsLordOrder(String isLordOrder) {
        this.isLordOrder = isLordOrder;
    }


}
