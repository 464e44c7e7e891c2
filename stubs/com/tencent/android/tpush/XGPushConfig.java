package com.tencent.android.tpush;

import android.content.Context;

/**
 * Stand-in for the XG push SDK (com.tencent.android.tpush), a service not rebuilt here. The
 * debug switch only turned on the SDK's own logging; there is none to turn on.
 */
public class XGPushConfig {

    public static void enableDebug(Context context, boolean debug) {
    }
}
