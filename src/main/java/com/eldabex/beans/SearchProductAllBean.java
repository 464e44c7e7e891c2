/*
 * Groups four lists of product-related beans, one per kind of entry. Each getter returns the
 * stored list or, when none is set, a new empty ArrayList, so iterating over a result never meets
 * null.
 */
package com.eldabex.beans;

import java.util.ArrayList;
import java.util.List;

public class SearchProductAllBean {
	private List<ServiceFixProBean> wp_series_fix_product;
	private List<ServiceProBean> wp_service_product;
	private List<ServiceModelBean> wp_model;
	private List<ServiceModelSellBean> wp_model_sel;
	
	/**
	 * The empty list made for a null field is not stored, so items added to it are lost and each
	 * call returns a fresh list; call the setter to keep contents. When a list is set, the stored
	 * list itself is returned, so changes to it show in the bean.
	 */
	public List<ServiceProBean> getWp_service_product() {
		if(wp_service_product == null){
			return new ArrayList<ServiceProBean>();
		}
		return wp_service_product;
	}
	public void setWp_service_product(List<ServiceProBean> wp_service_product) {
		this.wp_service_product = wp_service_product;
	}
	public List<ServiceFixProBean> getWp_series_fix_product() {
		if(wp_series_fix_product == null){
			return new ArrayList<ServiceFixProBean>();
		}
		return wp_series_fix_product;
	}
	public void setWp_series_fix_product(List<ServiceFixProBean> wp_series_fix_product) {
		this.wp_series_fix_product = wp_series_fix_product;
	}
	public List<ServiceModelBean> getWp_model() {
		if(wp_model == null){
			return new ArrayList<ServiceModelBean>();
		}
		return wp_model;
	}
	public void setWp_model(List<ServiceModelBean> wp_model) {
		this.wp_model = wp_model;
	}
	public List<ServiceModelSellBean> getWp_model_sel() {
		if(wp_model_sel == null){
			return new ArrayList<ServiceModelSellBean>();
		}
		return wp_model_sel;
	}
	public void setWp_model_sel(List<ServiceModelSellBean> wp_model_sel) {
		this.wp_model_sel = wp_model_sel;
	}

}
