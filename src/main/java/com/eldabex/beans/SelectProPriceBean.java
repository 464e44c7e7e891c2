/*
 * Holds a product price and its display name, and both read back as empty strings when unset.
 */
package com.eldabex.beans;

public class SelectProPriceBean {

	private String product_price;
	private String product_price_name;
	public String getProduct_price() {
		if(product_price == null){
			return "";
		}
		return product_price;
	}
	public void setProduct_price(String product_price) {
		this.product_price = product_price;
	}
	public String getProduct_price_name() {
		// The literal "0" is treated like null, so a name stored as "0" reads back as "" while
		// "0.5" or "10" comes back unchanged; the price getter does no such mapping.
		if(product_price_name == null || "0".equals(product_price_name)){
			return "";
		}
		return product_price_name;
	}
	public void setProduct_price_name(String product_price_name) {
		this.product_price_name = product_price_name;
	}
	
	
}
