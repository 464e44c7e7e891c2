/*
 * Holds one model offered for sale or rent as plain strings, with sale and rent flags, the
 * matching price fields, an attached SlaTypeBean and an int count. Each field has a getter and
 * setter, with no logic tying fields together. String getters return "" for null, the SLA getter
 * returns a new, unstored SlaTypeBean when none is set, and the count starts at 1. Setters store
 * whatever they receive without checks.
 */
package com.eldabex.beans;

import java.io.Serializable;

public class ServiceModelSellBean implements Serializable{

	/**
	 * Same value as ServiceFixProBean. Serialization also matches on the class name, so the two
	 * never clash, but a stream for this class still loads only while this value stays as it is.
	 */
	private static final long serialVersionUID = 516840703041254691L;

	private String create_time;
	
	private String pic_path;
	
	/**
	 * Read and written independently of id and id_1; nothing here links them.
	 */
	private String wp_model_id;
	
	private String id;
		
	private String id_1;
	
	private String update_time;
	
	private String update_time_1;
	
	 
	
	private String wp_series_id;
	
	private String category_id;
	
	/**
	 * Rent and sale flags are free-form strings, and no method reads them to decide which price
	 * fields apply, so a flag and its prices can disagree.
	 */
	private String rent_flag;
	
	
	private String model_name;
	
	private String industry_id;
	
	private String model_memo;
	
	private String create_time_1;
	
	private String brand_id;
	
	private String sale_flag;
	
	private String rent_price;
	
	private String logo_flag;
	
	private String opt_user_name;
	
	private String opt_user_name_1;
	
	private String pic_path_s;
	
	private String pic_order;
	
	private String status;
	
	private String main_flag;
	
	private String model_order;
	
	 
	
	/**
	 * Current, list and supply prices for rent and sale are kept as unparsed text. An unset one
	 * reads as "", which Double.parseDouble or new BigDecimal rejects with a
	 * NumberFormatException.
	 */
	private String rent_current_price;
	
	
	private String opt_user_id;
	
	private String sale_current_price;
	
	private String sale_price;
	
	
	private String opt_user_id_1;
	
	private String supply_rent_price;
	
	private String supply_sale_price;
	
	/**
	 * May be null, and only this field shows that, since the getter substitutes a fresh object.
	 */
	private SlaTypeBean slaTypeBean;
	
	/**
	 * Defaults to 1, so an untouched bean counts as one item.
	 */
	private int product_count=1;

	/**
	 * String getters work like this one: on a new bean it returns ""; after setWpModelId("12") it
	 * returns "12"; after setWpModelId(null) it returns "" again.
	 */
	public String getWpModelId() {
		if(wp_model_id==null){
			return "";
		}
		return wp_model_id;
	}

	public void setWpModelId(String wp_model_id) {
		 
		 this.wp_model_id = wp_model_id;
	}

	public String getIndustryId() {
		if(industry_id==null){
			return "";
		}
		return industry_id;
	}

	public void setIndustryId(String industry_id) {
		 
		 this.industry_id = industry_id;
	}

	
	public String getPicPathS() {
		if(pic_path_s==null){
			return "";
		}
		return pic_path_s;
	}

	public void setPicPathS(String pic_path_s) {
		 
		 this.pic_path_s = pic_path_s;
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

	public String getOptUserId1() {
		if(opt_user_id_1==null){
			return "";
		}
		return opt_user_id_1;
	}

	public void setOptUserId1(String opt_user_id_1) {
		 
		 this.opt_user_id_1 = opt_user_id_1;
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

	public String getMainFlag() {
		if(main_flag==null){
			return "";
		}
		return main_flag;
	}

	public void setMainFlag(String main_flag) {
		 
		 this.main_flag = main_flag;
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

	public String getLogoFlag() {
		if(logo_flag==null){
			return "";
		}
		return logo_flag;
	}

	public void setLogoFlag(String logo_flag) {
		 
		 this.logo_flag = logo_flag;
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

	

	

	public String getPicPath() {
		if(pic_path==null){
			return "";
		}
		return pic_path;
	}

	public void setPicPath(String pic_path) {
		 
		 this.pic_path = pic_path;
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

	
	public String getOptUserName1() {
		if(opt_user_name_1==null){
			return "";
		}
		return opt_user_name_1;
	}

	public void setOptUserName1(String opt_user_name_1) {
		 
		 this.opt_user_name_1 = opt_user_name_1;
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

	public String getUpdateTime1() {
		if(update_time_1==null){
			return "";
		}
		return update_time_1;
	}

	public void setUpdateTime1(String update_time_1) {
		 
		 this.update_time_1 = update_time_1;
	}

	public String getId1() {
		if(id_1==null){
			return "";
		}
		return id_1;
	}

	public void setId1(String id_1) {
		 
		 this.id_1 = id_1;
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

	/**
	 * Returns "" when unset, so comparing the result with a specific flag value cannot tell an
	 * unset flag from one explicitly set to "".
	 */
	public String getRentFlag() {
		if(rent_flag==null){
			return "";
		}
		return rent_flag;
	}

	public void setRentFlag(String rent_flag) {
		 
		 this.rent_flag = rent_flag;
	}

	public String getPicOrder() {
		if(pic_order==null){
			return "";
		}
		return pic_order;
	}

	public void setPicOrder(String pic_order) {
		 
		 this.pic_order = pic_order;
	}

	public String getCreateTime1() {
		if(create_time_1==null){
			return "";
		}
		return create_time_1;
	}

	public void setCreateTime1(String create_time_1) {
		 
		 this.create_time_1 = create_time_1;
	}

	public String getSaleFlag() {
		if(sale_flag==null){
			return "";
		}
		return sale_flag;
	}

	public void setSaleFlag(String sale_flag) {
		 
		 this.sale_flag = sale_flag;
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
	 * Without a stored SlaTypeBean, each call returns a new, unstored instance: two calls give
	 * different objects, and edits to the returned one are lost. Call setSlaTypeBean first if
	 * changes must persist.
	 */
	public SlaTypeBean getSlaTypeBean() {
		if(slaTypeBean==null){
			return new SlaTypeBean();
		}
		
		return slaTypeBean;
	}

	/**
	 * Stores the reference unchanged. With a non-null value, serializing this bean needs
	 * SlaTypeBean to be serializable.
	 */
	public void setSlaTypeBean(SlaTypeBean slaTypeBean) {
		 this.slaTypeBean=slaTypeBean;
		 
	}
	
	

	public int getProduct_count() {
		return product_count;
	}

	/**
	 * No range check: zero and negative counts are stored as given.
	 */
	public void setProduct_count(int product_count) {
		this.product_count = product_count;
	}

}
