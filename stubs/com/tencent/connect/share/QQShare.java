package com.tencent.connect.share;

/**
 * Stand-in for the QQ connect SDK (com.tencent.connect.share), a service not rebuilt here: the
 * Bundle keys of a share to QQ.
 */
public class QQShare {

    public static final String SHARE_TO_QQ_KEY_TYPE = "req_type";
    public static final String SHARE_TO_QQ_TITLE = "title";
    public static final String SHARE_TO_QQ_SUMMARY = "summary";
    public static final String SHARE_TO_QQ_TARGET_URL = "targetUrl";
    public static final int SHARE_TO_QQ_TYPE_DEFAULT = 1;
}
