/*
 * Groups an order's engineers with their domains and certificates, plus one domain type string.
 * Each list starts empty, and each getter returns the stored list itself, so adding to it changes
 * this bean. A setter stores whatever reference it is given, including null.
 */
package com.eldabex.beans;

import java.util.ArrayList;
import java.util.List;

public class OrderEngineerBean
{
	private List<EngineersInfoBean>  engineer_info = new ArrayList<EngineersInfoBean>();
	private String domain_type;
	private List<EngineerDomainBean> domains = new ArrayList<EngineerDomainBean>();
	private List<EngineerCertBean> certs = new ArrayList<EngineerCertBean>();
	public List<EngineersInfoBean> getEngineer_info()
	{
		return engineer_info;
	}
	public void setEngineer_info( List<EngineersInfoBean> engineer_info )
	{
		this.engineer_info = engineer_info;
	}
	/**
	 * The only getter here that swaps null for "", as the three list getters hand back their field
	 * unchanged.
	 */
	public String getDomain_type()
	{
		if( this.domain_type == null )
		{
			return "";
		}
		return this.domain_type;
	}
	public void setDomain_type( String domain_type )
	{
		this.domain_type = domain_type;
	}
	public List<EngineerDomainBean> getDomains()
	{
		return domains;
	}
	public void setDomains( List<EngineerDomainBean> domains )
	{
		this.domains = domains;
	}
	public List<EngineerCertBean> getCerts()
	{
		return certs;
	}
	/**
	 * Passing null here makes getCerts return null rather than the initial empty list.
	 */
	public void setCerts( List<EngineerCertBean> certs )
	{
		this.certs = certs;
	}
}
