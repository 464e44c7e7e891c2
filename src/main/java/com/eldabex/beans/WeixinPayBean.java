/*
 * Read-only WeChat prepay reply: returnCode plus appid, partnerid, prepayid, noncestr, timestamp
 * and sign, all strings. There are no setters, and each getter returns the raw field, so an absent
 * value reads as null.
 */
package com.eldabex.beans;

/*微信支付预支付JavaBean*/
public class WeixinPayBean {
	//SUCCESS 成功
	private String returnCode;
	private String appid;
	private String partnerid;
	private String prepayid;
	private String noncestr;
	private String timestamp;
	private String sign;

	public String getReturnCode() {
		return returnCode;
	}

	public String getAppid() {
		return appid;
	}

	public String getPartnerid() {
		return partnerid;
	}

	public String getPrepayid() {
		return prepayid;
	}

	public String getNoncestr() {
		return noncestr;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getSign() {
		return sign;
	}
}
