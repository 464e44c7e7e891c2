/*
 * Serializable profile of one engineer, which also carries company details when the engineer
 * belongs to an enterprise: identity and contact data, ratings and review counts, certificates,
 * education, pricing and scheduling status. Nearly everything is a String, including counts,
 * averages, rates and flags, so callers parse and compare text themselves. Only userId, status,
 * the certificate photo array, engineerType, company, engineerLevel and hxUserId have setters;
 * every other field is never assigned inside this class.
 */
package com.elrevex.gcs.anancustom.bean.orders;

import java.io.Serializable;
import java.util.List;

/**
 * 工程师实体类
 */
public class Engineer implements Serializable{


    /**
     * Score entries for this engineer; the list is never created here, so it is null unless
     * supplied from outside.
     */
    private List<EngineerScore> engineerScoreList;

    //企业管理员手机号
    private String adminPhonenumber;
    //职位
    private String appellation;
    //平均满意度
    private String avgSatisfactionScore;
    //平均专业度
    private String avgSpecialityScore;
    //平均标准度
    private String avgStandardScore;
    //差评数
    private String badNum;
    //技师证书
    private String certificate;

    //企业名
    private String company;
    //企业证书
    private List<EngineerCertificate> companyCertificate;
    //技师证书列表
    private List<EngineerCertificate> companyEngneerCertificateList;
    //企业简介
    private String companyIntroduction;
    //部门id
    private String departmentId;
    //学历
    private EduBackground eduBackground;
    //工程师编号
    private String employeeId;
    //工程师证书相片
    private String[] engineerCertPhotoList;
    //工程师证书列表
    private List<EngineerCertificate> engineerCertificateList;
    /**
     * 技工类型:，1、气技，2、水电，3、快技,99、综合
     */
    private String engineerType;
    //中评数
    private String midNum;
    //好评数
    private String goodNum;
    // 工程师头像路径
    private String headPortrait;
    // 工程师头像路径（用于页面显示）
    private String headPortraitUrl;
    //毕业院校
    private String graduateSchool;
    //手机号
    private String phonenumber;
    //技师点赞率
    private String praiseRate;
    //项目负责人数量
    private String projectNum;
    //职员工号
    private String jobNumber;
    //是否为企业用户0，不为企业 1为企业用户

    private String isEnterprise;
    //环信用户名
    private String hxUserId;
    //昵称
    private String nickName;
    //成立日期
    private String establishmentDate;
    //积分
    private String score;
    //报价
    private String offerPrice;
    //性别
    private String sex;
    //工程师id
    private String userId;
    //人员数量
    private String staffNum;
    //是否收藏
    private String isCollect;
    //姓名
    private String fullName;
    //工作年限
    private String workLife;
    //工程师等级
    private String engineerLevel;
    //总收入
    private String totalIncome;
    //工程师介绍
    private String introduction;
    //职业准入证
    private String levelNum;
    //职业准入证名
    private String levelName;
    //岗位证书排号
    private String levelNumSed;
    //岗位证书名
    private String levelNameSed;
    //职业证书排号
    private String levelNumTrd;
    //职业证书名
    private String levelNameTrd;
    /**是否排班：0 未排班，1 已排班',*/
    private String status;

    /**
     * The quoted price is text, so numeric use requires parsing by the caller.
     */
    public String getOfferPrice() {
        return offerPrice;
    }
    public String getStaffNum() {
        return staffNum;
    }

    public List<EngineerCertificate> getCompanyCertificate() {
        return companyCertificate;
    }

    public List<EngineerCertificate> getCompanyEngneerCertificateList() {
        return companyEngneerCertificateList;
    }

    public String getCompanyIntroduction() {
        return companyIntroduction;
    }

    public String getEstablishmentDate() {
        return establishmentDate;
    }

    public String getHeadPortraitUrl() {
        return headPortraitUrl;
    }

    /**
     * Per the field note, "0" means not an enterprise and "1" means an enterprise user; the value
     * is a String, so compare it with equals.
     */
    public String getIsEnterprise() {
        return isEnterprise;
    }

