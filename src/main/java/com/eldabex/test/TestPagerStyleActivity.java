/*
 * Test screen that builds three centered TextViews in code and shows them in a ViewPager through
 * HomeADViewPagerAdapter. The pager itself is the content view, so no layout resource is involved.
 */
package com.eldabex.test;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.eldabex.adapter.HomeADViewPagerAdapter;
import com.fenvetia.frame.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 测试页：左右滑动的几页文字，看翻页样式。
 */
public class TestPagerStyleActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		List<View> pages = new ArrayList<View>();
		// Runs i = 1 to 3 inclusive, giving exactly three pages labelled 第1页 to 第3页.
		for (int i = 1; i <= 3; i++) {
			TextView page = new TextView(this);
			page.setGravity(Gravity.CENTER);
			page.setText("第" + i + "页");
			pages.add(page);
		}
		ViewPager pager = new ViewPager(this);
		pager.setAdapter(new HomeADViewPagerAdapter(pages));
		setContentView(pager);
	}
}
