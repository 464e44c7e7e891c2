/*
 * Lists BrandInfoItemAllBean entries by their full brand name; BrandInfoListAdapter reuses the
 * same behavior for fault reports.
 */
package com.eldabex.adapter;

import android.app.Activity;

import com.eldabex.beans.BrandInfoItemAllBean;

import java.util.List;

/**
 * @description 设备厂商选择列表适配器：选中的品牌以 "selected_brand" 带回（结果码 201）
 */
public class FixBrandInfoListAdapter extends PickerListAdapter<BrandInfoItemAllBean> {

	public FixBrandInfoListAdapter(Activity context, List<BrandInfoItemAllBean> data) {
		super(context, data, 201, "selected_brand");
	}

	@Override
	protected String getName(BrandInfoItemAllBean bean) {
		return bean.getBrandFname();
	}
}
