/*
 * Serializable, read-only record of one education entry: certificate and header names, degree,
 * entrance and graduation times, school, major, and a certificate image id and path. Every field
 * has only a getter and no code here assigns them, so they stay null unless filled from outside
 * this class.
 */
package com.elrevex.gcs.anancustom.bean.orders;

import java.io.Serializable;

/**
 * 教育背景
 */
public class EduBackground implements Serializable{

    /**
     * 证书名
     */
    private String certificateName;
    /**
     * 学历
     */
    private String degree;
    /**
     * 入学时间
     */
    private String entranceTime;
    /**
     * 毕业时间
     */
    private String graduationTime;
    /**
     *  抬头名
     */
    private String headerName;
    /**
     *  学历证书ID
     */
    private String imageId;
    /**
     * 证书图片路径
     */
    private String imageUrl;
    /**
     * 专业名
     */
    private String majorName;
    /**
     *  学校名
     */
    private String schoolName;
    /**
     * Status has no values described here; it is exposed as a raw String for callers to interpret.
     */
    private String status;

    public String getCertificateName() {
        return certificateName;
    }

    public String getDegree() {
        return degree;
    }

    public String getEntranceTime() {
        return entranceTime;
    }

    public String getGraduationTime() {
        return graduationTime;
    }

    public String getHeaderName() {
        return headerName;
    }

    public String getImageId() {
        return imageId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getMajorName() {
        return majorName;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getStatus() {
        return status;
    }
}
