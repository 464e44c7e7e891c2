/*
 * Shows repair products in a selection list, each row with the product name and a check mark that
 * is visible only for the row flagged in isSelected. A click on an unchecked row, or on the row
 * named "其他", flags that row alone, redraws the list and stores the bean in selectedProductBean.
 * The "其他" row then starts MulFixActivity and leaves the host open. Any other row is returned to
 * the calling screen with result code 204 under the extra "selected_fixproduct", and the host is
 * finished.
 */
package com.eldabex.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellara.R;
import com.eldabex.act.MulFixActivity;
import com.eldabex.beans.ServiceFixProBean;

import java.util.HashMap;
import java.util.List;

/**
 * @description 维修产品对应的相关信息对话框列表适配器
 */
public class FixProductsInfoListAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	private Activity context;
	private List<ServiceFixProBean> data;

	/**
	 * Holds the check state per position. It is static and shared by every instance, and each new
	 * adapter replaces it. Every position read by getView or onClick needs an entry, because
	 * unboxing a missing one throws NullPointerException.
	 */
	private static HashMap<Integer, Boolean> isSelected;

	/**
	 * Remains null until a click in onClick gets past its guard.
	 */
	private ServiceFixProBean selectedProductBean;

	/* 构造函数 */
	public FixProductsInfoListAdapter(Activity context,
			List<ServiceFixProBean> data) {
		this.context = context;
		this.data = data;
		this.layoutInflater = LayoutInflater.from(context);
		FixProductsInfoListAdapter.isSelected = new HashMap<Integer, Boolean>();
		for (int i = 0; i < data.size(); i++) {
			FixProductsInfoListAdapter.isSelected.put(i, false);
		}
	}

	/* 刷新数据 */
	public void RefreshData(int N, List<ServiceFixProBean> data) {
		this.data = data;
		// Reads N as a 1-based page number with 20 items per page and resets flags only from that
		// page's first position on. For N = 2 the reset starts at 20 and keeps positions 0 to 19,
		// and for N = 1 it clears every position.
		for (int i = (N - 1) * 20; i < data.size(); i++) {
			FixProductsInfoListAdapter.isSelected.put(i, false);
		}
	}

	/* 维修产品对应的相关信息对话框列表数量 */
	@Override
	public int getCount() {
		return data.size();
	}

	/* 维修产品对应的相关信息对话框 */
	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	/* position 位置 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/* 文本对话框列表ViewHolder */
	public final static class ViewHolder {
		public TextView text_duigou_textview;
		public ImageView text_duigou_duigou;
	}

	/**
	 * Re-creates the click listener on every bind so that a recycled row reacts for the position
	 * it currently shows.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		/* 第一次生成ViewHolder对应的布局文件 */
		/* ViewHolder与View一一对应，以便后续利用，提高性能 */
		if (convertView == null) {
			holder = new ViewHolder();
			/* 生成布局文件 */
			convertView = layoutInflater.inflate(
					R.layout.layout_text_duigou_item, null);
			/* 获取显示维修产品名称的文本View */
			holder.text_duigou_textview = (TextView) convertView
					.findViewById(R.id.text_duigou_textview);
			/* 获取判断当前点击项是否为选项的图片显示View */
			holder.text_duigou_duigou = (ImageView) convertView
					.findViewById(R.id.text_duigou_duigou);
			/* 保存ViewHolder */
			convertView.setTag(holder);
		} else {
			/* 将View对应的ViewHolder取出来，以提高性能 */
			holder = (ViewHolder) convertView.getTag();
		}

		/* 获取某个维修产品 */
		ServiceFixProBean bean = data.get(position);
		/* 设置ListView中显示维修产品名称 */
		holder.text_duigou_textview.setText(bean.getProductName());

		/* 判断联动标志变量 */
		if (!isSelected.get(position)) {
			/* 选项不被选中时，不显示对号图片 */
			holder.text_duigou_duigou.setVisibility(View.GONE);
		} else {
			/* 选项被选中时，显示对号图片 */
			holder.text_duigou_duigou.setVisibility(View.VISIBLE);
		}

		/* 设置ListView中每个item的点击事件 */
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// A second click on the checked row is ignored, except for "其他", which always goes
				// through and reopens MulFixActivity.
				if (!isSelected.get(position)
						|| "其他".equals(data.get(position).getProductName())) {
					/* 当没有被选中时，循环列表项，只有当前位置值为true */
					for (int i = 0; i < data.size(); i++) {
						if (i != position) {
							FixProductsInfoListAdapter.isSelected.put(i, false);
						} else {
							FixProductsInfoListAdapter.isSelected.put(i, true);
						}
					}
					/* notifyDataSetChanged()就是告诉Adapter我们的数据源发生了改变，我们需要刷新页面 */
					notifyDataSetChanged();
					// Saved first because the name test below goes through getSelectedFixProducts.
					selectedProductBean = data.get(position);
					/* 如果选择了“其他”维修产品，则打开MulFixActivity */
					/* 否则将选定的产品返回上一级页面 */
					if ("其他".equals(getSelectedFixProducts().getProductName())) {
						Intent intent = new Intent();
						intent.setClass(context, MulFixActivity.class);
						context.startActivity(intent);
					} else {
						Intent intent = new Intent();
						intent.putExtra("selected_fixproduct",
								getSelectedFixProducts());
						// Result code 204 sets this result apart from the 202 and 203 that the
						// category and series adapters send.
						context.setResult(204, intent);
						// Closing the host returns the result to the activity that launched it.
						context.finish();
					}
				}
			}
		});
		return convertView;
	}

	/**
	 * @description 获取当前选定的维修产品信息
	 * @return ServiceFixProBean 当前选定的维修产品信息
	 */
	public ServiceFixProBean getSelectedFixProducts() {
		return selectedProductBean;
	}
}
