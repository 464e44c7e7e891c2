/*
 * Holds one city's id and name plus a separate accepted-city name, each read back as an empty
 * string when null.
 */
package com.eldabex.beans;

public class SelectCityBean {

	private String CITY_SID;
	private String CITY_NAME;
	private String accept_city_name;
	
	public String getCITYSID() {
		if(CITY_SID == null){
			return "";
		}
		return CITY_SID;
	}

	/**
	 * The parameter cITY_SID differs from the field only in case, so the assignment needs no this
	 * qualifier.
	 */
	public void setCITYSID(String cITY_SID) {
		CITY_SID = cITY_SID;
	}

	public String getCITYNAME() {
		if(CITY_NAME == null){
			return "";
		}
		return CITY_NAME;
	}

	public void setCITYNAME(String cITY_NAME) {
		CITY_NAME = cITY_NAME;
	}

	public String getAccept_city_name() {
		if(accept_city_name == null){
			return "";
		}
		return accept_city_name;
	}

	public void setAccept_city_name(String accept_city_name) {
		this.accept_city_name = accept_city_name;
	}

}
