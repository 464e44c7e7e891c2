/*
 * Holds one courier record: names, code, memo, contact, phone, address, sort value, operator, and
 * the create and update times, all as strings. Each getter returns "" for a null field and each
 * setter stores its argument unchanged. Accessor names are camel case (getExpName) while fields
 * are snake case (exp_name), so code that matches properties by name sees expName, not exp_name.
 */
package com.eldabex.beans;

public class ExpressBean {
	private String exp_nickname;	//快递名称 别名	
	private String id;	//快递ID	
	private String exp_code;	//快递注册码	
	private String exp_memo;	//快递说明	
	private String opt_user_name;	//操作人姓名	
	private String exp_contact;	//快递联系人	
	private String create_time;	//新增时间	
	private String exp_phone;	//快递电话	
	private String express_sort;	//快递ID号分类	
	private String update_time;	//更新时间	
	private String exp_name;	//快递名称	
	private String opt_user_id;	//操作人id	
	private String exp_address;	//快递地址	

	/**
	 * The timestamps are plain strings. No format is parsed or enforced, so whatever text the
	 * caller stores comes back as is.
	 */
	public String getUpdateTime(){
		if(update_time==null){
			return "";
		}else{
			return update_time;
		}
	}
	/**
	 * The parameter is named reg_date but it writes update_time. create_time is set only through
	 * setCreateTime.
	 */
	public void setUpdateTime(String reg_date){
		this.update_time=reg_date;
	}
	
	public String getExpNickname(){
		if(exp_nickname==null){
			return "";
		}else{
			return exp_nickname;
		}
	}
	public void setExpNickname(String exp_nickname){
		this.exp_nickname=exp_nickname;		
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
	
	public String getExpContact(){
		if(exp_contact==null){
			return "";
		}else{
			return exp_contact;
		}
	}
	public void setExpContact(String exp_contact){
		this.exp_contact=exp_contact;
	}
	
	public String getExpAddress(){
		if(exp_address==null){
			return "";
		}else{
			return exp_address;
		}
	}
	public void setExpAddress(String exp_address){
		this.exp_address=exp_address;
	}
	
	public String getExpName(){
		if(exp_name==null){
			return "";
		}else{
			return exp_name;
		}
	}
	public void setExpName(String exp_name){
		this.exp_name=exp_name;
	}
	
	public String getExpMemo(){
		if(exp_memo==null){
			return "";
		}else{
			return exp_memo;
		}
	}
	public void setExpMemo(String exp_memo){
		this.exp_memo=exp_memo;
	}
	
	public String getExpCode(){
		if(exp_code==null){
			return "";
		}else{
			return exp_code;
		}
	}
	public void setExpCode(String exp_code){
		this.exp_code=exp_code;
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
	 * express_sort is free text like the rest, and nothing here limits it to a set of values.
	 */
	public String getExpressSort(){
		if(express_sort==null){
			return "";
		}else{
			return express_sort;
		}
	}
	public void setExpressSort(String express_sort){
		this.express_sort=express_sort;
	}
	
	/**
	 * Code testing whether an id was set must check for an empty string, not null.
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
	public String getExpPhone(){
		if(exp_phone==null){
			return "";
		}else{
			return exp_phone;
		}
	}
	public void setExpPhone(String exp_phone){
		this.exp_phone=exp_phone;
	}
}
