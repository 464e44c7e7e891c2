/*
 * Read-only order reply; both getters turn a missing value into an empty string.
 */
package com.eldabex.beans;

/*下单返回JavaBean*/
public class AddOrderBean {
	//订单号
	private String order_no;
	//订单金额
	private String total_money;

	public String getOrder_no() {
		return order_no == null ? "" : order_no;
	}

	public String getTotal_money() {
		return total_money == null ? "" : total_money;
	}
}
