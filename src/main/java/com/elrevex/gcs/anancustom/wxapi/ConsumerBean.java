/*
 * Holds one consumer account linked to a WeChat unionid as plain string fields with getters and
 * setters. Gson fills these objects by matching JSON keys to the field names, so renaming a field
 * silently leaves it null. WXAccountBean keeps a list of them.
 */
package com.elrevex.gcs.anancustom.wxapi;

public class ConsumerBean {
    private String userId;
    private String nickName;
    private String headPortrait;
    private String headPortraitUrl;
    /**
     * WXEntryActivity.loginRoad reads this from the first list entry and passes it to
     * consumerLogin as the login key.
     */
    private String unionid;
    private String userType;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public void setHeadPortraitUrl(String headPortraitUrl) {
        this.headPortraitUrl = headPortraitUrl;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }


    public String getUnionid() {
        return unionid;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public String getHeadPortraitUrl() {
        return headPortraitUrl;
    }

    public String getUserType() {
        return userType;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }


}
