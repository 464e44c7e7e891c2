/*
 * Holds one schedule detail record as sixteen string fields with paired getters and setters. Every
 * getter turns a null field into an empty string, so callers can concatenate or compare results
 * without null checks, while the setters store whatever they receive, null included.
 */
package com.eldabex.beans;

public class ScheduleDetailBean {
	/**
	 * Field names use underscores while the accessors are camel case, so product_type is read
	 * through getProductType and qo_order_id through getQoOrderId.
	 */
	private String product_type;
	private String update_time;
	private String opt_user_name;
	private String executor_id;
	/**
	 * Prices and counts are kept as text, so any arithmetic needs parsing first, and an unset
	 * value reads back as an empty string, which a number parser rejects.
	 */
	private String supply_price;
	private String create_time;
	private String status;
	private String executor_type;
	private String opt_user_id;
	private String product_id;
	private String id;
	private String qo_order_id;
	private String schedule_memo;
	private String product_count;
	/**
	 * s_status is separate from status and has its own accessors, getSStatus and getStatus;
	 * setting one never changes the other.
	 */
	private String s_status;
	private String price;
	/**
	 * An empty string from this getter can mean the field was never set, was set to null, or was
	 * set to an empty string, and the getter cannot tell these cases apart.
	 */
	public String getProductType() {
		if(product_type == null){
			return "";
		}
		return product_type;
	}
	public void setProductType(String product_type) {
		this.product_type = product_type;
	}
	public String getUpdateTime() {
		if(update_time == null){
			return "";
		}
		return update_time;
	}
	public void setUpdateTime(String update_time) {
		this.update_time = update_time;
	}
	public String getOptUserName() {
		if(opt_user_name == null){
			return "";
		}
		return opt_user_name;
	}
	public void setOptUserName(String opt_user_name) {
		this.opt_user_name = opt_user_name;
	}
	public String getExecutorId() {
		if(executor_id == null){
			return "";
		}
		return executor_id;
	}
	public void setExecutorId(String executor_id) {
		this.executor_id = executor_id;
	}
	public String getSupplyPrice() {
		if(supply_price == null){
			return "";
		}
		return supply_price;
	}
	public void setSupplyPrice(String supply_price) {
		this.supply_price = supply_price;
	}
	public String getCreateTime() {
		if(create_time == null){
			return "";
		}
		return create_time;
	}
	public void setCreateTime(String create_time) {
		this.create_time = create_time;
	}
	public String getStatus() {
		if(status == null){
			return "";
		}
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getExecutorType() {
		if(executor_type == null){
			return "";
		}
		return executor_type;
	}
	public void setExecutorType(String executor_type) {
		this.executor_type = executor_type;
	}
	public String getOptUserId() {
		if(opt_user_id == null){
			return "";
		}
		return opt_user_id;
	}
	public void setOptUserId(String opt_user_id) {
		this.opt_user_id = opt_user_id;
	}
	public String getProductId() {
		if(product_id == null){
			return "";
		}
		return product_id;
	}
	public void setProductId(String product_id) {
		this.product_id = product_id;
	}
	public String getId() {
		if(id == null){
			return "";
		}
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getQoOrderId() {
		if(qo_order_id == null){
			return "";
		}
		return qo_order_id;
	}
	public void setQoOrderId(String qo_order_id) {
		this.qo_order_id = qo_order_id;
	}
	public String getScheduleMemo() {
		if(schedule_memo == null){
			return "";
		}
		return schedule_memo;
	}
	public void setScheduleMemo(String schedule_memo) {
		this.schedule_memo = schedule_memo;
	}
	public String getProductCount() {
		if(product_count == null){
			return "";
		}
		return product_count;
	}
	public void setProductCount(String product_count) {
		this.product_count = product_count;
	}
	public String getSStatus() {
		if(s_status == null){
			return "";
		}
		return s_status;
	}
	public void setSStatus(String s_status) {
		this.s_status = s_status;
	}
	public String getPrice() {
		if(price == null){
			return "";
		}
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}

	
}
