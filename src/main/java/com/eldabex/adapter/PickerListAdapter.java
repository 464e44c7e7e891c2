/*
 * Base for single-choice lists: each row shows getName(bean) and a check mark on the selected
 * position; tapping a row records it, sets the bean as the activity's result under resultKey with
 * resultCode and finishes the activity. T must be Serializable so it can travel as an Intent
 * extra.
 */
package com.eldabex.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ellara.R;
import com.elrevex.gcs.anancustom.adapter.BaseAdapterWithPosition;

import java.io.Serializable;
import java.util.List;

/**
 * @description 选择列表（品牌、类别、型号）适配器：单选，选中项带回上一级页面
 */
public abstract class PickerListAdapter<T extends Serializable> extends BaseAdapterWithPosition<T> {

	private Activity context;
	private int resultCode;
	private String resultKey;
	/**
	 * -1 means nothing is selected yet, so no row shows the check mark at first.
	 */
	private int selectedPosition = -1;

	/* 构造函数：resultCode、resultKey 为带回上一级页面时的结果码和键 */
	PickerListAdapter(Activity context, List<T> data, int resultCode, String resultKey) {
		super(context, data, R.layout.layout_text_duigou_item);
		this.context = context;
		this.resultCode = resultCode;
		this.resultKey = resultKey;
	}

	/* 列表项显示的名称 */
	protected abstract String getName(T bean);

	@Override
	public void convert(ViewHolder holder, final T bean, final int position) {
		((TextView) holder.findViewById(R.id.text_duigou_textview)).setText(getName(bean));
		/* 选中项显示对号 */
		holder.findViewById(R.id.text_duigou_duigou)
				.setVisibility(position == selectedPosition ? View.VISIBLE : View.GONE);
		holder.getConvertView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the row that is already selected does nothing.
				if (position == selectedPosition) {
					return;
				}
				selectedPosition = position;
				notifyDataSetChanged();
				Intent intent = new Intent();
				intent.putExtra(resultKey, bean);
				context.setResult(resultCode, intent);
				context.finish();
			}
		});
	}
}
