/*
 * Supplies the three values ProductGridAdapter asks of a ServiceProBean: the picture path from
 * getPicPathS, the service name and the current price. How the grid cells are built is left to the
 * base class.
 */
package com.eldabex.adapter;

import com.eldabex.beans.ServiceProBean;
import com.fenvetia.frame.BaseActivity;

import java.util.List;

/**
 * 服务产品详情页的相关服务
 */
public class ProductGridProAdapter extends ProductGridAdapter<ServiceProBean> {

	public ProductGridProAdapter(BaseActivity context, List<ServiceProBean> data) {
		super(context, data);
	}

	@Override
	protected String getPicPath(ServiceProBean bean) {
		return bean.getPicPathS();
	}

	@Override
	protected String getName(ServiceProBean bean) {
		return bean.getServiceName();
	}

	@Override
	protected String getPrice(ServiceProBean bean) {
		return bean.getCurrentPrice();
	}
}
