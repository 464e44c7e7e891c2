/*
 * Holds one series entry as strings, linked by id fields to an industry, a category, a brand and a
 * category-brand record, plus name, memo, order and audit details. Every getter returns "" instead
 * of null, and every setter stores its argument as given. The class implements Serializable, so
 * instances can be written with Java object serialization.
 */
package com.eldabex.beans;

import java.io.Serializable;

/* 系列列表 */
public class MyDeviceSeriesBean implements Serializable{
	/**
	 * The fixed UID keeps serialized forms readable after compatible class changes; if a field is
	 * added, older streams still deserialize with that field null, which its getter reports as "".
	 */
	private static final long serialVersionUID = -4110716094540256753L;
	/**
	 * 行业id
	 */
	private String industry_id;
	
	public String getIndustryId() {
		return industry_id ==null? "":industry_id;
	}
	public void setIndustryId(String industry_id) {
		this.industry_id = industry_id;
	}
	
	/**
	 * 系列名称
	 */
	private String series_name;
	
	
	public String getSeriesName() {
		return series_name ==null? "":series_name;
	}
	public void setSeriesName(String series_name) {
		this.series_name = series_name;
	}
	/**
	 * 描述
	 */
	private String series_memo;
	
	
	public String getSeriesMemo() {
		return series_memo ==null? "":series_memo;
	}
	public void setSeriesMemo(String series_memo) {
		this.series_memo = series_memo;
	}
	/**
	 * 更新时间
	 */
	private String update_time;
	
	
	public String getUpdateTime() {
		return update_time ==null? "":update_time;
	}
	public void setUpdateTime(String update_time) {
		this.update_time = update_time;
	}
	/**
	 * 操作者
	 */
	private String opt_user_name;
	
	
	public String getOptUserName() {
		return opt_user_name ==null? "":opt_user_name;
	}
	public void setOptUserName(String opt_user_name) {
		this.opt_user_name = opt_user_name;
	}
	/**
	 * 创建时间
	 */
	private String create_time;
	
	
	public String getCreateTime() {
		return create_time ==null? "":create_time;
	}
	public void setCreateTime(String create_time) {
		this.create_time = create_time;
	}
	/**
	 * 顺序
	 */
	
	private String series_order;
	/**
	 * The order is text, so "10" sorts before "2" in a string comparison; numeric sorting must
	 * parse it.
	 */
	public String getSeriesOrder() {
		return series_order ==null? "":series_order;
	}
	public void setSeriesOrder(String series_order) {
		this.series_order = series_order;
	}
	/**
	 * 分类品牌id
	 */
	private String wp_category_brand_id;
	
	
	/**
	 * This id is stored independently of the brand and category ids, and nothing here checks that
	 * they point to related records.
	 */
	public String getWpCategoryBrandId() {
		return wp_category_brand_id ==null? "":wp_category_brand_id;
	}
	public void setWpCategoryBrandId(String wp_category_brand_id) {
		this.wp_category_brand_id = wp_category_brand_id;
	}
	/**
	 * 操作者id
	 */
	private String opt_user_id;
	
	
	public String getOptUserId() {
		return opt_user_id ==null? "":opt_user_id;
	}
	public void setOptUserId(String opt_user_id) {
		this.opt_user_id = opt_user_id;
	}
	/**
	 * 品牌id
	 */
	private String brand_id;
	
	
	public String getBrandId() {
		return brand_id ==null? "":brand_id;
	}
	public void setBrandId(String brand_id) {
		this.brand_id = brand_id;
	}
	/**
	 * 系列id
	 */
	private String id;
	
	
	/**
	 * Returns "" for an unset id, so a series without an id reads as empty text, never null.
	 */
	public String getId() {
		return id==null? "":id;
	}
	public void setId(String id) {
		this.id = id;
	}
	
	/**
	 * 分类id
	 */
	private String category_id;
	public String getCategoryId() {
		return category_id ==null? "":category_id;
	}
	public void setCategoryId(String category_id) {
		this.category_id = category_id;
	}
}
