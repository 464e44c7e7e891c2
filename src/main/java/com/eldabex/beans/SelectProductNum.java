/*
 * Pairs an id with a product number, each returned as an empty string when null; the setters store
 * values as given.
 */
package com.eldabex.beans;

public class SelectProductNum {

	private String id;
	private String product_num;
	public String getId() {
		if(id == null){
			return "";
		}
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getProduct_num() {
		if(product_num == null){
			return "";
		}
		return product_num;
	}
	public void setProduct_num(String product_num) {
		this.product_num = product_num;
	}
}
