/*
 * Carries one sign-in record as six private fields with getters only; with no setters and no
 * constructor, nothing in the class assigns them, so every getter returns null on a fresh
 * instance.
 */
package com.elrevex.gcs.anancustom.bean.orders;

import java.util.List;

/**
 * 签到bean
 */
public class SignUpBean {

    private String appellation;
    private String describe;
    private String fullName;
    private String operateTime;
    private List<String> photoPathList;
    private String notOperate;


    public String getNotOperate() {
        return notOperate;
    }

    public List<String> getPhotoPathList() {
        return photoPathList;
    }


    public String getAppellation() {
        return appellation;
    }

    public String getDescribe() {
        return describe;
    }

    public String getFullName() {
        return fullName;
    }

    public String getOperateTime() {
        return operateTime;
    }
}
