/*
 * Holds one money transaction record: amounts, balances, order references, two type codes, a memo,
 * times and operator fields, all as strings. Every getter maps a null field to "", and every
 * setter stores its argument unchanged, so amounts are never parsed or rounded here. Unlike the
 * product and address beans, it is not Serializable.
 */
package com.eldabex.beans;

public class IncomingBean {

	private String	update_time;

	/**
	 * Hk_time, create_time and update_time are plain strings with no enforced format, so any
	 * ordering or comparison must parse them or rely on a consistent text layout.
	 */
	private String	hk_time;

	private String	opt_user_name;

	/**
	 * Trans_money, credit_money, balance_money and balance are independent text fields; nothing
	 * here derives one from another, so updating one leaves the rest as they were.
	 */
	private String	trans_money;

	private String	credit_money;

	/**
	 * Trans_type and tran_type are two separate fields with their own accessors, getTransType and
	 * getTranType; setting one leaves the other untouched.
	 */
	private String	trans_type;

	/**
	 * Order_no and order_id are also kept apart with separate getters, so matching on one says
	 * nothing about the other.
	 */
	private String	order_no;

	private String	create_time;

	private String	wc_customer_id;

	private String	order_id;

	private String	balance_money;

	private String	tran_type;

	private String	opt_user_id;

	private String	id;

	private String	trans_memo;

	private String	balance;

	private String	service_name;

	public String getTransMoney() {
		if (null == trans_money) {
			return "";
		}
		return trans_money;
	}

	public void setTransMoney(String trans_money) {
		this.trans_money = trans_money;
	}

	public String getUpdateTime() {
		if (null == update_time) {
			return "";
		}
		return update_time;
	}

	public void setUpdateTime(String update_time) {
		this.update_time = update_time;
	}

	public String getHkTime() {
		if (null == hk_time) {
			return "";
		}
		return hk_time;
	}

	public void setHkTime(String hk_time) {
		this.hk_time = hk_time;
	}

	public String getBalance() {
		if (null == balance) {
			return "";
		}
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getOptUserName() {
		if (null == opt_user_name) {
			return "";
		}
		return opt_user_name;
	}

	public void setOptUserName(String opt_user_name) {
		this.opt_user_name = opt_user_name;
	}

	public String getTransType() {
		if (null == trans_type) {
			return "";
		}
		return trans_type;
	}

	public void setTransType(String trans_type) {
		this.trans_type = trans_type;
	}

	public String getTransMemo() {
		if (null == trans_memo) {
			return "";
		}
		return trans_memo;
	}

	public void setTransMemo(String trans_memo) {
		this.trans_memo = trans_memo;
	}

	public String getCreateTime() {
		if (null == create_time) {
			return "";
		}
		return create_time;
	}

	public void setCreateTime(String create_time) {
		this.create_time = create_time;
	}

	public String getWcCustomerId() {
		if (null == wc_customer_id) {
			return "";
		}
		return wc_customer_id;
	}

	public void setWcCustomerId(String wc_customer_id) {
		this.wc_customer_id = wc_customer_id;
	}

	public String getBalanceMoney() {
		if (null == balance_money) {
			return "";
		}
		return balance_money;
	}

	public void setBalanceMoney(String balance_money) {
		this.balance_money = balance_money;
	}

	public String getOptUserId() {
		if (null == opt_user_id) {
			return "";
		}
		return opt_user_id;
	}

	public void setOptUserId(String opt_user_id) {
		this.opt_user_id = opt_user_id;
	}

	public String getOrderNo() {
		if (null == order_no) {
			return "";
		}
		return order_no;
	}

	public void setOrderNo(String order_no) {
		this.order_no = order_no;
	}

	public String getOrderId() {
		if (null == order_id) {
			return "";
		}
		return order_id;
	}

	public void setOrderId(String order_id) {
		this.order_id = order_id;
	}

	public String getCreditMoney() {
		if (null == credit_money) {
			return "";
		}
		return credit_money;
	}

	public void setCreditMoney(String credit_money) {
		this.credit_money = credit_money;
	}

	public String getTranType() {
		if (null == tran_type) {
			return "";
		}
		return tran_type;
	}

	public void setTranType(String tran_type) {
		this.tran_type = tran_type;
	}

	public String getId() {
		if (null == id) {
			return "";
		}
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * This pair keeps the underscore in its name, so introspection exposes it as service_name
	 * while the other fields appear in camel case.
	 */
	public String getService_name() {
		if (null == service_name) {
			return "";
		}
		return service_name;
	}

	public void setService_name(String service_name) {
		this.service_name = service_name;
	}

}
