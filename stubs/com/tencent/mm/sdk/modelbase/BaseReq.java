package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk), a service not rebuilt here: the base of
 * the requests an app sends to WeChat.
 */
public abstract class BaseReq {
}
