/*
 * Holds a province's id and name together with its list of SelectCityBean entries; the string
 * getters turn null into an empty string.
 */
package com.eldabex.beans;

import java.util.List;

public class SelectCityProvinceBean {

	private String PROVINCE_SID;
	private String PROVINCE_NAME;
	private List<SelectCityBean> City;
	
	public String getPROVINCESID() {
		if(PROVINCE_SID == null){
			return "";
		}
		return PROVINCE_SID;
	}

	public void setPROVINCESID(String PROVINCE_SID) {
		this.PROVINCE_SID = PROVINCE_SID;
	}

	public String getPROVINCENAME() {
		if(PROVINCE_NAME == null){
			return "";
		}
		return PROVINCE_NAME;
	}

	public void setPROVINCENAME(String PROVINCE_NAME) {
		this.PROVINCE_NAME = PROVINCE_NAME;
	}

	/**
	 * Unlike the string getters, this returns the stored list as it is, so it stays null until
	 * setCity runs and callers must check before iterating.
	 */
	public List<SelectCityBean> getCity() {
		return City;
	}

	public void setCity(List<SelectCityBean> city) {
		City = city;
	}

	
}
