/*
 * Lists chosen devices, each row showing the brand, category, series and product names joined by
 * spaces, plus the price and a count. The clickable flag switches between two modes: an editable
 * one with minus, plus and delete buttons, and a read-only one that shows the count as "x"
 * followed by the number. The button handlers change the bean or the list passed in directly and
 * then refresh. That list is therefore the one place that holds the current choice.
 */
package com.eldabex.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ellara.R;
import com.eldabex.beans.Fix0SelectedFixProBean;
import com.elrevex.gcs.anancustom.adapter.BaseAdapterWithPosition;

import java.util.List;

/**
 * 已选设备列表适配器：添加设备的页面 setClickable(true) 后可改数量、删除；确认页面只显示
 */
public class SelectedFixProListAdapter extends BaseAdapterWithPosition<Fix0SelectedFixProBean> {

	/**
	 * Starts false, so rows are read-only until setClickable(true) is called.
	 */
	private boolean clickable;

	public SelectedFixProListAdapter(Activity context, List<Fix0SelectedFixProBean> data) {
		super(context, data, R.layout.selected_fixpro_item);
	}

	/* 已选设备（就是构造时传入的列表） */
	public List<Fix0SelectedFixProBean> getData() {
		return mList;
	}

	/* 是否可改数量、删除 */
	public void setClickable(boolean clickable) {
		this.clickable = clickable;
		notifyDataSetChanged();
	}

	@Override
	public void convert(ViewHolder holder, final Fix0SelectedFixProBean bean, int position) {
		((TextView) holder.findViewById(R.id.selected_fixpro_name)).setText(bean.getBrand_name() + " "
				+ bean.getCategoryName() + " " + bean.getSeriesName() + " " + bean.getProductName());
		((TextView) holder.findViewById(R.id.selected_fixpro_price)).setText(bean.getPrice());
		((TextView) holder.findViewById(R.id.selected_fixpro_number))
				.setText(clickable ? String.valueOf(bean.getNumber()) : "x" + bean.getNumber());

		View reduce = holder.findViewById(R.id.selected_fixpro_reduce);
		View plus = holder.findViewById(R.id.selected_fixpro_plus);
		View delete = holder.findViewById(R.id.selected_fixpro_delete);
		// GONE rather than INVISIBLE, so the hidden buttons take no space in read-only rows.
		int visibility = clickable ? View.VISIBLE : View.GONE;
		reduce.setVisibility(visibility);
		plus.setVisibility(visibility);
		delete.setVisibility(visibility);
		// Listeners are set again on every bind, so a recycled row acts on the bean it now shows.
		reduce.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The count never goes below 1; pressing minus at 1 does nothing, so a row leaves
				// the list only through delete.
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
				// Removes from the same list getData returns, so the page sees the deletion
				// without a separate callback.
				mList.remove(bean);
				notifyDataSetChanged();
			}
		});
	}
}
