/*
 * Routes the module's start: if the "isFirstLaunch" preference is already false it opens
 * SZHomeActivity at once, otherwise it shows the LeadView guide.
 */
package com.eldabex.act;

import android.content.Intent;
import android.os.Bundle;

import com.ellara.R;
import com.eldabex.widgets.LeadView;
import com.fenvetia.frame.BaseActivity;
import com.fenvetia.frame.PreferencesUtils;

/**
 * 旧模块入口：第一次启动显示引导页（LeadView，最后一页进入首页），以后直接进入 SZHomeActivity。
 */
public class MainActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// LeadView 进入首页时把 isFirstLaunch 写成 false
		if (!PreferencesUtils.getBoolean(this, "isFirstLaunch", true)) {
			startActivity(new Intent(this, SZHomeActivity.class));
			// Finishing keeps Back from returning to this empty routing screen.
			finish();
			return;
		}
		setContentView(R.layout.activity_e_main);
		new LeadView(this).show();
	}
}
