/*
 * Order-submit reply; an absent order_no reads as "", and an absent result stays 0.
 */
package com.eldabex.beans;

/*提交需求返回订单号JavaBean*/
public class NormalOrderNumBean {
	private int result;
	//订单号
	private String order_no;

	public int getResult() {
		return result;
	}

	public String getOrder_no() {
		return order_no == null ? "" : order_no;
	}
}
