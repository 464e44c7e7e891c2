/*
 * Read-only UnionPay reply; both getters return null when the field is absent.
 */
package com.eldabex.beans;

/*银联支付流水号JavaBean*/
public class UnionpayBean {
	//SUCCESS 成功
	private String returnCode;
	//交易流水号
	private String tn;

	public String getReturnCode() {
		return returnCode;
	}

	public String getTn() {
		return tn;
	}
}
