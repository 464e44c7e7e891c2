/*
 * Holds one city's id, name and list of areas, filled by Gson from CITY_SID, CITY_NAME and Area.
 */
package com.fenvetia.frame.beans;

import java.util.List;

public class CityBean {
	/** city_sid */
	private String CITY_SID;
	private String CITY_NAME;
	private List<AreaBean> Area;

	public String getCITYSID() {
		return CITY_SID == null ? "" : CITY_SID;
	}

	public void setCITYSID(String citysid) {
		this.CITY_SID = citysid;
	}

	public String getCITYNAME() {
		return CITY_NAME == null ? "" : CITY_NAME;
	}

	public void setCITYNAME(String cityname) {
		this.CITY_NAME = cityname;
	}

	/**
	 * May return null, unlike the string getters.
	 */
	public List<AreaBean> getArea() {
		return Area;
	}

	public void setArea(List<AreaBean> Area) {
		this.Area = Area;
	}

}
