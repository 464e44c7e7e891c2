/*
 * Mutable holder for one order's details: service type and content, item breakdown, total,
 * duration, contact name and phone, address, creation time and source platform. Every field is a
 * String with a plain getter and setter and no checks, so each field stays null until it is set
 * and accepts any text.
 */
package com.elrevex.gcs.anancustom.bean.orders;

/**
 * 详情实体类
 */
public class AlreadyOrderBean {

    private String serviceType;//服务类型

    /**
     * The total is kept as text, so a caller doing arithmetic must parse it and handle null or
     * non-numeric values itself.
     */
    private String orderSum;//总价

    private String projectName;//维护项目名

    private String workTime;//服务时长

    private String productDetail;//服务商品明细

    private String serviceContent;//服务内容

    private String userName;//联系人

    private String phoneNumber;//联系人电话

    private String address;//服务地址

    private String createTime;//下单时间

    /**
     * The flag is a String, so code testing for 1 or 2 must compare with equals on "1" or "2";
     * nothing here rejects other values.
     */
    private String platformSourceFlag;//平台来源标识 1：开单平台 2：代维平台

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getOrderSum() {
        return orderSum;
    }

    public void setOrderSum(String orderSum) {
        this.orderSum = orderSum;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getWorkTime() {
        return workTime;
    }

    public void setWorkTime(String workTime) {
        this.workTime = workTime;
    }

    public String getProductDetail() {
        return productDetail;
    }

    public void setProductDetail(String productDetail) {
        this.productDetail = productDetail;
    }

    public String getServiceContent() {
        return serviceContent;
    }

    public void setServiceContent(String serviceContent) {
        this.serviceContent = serviceContent;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getPlatformSourceFlag() {
        return platformSourceFlag;
    }

    public void setPlatformSourceFlag(String platformSourceFlag) {
        this.platformSourceFlag = platformSourceFlag;
    }
}
