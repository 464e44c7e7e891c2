/*
 * Shows each SlaTypeBean's type name in a wrap-content text cell. A selected item gets white text
 * on the yellow background, and any other item gets dark text on the gray one. The adapter keeps
 * no selection of its own and reads isSelected on every bind.
 */
package com.eldabex.adapter;

import android.app.Activity;
import android.widget.TextView;

import com.ellara.R;
import com.eldabex.beans.SlaTypeBean;
import com.elrevex.gcs.anancustom.adapter.BaseAdapterWithPosition;

import java.util.List;

/**
 * 服务级别网格适配器：选中的级别高亮（选中由页面设置 SlaTypeBean.setSelected 后刷新）
 */
public class ProductTypeListAdapter extends BaseAdapterWithPosition<SlaTypeBean> {

	public ProductTypeListAdapter(Activity context, List<SlaTypeBean> data) {
		super(context, data, R.layout.layout_text_wrapcontent);
	}

	@Override
	public void convert(ViewHolder holder, SlaTypeBean bean, int position) {
		TextView text = (TextView) holder.findViewById(R.id.text);
		text.setText(bean.getTypeName());
		// Both branches set the color and the background, so a recycled cell never keeps the
		// previous item's highlight.
		if (bean.isSelected()) {
			text.setTextColor(mContext.getResources().getColor(R.color.white));
			text.setBackgroundResource(R.drawable.icon_domain_yellow);
		} else {
			text.setTextColor(mContext.getResources().getColor(R.color.black_middle));
			text.setBackgroundResource(R.drawable.icon_domain_gray);
		}
	}
}
