/*
 * Carries twenty string fields, each with its own getter/setter pair, and no field is derived from
 * another. Getters substitute "" for null and setters store whatever they are given, so an unset
 * field and one set to "" read the same from outside. Price, pay_sum and the time fields are kept
 * as text, so any numeric or date handling falls to the caller.
 */
package com.eldabex.beans;

public class OrderOkBean {
	private String install_address;
	private String check_info;
	private String opt_user_name;
	private String create_time;
	private String device_num;
	private String fault_desc;
	private String opt_user_id;
	private String order_id;
	private String id;
	private String model_id;
	private String install_time;
	private String update_time;
	private String model;
	private String price_memo;
	private String order_case;
	private String serial_no;
	private String price;
	private String type_name;
	private String fault_name;
	private String pay_sum;
	/**
	 * A getter like this turns null into "" rather than returning null. A check such as
	 * getSerialNo().isEmpty() therefore covers both the unset and the blank case, and only code
	 * inside the class can tell them apart by reading the field.
	 */
	public String getSerialNo() {
		if(serial_no==null){
			return "";
		}
		return serial_no;
	}
	public void setSerialNo(String serial_no) {
		this.serial_no = serial_no;
	}
	public String getOrderCase() {
		if(order_case==null){
			return "";
		}
		return order_case;
	}
	public void setOrderCase(String order_case) {
		this.order_case = order_case;
	}
	public String getPriceMemo() {
		if(price_memo==null){
			return "";
		}
		return price_memo;
	}
	public void setPriceMemo(String price_memo) {
		this.price_memo = price_memo;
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
	public String getInstallAddress() {
		if(install_address==null){
			return "";
		}
		return install_address;
	}
	public void setInstallAddress(String install_address) {
		this.install_address = install_address;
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
	public String getCreateTime() {
		if(create_time==null){
			return "";
		}
		return create_time;
	}
	public void setCreateTime(String create_time) {
		this.create_time = create_time;
	}
	public String getDeviceNum() {
		if(device_num==null){
			return "";
		}
		return device_num;
	}
	public void setDeviceNum(String device_num) {
		this.device_num = device_num;
	}
	public String getFaultDesc() {
		if(fault_desc==null){
			return "";
		}
		return fault_desc;
	}
	public void setFaultDesc(String fault_desc) {
		this.fault_desc = fault_desc;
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
	public String getOrderId() {
		if(order_id==null){
			return "";
		}
		return order_id;
	}
	public void setOrderId(String order_id) {
		this.order_id = order_id;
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
	public String getModelId() {
		if(model_id==null){
			return "";
		}
		return model_id;
	}
	public void setModelId(String model_id) {
		this.model_id = model_id;
	}
	public String getInstallTime() {
		if(install_time==null){
			return "";
		}
		return install_time;
	}
	public void setInstallTime(String install_time) {
		this.install_time = install_time;
	}
	public String getCheckInfo() {
		if(check_info==null){
			return "";
		}
		return check_info;
	}
	public void setCheckInfo(String check_info) {
		this.check_info = check_info;
	}
	/**
	 * price, price_memo and pay_sum are separate fields, so setting one never updates or checks
	 * the others.
	 */
	public String getPrice() {
		if(price==null){
			return "";
		}
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getModel() {
		if(model==null){
			return "";
		}
		return model;
	}
	public void setModel(String model) {
		this.model = model;
	}
	/**
	 * Unlike the camel-case accessors above, this pair keeps the underscore, so JavaBeans
	 * introspection exposes the property as type_name rather than typeName. The same holds for
	 * getFault_name and getPay_sum below. Renaming any of them changes the property name that
	 * reflection-based binders see.
	 */
	public String getType_name() {
		if(type_name==null){
			return "";
		}
		return type_name;
	}
	public void setType_name(String type_name) {
		this.type_name = type_name;
	}
	public String getFault_name() {
		if(fault_name==null){
			return "";
		}
		return fault_name;
	}
	public void setFault_name(String fault_name) {
		this.fault_name = fault_name;
	}
	/**
	 * pay_sum is stored as text. An unset value reads as "", which Integer.parseInt or new
	 * BigDecimal would reject, so callers doing arithmetic must handle that case before parsing.
	 */
	public String getPay_sum() {
		if(pay_sum==null){
			return "";
		}
		return pay_sum;
	}
	public void setPay_sum(String pay_sum) {
		this.pay_sum = pay_sum;
	}

}
