/*
 * Behaves exactly as FixBrandInfoListAdapter: one brand is picked and returned as "selected_brand"
 * with result 201.
 */
package com.eldabex.adapter;

import android.app.Activity;

import com.eldabex.beans.BrandInfoItemAllBean;

import java.util.List;

/**
 * @description 设备厂商选择列表适配器（故障申报），与维修的厂商列表相同
 */
public class BrandInfoListAdapter extends FixBrandInfoListAdapter {

	public BrandInfoListAdapter(Activity context, List<BrandInfoItemAllBean> data) {
		super(context, data);
	}
}
