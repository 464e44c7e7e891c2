/*
 * Holds one brand entry as strings: names, story and memo, two icon values, an order value, SEO
 * text, and creation, update and operator details. Each getter returns "" in place of null and
 * each setter stores its argument unchanged, so reads never yield null. Unlike the series class
 * alongside it, this class does not implement Serializable, and no field depends on another.
 */
package com.eldabex.beans;

/* 品牌列表*/
public class MyDeviceBrandBean {
	/**
	 * 故事
	 */
	private String brand_story;
	
	public String getBrandStory() {
		return brand_story ==null? "":brand_story;
	}
	public void setBrandStory(String brand_story) {
		this.brand_story = brand_story;
	}
	/**
	 * 简称
	 */
	private String brand_sname;
	
	
	public String getBrandSname() {
		return brand_sname ==null? "":brand_sname;
	}
	public void setBrandSname(String brand_sname) {
		this.brand_sname = brand_sname;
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
	 * 品牌排序
	 */
	private String brand_order;
	/**
	 * The order is text, so comparing two values as strings puts "10" before "9"; numeric ordering
	 * needs parsing, and the "" from an unset order must be handled first.
	 */
	public String getBrandOrder() {
		return brand_order ==null? "":brand_order;
	}
	public void setBrandOrder(String brand_order) {
		this.brand_order = brand_order;
	}
	
	/**
	 * 关键字
	 */
	private String seo_keyword;
	
	
	public String getSeoKeyword() {
		return seo_keyword ==null? "":seo_keyword;
	}
	public void setSeoKeyword(String seo_keyword) {
		this.seo_keyword = seo_keyword;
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
	 * 小品牌图标
	 */
	private String brand_spic;
	
	/**
	 * The small and large icon values are separate fields with no link between them; setting one
	 * leaves the other unchanged, and it reads "" if it was never set.
	 */
	public String getBrandSpic() {
		return brand_spic ==null? "":brand_spic;
	}
	public void setBrandSpic(String brand_spic) {
		this.brand_spic = brand_spic;
	}
	/**
	 * 备注
	 */
	private String brand_memo;
	
	
	public String getBrandMemo() {
		return brand_memo ==null? "":brand_memo;
	}
	public void setBrandMemo(String brand_memo) {
		this.brand_memo = brand_memo;
	}
	/**
	 * 大品牌图标
	 */
	private String brand_bpic;

	
	public String getBrandBpic() {
		return brand_bpic ==null? "":brand_bpic;
	}
	public void setBrandBpic(String brand_bpic) {
		this.brand_bpic = brand_bpic;
	}
	/**
	 * id
	 */
	private String id;

	
	/**
	 * The id is a string, so an unset id reads as "" rather than 0 or null, and equality checks
	 * must compare text.
	 */
	public String getId() {
		return id ==null? "":id;
	}
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * 标题
	 */
	private String seo_title;

	
	public String getSeoTitle() {
		return seo_title ==null? "":seo_title;
	}
	public void setSeoTitle(String seo_title) {
		this.seo_title = seo_title;
	}
	/**
	 * 全称
	 */
	private String brand_fname;

	
	public String getBrandFname() {
		return brand_fname ==null? "":brand_fname;
	}
	public void setBrandFname(String brand_fname) {
		this.brand_fname = brand_fname;
	}
	/**
	 * 简述
	 */
	private String seo_description;
	
	
	public String getSeoDescription() {
		return seo_description ==null? "":seo_description;
	}
	/**
	 * Like every setter here, this accepts null, which getSeoDescription then reports as "".
	 */
	public void setSeoDescription(String seo_description) {
		this.seo_description = seo_description;
	}
	
}
