/*
 * Holds one area's id and name, filled by Gson from the keys AREA_SID and AREA_NAME; getters
 * return "" for null.
 */
package com.fenvetia.frame.beans;

public class AreaBean {
	/** area_sid */
	private String AREA_SID;
	private String AREA_NAME;

	public String getAREASID() {
		return AREA_SID == null ? "" : AREA_SID;
	}

	public void setAREASID(String areasid) {
		this.AREA_SID = areasid;
	}

	public String getAREANAME() {
		return AREA_NAME == null ? "" : AREA_NAME;
	}

	public void setAREANAME(String areaname) {
		this.AREA_NAME = areaname;
	}
}
