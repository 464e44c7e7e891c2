/*
 * Holds an engineer's accepted order area, domain type, and lists of domain and certificate beans.
 * The two string getters return "" instead of null, while the list getters hand back the stored
 * list itself.
 */
package com.eldabex.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * 工程师信息基类
 *
 */
public class EngineerInfoBean {

	private String accept_area;    //接受工程师接单区域
	private String domain_type;    //工程师领域
	/**
	 * Both lists start empty, so callers can add to them directly. A setter passed null replaces
	 * the list, and its getter then returns null.
	 */
	private List<EngineerDomainBean> domains = new ArrayList<EngineerDomainBean>();
	private List<EngineerCertBean> certs = new ArrayList<EngineerCertBean>();
	
	public String getAccept_area() {
		if(accept_area==null){
			return "";
		}else{
			return accept_area;
		}
	}
	public void setAccept_area(String accept_area) {
		this.accept_area = accept_area;
	}
	public String getDomain_type() {
		if(domain_type==null){
			return "";
		}else{
			return domain_type;
		}
	}
	public void setDomain_type(String domain_type) {
		this.domain_type = domain_type;
	}
	public List<EngineerDomainBean> getDomains() {
		return domains;
	}
	public void setDomains(List<EngineerDomainBean> domains) {
		this.domains = domains;
	}
	public List<EngineerCertBean> getCerts() {
		return certs;
	}
	public void setCerts(List<EngineerCertBean> certs) {
		this.certs = certs;
	}
	
}
