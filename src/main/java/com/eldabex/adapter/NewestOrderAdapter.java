package com.eldabex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellara.R;
import com.eldabex.beans.NewestOrderBean;

import java.util.List;

/**
 * 首页最新订单滚动列表适配器
 */
public class NewestOrderAdapter extends BaseAdapter {

	private Context context;
	private List<NewestOrderBean> data;

	public NewestOrderAdapter(Context context, List<NewestOrderBean> data) {
		this.context = context;
		this.data = data;
	}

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
			convertView = View.inflate(context, R.layout.newest_order_item, null);
		}
		NewestOrderBean bean = data.get(position);
		((TextView) convertView.findViewById(R.id.newest_order_title)).setText(bean.getTitle());
		((TextView) convertView.findViewById(R.id.newest_order_time)).setText(bean.getCreatetime());
		return convertView;
	}
}
