/*
 * Shows each InvestBean as a text row, preferring its invest name.
 */
package com.eldabex.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.eldabex.beans.InvestBean;

import java.util.List;

/**
 * @description 公司性质列表适配器：旧接口为 invest_name，新接口为 name
 */
public class InvestAdapter extends TextRowAdapter<InvestBean> {

	public InvestAdapter(Context context, List<InvestBean> data) {
		super(context, data);
	}

	@Override
	protected String getText(InvestBean bean) {
		// An empty invest name, as in replies from the newer interface, falls back to getName.
		return TextUtils.isEmpty(bean.getInvest_name()) ? bean.getName() : bean.getInvest_name();
	}
}
