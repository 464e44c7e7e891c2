/*
 * A compound horizontal scroller: it inflates hscrollview_layout into itself, and its left and
 * right buttons step the inner HorizontalScrollView. Callers add or clear items through addHView
 * and removeAllHViews, which act on the inner LinearLayout. It has only the (Context,
 * AttributeSet) constructor, so it is meant to be created from XML.
 */
package com.eldabex.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.ellara.R;

/**
 * @description：实现水平滚动控件
 * 
 */
public class HScrollView extends LinearLayout {

	private LinearLayout hscroll_scrollview_linelayout;
	public HScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		init();
	}
	
	private void init()
	{
		View content = View.inflate(getContext(), R.layout.hscrollview_layout, null);
		// Fills the parent's width and takes its content's height.
		LayoutParams layoutParam = new LayoutParams(LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.WRAP_CONTENT);
		this.addView(content,layoutParam);
		hscroll_scrollview_linelayout = (LinearLayout)content.findViewById(R.id.hscroll_scrollview_linelayout);
		View hscroll_left_btn = content.findViewById(R.id.hscroll_left_btn);
		View hscroll_right_btn = content.findViewById(R.id.hscroll_right_btn);
		
		// arrowScroll moves one step in the given direction, as a left or right arrow key would.
		hscroll_left_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				((HorizontalScrollView)findViewById(R.id.hscroll_scrollview)).arrowScroll(HorizontalScrollView.FOCUS_LEFT);
			}
		});
		hscroll_right_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				((HorizontalScrollView)findViewById(R.id.hscroll_scrollview)).arrowScroll(HorizontalScrollView.FOCUS_RIGHT);
			}
		});
		
	}
	public void addHView(View view)
	{
		// The inner layout is null if the inflated layout lacks that id, and then added views are
		// dropped without any error.
		if(hscroll_scrollview_linelayout != null)
		{
			hscroll_scrollview_linelayout.addView(view);
		}
	}
	public void removeAllHViews()
	{
		if(hscroll_scrollview_linelayout != null)
		{
			hscroll_scrollview_linelayout.removeAllViews();
		}
	}
}
