/*
 * Holds a push status and sch_id read from a payload; both getters return "" instead of null.
 */
package com.fenvetia.frame.beans;

public class PushBean {

	private String pushstatus;
	private String sch_id;

	
	public String getPushstatus() {
		return pushstatus == null ? "" : pushstatus;
	}

	public void setPushstatus(String pushstatus) {
		this.pushstatus = pushstatus;
	}

	public String getSch_id() {
		return sch_id == null ? "" : sch_id;
	}

	public void setSch_id(String sch_id) {
		this.sch_id = sch_id;
	}

}
