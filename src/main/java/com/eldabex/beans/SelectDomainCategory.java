/*
 * Pairs an id with a domain name in the same shape as SelectDomainBrand, and each getter
 * substitutes an empty string for null.
 */
package com.eldabex.beans;

public class SelectDomainCategory {

	private String id;
	private String domain_name;
	public String getId() {
		if(id == null){
			return "";
		}
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getDomain_name() {
		if(domain_name == null){
			return "";
		}
		return domain_name;
	}
	public void setDomain_name(String domain_name) {
		this.domain_name = domain_name;
	}
	
	
}
