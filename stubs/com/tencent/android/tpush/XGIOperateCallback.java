package com.tencent.android.tpush;

/**
 * Stand-in for the XG push SDK (com.tencent.android.tpush), a service not rebuilt here: the
 * callback of registerPush and bindAccount.
 */
public interface XGIOperateCallback {

    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
