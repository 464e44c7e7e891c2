/*
 * Hosts OrderFragment in e_myorder_container below the order title.
 */
package com.eldabex.act;

import android.os.Bundle;

import com.ellara.R;
import com.eldabex.fragment.OrderFragment;
import com.eldabex.util.TitleUtil;
import com.fenvetia.frame.BaseActivity;

/**
 * 我的订单：标题栏下放订单列表 OrderFragment（列表、刷新和各订单操作都在它里面）。
 */
public class MyOrderActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_e_myorder);
		TitleUtil.initTitle(this, "我的订单");
		// After recreation the fragment manager restores the fragment itself, so adding it again
		// would stack a second copy.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.e_myorder_container, new OrderFragment()).commit();
		}
	}
}
