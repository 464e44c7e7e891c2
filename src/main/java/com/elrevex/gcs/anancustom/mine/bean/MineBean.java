/*
 * Holds the personal page's account data (flags, dates, counts, balance and points), each as a
 * String with a plain getter and setter and no logic, so unset fields stay null.
 */
package com.elrevex.gcs.anancustom.mine.bean;

/**
 * 功能描述：我的页面数据
 */

public class MineBean {
    //是否实名制认证标记
    private String isRealname;
    //创建时间
    private String createdate;
    //注册天数
    private String registerDayNum;
    //发货单数量
    private String sendOrderNum;
    //收藏数量
    private String collectNum;
    /**
     * Kept as text like memberEndTime. Nothing here relates the two fields or derives one from the
     * other.
     */
    private String countdown;
    //会员到期时间
    private String memberEndTime;
    //金额
    private String money;
    //积分数量
    private String integral;
    //是否是云兽金卡会员标记
    private String isMemberCode;
    /**
     * A second flag beside isMemberCode, also a string, and the class does not check its values.
     */
    private String isHighGrade;



    public String getIsRealname() {
        return isRealname;
    }

    public void setIsRealname(String isRealname) {
        this.isRealname = isRealname;
    }

    public String getCreatedate() {
        return createdate;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    /**
     * Counts such as this one arrive as text, so a caller doing arithmetic must parse them and
     * handle null or non-numeric values.
     */
    public String getRegisterDayNum() {
        return registerDayNum;
    }

    public void setRegisterDayNum(String registerDayNum) {
        this.registerDayNum = registerDayNum;
    }

    public String getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(String collectNum) {
        this.collectNum = collectNum;
    }

    public String getSendOrderNum() {
        return sendOrderNum;
    }

    public void setSendOrderNum(String sendOrderNum) {
        this.sendOrderNum = sendOrderNum;
    }


    /**
     * Read as text, so code that tests membership compares strings rather than booleans.
     */
    public String getIsMemberCode() {
        return isMemberCode;
    }

    public void setIsMemberCode(String isMemberCode) {
        this.isMemberCode = isMemberCode;
    }

    public String getMemberEndTime() {
        return memberEndTime;
    }

    public void setMemberEndTime(String memberEndTime) {
        this.memberEndTime = memberEndTime;
    }


    public String getCountdown() {
        return countdown;
    }

    public void setCountdown(String countdown) {
        this.countdown = countdown;
    }

    /**
     * The amount is a string, and formatting and rounding are left to whoever displays it.
     */
    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public String getIsHighGrade() {
        return isHighGrade;
    }

    public void setIsHighGrade(String isHighGrade) {
        this.isHighGrade = isHighGrade;
    }
}
