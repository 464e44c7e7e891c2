package com.fenvetia.frame.alipay;

import java.util.Map;

/**
 * 支付宝支付结果，与新模块的 PayResult 相同
 */
public class PayResult extends com.elrevex.gcs.anancustom.utils.PayResult {

	public PayResult(Map<String, String> rawResult) {
		super(rawResult);
	}
}
