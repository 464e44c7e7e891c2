/*
 * Adds click reporting to the tag group. Every tag built through createTextView, including those
 * from the inherited setTextViews, passes its view and index to the listener. setTextViewsAndStyle
 * rebuilds the tags from a map of index to selected flag.
 */
package com.eldabex.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

/**
 * 可点选的标签组：点击标签时回调（标签为 TextView，由页面改它的样式）
 */
public class MultipleTextViewGroupAll extends MultipleTextViewGroup {

	public interface OnMultipleTVItemClickListener {
		void onMultipleTVItemClick(View view, int position);
	}

	private OnMultipleTVItemClickListener listener;

	public MultipleTextViewGroupAll(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnMultipleTVItemClickListener(OnMultipleTVItemClickListener listener) {
		this.listener = listener;
	}

	/* 按 selected 中的标记显示选中样式 */
	public void setTextViewsAndStyle(List<String> texts, HashMap<Integer, Boolean> selected) {
		removeAllViews();
		for (int i = 0; i < texts.size(); i++) {
			// Boolean.TRUE.equals treats a missing or null entry as unselected without an unboxing
			// error.
			addView(createTextView(texts.get(i), i, Boolean.TRUE.equals(selected.get(i))));
		}
	}

	@Override
	protected TextView createTextView(String text, final int position, boolean selected) {
		TextView tv = super.createTextView(text, position, selected);
		tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is read at click time, so it can be set after the tags are built;
				// with none set, clicks are ignored.
				if (listener != null) {
					listener.onMultipleTVItemClick(v, position);
				}
			}
		});
		return tv;
	}
}
