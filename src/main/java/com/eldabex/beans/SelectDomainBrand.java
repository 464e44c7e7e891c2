/*
 * Pairs an id with a domain name; both getters return an empty string in place of null, and the
 * setters store values unchanged.
 */
package com.eldabex.beans;

public class SelectDomainBrand {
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
