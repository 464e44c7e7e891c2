/*
 * Carries a request result: a code that FSSHandler checks, a message, and an optional payload.
 */
package com.eldabex.util;

public class FSSResponse {
	private int   respCode;
	private String respMsg;
	private Object respObj;
	
	/**
	 * The code starts at 0 and both references start as null until set.
	 */
	public FSSResponse() {
		super();
	}

	/**
	 * Leaves respObj null.
	 */
	public FSSResponse(int respCode, String respMsg) {
		super();
		this.respCode = respCode;
		this.respMsg = respMsg;
	}

	public FSSResponse(int respCode, String respMsg, Object respObj) {
		super();
		this.respCode = respCode;
		this.respMsg = respMsg;
		this.respObj = respObj;
	}

	public int getRespCode() {
		return respCode;
	}

	public void setRespCode(int respCode) {
		this.respCode = respCode;
	}

	public Object getRespObj() {
		return respObj;
	}

	public void setRespObj(Object respObj) {
		this.respObj = respObj;
	}

	public String getRespMsg() {
		return respMsg;
	}

	public void setRespMsg(String respMsg) {
		this.respMsg = respMsg;
	}
	
}
