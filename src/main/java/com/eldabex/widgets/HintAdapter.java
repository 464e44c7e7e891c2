/*
 * Wraps a list for a Spinner with one extra hint row in front: getCount adds one and getItem
 * shifts positions down by one. Data rows come from ArrayAdapter, which reads through the
 * overridden getItem. The hint row is inflated here in gray.
 */
package com.eldabex.widgets;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 带提示项的下拉框适配器：第 0 项是提示文字（灰色），其后依次是数据
 */
public class HintAdapter<T> extends ArrayAdapter<T> {

	private String hint;
	private List<T> data;

	public HintAdapter(Context context, String hint, List<T> data) {
		super(context, android.R.layout.simple_spinner_item, data);
		setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		this.hint = hint;
		this.data = data;
	}

	@Override
	public int getCount() {
		// Empty data still gives a count of 1, the hint alone.
		return data.size() + 1;
	}

	/* 第 0 项（提示）返回 null */
	@Override
	public T getItem(int position) {
		return position == 0 ? null : data.get(position - 1);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is replaced with null so a gray hint view is never reused to show a data
		// item.
		return position == 0 ? hintView(parent, android.R.layout.simple_spinner_item)
				: super.getView(position, null, parent);
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return position == 0 ? hintView(parent, android.R.layout.simple_spinner_dropdown_item)
				: super.getDropDownView(position, null, parent);
	}

	private View hintView(ViewGroup parent, int layout) {
		TextView text = (TextView) LayoutInflater.from(getContext()).inflate(layout, parent, false);
		text.setText(hint);
		text.setTextColor(Color.GRAY);
		return text;
	}
}
