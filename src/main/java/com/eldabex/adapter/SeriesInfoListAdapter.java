/*
 * Only supplies the row text, the product name. Returning the choice is set up by the code and key
 * passed to PickerListAdapter.
 */
package com.eldabex.adapter;

import android.app.Activity;

import com.eldabex.beans.GuzhangProductBean;

import java.util.List;

/**
 * @description 设备型号选择列表适配器：选中的型号以 "selected_series" 带回（结果码 203）
 */
public class SeriesInfoListAdapter extends PickerListAdapter<GuzhangProductBean> {

	public SeriesInfoListAdapter(Activity context, List<GuzhangProductBean> data) {
		super(context, data, 203, "selected_series");
	}

	@Override
	protected String getName(GuzhangProductBean bean) {
		return bean.getProductName();
	}
}
