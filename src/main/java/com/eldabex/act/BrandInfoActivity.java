/*
 * Shows the list of device brands. onCreate sets the title and calls requestData once. requestData
 * posts GETBRAND with a fixed serviceType, and the success callback casts the typed result and
 * sets it on the list through a new BrandInfoListAdapter.
 */
package com.eldabex.act;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.ellara.R;
import com.eldabex.adapter.BrandInfoListAdapter;
import com.eldabex.beans.BrandInfoItemAllBean;
import com.eldabex.util.ConstantUrl;
import com.eldabex.util.TitleUtil;
import com.fenvetia.frame.BaseActivity;
import com.fenvetia.frame.NetCallback;
import com.fenvetia.frame.UtilHttp;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 品牌信息选择
 */
public class BrandInfoActivity extends BaseActivity {
	private ListView brandinfo_listview;
	private BrandInfoListAdapter listAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_brandinfo);
		brandinfo_listview = (ListView) findViewById(R.id.brandinfo_listview);
		TitleUtil.initTitle(BrandInfoActivity.this, "设备厂商");
		requestData();
	}
	
	/**
	 * Loads once in onCreate. On failure a toast tells the user.
	 */
	private void requestData() {
		RequestParams params=new RequestParams();
		params.addBodyParameter("fun", "GETBRAND");
		// The same value CategoryInfoActivity sends as PRODUCT_TYPE.
		params.addBodyParameter("serviceType", "5");
		Type type=new TypeToken<List<BrandInfoItemAllBean>>(){}.getType();
		UtilHttp.post(this, ConstantUrl.customerUrl, params, type, new NetCallback() {
			@Override
			public void onSuccess(Object o) {
				List<BrandInfoItemAllBean> listBeans=(List<BrandInfoItemAllBean>)o;
				// The adapter exists only after a successful response; on failure the list has no
				// adapter.
				listAdapter=new BrandInfoListAdapter(BrandInfoActivity.this, listBeans);
				brandinfo_listview.setAdapter(listAdapter);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(BrandInfoActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
