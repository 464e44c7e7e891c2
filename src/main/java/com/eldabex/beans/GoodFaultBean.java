/*
 * Holds one fault entry offered for selection: its id, type, name and content, plus operator id
 * and name and create and update times. The class is Serializable with a fixed serialVersionUID,
 * and each getter returns "" in place of null.
 */
package com.eldabex.beans;

import java.io.Serializable;

/**
 * 新品申报页面 故障选择使用
 *
 */
public class GoodFaultBean implements Serializable{
	/**
	 * 新品申报页面 故障选择使用
	 */
	private static final long serialVersionUID = 516840702031254691L;
	private String update_time;//	最后修改时间	
	private String opt_user_name;//	操作人姓名	
	private String create_time;//	新增时间	
	/**
	 * fault_type is stored as given. Nothing here limits it to known categories or relates it to
	 * fault_name.
	 */
	private String fault_type;//	故障类别	
	private String fault_name;//	故障名称	
	private String opt_user_id;//	操作人id	
	private String fault_content;//	故障内容	
	private String id;//	故障编号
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
	
	public String getFaultType(){
		if(fault_type==null){
			return "";
		}else{
			return fault_type;
		}
	}
	public void setFaultType(String fault_type){
		this.fault_type=fault_type;
	}
	
	public String getFaultName(){
		if(fault_name==null){
			return "";
		}else{
			return fault_name;
		}
	}
	public void setFaultName(String fault_name){
		this.fault_name=fault_name;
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
	 * fault_content may be any text with no length or format check, and null reads back as "".
	 */
	public String getFaultContent(){
		if(fault_content==null){
			return "";
		}else{
			return fault_content;
		}
	}
	public void setFaultContent(String fault_content){
		this.fault_content=fault_content;
	}
	
	/**
	 * A missing id reads as "", so a lookup keyed on getId() with no id set searches for the empty
	 * string.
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
}
