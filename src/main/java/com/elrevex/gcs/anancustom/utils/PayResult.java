/*
 * Copies the resultStatus and result entries out of a raw result map; a null map, or a missing
 * key, leaves that field null.
 */
package com.elrevex.gcs.anancustom.utils;

import java.util.Map;

/**
 * 支付宝支付结果："9000" 为支付成功
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
