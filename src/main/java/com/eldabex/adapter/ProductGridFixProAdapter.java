package com.eldabex.adapter;

import com.eldabex.beans.ServiceFixProBean;
import com.fenvetia.frame.BaseActivity;

import java.util.List;

/**
 * 维修机型详情页的相关机型
 */
public class ProductGridFixProAdapter extends ProductGridAdapter<ServiceFixProBean> {

	public ProductGridFixProAdapter(BaseActivity context, List<ServiceFixProBean> data) {
		super(context, data);
	}

	@Override
	protected String getPicPath(ServiceFixProBean bean) {
		return bean.getPicPathS();
	}

	@Override
	protected String getName(ServiceFixProBean bean) {
		return bean.getProductName();
	}

	@Override
	protected String getPrice(ServiceFixProBean bean) {
		return bean.getCurrentPrice();
	}
}
