/*
 * Mutable record for one fault order: parent and child identifiers, flag fields, fault address,
 * details and status, product data, user and customer ids, an amount, a visit duration and a flag
 * for showing the acceptance button. Every field has a plain getter and setter, and no accessor
 * checks or derives anything, so callers compare flags such as childFlag, wbFlag and faultFlag as
 * Strings. Some fields are declared after their accessors, which Java allows.
 */
package com.elrevex.gcs.anancustom.bean.fault;

public class OrderFaultBean {

    //是否有子订单

    private String childFlag;

    /**
     * Like the other flags, wbFlag is kept as a String, and no set of allowed values is enforced
     * here.
     */
    private String wbFlag;

    //判断是否是故障订单

    private String faultFlag;

    /**
     * schParentId, qoOrderSchId, qoOrderId and originalOrderSchId are separate String ids; nothing
     * here links them or keeps them consistent.
     */
    private String schParentId;
    private String qoOrderSchId;
    private String qoOrderId;
    private String fdAddress;
    private String fdDetails;
    /**
     * fdStatus and fdStatusName are stored independently, so setting one does not update the
     * other.
     */
    private String fdStatus;
    private String fdStatusName;
    private String demandId;

    private String originalOrderSchId;

    public void setOriginalOrderSchId(String originalOrderSchId) {
        this.originalOrderSchId = originalOrderSchId;
    }

    public String getOriginalOrderSchId() {
        return originalOrderSchId;
    }

    public String getDemandId() {
        return demandId;
    }

    public void setDemandId(String demandId) {
        this.demandId = demandId;
    }

    public String getFdAddress() {
        return fdAddress;
    }

    public void setFdAddress(String fdAddress) {
        this.fdAddress = fdAddress;
    }

    public String getFdDetails() {
        return fdDetails;
    }

    public void setFdDetails(String fdDetails) {
        this.fdDetails = fdDetails;
    }

    public String getFdStatus() {
        return fdStatus;
    }

    public void setFdStatus(String fdStatus) {
        this.fdStatus = fdStatus;
    }

    public String getFdStatusName() {
        return fdStatusName;
    }

    public void setFdStatusName(String fdStatusName) {
        this.fdStatusName = fdStatusName;
    }

    public String getFaultFlag() {
        return faultFlag;
    }

    public void setFaultFlag(String faultFlag) {
        this.faultFlag = faultFlag;
    }

    public String getChildFlag() {
        return childFlag;
    }

    public void setChildFlag(String childFlag) {
        this.childFlag = childFlag;
    }

    public String getWbFlag() {
        return wbFlag;
    }

    public void setWbFlag(String wbFlag) {
        this.wbFlag = wbFlag;
    }

    public String getQoOrderSchId() {
        return qoOrderSchId;
    }

    public void setQoOrderSchId(String qoOrderSchId) {
        this.qoOrderSchId = qoOrderSchId;
    }

    public String getQoOrderId() {
        return qoOrderId;
    }

    public void setQoOrderId(String qoOrderId) {
        this.qoOrderId = qoOrderId;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getSchParentId() {
        return schParentId;
    }

    public void setSchParentId(String schParentId) {
        this.schParentId = schParentId;
    }

    private String productType;//产品类型

    /**
     * spareName is free text with no link to productType.
     */
    private String spareName;

    public String getSpareName() {
        return spareName;
    }

    public void setSpareName(String spareName) {
        this.spareName = spareName;
    }

    public String getOrderCreateUserId() {
        return orderCreateUserId;
    }

    public void setOrderCreateUserId(String orderCreateUserId) {
        this.orderCreateUserId = orderCreateUserId;
    }

    public String getWcCustomerId() {
        return wcCustomerId;
    }

    public void setWcCustomerId(String wcCustomerId) {
        this.wcCustomerId = wcCustomerId;
    }

    /**
     * Declared below their accessors; this position does not change behaviour.
     */
    private String orderCreateUserId;
    private String wcCustomerId;


    /**
     * Uses the is prefix of the boolean bean convention; the field is primitive, so it reads false
     * until set.
     */
    public boolean isVerifyBtnIsShow() {
        return verifyBtnIsShow;
    }

    public void setVerifyBtnIsShow(boolean verifyBtnIsShow) {
        this.verifyBtnIsShow = verifyBtnIsShow;
    }

    /***
     * 最终判断是否需要显示服务验收按钮
     */
    private boolean verifyBtnIsShow;

    public String getFdSubmitFinalServiceUserId() {
        return fdSubmitFinalServiceUserId;
    }

    public void setFdSubmitFinalServiceUserId(String fdSubmitFinalServiceUserId) {
        this.fdSubmitFinalServiceUserId = fdSubmitFinalServiceUserId;
    }

    /**
     * A stored String id only; this class does not compare it with orderCreateUserId or any other
     * user id.
     */
    private String fdSubmitFinalServiceUserId;

    public String getProductDetail() {
        return productDetail;
    }

    public void setProductDetail(String productDetail) {
        this.productDetail = productDetail;
    }

    private String productDetail;

    /**
     * Returns a primitive double, so an unset amount reads as 0.0 and cannot be told apart from a
     * real zero.
     */
    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    private double money;//金额

    /**
     * The duration is kept as text, with no unit checked here.
     */
    public String getWokePeriod() {
        return wokePeriod;
    }

    public void setWokePeriod(String wokePeriod) {
        this.wokePeriod = wokePeriod;
    }

    private String wokePeriod;//员工上门时长

    //产品数量
    private Integer unitNum;
    //产品型号
    private String maintenanceNo;

    /**
     * unitNum is a boxed Integer and may be null; unboxing it into an int at the caller throws
     * NullPointerException.
     */
    public Integer getUnitNum() {
        return unitNum;
    }

    public void setUnitNum(Integer unitNum) {
        this.unitNum = unitNum;
    }

    public String getMaintenanceNo() {
        return maintenanceNo;
    }

    public void setMaintenanceNo(String maintenanceNo) {
        this.maintenanceNo = maintenanceNo;
    }
}
