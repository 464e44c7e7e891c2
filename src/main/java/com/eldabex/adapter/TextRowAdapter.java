/*
 * Base for one-line text lists built on Android's simple_list_item_1 row; subclasses only say
 * which text a bean shows. The constructor is package-private, so only this package can extend it.
 */
package com.eldabex.adapter;

import android.content.Context;
import android.widget.TextView;

import com.elrevex.gcs.anancustom.adapter.BaseAdapterWithPosition;

import java.util.List;

/**
 * @description 一行一个文字的列表适配器（弹出框里的选项），点击由页面处理
 */
public abstract class TextRowAdapter<T> extends BaseAdapterWithPosition<T> {

	TextRowAdapter(Context context, List<T> data) {
		super(context, data, android.R.layout.simple_list_item_1);
	}

	/* 列表项显示的文字 */
	protected abstract String getText(T bean);

	@Override
	public void convert(ViewHolder holder, T bean, int position) {
		((TextView) holder.findViewById(android.R.id.text1)).setText(getText(bean));
	}
}
