/*
 * Describes one engineer for display: id, nickname, logo path, working time, domain, certificate
 * name and level. It implements Serializable so instances can pass through Java serialization, and
 * each getter returns an empty string for a null field.
 */
package com.eldabex.beans;

import java.io.Serializable;

public class SelectedEngineersBeans implements Serializable{
	/**
	 * Fixed version id for serialization; changing it makes previously serialized instances fail
	 * to deserialize with an InvalidClassException.
	 */
	private static final long serialVersionUID = 4648413365709787583L;
	private String id;
	private String nickname;
	private String logo;
	private String working_time;
	private String domain_name;
	private String cert_ename;
	private String level_name;
	
	public String getId() {
		if(id == null){
			return "";
		}
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getNickname() {
		if(nickname == null){
			return "";
		}
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getLogo() {
		if(logo == null){
			return "";
		}
		// Prepends a fixed server base URL to the stored path, so a stored "img/a.png" comes back
		// as that base followed by "img/a.png". The setter therefore takes the relative path, and
		// a full URL passed to it would get the base prepended as well. A null field still yields
		// "" rather than the bare base.
		return "http://203.0.113.10:8080/" + logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public String getWorking_time() {
		if(working_time == null){
			return "";
		}
		return working_time;
	}
	public void setWorking_time(String working_time) {
		this.working_time = working_time;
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
	public String getCert_ename() {
		if(cert_ename == null){
			return "";
		}
		return cert_ename;
	}
	public void setCert_ename(String cert_ename) {
		this.cert_ename = cert_ename;
	}
	public String getLevel_name() {
		if(level_name == null){
			return "";
		}
		return level_name;
	}
	public void setLevel_name(String level_name) {
		this.level_name = level_name;
	}
}
