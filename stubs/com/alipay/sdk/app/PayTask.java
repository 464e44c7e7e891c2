package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK (com.alipay.sdk.app), a billing service not rebuilt here. Nothing is
 * paid here: payV2 answers as Alipay does when the user leaves the cashier, resultStatus "6001"
 * (用户中途取消), in the Map the app's PayResult reads (resultStatus, result, memo). Only code under
 * src/test may set {@link #paid} (it is package-private: a test class in package
 * com.alipay.sdk.app) to have payV2 answer "9000" instead.
 */
public class PayTask {

    /** Tests only: the next payments succeed. Main code never sets it. */
    static boolean paid;

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        if (paid) {
            result.put("resultStatus", "9000");
            result.put("memo", "");
        } else {
            result.put("resultStatus", "6001");
            result.put("memo", "用户中途取消");
        }
        result.put("result", "");
        return result;
    }

    public String getVersion() {
        return "15.8.12";
    }
}
