/*
 * Holds one repair site record: name, address, postcode, contact person and phone, operator id and
 * name, and create and update times. Instances are Serializable. Each getter maps null to "" and
 * each setter stores its argument unchanged.
 */
package com.eldabex.beans;

import java.io.Serializable;

/**
 *获取维修站 基本信息
 */
public class Fix1CenterBean implements Serializable{
	/**
	 *获取维修站 基本信息
	 */
	private static final long serialVersionUID = 516840702131254691L;
	/**
	 * Phone and postcode are kept as strings, so leading zeros and separators survive. No format
	 * check is done.
	 */
	private String linknum;//	联系电话	
	private String linkman;//联系人	
	private String update_time;//	最后修改时间	
	private String opt_user_name;//	操作人姓名	
	private String create_time;//	记录产生时间	
	private String postcode;//	邮政编码	
	private String opt_user_id;//	操作人id	
	private String id;//	表id	
	private String address;//	地址	
	private String center_name;//	site名称
	/**
	 * Callers that need to know whether a phone was set must test for an empty string, since null
	 * never comes back.
	 */
	public String getLinknum(){
		if(linknum==null){
			return "";
		}else{
			return linknum;
		}
	}
	public void setLinknum(String linknum){
		this.linknum=linknum;
	}
	
	public String getLinkman(){
		if(linkman==null){
			return "";
		}else{
			return linkman;
		}
	}
	public void setLinkman(String linkman){
		this.linkman=linkman;
	}
	
	
	public String getUpdateTime(){
		if(update_time==null){
			return "";
		}else{
			return update_time;
		}
	}
	public void setUpdateTime(String update_time){
		this.update_time=update_time;
	}
	
	public String getOptUserName(){
		if(opt_user_name==null){
			return "";
		}else{
			return opt_user_name;
		}
	}
	public void setOptUserName(String opt_user_name){
		this.opt_user_name=opt_user_name;
	}
	
	public String getCreateTime(){
		if(create_time==null){
			return "";
		}else{
			return create_time;
		}
	}
	public void setCreateTime(String create_time){
		this.create_time=create_time;
	}
	
	public String getPostcode(){
		if(postcode==null){
			return "";
		}else{
			return postcode;
		}
	}
	public void setPostcode(String postcode){
		this.postcode=postcode;
	}
	
	public String getOptUserId(){
		if(opt_user_id==null){
			return "";
		}else{
			return opt_user_id;
		}
	}
	public void setOptUserId(String opt_user_id){
		this.opt_user_id=opt_user_id;
	}
	
	/**
	 * getId returns "" both when no id was set and when "" was stored, and the two cases cannot be
	 * told apart here.
	 */
	public String getId(){
		if(id==null){
			return "";
		}else{
			return id;
		}
	}
	public void setId(String id){
		this.id=id;
	}
	
	public String getAddress(){
		if(address==null){
			return "";
		}else{
			return address;
		}
	}
	public void setAddress(String address){
		this.address=address;
	}
	
	public String getCenterName(){
		if(center_name==null){
			return "";
		}else{
			return center_name;
		}
	}
	/**
	 * setCenterName stores null as given; it is the getter, not the setter, that turns null into
	 * "".
	 */
	public void setCenterName(String center_name){
		this.center_name=center_name;
	}
}
