/*
 * Holds one address record as strings: name, phone, company, postcode, street address and separate
 * province, city and district parts, plus customer, operator and time fields. Every getter returns
 * "" for a null field, so concatenating the parts never yields the text null. Setters store values
 * unchanged and nothing validates or trims them. The class is Serializable under a fixed version
 * id.
 */
package com.eldabex.beans;

import java.io.Serializable;

public class InceptAddressBean implements Serializable{

	/**
	 * Keeps serialized forms readable while the fields stay compatible; changing the number makes
	 * earlier serialized instances fail to read back.
	 */
	private static final long serialVersionUID = 516840703041254691L;

	private String	update_time;

	private String	opt_user_name;

	private String	create_time;

	/**
	 * Holds wc_customer_id as a plain string; nothing here checks that it refers to an existing
	 * record.
	 */
	private String	wc_customer_id;

	private String	incept_district;

	private String	incept_address;

	private String	incept_province;

	private String	incept_name;

	private String	opt_user_id;

	private String	id;

	private String	incept_city;

	private String	incept_phone;

	private String	incept_company;
	
	private String incept_postcode;

	/**
	 * Like the other getters, this maps null to "", so an address saved without a postcode reads
	 * back as empty text.
	 */
	public String getInceptPostcode() {
		if (null == incept_postcode) {
			return "";
		}
		return incept_postcode;
	}

	/**
	 * Accepts any string, including null or blank, and checks no format, so postcode validation
	 * has to happen before this call.
	 */
	public void setInceptPostcode(String incept_postcode) {
		this.incept_postcode = incept_postcode;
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

	public String getWcCustomerId() {
		if (null == wc_customer_id) {
			return "";
		}
		return wc_customer_id;
	}

	public void setWcCustomerId(String wc_customer_id) {
		this.wc_customer_id = wc_customer_id;
	}

	public String getInceptDistrict() {
		if (null == incept_district) {
			return "";
		}
		return incept_district;
	}

	public void setInceptDistrict(String incept_district) {
		this.incept_district = incept_district;
	}

	public String getInceptProvince() {
		if (null == incept_province) {
			return "";
		}
		return incept_province;
	}

	public void setInceptProvince(String incept_province) {
		this.incept_province = incept_province;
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

	/**
	 * Returns "" rather than null when the id is unset, so code testing for a missing id must
	 * compare with the empty string, not with null.
	 */
	public String getId() {
		if (null == id) {
			return "";
		}
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getInceptAddress() {
		if (null == incept_address) {
			return "";
		}
		return incept_address;
	}

	public void setInceptAddress(String incept_address) {
		this.incept_address = incept_address;
	}

	public String getInceptName() {
		if (null == incept_name) {
			return "";
		}
		return incept_name;
	}

	public void setInceptName(String incept_name) {
		this.incept_name = incept_name;
	}

	public String getInceptCity() {
		if (null == incept_city) {
			return "";
		}
		return incept_city;
	}

	public void setInceptCity(String incept_city) {
		this.incept_city = incept_city;
	}

	public String getInceptCompany() {
		if (null == incept_company) {
			return "";
		}
		return incept_company;
	}

	public void setInceptCompany(String incept_company) {
		this.incept_company = incept_company;
	}

	public String getInceptPhone() {
		if (null == incept_phone) {
			return "";
		}
		return incept_phone;
	}

	public void setInceptPhone(String incept_phone) {
		this.incept_phone = incept_phone;
	}
}
