/*
 * Holds the tn and returnCode of a payment reply; ThirdPayUtils reads tn, and null becomes "".
 */
package com.fenvetia.frame.beans;

public class UnionBean {

	private String tn;
	private String returnCode;

	public String getTn() {
		return tn == null ? "" : tn;
	}

	public void setTn(String tn) {
		this.tn = tn;
	}

	public String getReturnCode() {
		return returnCode == null ? "" : returnCode;
	}

	public void setReturnCode(String returnCode) {
		this.returnCode = returnCode;
	}
}
