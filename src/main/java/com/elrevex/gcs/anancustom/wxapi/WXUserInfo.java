package com.elrevex.gcs.anancustom.wxapi;

import java.util.List;

/**
 * 微信 sns/userinfo 的返回.
 */
public class WXUserInfo {

    private String openid;
    private String nickname;
    private int sex;
    private String province;
    private String city;
    private String country;
    private String headimgurl;
    private List<String> privilege;
    private String unionid;

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public int getSex() {
        return sex;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public List<String> getPrivilege() {
        return privilege;
    }

    public String getUnionid() {
        return unionid;
    }
}
