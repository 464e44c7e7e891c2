/*
 * Carries a package row of four string fields; three getters replace null with "", while getId
 * returns the stored value as is, so it may be null.
 */
package com.eldabex.beans;

public class HomePackageBean {

	private String	id;

	private String	price_rate;

	private String	package_name;

	private String	service_type;

	/**
	 * Accessor names keep the underscore, so introspection sees this property as price_rate.
	 */
	public String getPrice_rate() {
		if (null == price_rate) {
			return "";
		}
		return price_rate;
	}

	public void setPrice_rate(String price_rate) {
		this.price_rate = price_rate;
	}

	public String getPackage_name() {
		if (null == package_name) {
			return "";
		}
		return package_name;
	}

	public void setPackage_name(String package_name) {
		this.package_name = package_name;
	}

	public String getService_type() {
		if (null == service_type) {
			return "";
		}
		return service_type;
	}

	public void setService_type(String service_type) {
		this.service_type = service_type;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

}
