/*
 * Models an order detail much like OrdersAllBean but with typed fields: the ID, version, status
 * and flags are int, the engineer score is an empty nested type, and the status records and
 * applicant groups are lists of nested beans rather than text. Every getter returns the field as
 * stored, and every setter assigns without checks. Three static nested classes supply the element
 * types, so each can be built without a Test instance. The int fields start at 0, so a value that
 * was never set cannot be told apart from a real 0.
 */
package com.elrevex.gcs.anancustom.bean.orders;

import java.util.List;

public class Test {

    /**
     * demandId is an int here, while OrdersAllBean keeps it as a String, so converting between the
     * two needs Integer.parseInt, which throws NumberFormatException on non-numeric text.
     */
    private int demandId;
    private String qoOrderSchId;
    private String contractValidDate;

    /**
     * As an int, version compares numerically, so 10 comes after 9, unlike string order.
     */
    private int version;
    private String tipInfo;
    private String serviceContent;
    private String createTime;
    private String fdLinkman;
    private String fdPhone;
    private String fdAddress;
    private String fdDetails;
    /**
     * Status and the three flags below are int, so they compare with ==, for example fdStatus ==
     * 4; a fresh instance holds 0 for each.
     */
    private int fdStatus;
    private String fdStatusName;
    private String fdCompanyName;
    private int faultFlag;
    private int childFlag;
    private int wbFlag;

    private String wokePeriod;
    private String arrivedTime;
    private String productTypeName;
    private String schduleName;
    private String networkName;
    private String networkAddress;
    /**
     * Typed as the nested EngineerScoreBean, which has no fields, so this only records whether a
     * score object is present or null.
     */
    private EngineerScoreBean engineerScore;
    private String productDetail;
    private String inceptName;
    private String inceptPhone;
    private String schCreateTime;
    /**
     * These two lists are held by reference and start as null, not empty.
     */
    private List<String> faultDemandPicUrl;
    private List<String> faultDemandVideoUrl;

    /**
     * Each element is a QoOrderSchProcessListBean with a time, a memo and a sign address; the
     * entries stay in whatever order the list was given in.
     */
    private List<QoOrderSchProcessListBean> qoOrderSchProcessList;//状态记录
    /**
     * A list of groups, each group itself a list of ApplicantListBean, so reading one applicant
     * takes two indexes, for example applicantList.get(0).get(1) for the second applicant of the
     * first group; either level may be null.
     */
    private List<List<ApplicantListBean>> applicantList;

    /**
     * Returns 0 when never set.
     */
    public int getDemandId() {
        return demandId;
    }

    public void setDemandId(int demandId) {
        this.demandId = demandId;
    }

    public String getFdLinkman() {
        return fdLinkman;
    }

    public void setFdLinkman(String fdLinkman) {
        this.fdLinkman = fdLinkman;
    }

    public String getFdPhone() {
        return fdPhone;
    }

