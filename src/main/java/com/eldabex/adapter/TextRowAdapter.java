package com.eldabex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * @description 一行一个文字的列表适配器（弹出框里的选项），点击由页面处理
 */
public abstract class TextRowAdapter<T> extends BaseAdapter {

	private Context context;
	private List<T> data;

	TextRowAdapter(Context context, List<T> data) {
		this.context = context;
		this.data = data;
	}

	/* 列表项显示的文字 */
	protected abstract String getText(T bean);

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView).setText(getText(data.get(position)));
		return convertView;
	}
}
