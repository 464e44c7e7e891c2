/*
 * Shows each CompanyNumBean as one text row, using its company-number string through
 * TextRowAdapter.
 */
package com.eldabex.adapter;

import android.content.Context;

import com.eldabex.beans.CompanyNumBean;

import java.util.List;

/**
 * @description 公司人数列表适配器
 */
public class CompanyNumAdapter extends TextRowAdapter<CompanyNumBean> {

	public CompanyNumAdapter(Context context, List<CompanyNumBean> data) {
		super(context, data);
	}

	@Override
	protected String getText(CompanyNumBean bean) {
		return bean.getCompanyNum();
	}
}
