/*
 * Holds the detail of one fault-repair, inspection-and-maintenance or major power protection order
 * or demand as a flat set of mutable fields, each read and written through its own getter and
 * setter pair. No method checks, converts or derives anything: every setter stores its argument as
 * given, and every getter hands back that same value or reference. Status codes, flags, times and
 * IDs are all kept as text, while money, unitNum and verifyBtnIsShow are numeric or boolean. The
 * class implements Serializable, so an instance can be passed whole wherever serialization is
 * used.
 */
package com.elrevex.gcs.anancustom.bean.orders;

import java.io.Serializable;
import java.util.List;

/**
 * 故障维修订单详情  巡检保养  重大保电
 */
public class OrdersAllBean implements Serializable {

    private String demandId;//需求ID
    /**
     * qoOrderSchId, qoOrderId and originalOrderSchId are three separate String fields, and none is
     * derived from another, so each must be set on its own.
     */
    private String qoOrderSchId; // 订单流水ID

    /**
     * Dates and times such as this one, createTime, arrivedTime and noPassDate are kept as text,
     * so the class neither parses them nor checks their format.
     */
    private String contractValidDate;//质保期
    /**
     * Kept as text, so ordering two versions needs parsing first; compared as strings, "10" sorts
     * before "9".
     */
    private String version;//版本号
    private String tipInfo; // 订单超期提示信息
    private String serviceContent; // 服务内容
    private String createTime; // 需求创建时间
    private String fdLinkman;   // 申请人
    private String fdPhone; // 申请人手机
    private String fdAddress;   // 故障设备安装位置
    private String fdDetails;   // 故障详情
    /**
     * Held as a String, so a code such as 4 is matched with "4".equals(fdStatus), not with == or a
     * number; a fresh instance holds null, which matches no code.
     */
    private String fdStatus; // 需求状态 	'需求状态:1:审核中;2:完成;3:已接单;4:已驳回;5:已确认;6:未办理;7.购买设备生成的上报需求'
    private String fdStatusName;//需求名称
    private String fdCompanyName; // 单位名称
    private String faultFlag; // 是否故障需求
    /**
     * Also text: "1" and "2" are compared as strings, and the field is null until set.
     */
    private String childFlag;//是否有子订单1.有，2.无
    /**
     * No method looks at wbFlag, so nothing here keeps the kind-specific fields, such as the
     * original-order ones, in step with it; readers check wbFlag themselves.
     */
    private String wbFlag;//1.保电，2.保养巡检，3.故障
    /**
     * These four lists are stored by reference and start as null, not empty, so code that iterates
     * them checks for null first.
     */
    private List<String> orderPicUrl; // 需求图片
    private List<String> faultDemandPicUrl; // 需求图片
    private List<String> faultDemandVideoUrl; // 需求视频
    private List<String> orderPhotoUrlList; // 订单图片
    private String wokePeriod; // 到位时间
    private String arrivedTime; // 送达时间
    private String productTypeName; // 产品类型名称
    private String schduleName; // 省市区级联
    private String networkName; // 网点服务名称
    private String networkAddress; // 网点地址
    /**
     * Held by reference and null until setEngineerScore is called; serializing this bean also
     * writes this object, so it must be serializable at that time.
     */
    private FaultEngineerScore engineerScore; // 工程师评价记录
    private String productDetail; // 区域管理员联系方式
    private String inceptName; // 区域管理员名称
    private String inceptPhone; // 服务电话
    /**
     * A primitive boolean, so it reads false until set; the class does not derive it from
     * fdStatus, so whoever fills the bean must set it.
     */
    private boolean verifyBtnIsShow; // 审核按钮是否展示,如果是区域管理员 且 需求状态是4则显示“fdStatus”: “需求状态:1:审核中;4:已驳回“
    private String schCreateTime; // 提交时间

    /**
     * Holds the display name, not a code, so any comparison against it depends on the exact text.
     */
    private String priorityFlagName;    // 尊享 / 普通
    private String contractName;    // 关联重大保电名称


