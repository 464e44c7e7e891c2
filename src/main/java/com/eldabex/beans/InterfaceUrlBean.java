/*
 * Carries one service_url string, whose getter returns "" in place of null.
 */
package com.eldabex.beans;

public class InterfaceUrlBean {

	private String	service_url;

	public String getService_url() {
		if (null == service_url) {
			return "";
		}
		return service_url;
	}

	public void setService_url(String service_url) {
		this.service_url = service_url;
	}

}
