/*
 * Passes the list on to ProductGridProAdapter through a raw-type cast; the cast changes only the
 * compile-time type, and the list itself goes on unchanged.
 */
package com.eldabex.adapter;

import com.eldabex.beans.ServiceModelSellBean;
import com.eldabex.beans.ServiceProBean;
import com.fenvetia.frame.BaseActivity;

import java.util.List;

/**
 * 出售机型详情页的相关机型：列表由 PROSET 的回复解析而来，里面是 ServiceProBean
 */
public class ProductGridModelSellAdapter extends ProductGridProAdapter {

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public ProductGridModelSellAdapter(BaseActivity context, List<ServiceModelSellBean> data) {
		super(context, (List<ServiceProBean>) (List) data);
	}
}
