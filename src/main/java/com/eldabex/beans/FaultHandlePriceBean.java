/*
 * Holds one value-added service price row: ids for the row, its category, type, mode and parent,
 * the name, memo and time, several price figures, and operator plus timestamps. All values are
 * strings. Each getter returns "" when its field is null and each setter stores its argument
 * unchanged, so the class does no arithmetic or validation.
 */
package com.eldabex.beans;

public class FaultHandlePriceBean {
	private String update_time;//	最近修改时间	
	private String create_time;//	数据产生时间	
	private String opt_user_id;//	操作人id	
	private String service_memo;//	价格说明	
	private String service_time;//	增值服务时间	
	private String service_order;//	增值服务上级id	
	/**
	 * price, current_price and supply_price are independent strings, and nothing here keeps them
	 * consistent or derives one from another.
	 */
	private String price;//	增值服务价格	
	private String supply_price;//	增值费用内容	
	private String service_mode;//	增值服务模式id	
	private String wp_service_category_id;//	故障服务价格表id	
	private String service_name;//增值服务名称	
	private String current_price;//	增值服务成本价
	private String opt_user_name;//	操作用户名称	
	private String service_type_id;//	增值服务类别id	
	private String id;//	增值服务表id
	
	/**
	 * getServiceTypeId, getServiceMode and getWpServiceCategoryId each return a bare id string
	 * with no lookup. Resolving those ids is left to the caller.
	 */
	public String getServiceTypeId(){
		if(service_type_id==null){
			return "";
		}else{
			return service_type_id;
		}
	}
	public void setServiceTypeId(String service_type_id){
		this.service_type_id=service_type_id;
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
	
	public String getServiceOrder(){
		if(service_order==null){
			return "";
		}else{
			return service_order;
		}
	}
	public void setServiceOrder(String service_order){
		this.service_order=service_order;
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
	
	public String getWpServiceCategoryId(){
		if(wp_service_category_id==null){
			return "";
		}else{
			return wp_service_category_id;
		}
	}
	public void setWpServiceCategoryId(String wp_service_category_id){
		this.wp_service_category_id=wp_service_category_id;
	}
	
	/**
	 * The same empty-string rule as getPrice applies here and in getSupplyPrice.
	 */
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
	
	/**
	 * service_time is stored as text with no unit or format enforced, so interpreting it is left
	 * to the caller.
	 */
	public String getServiceTime(){
		if(service_time==null){
			return "";
		}else{
			return service_time;
		}
	}
	public void setServiceTime(String service_time){
		this.service_time=service_time;
	}
	
	public String getServiceName(){
		if(service_name==null){
			return "";
		}else{
			return service_name;
		}
	}
	public void setServiceName(String service_name){
		this.service_name=service_name;
	}
	
	public String getServiceMode(){
		if(service_mode==null){
			return "";
		}else{
			return service_mode;
		}
	}
	public void setServiceMode(String service_mode){
		this.service_mode=service_mode;
	}
	
	public String getServiceMemo(){
		if(service_memo==null){
			return "";
		}else{
			return service_memo;
		}
	}
	public void setServiceMemo(String service_memo){
		this.service_memo=service_memo;
	}
	
	/**
	 * An empty result means id was never set or was set to null. A stored "" cannot be told apart
	 * from either case.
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
	
	/**
	 * Callers that parse a price, e.g. new BigDecimal(getPrice()), must handle the "" returned for
	 * an unset field, since parsing "" throws NumberFormatException.
	 */
	public String getPrice(){
		if(price==null){
			return "";
		}else{
			return price;
		}
	}
	public void setPrice(String price){
		this.price=price;
	}
}
