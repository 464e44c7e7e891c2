/*
 * Keeps a product picked when a repair call is created: its id, quantity, brand logo and name,
 * category, series, product name and price. String getters return "" for null, and the quantity is
 * an int that starts at 1.
 */
package com.eldabex.beans;

import java.io.Serializable;

/**
 * 保修单HDB_CALL 创建 时 选择的申报故障备件的 基础保存信息
 *
 */
public class Fix0SelectedFixProBean implements Serializable{
	/**
	 * 保修单HDB_CALL 创建 时 选择的申报故障备件的 基础保存信息
	 */
	private static final long serialVersionUID = 516840702131254691L;
	private String id; //产品情况 ID
	/**
	 * Defaults to 1 so a new selection counts one item. setNumber accepts any int, including 0 or
	 * negatives, without checking.
	 */
	private int number = 1;//数量
	private String brand_spic;//设置LOGO
	private String brand_name;//设置品牌名称
	private String category_name;//类别名称
	private String series_name;//系列名称
	private String product_name;//产品名称
	/**
	 * price is a string stored as given, and no total is computed from price and number here.
	 */
	private String price;//当前价格
	
	public String getId() {
		if(id==null){
			return "";
		}else{
			return id;
		}
	}
	public void setId(String id) {
		this.id = id;
	}
	public int getNumber() {
		return number;
	}
	public void setNumber(int number) {
		this.number = number;
	}
	public String getBrandSpic() {
		if(brand_spic==null){
			return "";
		}else{
			return brand_spic;
		}
	}
	public void setBrandSpic(String brand_spic) {
		this.brand_spic = brand_spic;
	}
	public String getCategoryName() {
		if(category_name==null){
			return "";
		}else{
			return category_name;
		}
	}
	public void setCategoryName(String category_name) {
		this.category_name = category_name;
	}
	public String getSeriesName() {
		if(series_name==null){
			return "";
		}else{
			return series_name;
		}
	}
	public void setSeriesName(String series_name) {
		this.series_name = series_name;
	}
	public String getProductName() {
		if(product_name==null){
			return "";
		}else{
			return product_name;
		}
	}
	public void setProductName(String product_name) {
		this.product_name = product_name;
	}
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
	/**
	 * Unlike the other accessors, this pair keeps the snake case field name, so the bean property
	 * is brand_name rather than brandName.
	 */
	public String getBrand_name() {
		if(brand_name==null){
			return "";
		}else{
			return brand_name;
		}
	}
	public void setBrand_name(String brand_name) {
		this.brand_name = brand_name;
	}
	
}
