package com.eldabex.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellara.R;
import com.eldabex.beans.Fix0SelectedFixProBean;

import java.util.List;

/**
 * 已选设备列表适配器：添加设备的页面 setClickable(true) 后可改数量、删除；确认页面只显示
 */
public class SelectedFixProListAdapter extends BaseAdapter {

	private Activity context;
	private List<Fix0SelectedFixProBean> data;
	private boolean clickable;

	public SelectedFixProListAdapter(Activity context, List<Fix0SelectedFixProBean> data) {
		this.context = context;
		this.data = data;
	}

	/* 已选设备（就是构造时传入的列表） */
	public List<Fix0SelectedFixProBean> getData() {
		return data;
	}

	/* 是否可改数量、删除 */
	public void setClickable(boolean clickable) {
		this.clickable = clickable;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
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
			convertView = View.inflate(context, R.layout.selected_fixpro_item, null);
		}
		final Fix0SelectedFixProBean bean = data.get(position);
		((TextView) convertView.findViewById(R.id.selected_fixpro_name)).setText(bean.getBrand_name() + " "
				+ bean.getCategoryName() + " " + bean.getSeriesName() + " " + bean.getProductName());
		((TextView) convertView.findViewById(R.id.selected_fixpro_price)).setText("￥" + bean.getPrice());
		((TextView) convertView.findViewById(R.id.selected_fixpro_number))
				.setText(clickable ? String.valueOf(bean.getNumber()) : "x" + bean.getNumber());

		View reduce = convertView.findViewById(R.id.selected_fixpro_reduce);
		View plus = convertView.findViewById(R.id.selected_fixpro_plus);
		View delete = convertView.findViewById(R.id.selected_fixpro_delete);
		int visibility = clickable ? View.VISIBLE : View.GONE;
		reduce.setVisibility(visibility);
		plus.setVisibility(visibility);
		delete.setVisibility(visibility);
		reduce.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (bean.getNumber() > 1) {
					bean.setNumber(bean.getNumber() - 1);
					notifyDataSetChanged();
				}
			}
		});
		plus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bean.setNumber(bean.getNumber() + 1);
				notifyDataSetChanged();
			}
		});
		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				data.remove(bean);
				notifyDataSetChanged();
			}
		});
		return convertView;
	}
}
