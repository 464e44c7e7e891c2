package com.eldabex.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellara.R;
import com.eldabex.beans.SlaTypeBean;

import java.util.List;

/**
 * 服务级别网格适配器：选中的级别高亮（选中由页面设置 SlaTypeBean.setSelected 后刷新）
 */
public class ProductTypeListAdapter extends BaseAdapter {

	private Activity context;
	private List<SlaTypeBean> data;

	public ProductTypeListAdapter(Activity context, List<SlaTypeBean> data) {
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
			convertView = View.inflate(context, R.layout.layout_text_wrapcontent, null);
		}
		SlaTypeBean bean = data.get(position);
		TextView text = (TextView) convertView.findViewById(R.id.text);
		text.setText(bean.getTypeName());
		if (bean.isSelected()) {
			text.setTextColor(context.getResources().getColor(R.color.white));
			text.setBackgroundResource(R.drawable.icon_domain_yellow);
		} else {
			text.setTextColor(context.getResources().getColor(R.color.black_middle));
			text.setBackgroundResource(R.drawable.icon_domain_gray);
		}
		return convertView;
	}
}