    public void setFdPhone(String fdPhone) {
        this.fdPhone = fdPhone;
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

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Returns the numeric status; fdStatusName is a separate text field, not looked up from this
     * number.
     */
    public int getFdStatus() {
        return fdStatus;
    }

    /**
     * Accepts any int; nothing here restricts the range.
     */
    public void setFdStatus(int fdStatus) {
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

    public int getFaultFlag() {
        return faultFlag;
    }

    public void setFaultFlag(int faultFlag) {
        this.faultFlag = faultFlag;
    }

    public int getChildFlag() {
        return childFlag;
    }

    public void setChildFlag(int childFlag) {
        this.childFlag = childFlag;
    }

    /**
     * Returns the kind flag as a number, or 0 when unset.
     */
    public int getWbFlag() {
        return wbFlag;
    }

    public void setWbFlag(int wbFlag) {
        this.wbFlag = wbFlag;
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

    public EngineerScoreBean getEngineerScore() {
        return engineerScore;
    }

    public void setEngineerScore(EngineerScoreBean engineerScore) {
        this.engineerScore = engineerScore;
    }

    public String getSchCreateTime() {
        return schCreateTime;
    }

    public void setSchCreateTime(String schCreateTime) {
        this.schCreateTime = schCreateTime;
    }

    public List<String> getFaultDemandPicUrl() {
        return faultDemandPicUrl;
    }

    public void setFaultDemandPicUrl(List<String> faultDemandPicUrl) {
        this.faultDemandPicUrl = faultDemandPicUrl;
    }

    public List<String> getFaultDemandVideoUrl() {
        return faultDemandVideoUrl;
    }

    public void setFaultDemandVideoUrl(List<String> faultDemandVideoUrl) {
        this.faultDemandVideoUrl = faultDemandVideoUrl;
    }

    /**
     * Returns the stored list itself, so changes to the result alter this instance.
     */
    public List<QoOrderSchProcessListBean> getQoOrderSchProcessList() {
        return qoOrderSchProcessList;
    }

    /**
     * Keeps the caller's list, so later changes to it show through the getter.
     */
    public void setQoOrderSchProcessList(List<QoOrderSchProcessListBean> qoOrderSchProcessList) {
        this.qoOrderSchProcessList = qoOrderSchProcessList;
    }

    /**
     * Returns the outer list itself; the inner lists are also the stored objects, so editing
     * either level changes this instance.
     */
    public List<List<ApplicantListBean>> getApplicantList() {
        return applicantList;
    }

    public void setApplicantList(List<List<ApplicantListBean>> applicantList) {
        this.applicantList = applicantList;
    }

    /**
     * Static, so its instances need no enclosing Test; its three String fields mirror
     * StatusRecord.
     */
    public static class QoOrderSchProcessListBean {

        private String createTime;
        private String optMemo;
        private String signAddress;

        public String getCreateTime() {
            return createTime;
        }

        /**
         * Stores the time as text with no parsing, so records can only be ordered by it as
         * strings.
         */
        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getOptMemo() {
            return optMemo;
        }

        public void setOptMemo(String optMemo) {
            this.optMemo = optMemo;
        }

        public String getSignAddress() {
            return signAddress;
        }

        public void setSignAddress(String signAddress) {
            this.signAddress = signAddress;
        }
    }

    /**
     * Has no fields or methods, so an instance carries no data of its own.
     */
    public static class EngineerScoreBean {


    }

    /**
     * One applicant, made of identity, contact and level fields plus the three count fields
     * goodNum, midNum and badNum, all stored as Strings.
     */
    public static class ApplicantListBean {

        private String userId;
        private String fullName;
        private String jobNumber;
        /**
         * Kept as text, so leading zeros survive, which an int field would drop.
         */
        private String phonenumber;
        private String appellation;
        /**
         * levelNum is text, so comparing levels numerically needs parsing first.
         */
        private String levelNum;
        private String levelName;
        private String nickName;
        private String engineerType;
        /**
         * The three counts are Strings, so adding them needs Integer.parseInt on each; null or
         * non-numeric text makes that call throw NumberFormatException.
         */
        private String goodNum;
        private String midNum;
        private String badNum;


        /**
         * getters and setters
         */
        public String getUserId() {
            return userId;
        }

        /**
         * Stores the ID as text; nothing checks that it is unique across applicants.
         */
        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getFullName() {
            return fullName;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        public String getJobNumber() {
            return jobNumber;
        }

        public void setJobNumber(String jobNumber) {
            this.jobNumber = jobNumber;
        }

        public String getPhonenumber() {
            return phonenumber;
        }

        public void setPhonenumber(String phonenumber) {
            this.phonenumber = phonenumber;
        }

        /**
         * Returns the count text as stored, or null.
         */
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

        public String getAppellation() {
            return appellation;
        }

        public void setAppellation(String appellation) {
            this.appellation = appellation;
        }
        public String getLevelNum() {
            return levelNum;
        }

        public void setLevelNum(String levelNum) {
            this.levelNum = levelNum;
        }

        public String getLevelName() {
            return levelName;
        }

        public void setLevelName(String levelName) {
            this.levelName = levelName;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        /**
         * engineerType is free text, and no set of allowed values is checked here.
         */
        public String getEngineerType() {
            return engineerType;
        }

        public void setEngineerType(String engineerType) {
            this.engineerType = engineerType;
        }
    }
}
