/*
 * Shows each IndustryBean as a text row, preferring its industry name.
 */
package com.eldabex.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.eldabex.beans.IndustryBean;

import java.util.List;

/**
 * @description 所属行业列表适配器：旧接口为 industry_name，新接口为 name
 */
public class IndustryAdapter extends TextRowAdapter<IndustryBean> {

	public IndustryAdapter(Context context, List<IndustryBean> data) {
		super(context, data);
	}

	@Override
	protected String getText(IndustryBean bean) {
		// An empty industry name, as in replies from the newer interface, falls back to getName.
		return TextUtils.isEmpty(bean.getIndustryName()) ? bean.getName() : bean.getIndustryName();
	}
}
