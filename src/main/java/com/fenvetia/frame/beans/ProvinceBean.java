/*
 * Holds one province's id, name and cities, filled by Gson from PROVINCE_SID, PROVINCE_NAME and
 * City; getters never return null.
 */
package com.fenvetia.frame.beans;

import java.util.ArrayList;
import java.util.List;

public class ProvinceBean {
	/** province_sid */
	private String PROVINCE_SID;
	private String PROVINCE_NAME;
	private List<CityBean> City;

	public String getPROVINCESID() {
		return PROVINCE_SID == null ? "" : PROVINCE_SID;
	}

	public void setPROVINCESID(String provincesid) {
		this.PROVINCE_SID = provincesid;
	}

	public String getPROVINCENAME() {
		return PROVINCE_NAME == null ? "" : PROVINCE_NAME;
	}

	public void setPROVINCENAME(String provincename) {
		this.PROVINCE_NAME = provincename;
	}

	public List<CityBean> getCity() {
		// When City is null a new empty list is returned and not stored, so items added to it are
		// lost.
		return City == null ? new ArrayList<CityBean>() : City;
	}

	public void setCity(List<CityBean> City) {
		this.City = City;
	}
}
