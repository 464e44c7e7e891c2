/*
 * Fills each row of the newest_order_item layout, passed to the base class, with the order's title
 * and creation time.
 */
package com.eldabex.adapter;

import android.content.Context;
import android.widget.TextView;

import com.ellara.R;
import com.eldabex.beans.NewestOrderBean;
import com.elrevex.gcs.anancustom.adapter.BaseAdapterWithPosition;

import java.util.List;

/**
 * 首页最新订单滚动列表适配器
 */
public class NewestOrderAdapter extends BaseAdapterWithPosition<NewestOrderBean> {

	public NewestOrderAdapter(Context context, List<NewestOrderBean> data) {
		super(context, data, R.layout.newest_order_item);
	}

	@Override
	public void convert(ViewHolder holder, NewestOrderBean bean, int position) {
		((TextView) holder.findViewById(R.id.newest_order_title)).setText(bean.getTitle());
		((TextView) holder.findViewById(R.id.newest_order_time)).setText(bean.getCreatetime());
	}
}
