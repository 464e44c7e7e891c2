/*
 * Account details reply. Only body is mapped, as a static nested BodyBean of string fields with
 * getters and setters. BodyBean is Serializable, so the details can be passed to another screen in
 * an Intent extra; the outer class is not. The body holds both phoneNumber and phonenumber, two
 * separate fields that a parser fills from keys differing only in case.
 */
package com.elrevex.gcs.anancustom.bean.minel;

import java.io.Serializable;

/**
 * 账户信息.
 */
public class ConsumerBean {

    /**
     * Only body is mapped, so the parser drops any other top-level keys in the reply.
     */
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    /**
     * Static and Serializable, so a parser can rebuild it and it can travel between screens on its
     * own, without the outer wrapper.
     */
    public static class BodyBean implements Serializable {

        private String address;
        private String company;
        private String companyArea;
        private String companyNum;
        private String consumerType;
        /**
         * Kept as the raw text from the reply; callers format or parse it themselves.
         */
        private String createTime;
        private String departmentName;
        /**
         * A string, so area codes and separators survive exactly as sent.
         */
        private String fixedLine;
        /**
         * A flag held as text, like isRealname in LoginReturn; compare it as a string.
         */
        private String isRealname;
        private String linkman;
        /**
         * Separate from phonenumber below. Each getter returns only its own field, so reading the
         * wrong one gives null when the reply used the other key.
         */
        private String phoneNumber;
        private String phonenumber;
        private String realName;
        private String roleName;
        private String userName;
        /**
         * Another flag held as text; this class does not interpret any of its values.
         */
        private String validFlag;
        /**
         * Ids kept as strings, so they match the reply without numeric conversion; wcInvestId
         * below is the same.
         */
        private String wcIndustryId;
        private String wcInvestId;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getCompanyArea() {
            return companyArea;
        }

        public void setCompanyArea(String companyArea) {
            this.companyArea = companyArea;
        }

        public String getCompanyNum() {
            return companyNum;
        }

        public void setCompanyNum(String companyNum) {
            this.companyNum = companyNum;
        }

        public String getConsumerType() {
            return consumerType;
        }

        public void setConsumerType(String consumerType) {
            this.consumerType = consumerType;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getDepartmentName() {
            return departmentName;
        }

        public void setDepartmentName(String departmentName) {
            this.departmentName = departmentName;
        }

        public String getFixedLine() {
            return fixedLine;
        }

        public void setFixedLine(String fixedLine) {
            this.fixedLine = fixedLine;
        }

        public String getIsRealname() {
            return isRealname;
        }

        public void setIsRealname(String isRealname) {
            this.isRealname = isRealname;
        }

        public String getLinkman() {
            return linkman;
        }

        public void setLinkman(String linkman) {
            this.linkman = linkman;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        public String getPhonenumber() {
            return phonenumber;
        }

        /**
         * Sets only the lower-case field; phoneNumber is left as it was.
         */
        public void setPhonenumber(String phonenumber) {
            this.phonenumber = phonenumber;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getRoleName() {
            return roleName;
        }

        public void setRoleName(String roleName) {
            this.roleName = roleName;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getValidFlag() {
            return validFlag;
        }

        public void setValidFlag(String validFlag) {
            this.validFlag = validFlag;
        }

        public String getWcIndustryId() {
            return wcIndustryId;
        }

        public void setWcIndustryId(String wcIndustryId) {
            this.wcIndustryId = wcIndustryId;
        }

        public String getWcInvestId() {
            return wcInvestId;
        }

        public void setWcInvestId(String wcInvestId) {
            this.wcInvestId = wcInvestId;
        }
    }
}
