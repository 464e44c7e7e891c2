/*
 * Loads a paged list of categories for the brand id from the launching intent into a
 * pull-to-refresh list. Each onResume restarts at page 1 and reloads, pulling up asks for the next
 * page, and pulling down does nothing. requestData numbers each request so only the newest
 * response is applied. Page 1 replaces the list and the adapter, and later pages append to the
 * list the adapter already holds.
 */
package com.eldabex.act;

import android.os.Bundle;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.ellara.R;
import com.eldabex.adapter.FixCategoryInfoListAdapter;
import com.eldabex.beans.CategoryBean;
import com.eldabex.util.ConstantUrl;
import com.eldabex.util.TitleUtil;
import com.fenvetia.frame.BaseActivity;
import com.fenvetia.frame.NetCallback;
import com.fenvetia.frame.UtilHttp;

import java.lang.reflect.Type;
import java.util.List;

public class FixCategoryInfoActivity extends BaseActivity {
	private String PRODUCT_TYPE = "2";
	private PullToRefreshListView fix_categoryinfo_listview;

	private int pageIndexCategory = 1;
	/**
	 * Incremented per request; a response whose captured number no longer matches this field is
	 * stale and is dropped.
	 */
	private int requestSerial;
	private FixCategoryInfoListAdapter listAdapter;
	private List<CategoryBean> categoryBeans;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fixcategoryinfo);
		fix_categoryinfo_listview = (PullToRefreshListView) findViewById(R.id.fix_categoryinfo_listview);
		TitleUtil.initTitle(this, "设备类型");
	}

	@Override
	protected void onResume() {
		super.onResume();
		pageIndexCategory = 1;
		requestData();
		// Set again on every resume, replacing the previous listener.
		fix_categoryinfo_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				requestData();
			}

		});
	}

	private void requestData() {
		final int serial = ++requestSerial;
		// Captured so a response is applied to the page it asked for. Example: page 2 is in flight
		// as serial 3 when onResume sends page 1 as serial 4; serial 3's reply then fails the
		// check below and is discarded.
		final int requestedPage = pageIndexCategory;
		RequestParams params = new RequestParams();
		params.addBodyParameter("fun", "category");
		params.addBodyParameter("BRAND_ID", getIntent().getStringExtra("selected_brand_id"));
		params.addBodyParameter("N", requestedPage + "");
		params.addBodyParameter("serviceType", PRODUCT_TYPE);
		// 返回列表数据的反序列化类型
		Type typeAT = new TypeToken<List<CategoryBean>>() {
		}.getType();
		UtilHttp.post(this, ConstantUrl.wpUrl, params, typeAT, new NetCallback() {

			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(Object o) {
				if (serial != requestSerial) {
					return;
				}
				fix_categoryinfo_listview.onRefreshComplete();
				List<CategoryBean> responseBeans = (List<CategoryBean>) o;
				if (requestedPage == 1) {
					categoryBeans = responseBeans;
					listAdapter = new FixCategoryInfoListAdapter(FixCategoryInfoActivity.this, categoryBeans);
					fix_categoryinfo_listview.setAdapter(listAdapter);
				} else {
					// categoryBeans is the same list the adapter was built with, so appending here
					// grows the adapter's data before the redraw.
					categoryBeans.addAll(responseBeans);
					listAdapter.RefreshData(requestedPage, categoryBeans);
					listAdapter.notifyDataSetChanged();
				}
				// Advanced only on success; a failure leaves the counter alone, so the next
				// pull-up retries the same page.
				pageIndexCategory = requestedPage + 1;
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				fix_categoryinfo_listview.onRefreshComplete();
			}

		});
	}
}
