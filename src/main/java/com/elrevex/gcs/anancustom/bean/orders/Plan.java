/*
 * Holds the text of a dedicated plan as eight String fields, each with a plain getter and setter
 * that store and return the value unchanged. No field is validated or converted, and every field
 * is null on a fresh instance.
 */
package com.elrevex.gcs.anancustom.bean.orders;

/**
 * 专用方案  重大保电  巡检保养中专用
 */
public class Plan {

    private String terminalDevice;// 添加一条终端
    /**
     * guaranteePoried and serviceTime are plain text with no format check, and the class does not
     * tie one to the other.
     */
    private String guaranteePoried;
    private String serviceTime;
    private String requirement;  // 要求
    private String supplement;  // 补充说明
    /**
     * Holds every device in one String rather than in a list, so this class does not split or
     * count them.
     */
    private String devices;  // 设备

    private String region;  // 片区
    private String detailAddress;  // 详细地址

    public String getTerminalDevice () {
        return terminalDevice;
    }

    public void setTerminalDevice (String terminalDevice ) {
        this.terminalDevice = terminalDevice;
    }

    public String getGuaranteePoried () {
        return guaranteePoried;
    }

    public void setGuaranteePoried (String guaranteePoried ) {
        this.guaranteePoried = guaranteePoried;
    }

    public String getServiceTime () {
        return serviceTime;
    }

    public void setServiceTime (String serviceTime ) {
        this.serviceTime = serviceTime;
    }

    public String getRequirement() {
        return requirement;
    }

    public void setRequirement(String requirement) {
        this.requirement = requirement;
    }

    public String getSupplement() {
        return supplement;
    }

    public void setSupplement(String supplement) {
        this.supplement = supplement;
    }

    public String getDevices() {
        return devices;
    }

    public void setDevices(String devices) {
        this.devices = devices;
    }

    public String getRegion () {
        return region;
    }

    public void setRegion (String region ) {
        this.region = region;
    }

    public String getDetailAddress () {
        return detailAddress;
    }

    public void setDetailAddress (String detailAddress ) {
        this.detailAddress = detailAddress;
    }
}