    private String appointedTime;   // 要求到位时间
    /**
     * Stores the rejection reason as given; the class does not clear it when fdStatus changes.
     */
    private String fdVerifyReason;  // 不通过原因
    private String noPassDate;  // 不通过时间

    private String spareName;   // 备件名称
    private String spareType;   // 备件型号
    /**
     * A Double that is null when unset; unboxing it into a double, as in arithmetic, throws
     * NullPointerException.
     */
    private Double money;   // 价格
    private String equipmentApplyReason;   // 上报备件申请原因
    private String originalOrderSchDetail;  // 重大保电项目信息
    private String originalOrderSchAddress; // 重大保电项目地址
    private String originalOrderSchDemandId;    // 重大保电需求id
    private String originalOrderSchStatusName;  // 重大保电状态
    /**
     * Plain String IDs; nothing here loads or checks the parent order they refer to.
     */
    private String originalOrderId; // 重大保电父  订单id
    private String originalOrderSchId;  // 重大保电父 订单schId

    /**
     * A whole-number Integer that is null when unset, so the same unboxing care as for money
     * applies.
     */
    private Integer unitNum;// 服务费

    private String maintenanceNo;//维保编号
    private String wbReportUrl;//保电报告
    /**
     * Returns the boxed value as stored, possibly null.
     */
    public Integer getUnitNum () {
        return unitNum;
    }

    public void setUnitNum ( Integer unitNum ) {
        this.unitNum = unitNum;
    }

    public String getOriginalOrderSchDetail () {
        return originalOrderSchDetail;
    }

    public void setOriginalOrderSchDetail (String originalOrderSchDetail ) {
        this.originalOrderSchDetail = originalOrderSchDetail;
    }

    public String getOriginalOrderSchAddress () {
        return originalOrderSchAddress;
    }

    public void setOriginalOrderSchAddress (String originalOrderSchAddress ) {
        this.originalOrderSchAddress = originalOrderSchAddress;
    }

    public String getOriginalOrderSchDemandId () {
        return originalOrderSchDemandId;
    }

    public void setOriginalOrderSchDemandId (String originalOrderSchDemandId ) {
        this.originalOrderSchDemandId = originalOrderSchDemandId;
    }

    public String getOriginalOrderSchStatusName () {
        return originalOrderSchStatusName;
    }

    public void setOriginalOrderSchStatusName (String originalOrderSchStatusName ) {
        this.originalOrderSchStatusName = originalOrderSchStatusName;
    }

    public String getOriginalOrderId () {
        return originalOrderId;
    }

    public void setOriginalOrderId (String originalOrderId ) {
        this.originalOrderId = originalOrderId;
    }

    public String getOriginalOrderSchId () {
        return originalOrderSchId;
    }

    public void setOriginalOrderSchId (String originalOrderSchId ) {
        this.originalOrderSchId = originalOrderSchId;
    }

    public String getEquipmentApplyReason () {
        return equipmentApplyReason;
    }

    public void setEquipmentApplyReason (String equipmentApplyReason ) {
        this.equipmentApplyReason = equipmentApplyReason;
    }

    /**
     * May return null, so code that formats a price checks for that first.
     */
    public Double getMoney () {
        return money;
    }

    public void setMoney (Double money ) {
        this.money = money;
    }
    public String getSpareType () {
        return spareType;
    }

    public void setSpareType (String spareType ) {
        this.spareType = spareType;
    }public String getSpareName () {
        return spareName;
    }

    public void setSpareName (String spareName ) {
        this.spareName = spareName;
    }

    public String getNoPassDate () {
        return noPassDate;
    }

    public void setNoPassDate (String noPassDate ) {
        this.noPassDate = noPassDate;
    }

    public String getFdVerifyReason () {
        return fdVerifyReason;
    }

    public void setFdVerifyReason (String fdVerifyReason ) {
        this.fdVerifyReason = fdVerifyReason;
    }

    public String getAppointedTime () {
        return appointedTime;
    }

    public void setAppointedTime (String appointedTime ) {
        this.appointedTime = appointedTime;
    }

    public String getContractName () {
        return contractName;
    }

