package com.elrevex.gcs.anancustom.wxapi;

/**
 * 微信接口的错误返回.
 */
public class WXErrorInfo {

    private int errcode;
    private String errmsg;

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }
}
