/*
 * Plain holder with a getter and setter for each of its three string fields. Any value absent from
 * the reply comes back as null, and data must be parsed again to reach the items.
 */
package com.eldabex.beans;

/*维保服务提交返回JavaBean：外层 data 为数组串，数组项为 result/message*/
public class EquipmentServiceBean {
	private String result;
	private String message;
	private String data;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
