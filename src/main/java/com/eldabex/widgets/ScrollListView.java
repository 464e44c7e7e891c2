/*
 * Subclasses ListViewInScrollView under this package without changing its behavior; each of the
 * three standard view constructors passes its arguments to the matching parent constructor.
 */
package com.eldabex.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.fenvetia.frame.widget.ListViewInScrollView;

/**
 * 放在 ScrollView 里显示全部行的 ListView
 */
public class ScrollListView extends ListViewInScrollView {

	public ScrollListView(Context context) {
		super(context);
	}

	public ScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
