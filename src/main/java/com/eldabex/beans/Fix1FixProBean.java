/*
 * Holds one link between a repair product and a repair element: their ids, the element name, three
 * price strings, operator id and name, and create and update times. Each getter returns "" for a
 * null field and each setter stores its argument as given. Unlike Fix1CenterBean, the class does
 * not implement Serializable.
 */
package com.eldabex.beans;

public class Fix1FixProBean {
	private String update_time;//	最后修改时间	
	private String opt_user_name;//	操作人姓名	
	private String create_time;//	记录产生时间	
	/**
	 * supply_price, current_price and price are separate strings. Nothing here derives one from
	 * another or checks that they are numeric.
	 */
	private String supply_price;//	贡货价	
	private String element_name;//	fix元素名称	
	private String current_price;//	售价	
	private String fix_ele_id;//	fix元素id	
	private String opt_user_id;//	操作人id	
	private String price;//	进货价格	
	private String id;//	表id	
	private String fix_pro_id;//	fix产品
	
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
	
	public String getSupplyPrice(){
		if(supply_price==null){
			return "";
		}else{
			return supply_price;
		}
	}
	public void setSupplyPrice(String supply_price){
		this.supply_price=supply_price;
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
	
	public String getElementName(){
		if(element_name==null){
			return "";
		}else{
			return element_name;
		}
	}
	public void setElementName(String element_name){
		this.element_name=element_name;
	}
	
	public String getCurrentPrice(){
		if(current_price==null){
			return "";
		}else{
			return current_price;
		}
	}
	public void setCurrentPrice(String current_price){
		this.current_price=current_price;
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
	
	public String getFixEleId(){
		if(fix_ele_id==null){
			return "";
		}else{
			return fix_ele_id;
		}
	}
	public void setFixEleId(String fix_ele_id){
		this.fix_ele_id=fix_ele_id;
	}
	
	/**
	 * fix_pro_id and fix_ele_id are bare id strings, and this bean does not resolve them.
	 */
	public String getFixProId(){
		if(fix_pro_id==null){
			return "";
		}else{
			return fix_pro_id;
		}
	}
	public void setFixProId(String fix_pro_id){
		this.fix_pro_id=fix_pro_id;
	}
	/**
	 * getPrice and setPrice follow the same null-to-"" rule as the other accessors, so parsing the
	 * result needs a guard for "".
	 */
	public String getPrice() {
		if(price==null){
			return "";
		}else{
			return price;
		}
	}
	public void setPrice(String price) {
		this.price = price;
	}
}