    public String getAdminPhonenumber() {
        return adminPhonenumber;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    /**
     * Reads enterpriseName, which is declared just below; Java allows a method to use a field
     * declared later in the class body. This name is separate from company, which has its own
     * getter and setter.
     */
    public String getEnterpriseName() {
        return enterpriseName;
    }

    //企业名
    private String enterpriseName;

    public String getCertificate() {
        return certificate;
    }

    public List<EngineerCertificate> getEngineerCertificateList() {
        return engineerCertificateList;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getProjectNum() {
        return projectNum;
    }

    public String getFullName() {
        return fullName;
    }

    //工程师状态，0 未排班，1 已排班',
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getJobNumber() {
        return jobNumber;
    }

    public String getPhonenumber() {
        return phonenumber;
    }

    /**
     * The good, middle and bad review counts are Strings, so summing or comparing them needs
     * parsing first.
     */
    public String getGoodNum() {
        return goodNum;
    }

    public String getMidNum() {
        return midNum;
    }

    public String getBadNum() {
        return badNum;
    }

    public String getAppellation() {
        return appellation;
    }

    /**
     * Three number and name pairs cover the admission, post and professional certificates; each
     * number getter pairs with the name getter that follows it.
     */
    public String getLevelNum() {
        return levelNum;
    }

    public String getLevelName() {
        return levelName;
    }

    public String getLevelNumSed() {
        return levelNumSed;
    }

    public String getLevelNameSed() {
        return levelNameSed;
    }

    public String getLevelNumTrd() {
        return levelNumTrd;
    }

    public String getLevelNameTrd() {
        return levelNameTrd;
    }


    public String getIsCollect() {
        return isCollect;
    }

    public List<EngineerScore> getEngineerScoreList() {
        return engineerScoreList;
    }

    public String getGraduateSchool() {
        return graduateSchool;
    }

    /**
     * headPortrait and headPortraitUrl are separate fields; the field notes mark only the latter
     * for display, and neither is derived from the other here.
     */
    public String getHeadPortrait() {
        return headPortrait;
    }


    public String getIntroduction() {
        return introduction;
    }

    public String getNickName() {
        return nickName;
    }

    public String getScore() {
        return score;
    }

    public String getSex() {
        return sex;
    }

    public String getTotalIncome() {
        return totalIncome;
    }

    public String getWorkLife() {
        return workLife;
    }

    public EduBackground getEduBackground() {
        return eduBackground;
    }
    //点赞率
    public String getPraiseRate() {
        return praiseRate;
    }

    /**
     * The three averages are returned as text exactly as stored, so callers must parse them for
     * rounding or comparison.
     */
    public String getAvgStandardScore() {
        return avgStandardScore;
    }

    public String getAvgSatisfactionScore() {
        return avgSatisfactionScore;
    }

    public String getAvgSpecialityScore() {
        return avgSpecialityScore;
    }

    /**
     * Returns the stored array itself, so a caller's changes to its elements are visible through
     * this object.
     */
    public String[] getEngineerCertPhotoList() {
        return engineerCertPhotoList;
    }

    /**
     * Keeps the caller's array reference rather than a copy, so later edits to that array also
     * change this engineer's photo list.
     */
    public void setEngineerCertPhotoList(String[] engineerCertPhotoList) {
        this.engineerCertPhotoList = engineerCertPhotoList;
    }

    public String getEngineerType() {
        return engineerType;
    }

    /**
     * Per the field note, "1", "2", "3" and "99" are the listed type codes, but any String is
     * accepted.
     */
    public void setEngineerType(String engineerType) {
        this.engineerType = engineerType;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getEngineerLevel() {
        return engineerLevel;
    }

    public void setEngineerLevel(String engineerLevel) {
        this.engineerLevel = engineerLevel;
    }

    public String getHxUserId() {
        return hxUserId;
    }

    public void setHxUserId(String hxUserId) {
        this.hxUserId = hxUserId;
    }
}
