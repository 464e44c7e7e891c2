/*
 * Lists CategoryBean entries by their category name and hands the tapped one back to the calling
 * page through PickerListAdapter.
 */
package com.eldabex.adapter;

import android.app.Activity;

import com.eldabex.beans.CategoryBean;

import java.util.List;

/**
 * @description 设备类别选择列表适配器：选中的类别以 "selected_category" 带回（结果码 202）
 */
public class CategoryInfoListAdapter extends PickerListAdapter<CategoryBean> {

	public CategoryInfoListAdapter(Activity context, List<CategoryBean> data) {
		super(context, data, 202, "selected_category");
	}

	@Override
	protected String getName(CategoryBean bean) {
		return bean.getCategoryName();
	}
}
