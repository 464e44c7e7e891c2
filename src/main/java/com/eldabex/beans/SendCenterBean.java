/*
 * Holds one send center record: name, address, postcode, contact person and number, timestamps and
 * the operating user's id and name. All ten fields are strings with getter and setter pairs, and
 * every getter returns an empty string in place of null.
 */
package com.eldabex.beans;

public class SendCenterBean {
	private String update_time;
	private String opt_user_name;
	/**
	 * Accessors for underscored fields use camel-case names such as getCenterName and
	 * getOptUserId, while linkman and linknum keep their names in getLinkman and getLinknum.
	 */
	private String address;
	private String create_time;
	/**
	 * The postcode and contact number are text, so leading zeros survive, and no format check
	 * happens when they are set.
	 */
	private String postcode;
	private String opt_user_id;
	private String id;
	private String center_name;
	private String linkman;
	private String linknum;
	
	public String getLinknum() {
		if(linknum == null){
			return "";
		}
		return linknum;
	}
	public void setLinknum(String linknum) {
		this.linknum = linknum;
	}
	public String getLinkman() {
		if(linkman == null){
			return "";
		}
		return linkman;
	}
	public void setLinkman(String linkman) {
		this.linkman = linkman;
	}
	/**
	 * Times are returned exactly as stored, with no parsing or formatting, so their format is
	 * whatever the setter received.
	 */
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
	public String getPostcode() {
		if(postcode == null){
			return "";
		}
		return postcode;
	}
	public void setPostcode(String postcode) {
		this.postcode = postcode;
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
	public String getId() {
		if(id == null){
			return "";
		}
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getAddress() {
		if(address == null){
			return "";
		}
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getCenterName() {
		if(center_name == null){
			return "";
		}
		return center_name;
	}
	public void setCenterName(String center_name) {
		this.center_name = center_name;
	}
	
}
