package com.eldabex.adapter;

import com.eldabex.beans.ServiceModelSellBean;
import com.fenvetia.frame.BaseActivity;

import java.util.List;

/**
 * 出售机型详情页的相关机型
 */
public class ProductGridModelSellAdapter extends ProductGridAdapter<ServiceModelSellBean> {

	public ProductGridModelSellAdapter(BaseActivity context, List<ServiceModelSellBean> data) {
		super(context, data);
	}

	@Override
	protected String getPicPath(ServiceModelSellBean bean) {
		return bean.getPicPathS();
	}

	@Override
	protected String getName(ServiceModelSellBean bean) {
		return bean.getModelName();
	}

	@Override
	protected String getPrice(ServiceModelSellBean bean) {
		return bean.getSaleCurrentPrice();
	}
}
