/*
 * Read-only holder for identity-verification data: name, ID number, card picture and its address,
 * and a rejection reason. It has getters only, so the fields stay null unless filled by
 * reflection.
 */
package com.elrevex.gcs.anancustom.bean.entry;

public class IdentifyAuth {


    private String fullName;// 姓名
    private String idNumber;// 身份证号
    private String idCardPicture;// 身份证图片
    private String idCardPictureUrl;// 身份证图片地址
    private String idNoPassReason;//未通过原因

    public String getFullName() {
        return fullName;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public String getIdCardPicture() {
        return idCardPicture;
    }

    public String getIdCardPictureUrl() {
        return idCardPictureUrl;
    }

    public String getIdNoPassReason() {
        return idNoPassReason;
    }
}
