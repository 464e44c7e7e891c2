package com.tencent.android.tpush;

/**
 * Stand-in for the XG push SDK (com.tencent.android.tpush), a service not rebuilt here: the
 * notification click that opened an activity, with the custom content the push carried.
 */
public class XGPushClickedResult {

    private final String customContent;

    XGPushClickedResult(String customContent) {
        this.customContent = customContent;
    }

    public String getCustomContent() {
        return customContent;
    }
}
