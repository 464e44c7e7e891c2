/*
 * Wraps a single parameter value string. Its getter returns "" when the value is null.
 */
package com.eldabex.beans;

public class PramasBeans {
	private String param_value;

	public String getParam_value() {
		if(param_value== null){
			return "";
		}
		return param_value;
	}

	public void setParam_value(String param_value) {
		this.param_value = param_value;
	}
	
}
