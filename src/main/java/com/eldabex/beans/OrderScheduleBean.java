/*
 * Holds sixteen string fields behind getter/setter pairs and, unlike the sibling beans, implements
 * Serializable, so instances can be written to and read back from Java object streams. Getters
 * return "" in place of null and setters store their argument as given. A deserialized instance
 * whose field was null therefore still reads as "" through its getter. Values such as price,
 * supply_price and product_count are plain text with no parsing or cross-checking.
 */
package com.eldabex.beans;

import java.io.Serializable;

public class OrderScheduleBean implements Serializable {

	/**
	 * Fixed version id for default serialization. A stream only deserializes into a class
	 * declaring the same value, so changing it makes earlier serialized instances fail with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 516840705041251691L;
	/**
	 * Default serialization matches fields by name. If one of these is renamed, its value is
	 * dropped when an older stream is read, and the getter then returns "".
	 */
	private String id;
	private String executor_id;
	private String supply_price;
	private String create_time;
	/**
	 * status and s_status are independent fields with separate accessors, and neither getter
	 * consults the other.
	 */
	private String status;
	private String executor_type;
	private String update_time;
	private String opt_user_id;
	private String opt_user_name;
	private String qo_order_id;
	private String product_id;
	private String schedule_memo;
	private String product_count;
	private String product_type;
	private String price;
	private String s_status;
	public String getProductType() {
		if(product_type==null){
			return "";
		}
		return product_type;
	}
	public void setProductType(String product_type) {
		this.product_type = product_type;
	}
	public String getUpdateTime() {
		if(update_time==null){
			return "";
		}
		return update_time;
	}
	public void setUpdateTime(String update_time) {
		this.update_time = update_time;
	}
	public String getOptUserName() {
		if(opt_user_name==null){
			return "";
		} 
		return opt_user_name;
	}
	public void setOptUserName(String opt_user_name) {
		this.opt_user_name = opt_user_name;
	}
	public String getExecutorId() {
		if(executor_id==null){
			return "";
		}
		return executor_id;
	}
	public void setExecutorId(String executor_id) {
		this.executor_id = executor_id;
	}
	public String getSupplyPrice() {
		if(supply_price==null){
			return "";
		}
		return supply_price;
	}
	public void setSupplyPrice(String supply_price) {
		this.supply_price = supply_price;
	}
	public String getCreateTime() {
		if(create_time==null){
			return "";
		}
		return create_time;
	}
	public void setCreateTime(String create_time) {
		this.create_time = create_time;
	}
	public String getStatus() {
		if(status==null){
			return "";
		}
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getExecutorType() {
		if(executor_type==null){
			return "";
		}
		return executor_type;
	}
	public void setExecutorType(String executor_type) {
		this.executor_type = executor_type;
	}
	public String getOptUserId() {
		if(opt_user_id==null){
			return "";
		}
		return opt_user_id;
	}
	public void setOptUserId(String opt_user_id) {
		this.opt_user_id = opt_user_id;
	}
	public String getProductId() {
		if(product_id==null){
			return "";
		}
		return product_id;
	}
	public void setProductId(String product_id) {
		this.product_id = product_id;
	}
	public String getId() {
		if(id==null){
			return "";
		}
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getQoOrderId() {
		if(qo_order_id==null){
			return "";
		}
		return qo_order_id;
	}
	public void setQoOrderId(String qo_order_id) {
		this.qo_order_id = qo_order_id;
	}
	public String getScheduleMemo() {
		if(schedule_memo==null){
			return "";
		}
		return schedule_memo;
	}
	public void setScheduleMemo(String schedule_memo) {
		this.schedule_memo = schedule_memo;
	}
	/**
	 * product_count is text, so multiplying it by price needs the caller to parse both. An unset
	 * field yields "", which Integer.parseInt rejects with NumberFormatException.
	 */
	public String getProductCount() {
		if(product_count==null){
			return "";
		}
		return product_count;
	}
	public void setProductCount(String product_count) {
		this.product_count = product_count;
	}
	/**
	 * Because the accessor name starts with two capitals, JavaBeans introspection keeps the
	 * property name as SStatus rather than lower-casing it. This matters to any code that binds
	 * the property by name.
	 */
	public String getSStatus() {
		if(s_status==null){
			return "";
		}
		return s_status;
	}
	public void setSStatus(String s_status) {
		this.s_status = s_status;
	}
	public String getPrice() {
		if(price==null){
			return "";
		}
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
}
