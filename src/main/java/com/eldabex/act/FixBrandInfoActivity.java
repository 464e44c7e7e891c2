/*
 * Lists device brands. onCreate sets the layout and title, then requestData posts a GETBRAND
 * request for service type "2". On success, it binds the parsed list of BrandInfoItemAllBean to
 * the ListView through a new FixBrandInfoListAdapter.
 */
package com.eldabex.act;

import android.os.Bundle;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.ellara.R;
import com.eldabex.adapter.FixBrandInfoListAdapter;
import com.eldabex.beans.BrandInfoItemAllBean;
import com.eldabex.util.ConstantUrl;
import com.eldabex.util.TitleUtil;
import com.fenvetia.frame.BaseActivity;
import com.fenvetia.frame.NetCallback;
import com.fenvetia.frame.UtilHttp;

import java.lang.reflect.Type;
import java.util.List;

public class FixBrandInfoActivity extends BaseActivity {

	private ListView fix_brandinfo_listview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fixbrandinfo);
		/***********************************************************************************/
		fix_brandinfo_listview = (ListView)findViewById(R.id.fix_brandinfo_listview);
		/********************************************************************************/
		TitleUtil.initTitle(this, "设备厂商");
		requestData();
	}
	private void requestData() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("fun", "GETBRAND");
		// serviceType "2" limits the brands returned to that service type.
		params.addBodyParameter("serviceType", "2");
		// 开始请求数据
		//Gson: 解析list javaBean
		Type type = new TypeToken<List<BrandInfoItemAllBean>>() {
		}.getType();
		// The reply is parsed with the TypeToken type, so the callback receives a List of
		// BrandInfoItemAllBean.
		UtilHttp.post(this, ConstantUrl.customerUrl, params, type,
				new NetCallback() {
					@Override
					public void onSuccess(Object objectRequest) {
						List<BrandInfoItemAllBean> responseBeans = (List<BrandInfoItemAllBean>) objectRequest;
						listAdapter = new FixBrandInfoListAdapter(FixBrandInfoActivity.this, responseBeans);
						fix_brandinfo_listview.setAdapter(listAdapter);
					}
					@Override
					public void onFailure(HttpException error, String msg) {
					}
				});
	}
	/**
	 * Replaced by a new adapter on each successful reply.
	 */
	private FixBrandInfoListAdapter listAdapter;
	
}
