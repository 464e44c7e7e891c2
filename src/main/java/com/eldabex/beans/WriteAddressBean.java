/*
 * Address-save reply; getMessage and getId turn null into "", while result defaults to 0.
 */
package com.eldabex.beans;

/*保存地址返回JavaBean*/
public class WriteAddressBean {
	private int result;
	private String Message;
	//地址id
	private String id;

	public int getResult() {
		return result;
	}

	public String getMessage() {
		return Message == null ? "" : Message;
	}

	public String getId() {
		return id == null ? "" : id;
	}
}
