package com.eldabex.beans;

/*通用返回JavaBean：result 1 成功，0 失败*/
public class NormalBean {
	//状态码
	private int result;
	//返回的信息
	private String Message;

	public int getResult() {
		return result;
	}

	public String getMessage() {
		return Message == null ? "" : Message;
	}
}