    public void setContractName (String contractName ) {
        this.contractName = contractName;
    }

    public String getPriorityFlagName () {
        return priorityFlagName;
    }

    public void setPriorityFlagName (String priorityFlagName ) {
        this.priorityFlagName = priorityFlagName;
    }

    /**
     * Returns the stored list itself, so adding to or removing from the result changes this bean.
     */
    public List<String> getOrderPicUrl () {
        return orderPicUrl;
    }

    /**
     * Keeps the caller's list object, so later changes the caller makes to it also show through
     * getOrderPicUrl.
     */
    public void setOrderPicUrl (List<String> orderPicUrl ) {
        this.orderPicUrl = orderPicUrl;
    }
    public String getDemandId () {
        return demandId;
    }

    public void setDemandId (String demandId ) {
        this.demandId = demandId;
    }

    /*******************************巡检保养  重大保电  故障维修新增**************************************/
    // 申请人集合
    private String applicantList;


    /**********************************************************************************************/
    /****************************************故障维修新增******************************************/
    private String qoOrderId; // 订单 id

    /*******************************************************************************************/
    /****************************************重大保电新增**********************************************/
    private String qoOrderSchProcessList;   // 重大保电状态记录list

    public String getNetworkAddress() {
        return networkAddress;
    }

    public void setNetworkAddress(String networkAddress) {
        this.networkAddress = networkAddress;
    }

    public String getArrivedTime() {
        return arrivedTime;
    }

    public void setArrivedTime(String arrivedTime) {
        this.arrivedTime = arrivedTime;
    }

    public String getWokePeriod() {
        return wokePeriod;
    }

    public void setWokePeriod(String wokePeriod) {
        this.wokePeriod = wokePeriod;
    }

    public String getProductTypeName() {
        return productTypeName;
    }

    public void setProductTypeName(String productTypeName) {
        this.productTypeName = productTypeName;
    }

    public String getSchduleName() {
        return schduleName;
    }

    public void setSchduleName(String schduleName) {
        this.schduleName = schduleName;
    }

    public String getNetworkName() {
        return networkName;
    }

    public void setNetworkName(String networkName) {
        this.networkName = networkName;
    }




    public String getProductDetail() {
        return productDetail;
    }

    public void setProductDetail(String productDetail) {
        this.productDetail = productDetail;
    }

    public String getInceptName() {
        return inceptName;
    }

    public void setInceptName(String inceptName) {
        this.inceptName = inceptName;
    }

    public String getInceptPhone() {
        return inceptPhone;
    }

    public void setInceptPhone(String inceptPhone) {
        this.inceptPhone = inceptPhone;
    }


    /**
     * The is-prefix makes verifyBtnIsShow the bean property name under the JavaBeans convention
     * for booleans.
     */
    public boolean isVerifyBtnIsShow() {
        return verifyBtnIsShow;
    }

    /**
     * Stores the flag without checking it against fdStatus.
     */
    public void setVerifyBtnIsShow(boolean verifyBtnIsShow) {
        this.verifyBtnIsShow = verifyBtnIsShow;
    }


    public String getSchCreateTime() {
        return schCreateTime;
    }

    public void setSchCreateTime(String schCreateTime) {
        this.schCreateTime = schCreateTime;
    }

    public List<String> getFaultDemandVideoUrl() {
        return faultDemandVideoUrl;
    }

    public void setFaultDemandVideoUrl(List<String> faultDemandVideoUrl) {
        this.faultDemandVideoUrl = faultDemandVideoUrl;
    }

    public List<String> getFaultDemandPicUrl() {
        return faultDemandPicUrl;
    }

    public void setFaultDemandPicUrl(List<String> faultDemandPicUrl) {
        this.faultDemandPicUrl = faultDemandPicUrl;
    }

    public List<String> getOrderPhotoUrlList() {
        return orderPhotoUrlList;
    }

    public void setOrderPhotoUrlList(List<String> orderPhotoUrlList) {
        this.orderPhotoUrlList = orderPhotoUrlList;
    }

