/*
 * Carries membership offer and status values as plain text: every field is a String with a
 * matching getter and setter, with no default besides null and no parsing or checks.
 */
package com.elrevex.gcs.anancustom.mine.bean;

/**
 * 功能描述：云兽会员信息bean
 */

public class MemberBean {
    /**
     * Time values such as this one and the end times are kept in whatever text form they arrive
     * in, and callers parse them.
     */
    private String currentTime;
    private String countdown;
    private String memberEndTime;
    //月份
    private String months;
    //优惠价
    private String disCount;
    //原价
    private String originalPrice;
    /**
     * A flag held as text. Nothing here limits it to particular values, so comparisons are left to
     * the reader.
     */
    private String isPromote;
    //特惠价格
    private String specialOffer;
    private String endTime;

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public String getCountdown() {
        return countdown;
    }

    public void setCountdown(String countdown) {
        this.countdown = countdown;
    }


    public String getMemberEndTime() {
        return memberEndTime;
    }

    public void setMemberEndTime(String memberEndTime) {
        this.memberEndTime = memberEndTime;
    }

    public String getMonths() {
        return months;
    }

    public void setMonths(String months) {
        this.months = months;
    }

    /**
     * Prices, like months, are strings, so arithmetic needs parsing first and must allow for null
     * when the field was never set.
     */
    public String getDisCount() {
        return disCount;
    }

    public void setDisCount(String disCount) {
        this.disCount = disCount;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getIsPromote() {
        return isPromote;
    }

    public void setIsPromote(String isPromote) {
        this.isPromote = isPromote;
    }

    public String getSpecialOffer() {
        return specialOffer;
    }

    public void setSpecialOffer(String specialOffer) {
        this.specialOffer = specialOffer;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
