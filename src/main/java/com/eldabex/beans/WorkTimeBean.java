/*
 * Holds a working time value, its id and a memo as strings, with getters that return "" instead of
 * null.
 */
package com.eldabex.beans;

import java.io.Serializable;

/**
 * <b>Function:</b> 回复时间
*/
public class WorkTimeBean implements Serializable {

	/**
	 * Fixed serialization version id; altering it breaks reading back instances serialized before
	 * the change.
	 */
	private static final long serialVersionUID = 7069560946319934675L;
	
	private String working_time;
	
	private String id;
	
	private String working_time_memo;

	public String getWorking_time() {
		if (working_time == null) {
			return "";
		} else {
			return working_time;
		}
	}

	/**
	 * Stores the value unchanged, so null is kept and masked only on read.
	 */
	public void setWorking_time(String working_time) {
		this.working_time = working_time;
	}

	public String getId() {
		if (id == null) {
			return "";
		} else {
			return id;
		}
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getWorking_time_memo() {
		if (working_time_memo == null) {
			return "";
		} else {
			return working_time_memo;
		}
	}

	public void setWorking_time_memo(String working_time_memo) {
		this.working_time_memo = working_time_memo;
	}

}
