/*
 * Test screen that inflates activity_test and turns two text views into buttons with anonymous
 * click listeners that forward to public handler methods. The goto_TestPagerStyleActivity view
 * leads to goto_TestPagerStyleActivityClick, and the testbtn view forwards to testBtnClick.
 */
package com.eldabex.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ellara.R;
import com.eldabex.test.TestPagerStyleActivity;
import com.fenvetia.frame.BaseActivity;

import java.io.InputStream;

public class TestActivity extends BaseActivity {
	private InputStream in;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test);
		TextView goto_TestPagerStyleActivity = (TextView)findViewById(R.id.goto_TestPagerStyleActivity);
		goto_TestPagerStyleActivity.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				goto_TestPagerStyleActivityClick(v);
			}
		});
		
		TextView testbtn = (TextView)findViewById(R.id.testbtn);
		testbtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				testBtnClick(v);
			}
		});
	}
	public void goto_TestPagerStyleActivityClick(View v){
		Intent intent = new Intent();
		// setClass targets the activity by class in this app's context, so no action or intent
		// filter is needed, and no extras are passed.
		intent.setClass(this, TestPagerStyleActivity.class);
		startActivity(intent);
	}
	public void testBtnClick(View v){
		
		
	}
}
