package com.elrevex.gcs.anancustom.wxapi;

/**
 * 微信 oauth2/access_token 的返回.
 */
public class WXAccessTokenInfo {

    private String access_token;
    private String refresh_token;
    private String openid;

    public String getAccess_token() {
        return access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public String getOpenid() {
        return openid;
    }
}
