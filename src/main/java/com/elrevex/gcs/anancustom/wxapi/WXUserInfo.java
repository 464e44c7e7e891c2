package com.elrevex.gcs.anancustom.wxapi;

/**
 * 微信 sns/userinfo 的返回（只读 unionid）.
 */
public class WXUserInfo {

    private String unionid;

    public String getUnionid() {
        return unionid;
    }
}
