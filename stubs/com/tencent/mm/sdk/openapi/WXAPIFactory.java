package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;

/**
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk), a service not rebuilt here. It hands
 * each call on to the current WeChat SDK (com.tencent.mm.opensdk), which answers as WeChat does
 * when the WeChat app is not installed (here it never is): registerApp and sendReq give false and
 * nothing is sent. The opensdk API is made on first use, because callers create this one in field
 * initialisers, before their activity has a context.
 */
public class WXAPIFactory {

    public static IWXAPI createWXAPI(final Context context, final String appId) {
        return new IWXAPI() {
            private com.tencent.mm.opensdk.openapi.IWXAPI api;

            private com.tencent.mm.opensdk.openapi.IWXAPI api() {
                if (api == null) {
                    api = com.tencent.mm.opensdk.openapi.WXAPIFactory.createWXAPI(context, appId);
                }
                return api;
            }

            @Override
            public boolean registerApp(String appId) {
                return api().registerApp(appId);
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (!(req instanceof PayReq)) {
                    return false;
                }
                PayReq pay = (PayReq) req;
                com.tencent.mm.opensdk.modelpay.PayReq out = new com.tencent.mm.opensdk.modelpay.PayReq();
                out.appId = pay.appId;
                out.partnerId = pay.partnerId;
                out.prepayId = pay.prepayId;
                out.nonceStr = pay.nonceStr;
                out.timeStamp = pay.timeStamp;
                out.packageValue = pay.packageValue;
                out.sign = pay.sign;
                return api().sendReq(out);
            }
        };
    }
}
