package com.elrevex.gcs.anancustom.wxapi;

/**
 * 微信接口的错误返回.
 */
public class WXErrorInfo {

    private String errmsg;

    public String getErrmsg() {
        return errmsg;
    }
}
