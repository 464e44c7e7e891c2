/*
 * Holds four independent string fields; each getter returns "" when its field is null, and each
 * setter stores its argument unchanged.
 */
package com.eldabex.beans;

public class OrderSeeCommentsBean {
	private String appraise_content;
	private String id;
	private String appraise_score;
	private String type_name;
	public String getAppraise_content() {
		if(appraise_content==null){
			return "";
		}
		return appraise_content;
	}
	public void setAppraise_content(String appraise_content) {
		this.appraise_content = appraise_content;
	}
	public String getId() {
		if(id==null){
			return "";
		}
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * appraise_score is a string, so an unset score reads as "" rather than zero, and any numeric
	 * use needs parsing by the caller.
	 */
	public String getAppraise_score() {
		if(appraise_score==null){
			return "";
		}
		return appraise_score;
	}
	public void setAppraise_score(String appraise_score) {
		this.appraise_score = appraise_score;
	}
	public String getType_name() {
		if(type_name==null){
			return "";
		}
		return type_name;
	}
	public void setType_name(String type_name) {
		this.type_name = type_name;
	}
}
