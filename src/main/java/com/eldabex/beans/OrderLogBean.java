/*
 * Holds seven independent string fields behind getter/setter pairs, with no logic linking them.
 * Each getter returns "" when its field is null, so callers never receive null. Each setter stores
 * its argument as given, null included. A fresh instance therefore reads as seven empty strings.
 */
package com.eldabex.beans;

public class OrderLogBean {
	private String opt_memo;
	private String opt_user_name;
	/**
	 * Times are plain text with no format check: whatever the setter received comes back
	 * unchanged, or "" if it was null.
	 */
	private String create_time;
	private String opt_user_id;
	private String order_id;
	private String id;
	private String update_time;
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
	public String getCreateTime() {
		if(create_time==null){
			return "";
		}
		return create_time;
	}
	public void setCreateTime(String create_time) {
		this.create_time = create_time;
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
	public String getOptMemo() {
		if(opt_memo==null){
			return "";
		}
		return opt_memo;
	}
	public void setOptMemo(String opt_memo) {
		this.opt_memo = opt_memo;
	}
}
