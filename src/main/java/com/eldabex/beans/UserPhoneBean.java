/*
 * Read-only user lookup reply with nickname, mobile number and token; every getter turns null into
 * an empty string.
 */
package com.eldabex.beans;

/*根据用户名获取手机号JavaBean*/
public class UserPhoneBean {
	private String nickname;
	private String mobiletel;
	private String token;

	public String getNickname() {
		return nickname == null ? "" : nickname;
	}

	public String getMobiletel() {
		return mobiletel == null ? "" : mobiletel;
	}

	public String getToken() {
		return token == null ? "" : token;
	}
}
