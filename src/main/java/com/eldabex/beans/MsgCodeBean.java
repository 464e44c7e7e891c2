/*
 * Carries a verification-code reply: an int status that defaults to 0 when unset, plus a message
 * and a code whose getters return "" for null.
 */
package com.eldabex.beans;

/*获取验证码JavaBean*/
public class MsgCodeBean {
	//状态码
	private int result;
	
	public int getResult() {
		return result;
	}
	public void setResult(int result) {
		this.result = result;
	}

	//返回的信息
	private String Message;
	public String getMessage() {
		return Message==null? "":Message;
	}
	public void setMessage(String message) {
		Message = message;
	}
	private String Code;
	public String getCode() {
		return Code==null? "":Code;
	}
	public void setCode(String code) {
		Code = code;
	}
}
