/*
 * Holds one industry record of string fields with accessor pairs; every getter except getName
 * turns null into "", and setters store values unchanged.
 */
package com.eldabex.beans;

public class IndustryBean {

	private String	update_time;

	private String	opt_user_name;

	private String	create_time;

	private String	opt_user_id;

	private String	id;

	private String	industry_name;

	private String	industry_desc;
	
	/**
	 * Name is a separate field from industry_name, so setting one does not change the other.
	 */
	private String name;

	/**
	 * Returns the stored value without the null-to-empty mapping, so callers must handle null
	 * here, for example before calling methods on the result.
	 */
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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

	public String getOptUserName() {
		if (null == opt_user_name) {
			return "";
		}
		return opt_user_name;
	}

	public void setOptUserName(String opt_user_name) {
		this.opt_user_name = opt_user_name;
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

	public String getOptUserId() {
		if (null == opt_user_id) {
			return "";
		}
		return opt_user_id;
	}

	public void setOptUserId(String opt_user_id) {
		this.opt_user_id = opt_user_id;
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
	 * Returns "" when industry_name is unset, so an empty result does not tell a null field apart
	 * from one set to the empty string.
	 */
	public String getIndustryName() {
		if (null == industry_name) {
			return "";
		}
		return industry_name;
	}

	public void setIndustryName(String industry_name) {
		this.industry_name = industry_name;
	}

	public String getIndustryDesc() {
		if (null == industry_desc) {
			return "";
		}
		return industry_desc;
	}

	public void setIndustryDesc(String industry_desc) {
		this.industry_desc = industry_desc;
	}

}
