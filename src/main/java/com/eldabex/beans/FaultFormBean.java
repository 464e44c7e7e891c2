/*
 * Holds one fault form entry: an id, a fault id, an item name and its content, plus operator and
 * create and update times. Getters turn null into "" and setters store the argument as given.
 */
package com.eldabex.beans;

public class FaultFormBean {
	private String update_time;//	最近修改日期	
	private String opt_user_name;//	操作人姓名	
	private String create_time;//	数据产生时间	
	private String faultf_name;//	故障表单项	
	private String opt_user_id;//	操作人id	
	/**
	 * id and fault_id are separate fields with separate accessors, and getId and getFaultId never
	 * read each other's value.
	 */
	private String id;//	故障类型项	
	private String faultf_content;//	故障表单项值

	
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
	
	public String getFaultfName(){
		if(faultf_name==null){
			return "";
		}else{
			return faultf_name;
		}
	}
	public void setFaultfName(String faultf_name){
		this.faultf_name=faultf_name;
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
	
	public String getFaultId(){
		if(fault_id==null){
			return "";
		}else{
			return fault_id;
		}
	}
	public void setFaultId(String fault_id){
		this.fault_id=fault_id;
	}
	/**
	 * Declared after its accessors. A Java field is visible across the whole class regardless of
	 * where it is declared, so the getter and setter above compile and use it.
	 */
	private String fault_id;//	故障类型项
	
	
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
	public String getFaultfContent(){
		if(faultf_content==null){
			return "";
		}else{
			return faultf_content;
		}
	}
	public void setFaultfContent(String faultf_content){
		this.faultf_content=faultf_content;
	}
}
