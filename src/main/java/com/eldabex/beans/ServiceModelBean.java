/*
 * Holds one model record as plain strings, with rent, sale, supply and current prices side by side
 * and a getter and setter for each field. Every getter except getDeposit turns a null field into
 * ""; getDeposit instead writes "0" into the field and returns it. Setters store their argument
 * unchanged, null included, and no method relates one field to another. Unlike ServiceFixProBean
 * and ServiceModelSellBean, it carries no SlaTypeBean and no count.
 */
package com.eldabex.beans;

import java.io.Serializable;

public class ServiceModelBean implements Serializable{
	/**
	 * Differs from the value used in the other two beans. Deserialization fails whenever a
	 * stream's stored value does not match this one.
	 */
	private static final long serialVersionUID = 516840705041254691L;

	private String create_time;
	
	private String query_field;
	
	private String id;
    
    /**
     * The only field whose unset value reads as "0" rather than "", and the only one a getter may
     * write to.
     */
    private String deposit;
    
    private String update_time;
	
	private String model_order;
	
	 
	
	private String model_name;
	
	private String industry_id;
	
	private String model_memo;
	
	 
	
	private String brand_id;
	
	 
	
	/**
	 * Rent and sale prices are independent strings, and no method checks them as numbers, so ""
	 * from an unset price reaches callers as it is.
	 */
	private String rent_price;
	
	private String opt_user_name;
	
	private String status;
	
	private String wp_series_id;
	
	 
	
	private String rent_current_price;
	
	
	private String supply_rent_price;
	
	
	private String opt_user_id;
	
	private String sale_current_price;
	
	private String sale_price;
	
	private String category_id;
	
	private String supply_sale_price;
	
	
	
	/**
	 * A null field reads as "", so a new bean reports "" here and for every String field except
	 * deposit.
	 */
	public String getIndustryId() {
		if(industry_id==null){
			return "";
		}
		return industry_id;
	}

	public void setIndustryId(String industry_id) {
		 
		 this.industry_id = industry_id;
	}

	public String getQueryField() {
		if(query_field==null){
			return "";
		}
		return query_field;
	}

	public void setQueryField(String query_field) {
		 
		 this.query_field = query_field;
	}

	public String getUpdateTime() {
		if(update_time==null){
			return "";
		}
		return update_time;
	}

	public void setUpdateTime(String update_time) {
		 
		 this.update_time = update_time;
	}

	public String getModelOrder() {
		if(model_order==null){
			return "";
		}
		return model_order;
	}

	public void setModelOrder(String model_order) {
		 
		 this.model_order = model_order;
	}

	

	
	public String getRentPrice() {
		if(rent_price==null){
			return "";
		}
		return rent_price;
	}

	public void setRentPrice(String rent_price) {
		 
		 this.rent_price = rent_price;
	}

	

	

	public String getOptUserName() {
		if(opt_user_name==null){
			return "";
		}
		return opt_user_name;
	}

	public void setOptUserName(String opt_user_name) {
		 
		 this.opt_user_name = opt_user_name;
	}

	public String getCreateTime() {
		if(create_time==null){
			return "";
		}
		return create_time;
	}

	public void setCreateTime(String create_time) {
		 
		 this.create_time = create_time;
	}

	
	public String getStatus() {
		if(status==null){
			return "";
		}
		return status;
	}

	public void setStatus(String status) {
		 
		 this.status = status;
	}

	public String getWpSeriesId() {
		if(wp_series_id==null){
			return "";
		}
		return wp_series_id;
	}

	public void setWpSeriesId(String wp_series_id) {
		 
		 this.wp_series_id = wp_series_id;
	}

	
	

	public String getRentCurrentPrice() {
		if(rent_current_price==null){
			return "";
		}
		return rent_current_price;
	}

	public void setRentCurrentPrice(String rent_current_price) {
		
		 this.rent_current_price = rent_current_price;
	}

	public String getSupplyRentPrice() {
		if(supply_rent_price==null){
			return "";
		}
		return supply_rent_price;
	}

	public void setSupplyRentPrice(String supply_rent_price) {
		 
		 this.supply_rent_price = supply_rent_price;
	}

	

	
	public String getOptUserId() {
		if(opt_user_id==null){
			return "";
		}
		return opt_user_id;
	}

	public void setOptUserId(String opt_user_id) {
		 
		 this.opt_user_id = opt_user_id;
	}

 

	public String getSaleCurrentPrice() {
		if(sale_current_price==null){
			return "";
		}
		return sale_current_price;
	}

	public void setSaleCurrentPrice(String sale_current_price) {
		 
		 this.sale_current_price = sale_current_price;
	}

	

	

	public String getSalePrice() {
		if(sale_price==null){
			return "";
		}
		return sale_price;
	}

	public void setSalePrice(String sale_price) {
		 
		 this.sale_price = sale_price;
	}

	
	
	public String getBrandId() {
		if(brand_id==null){
			return "";
		}
		return brand_id;
	}

	public void setBrandId(String brand_id) {
		 
		 this.brand_id = brand_id;
	}

	

	public String getSupplySalePrice() {
		if(supply_sale_price==null){
			return "";
		}
		return supply_sale_price;
	}

	public void setSupplySalePrice(String supply_sale_price) {
		 
		 this.supply_sale_price = supply_sale_price;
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

 

	public String getCategoryId() {
		if(category_id==null){
			return "";
		}
		return category_id;
	}

	public void setCategoryId(String category_id) {
		 
		 this.category_id = category_id;
	}

	
	public String getModelName() {
		if(model_name==null){
			return "";
		}
		return model_name;
	}

	public void setModelName(String model_name) {
		
		 this.model_name = model_name;
	}

	public String getModelMemo() {
		if(model_memo==null){
			return "";
		}
		return model_memo;
	}

	public void setModelMemo(String model_memo) {
		 
		 this.model_memo = model_memo;
	}

	/**
	 * Fills the field on read. On a new bean the first call sets deposit to "0" and returns it,
	 * and from then on the field holds "0", so a later serialization or reflection-based copy sees
	 * "0" where it would have seen null.
	 */
	public String getDeposit() {
		if(deposit==null){
			deposit = "0";
		}
		return deposit;
	}

	/**
	 * Null is stored as given and is turned back into "0" by the next getDeposit call.
	 */
	public void setDeposit(String deposit) {
		 
		 this.deposit = deposit;
	}

}
