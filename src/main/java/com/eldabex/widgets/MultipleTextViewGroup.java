/*
 * Lays out tag TextViews left to right and starts a new row when the next tag would pass the
 * available width. setTextViews rebuilds all children and createTextView styles each tag.
 * onMeasure computes the wrapped size, and onLayout places the children by the same wrap rule,
 * with one spacing value for gaps between tags and between rows.
 */
package com.eldabex.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellara.R;

import java.util.List;

/**
 * 标签组：每个字符串一个 TextView，一行放不下时换行
 */
public class MultipleTextViewGroup extends ViewGroup {

	private int spacing;

	public MultipleTextViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 8dp in pixels, e.g. 16px at a density of 2; the tag padding is also derived from it.
		spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
	}

	public void setTextViews(List<String> texts) {
		removeAllViews();
		for (int i = 0; i < texts.size(); i++) {
			addView(createTextView(texts.get(i), i, false));
		}
	}

	/* 一个标签：选中为黄底白字，否则灰底黑字 */
	protected TextView createTextView(String text, int position, boolean selected) {
		TextView tv = new TextView(getContext());
		tv.setText(text);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		tv.setGravity(Gravity.CENTER);
		// 12dp left and right and 4dp top and bottom, as multiples of spacing (24px and 8px at
		// density 2).
		tv.setPadding(spacing * 3 / 2, spacing / 2, spacing * 3 / 2, spacing / 2);
		tv.setTextColor(getResources().getColor(selected ? R.color.white : R.color.black_middle));
		tv.setBackgroundResource(selected ? R.drawable.icon_domain_yellow : R.drawable.icon_domain_gray);
		return tv;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// An unspecified width means no limit, so every tag fits on one row.
		int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
				? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		int x = 0, rowHeight = 0, height = 0, width = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.measure(MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			// The first tag of a row never wraps, so a tag wider than the limit still gets a row
			// of its own. Example: limit 200, spacing 8, tags 90 wide: the first two end at x 98
			// and 196, and the third would need 286, so it starts row two.
			if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
				height += rowHeight + spacing;
				x = 0;
				rowHeight = 0;
			}
			x += child.getMeasuredWidth() + spacing;
			// x includes a trailing gap, which is removed when recording the widest row.
			width = Math.max(width, x - spacing);
			rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
		}
		// Adds the last row, which the loop never closes; with no children the height is padding
		// only.
		height += rowHeight + getPaddingTop() + getPaddingBottom();
		width += getPaddingLeft() + getPaddingRight();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int maxRight = r - l - getPaddingRight();
		int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
			// Same test as onMeasure, offset by the left padding, so rows break where measurement
			// expected.
			if (x > getPaddingLeft() && x + w > maxRight) {
				x = getPaddingLeft();
				y += rowHeight + spacing;
				rowHeight = 0;
			}
			child.layout(x, y, x + w, y + h);
			x += w + spacing;
			rowHeight = Math.max(rowHeight, h);
		}
	}
}
