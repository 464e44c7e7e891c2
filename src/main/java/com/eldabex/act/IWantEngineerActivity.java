/*
 * Shows a menu of six tiles, each wired to a public method that takes the tapped View. Four tiles
 * open EngineerMakeOrderActivity with a different "product_type" extra, one clears
 * CommonUtil.OpenArea and opens TecSupportFault0Activity, and one shows a dialog offering a direct
 * phone call. The title bar is set through TitleUtil after the listeners are attached.
 */
package com.eldabex.act;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.ellara.R;
import com.eldabex.util.CommonUtil;
import com.eldabex.util.TitleUtil;
import com.fenvetia.frame.BaseActivity;

public class IWantEngineerActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_iwantengineer);

		// The lookups depend on the layout set just above; calling them before setContentView
		// finds no views.
		LinearLayout home_tecsupport_guzhang_layout = (LinearLayout) this
				.findViewById(R.id.home_tecsupport_guzhang_layout);

		home_tecsupport_guzhang_layout
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						tecsupportGuzhangClick(v);

					}
				});

		LinearLayout home_tecsupport_anzhuang_layout = (LinearLayout) this
				.findViewById(R.id.home_tecsupport_anzhuang_layout);

		home_tecsupport_anzhuang_layout
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						home_tecsupport_anzhuang_layoutClick(v);

					}
				});

		LinearLayout home_tecsupport_xunjian_layout = (LinearLayout) this
				.findViewById(R.id.home_tecsupport_xunjian_layout);

		home_tecsupport_xunjian_layout
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						home_tecsupport_xunjian_layoutClick(v);

					}
				});

		LinearLayout home_tecsupport_shouqian_layout = (LinearLayout) this
				.findViewById(R.id.home_tecsupport_shouqian_layout);

		home_tecsupport_shouqian_layout
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						home_tecsupport_shouqian_layoutClick(v);

					}
				});

		LinearLayout home_tecsupport_other_layout = (LinearLayout) this
				.findViewById(R.id.home_tecsupport_other_layout);

		home_tecsupport_other_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				home_tecsupport_other_layoutClick(v);

			}
		});

		LinearLayout home_tecsupport_zhuanjia_layout = (LinearLayout) this
				.findViewById(R.id.home_tecsupport_zhuanjia_layout);

		home_tecsupport_zhuanjia_layout
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						home_tecsupport_zhuanjia_layoutClick(v);

					}
				});

		// 初始化标题栏
		TitleUtil.initTitle(IWantEngineerActivity.this, "我要工程师");
		
	}

	public void tecsupportGuzhangClick(View v) {
		// Clears a shared static field before opening the fault screen, so a value set elsewhere
		// earlier is not still there when that screen starts.
		CommonUtil.OpenArea = "";
		Intent intent = new Intent();
		intent.setClass(IWantEngineerActivity.this,
				TecSupportFault0Activity.class);
		startActivity(intent);
	}

	// 请求安装类
	public void home_tecsupport_anzhuang_layoutClick(View v) {
		Intent intent = new Intent();
		// The four order tiles differ only in this string, passed under the key "product_type".
		intent.putExtra("product_type", "7");
		intent.setClass(IWantEngineerActivity.this,
				EngineerMakeOrderActivity.class);
		startActivity(intent);

	}

	// 请求巡检类
	public void home_tecsupport_xunjian_layoutClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("product_type", "9");
		intent.setClass(IWantEngineerActivity.this,
				EngineerMakeOrderActivity.class);
		startActivity(intent);

	}

	// 请求售前类
	public void home_tecsupport_shouqian_layoutClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("product_type", "10");
		intent.setClass(IWantEngineerActivity.this,
				EngineerMakeOrderActivity.class);
		startActivity(intent);

	}

	// 请求其他类
	public void home_tecsupport_other_layoutClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("product_type", "11");
		intent.setClass(IWantEngineerActivity.this,
				EngineerMakeOrderActivity.class);
		startActivity(intent);

	}

	// 请求专家坐镇
	public void home_tecsupport_zhuanjia_layoutClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("示例服务平台拥有一批受邀的业界知名专家，请致电400-000-0000");
		builder.setTitle("提示");
		// Only a positive button is set. The dialog keeps the default cancelable behavior, so Back
		// closes it without calling.
		builder.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// ACTION_CALL dials immediately, without the dialer's confirmation, and needs the
				// CALL_PHONE permission.
				Intent intent = new Intent(
						android.content.Intent.ACTION_CALL);// 呼叫的含义的Action
				intent.setData(Uri.parse("tel:" + "4000000000"));

				// 开始打电话
				IWantEngineerActivity.this.startActivity(intent);
				dialog.dismiss();
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();

	}

}