    public String getQoOrderId() {
        return qoOrderId;
    }

    public void setQoOrderId(String qoOrderId) {
        this.qoOrderId = qoOrderId;
    }

    public String getFdDetails() {
        return fdDetails;
    }

    public void setFdDetails(String fdDetails) {
        this.fdDetails = fdDetails;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Returns the text as stored; createTime and schCreateTime are separate fields, and neither is
     * copied from the other.
     */
    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Returns the raw status text; fdStatusName is a separate field and is not looked up from this
     * value.
     */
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

    public String getFdCompanyName() {
        return fdCompanyName;
    }

    public void setFdCompanyName(String fdCompanyName) {
        this.fdCompanyName = fdCompanyName;
    }

    public String getFaultFlag() {
        return faultFlag;
    }

    public void setFaultFlag(String faultFlag) {
        this.faultFlag = faultFlag;
    }

    /**
     * Returns "1", "2" or whatever other text was set, or null.
     */
    public String getChildFlag() {
        return childFlag;
    }

    public void setChildFlag(String childFlag) {
        this.childFlag = childFlag;
    }

    /**
     * Returns the kind flag as text, so branching on it needs string comparison, such as
     * "1".equals(getWbFlag()).
     */
    public String getWbFlag() {
        return wbFlag;
    }

    public void setWbFlag(String wbFlag) {
        this.wbFlag = wbFlag;
    }

    /**
     * Returns the stored object, which other code may change in place.
     */
    public FaultEngineerScore getEngineerScore() {
        return engineerScore;
    }

    public void setEngineerScore(FaultEngineerScore engineerScore) {
        this.engineerScore = engineerScore;
    }

    public String getQoOrderSchId() {
        return qoOrderSchId;
    }

    public void setQoOrderSchId(String qoOrderSchId) {
        this.qoOrderSchId = qoOrderSchId;
    }

    public String getTipInfo() {
        return tipInfo;
    }

    public void setTipInfo(String tipInfo) {
        this.tipInfo = tipInfo;
    }

    public String getContractValidDate() {
        return contractValidDate;
    }

    public void setContractValidDate(String contractValidDate) {
        this.contractValidDate = contractValidDate;
    }

    public String getServiceContent() {
        return serviceContent;
    }

    public void setServiceContent(String serviceContent) {
        this.serviceContent = serviceContent;
    }


    /**
     * Returns the raw String; the Test class in this package holds the same-named field as a list
     * of records instead.
     */
    public String getQoOrderSchProcessList() {
        return qoOrderSchProcessList;
    }

    public void setQoOrderSchProcessList(String qoOrderSchProcessList) {
        this.qoOrderSchProcessList = qoOrderSchProcessList;
    }


    /**
     * Returns the raw String, whereas Test.getApplicantList returns a list of lists of
     * ApplicantListBean.
     */
    public String getApplicantList() {
        return applicantList;
    }

    public void setApplicantList(String applicantList) {
        this.applicantList = applicantList;
    }

    public void setFdLinkman(String fdLinkman) {
        this.fdLinkman = fdLinkman;
    }

    /**
     * Stores any text, with no check of the phone number's format.
     */
    public void setFdPhone(String fdPhone) {
        this.fdPhone = fdPhone;
    }

    public void setFdAddress(String fdAddress) {
        this.fdAddress = fdAddress;
    }

    public String getFdLinkman() {
        return fdLinkman;
    }

    public String getFdPhone() {
        return fdPhone;
    }

    public String getFdAddress() {
        return fdAddress;
    }

    /**
     * Returns the maintenance number as text, or null if it was never set.
     */
    public String getMaintenanceNo() {
        return maintenanceNo;
    }

    public void setMaintenanceNo(String maintenanceNo) {
        this.maintenanceNo = maintenanceNo;
    }

    /**
     * Returns the report URL text as stored; nothing here checks that it is a well-formed link.
     */
    public String getWbReportUrl() {
        return wbReportUrl;
    }

    public void setWbReportUrl(String wbReportUrl) {
        this.wbReportUrl = wbReportUrl;
    }
}
