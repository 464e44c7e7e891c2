/*
 * Describes one service category with a name, memo, display order, parent id, two install prices,
 * timestamps and the operating user. It is Serializable, and each getter maps a null field to an
 * empty string while the setters store their argument unchanged.
 */
package com.eldabex.beans;

import java.io.Serializable;

public class ServiceCategoryBean implements Serializable{

	/**
	 * Fixed serialization version; keep it unchanged while the field set stays compatible, since a
	 * different value makes older serialized forms unreadable.
	 */
	private static final long serialVersionUID = 516840702041254691L;
	private String update_time;
	private String opt_user_name;
	private String category_memo;
	private String create_time;
	private String id;
	private String category_name;
	/**
	 * The order is a string, so sorting by it directly compares text: "10" sorts before "9" unless
	 * the value is first parsed to a number.
	 */
	private String category_order;
	private String opt_user_id;
	/**
	 * parent_id refers to another record by id only; nothing here loads or checks that record, and
	 * an unset value reads back as "".
	 */
	private String parent_id;
	/**
	 * install_price and supply_install_price are separate fields with separate accessors, so
	 * setting one leaves the other untouched, and both hold text that needs parsing before any
	 * arithmetic.
	 */
	private String install_price;
	private String supply_install_price;
	
	public String getSupplyInstallPrice() {
		if(supply_install_price == null){
			return "";
		}
		return supply_install_price;
	}
	public void setSupplyInstallPrice(String supply_install_price) {
		this.supply_install_price = supply_install_price;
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
	public String getCreateTime() {
		if(create_time == null){
			return "";
		}
		return create_time;
	}
	public void setCreateTime(String create_time) {
		this.create_time = create_time;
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
	public String getParentId() {
		if(parent_id == null){
			return "";
		}
		return parent_id;
	}
	public void setParentId(String parent_id) {
		this.parent_id = parent_id;
	}
	public String getInstallPrice() {
		if(install_price == null){
			return "";
		}
		return install_price;
	}
	public void setInstallPrice(String install_price) {
		this.install_price = install_price;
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
	public String getCategoryName() {
		if(category_name == null){
			return "";
		}
		return category_name;
	}
	public void setCategoryName(String category_name) {
		this.category_name = category_name;
	}
	public String getCategoryMemo() {
		if(category_memo == null){
			return "";
		}
		return category_memo;
	}
	public void setCategoryMemo(String category_memo) {
		this.category_memo = category_memo;
	}
	public String getCategoryOrder() {
		if(category_order == null){
			return "";
		}
		return category_order;
	}
	public void setCategoryOrder(String category_order) {
		this.category_order = category_order;
	}
	
}
