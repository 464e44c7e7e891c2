/*
 * Mutable holder for an engineer's maintenance report: fault cause, result and advice, an overtime
 * reason, actual start and end times, the submission time, an id tying the report to a schedule
 * entry, and a list of image addresses. Each field has a getter and setter with no validation, and
 * the times are plain Strings with no format enforced here.
 */
package com.elrevex.gcs.anancustom.bean.orders;

import java.util.ArrayList;

/**
 * 工程师维护报告实体类
 */
public class AnnexBean {

    private String schId;//排趟id
    //故障原因
    private String failureCause;
    //故障维护结果
    private String failureMaintenanceResults;
    //故障维护建议
    private String faultMaintenanceAdvice;
    //加班原因
    private String workOvertimeCause;
    //实际开始时间
    private String actualStartTime;
    //实际结束时间
    private String actualEndTime;
    //提交报告时间
    private String submitReportTime;
    //图片地址集合
    private ArrayList<String> urls;

    public String getSchId() {
        return schId;
    }

    public void setSchId(String schId) {
        this.schId = schId;
    }

    public String getFailureCause() {
        return failureCause;
    }

    public void setFailureCause(String failureCause) {
        this.failureCause = failureCause;
    }

    public String getFailureMaintenanceResults() {
        return failureMaintenanceResults;
    }

    public void setFailureMaintenanceResults(String failureMaintenanceResults) {
        this.failureMaintenanceResults = failureMaintenanceResults;
    }

    public String getFaultMaintenanceAdvice() {
        return faultMaintenanceAdvice;
    }

    public void setFaultMaintenanceAdvice(String faultMaintenanceAdvice) {
        this.faultMaintenanceAdvice = faultMaintenanceAdvice;
    }

    public String getWorkOvertimeCause() {
        return workOvertimeCause;
    }

    public void setWorkOvertimeCause(String workOvertimeCause) {
        this.workOvertimeCause = workOvertimeCause;
    }

    public String getActualStartTime() {
        return actualStartTime;
    }

    public void setActualStartTime(String actualStartTime) {
        this.actualStartTime = actualStartTime;
    }

    public String getActualEndTime() {
        return actualEndTime;
    }

    public void setActualEndTime(String actualEndTime) {
        this.actualEndTime = actualEndTime;
    }

    public String getSubmitReportTime() {
        return submitReportTime;
    }

    public void setSubmitReportTime(String submitReportTime) {
        this.submitReportTime = submitReportTime;
    }

    /**
     * Stores the caller's list reference as given, so later changes to that list show through
     * getUrls; passing null leaves the field null.
     */
    public void setUrls(ArrayList<String> urls) {
        this.urls = urls;
    }

    /**
     * Returns the stored list itself, not a copy, so callers that add or remove entries change
     * this report's image list.
     */
    public ArrayList<String> getUrls() {
        return urls;
    }
}
