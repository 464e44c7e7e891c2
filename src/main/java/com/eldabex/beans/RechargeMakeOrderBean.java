/*
 * Recharge order reply; getMessage and getCharge_no turn null into "", and result stays 0 when not
 * set.
 */
package com.eldabex.beans;

/*充值下单返回JavaBean*/
public class RechargeMakeOrderBean {
	private int result;
	private String Message;
	//充值单号
	private String charge_no;

	public int getResult() {
		return result;
	}

	public String getMessage() {
		return Message == null ? "" : Message;
	}

	public String getCharge_no() {
		return charge_no == null ? "" : charge_no;
	}
}
