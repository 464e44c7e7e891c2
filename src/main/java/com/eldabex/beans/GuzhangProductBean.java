/*
 * Holds one product record as fifteen string fields, written through setters and read through
 * getters that turn a null field into the empty string. Values are stored exactly as given, so
 * prices, times and ids are never parsed or checked here. A caller that sets null reads back ""
 * rather than null. The class is Serializable with a fixed version id, so instances can be written
 * out and read back while the field layout stays compatible.
 */
package com.eldabex.beans;

import java.io.Serializable;

public class GuzhangProductBean implements Serializable{

	/**
	 * Keeps serialized instances readable across compatible edits; changing this number makes
	 * earlier serialized forms fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 516340702031254691L;

	private String	id;

	private String	update_time;

	private String	series_id;

	private String	opt_user_name;

	private String	supply_price;

	private String	create_time;

	private String	status;

	private String	current_price;

	private String	opt_user_id;

	private String	brand_id;

	private String	category_id;

	/**
	 * Price, supply_price and current_price are kept as separate text values and nothing here
	 * relates them, so any arithmetic on them must parse the strings first.
	 */
	private String	price;

	private String	product_name;

	private String	product_order;

	private String	industry_id;

	/**
	 * Like every getter in this class, this maps an unset or null field to "", so after
	 * setIndustryId(null) it returns "". Field names use underscores but accessors use camel case,
	 * so JavaBeans introspection sees the property as industryId, not industry_id.
	 */
	public String getIndustryId() {
		if (null == industry_id) {
			return "";
		}
		return industry_id;
	}

	public void setIndustryId(String industry_id) {
		this.industry_id = industry_id;
	}

	public String getProductName() {
		if (null == product_name) {
			return "";
		}
		return product_name;
	}

	public void setProductName(String product_name) {
		this.product_name = product_name;
	}

	public String getProductOrder() {
		if (null == product_order) {
			return "";
		}
		return product_order;
	}

	public void setProductOrder(String product_order) {
		this.product_order = product_order;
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

	public String getSupplyPrice() {
		if (null == supply_price) {
			return "";
		}
		return supply_price;
	}

	public void setSupplyPrice(String supply_price) {
		this.supply_price = supply_price;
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

	public String getStatus() {
		if (null == status) {
			return "";
		}
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCurrentPrice() {
		if (null == current_price) {
			return "";
		}
		return current_price;
	}

	public void setCurrentPrice(String current_price) {
		this.current_price = current_price;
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

	public String getBrandId() {
		if (null == brand_id) {
			return "";
		}
		return brand_id;
	}

	public void setBrandId(String brand_id) {
		this.brand_id = brand_id;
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

	public String getSeriesId() {
		if (null == series_id) {
			return "";
		}
		return series_id;
	}

	public void setSeriesId(String series_id) {
		this.series_id = series_id;
	}

	public String getCategoryId() {
		if (null == category_id) {
			return "";
		}
		return category_id;
	}

	public void setCategoryId(String category_id) {
		this.category_id = category_id;
	}

	public String getPrice() {
		if (null == price) {
			return "";
		}
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}
