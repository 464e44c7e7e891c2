/*
 * Holds one product row as plain strings, plus an attached SlaTypeBean and an int count, with a
 * getter and setter for each field and no logic linking one field to another. Every String getter
 * turns a null field into the empty string, so readers never see null but also cannot tell an
 * unset value from one set to "". The SLA getter likewise hands out a new SlaTypeBean when none is
 * set, and the count starts at 1. Setters store whatever they are given, null included, with no
 * checks or conversion.
 */
package com.eldabex.beans;

import java.io.Serializable;

public class ServiceFixProBean implements Serializable{

	/**
	 * Java serialization rejects a stream whose stored value differs from this one, so keeping it
	 * fixed lets copies written before a compatible field change still load.
	 */
	private static final long serialVersionUID = 516840703041254691L;

	private String create_time;
	
	private String pic_path;
	
	private String id;
		
	/**
	 * Stored and read on its own: nothing in the class copies id into id_1 or compares the two,
	 * and the same holds for every other _1 field.
	 */
	private String id_1;
	
	private String update_time;
	
	private String update_time_1;
	
	private String wp_series_fix_product_id;
	
	private String wp_series_id;
	
	private String category_id;
	
	
	
	private String product_name;
	
	private String industry_id;
	
	private String product_memo;
	
	private String create_time_1;
	
	private String brand_id;
	
	
	
	private String logo_flag;
	
	private String opt_user_name;
	
	private String opt_user_name_1;
	
	private String pic_path_s;
	
	private String pic_order;
	
	
	private String main_flag;
	
	private String product_order;
	
	 
	
	/**
	 * This and the two price fields below are kept as text with no parsing or format check.
	 * Because the getters return "" for an unset price, a caller that passes the result to
	 * Double.parseDouble or new BigDecimal gets a NumberFormatException rather than a null.
	 */
	private String current_price;
	
	
	private String opt_user_id;
	
	
	private String opt_user_id_1;
	
	
	private String supply_price;
	
	private String price;
	
	/**
	 * May stay null, and the getter hides that by handing out a substitute, so this field is the
	 * only place an unset value is visible.
	 */
	private SlaTypeBean slaTypeBean;
	
	/**
	 * Starts at 1 on every new bean, so a caller that never calls the setter reads a count of one,
	 * not zero.
	 */
	private int product_count=1;

	
	
	private String element_name;
	private String brand_fname;
	private String category_name;
	private String series_name;

	

	/**
	 * Every String getter here follows this pattern: on a new bean, or after setIndustryId(null),
	 * this returns ""; after setIndustryId("7") it returns "7".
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

	public String getProductName() {
		if(product_name==null){
			return "";
		}
		return product_name;
	}

	public void setProductName(String product_name) {
		 
		 this.product_name = product_name;
	}

	public String getProductMemo() {
		if(product_memo==null){
			return "";
		}
		return product_memo;
	}

	public void setProductMemo(String product_memo) {
		 
		 this.product_memo = product_memo;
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

	public String getProductOrder() {
		if(product_order==null){
			return "";
		}
		return product_order;
	}

	public void setProductOrder(String product_order) {
		 
		 this.product_order = product_order;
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

	public String getSupplyPrice() {
		if(supply_price==null){
			return "";
		}
		return supply_price;
	}

	public void setSupplyPrice(String supply_price) {
		 
		 this.supply_price = supply_price;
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

	

	public String getWpSeriesId() {
		if(wp_series_id==null){
			return "";
		}
		return wp_series_id;
	}

	public void setWpSeriesId(String wp_series_id) {
		 
		 this.wp_series_id = wp_series_id;
	}

	public String getWpSeriesFixProductId() {
		if(wp_series_fix_product_id==null){
			return "";
		}
		return wp_series_fix_product_id;
	}

	public void setWpSeriesFixProductId(String wp_series_fix_product_id) {
		 
		 this.wp_series_fix_product_id = wp_series_fix_product_id;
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

	public String getCurrentPrice() {
		if(current_price==null){
			return "";
		}
		return current_price;
	}

	public void setCurrentPrice(String current_price) {
		 
		 this.current_price = current_price;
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

	

	public String getPicPath() {
		if(pic_path==null){
			return "";
		}
		return pic_path;
	}

	public void setPicPath(String pic_path) {
		 
		 this.pic_path = pic_path;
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

	public String getPrice() {
		if(price==null){
			return "";
		}
		return price;
	}

	public void setPrice(String price) {
		 
		 this.price = price;
	}

	

	/**
	 * When no SlaTypeBean is set, each call builds a new one and does not store it. Two calls
	 * therefore return different objects, and changes made to the returned object are not kept in
	 * this bean.
	 */
	public SlaTypeBean getSlaTypeBean() {
		if(slaTypeBean==null){
			return new SlaTypeBean();
		}
		return slaTypeBean;
	}

	/**
	 * Keeps the reference as passed, and passing null sends later reads back to the fresh-object
	 * path. Serializing this bean with a non-null value requires SlaTypeBean itself to be
	 * serializable.
	 */
	public void setSlaTypeBean(SlaTypeBean slaTypeBean) {
		
		this.slaTypeBean=slaTypeBean;
	}

	public int getProduct_count() {
		return product_count;
	}

	/**
	 * Accepts any int, including zero and negative values; nothing here clamps or checks it.
	 */
	public void setProduct_count(int product_count) {
		this.product_count = product_count;
	}
	
	

	
	
	/**
	 * These four accessors are named with underscores, so a JavaBeans introspector reports
	 * properties such as element_name. The camel-case accessors above appear as industryId and the
	 * like.
	 */
	public String getElement_name() {
		if(element_name==null){
			return "";
		}
		return element_name;
	}

	public void setElement_name(String element_name) {
		
		 this.element_name = element_name;
	}

	public String getBrand_fname() {
		if(brand_fname==null){
			return "";
		}
		return brand_fname;
	}

	public void setBrand_fname(String brand_fname) {
		 
		 this.brand_fname = brand_fname;
	}

	public String getCategory_name() {
		if(category_name==null){
			return "";
		}
		return category_name;
	}

	public void setCategory_name(String category_name) {
		
		 this.category_name = category_name;
	}

	public String getSeries_name() {
		if(series_name==null){
			return "";
		}
		return series_name;
	}

	public void setSeries_name(String series_name) {
		
		 this.series_name = series_name;
	}
	
}
