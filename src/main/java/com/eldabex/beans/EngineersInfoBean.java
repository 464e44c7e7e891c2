/*
 * Carries an engineer's id, mobile number, avatar address, service time, level name and real name.
 * Every getter maps a null field to "", so reading through the getters never yields null.
 */
package com.eldabex.beans;

/**
 * 用与工程师的API
 *
 */
public class EngineersInfoBean {
    private String id; //工程师ID
    private String mobiletel;//手机
    private String logo; //头像地址
    private String working_time;//服务时间
    /**
     * The upper-case name is kept as written and its accessors are getLEVEL_NAME and
     * setLEVEL_NAME. Any mapping by property name must use that spelling.
     */
    private String LEVEL_NAME;//等级
    private String realname;//名字
    

	public String getId() {
		if(id==null){
			return "";
		}else{
			return id;
		}
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMobiletel() {
		if(mobiletel==null){
			return "";
		}else{
			return mobiletel;
		}
	}

	public void setMobiletel(String mobiletel) {
		this.mobiletel = mobiletel;
	}

	public String getLogo() {
		if(logo==null){
			return "";
		}else{
			return logo;
		}
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getWorking_time() {
		if(working_time==null){
			return "";
		}else{
			return working_time;
		}
	}

	public void setWorking_time(String working_time) {
		this.working_time = working_time;
	}

	public String getLEVEL_NAME() {
		if(LEVEL_NAME==null){
			return "";
		}else{
			return LEVEL_NAME;
		}
	}

	/**
	 * The parameter differs from the field only in case, so the plain assignment below writes the
	 * field without needing this.
	 */
	public void setLEVEL_NAME(String lEVEL_NAME) {
		LEVEL_NAME = lEVEL_NAME;
	}

	public String getRealname() {
		if(realname==null){
			return "";
		}else{
			return realname;
		}
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

    
    
}
