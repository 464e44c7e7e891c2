/*
 * Mutable set of message counters: totals for activities, inform messages and orders, each with a
 * matching not-prefixed count, plus an overall message sum, all read and written through plain
 * getters and setters.
 */
package com.elrevex.gcs.anancustom.bean;

public class PlatformNewsBean {

    /**
     * All counters are boxed Integer, so each is null until set. No check keeps a not-prefixed
     * count at or below its total, and messageSum is stored as given rather than computed from the
     * others.
     */
    private Integer activitySum;
    private Integer informMessageSum;
    private Integer messageSum;
    private Integer notActivity;
    private Integer notInformMessage;
    private Integer notOrderSum;
    private Integer orderSum;

    public Integer getNotOrderSum() {
        return notOrderSum;
    }

    public void setNotOrderSum(Integer notOrderSum) {
        this.notOrderSum = notOrderSum;
    }

    public Integer getOrderSum() {
        return orderSum;
    }

    public void setOrderSum(Integer orderSum) {
        this.orderSum = orderSum;
    }

    public Integer getInformMessageSum() {
        return informMessageSum;
    }

    public void setInformMessageSum(Integer informMessageSum) {
        this.informMessageSum = informMessageSum;
    }

    public Integer getActivitySum() {
        return activitySum;
    }

    public void setActivitySum(Integer activitySum) {
        this.activitySum = activitySum;
    }

    public Integer getMessageSum() {
        return messageSum;
    }

    public void setMessageSum(Integer messageSum) {
        this.messageSum = messageSum;
    }

    public Integer getNotInformMessage() {
        return notInformMessage;
    }

    public void setNotInformMessage(Integer notInformMessage) {
        this.notInformMessage = notInformMessage;
    }

    public Integer getNotActivity() {
        return notActivity;
    }

    public void setNotActivity(Integer notActivity) {
        this.notActivity = notActivity;
    }
}
