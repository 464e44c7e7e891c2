/*
 * Loads a paged list of device series for the category and brand ids from the launching intent
 * into a pull-to-refresh list. Each onResume restarts at page 1 and reloads. Pulling up fetches
 * the next page, and pulling down does nothing. In onSuccess, page 1 installs a new adapter, and
 * later pages append to the shared list and ask the adapter to redraw. The page counter moves
 * forward only after a successful response.
 */
package com.eldabex.act;

import android.os.Bundle;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.ellara.R;
import com.eldabex.adapter.FixSeriesInfoListAdapter;
import com.eldabex.beans.MyDeviceSeriesBean;
import com.eldabex.util.ConstantUrl;
import com.eldabex.util.TitleUtil;
import com.fenvetia.frame.BaseActivity;
import com.fenvetia.frame.NetCallback;
import com.fenvetia.frame.UtilHttp;

import java.lang.reflect.Type;
import java.util.List;

public class FixSeriesInfoActivity extends BaseActivity {
	private String PRODUCT_TYPE = "2";
	private PullToRefreshListView fix_seriesinfo_listview;
	private int pageIndexSeries = 1;
	private FixSeriesInfoListAdapter listAdapter;
	private List<MyDeviceSeriesBean> seriesBeans;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fixseriesinfo);
		fix_seriesinfo_listview = (PullToRefreshListView) findViewById(R.id.fix_seriesinfo_listview);
		TitleUtil.initTitle(this, "设备系列");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reset before requesting, so returning to this screen reloads the list from its first
		// page.
		pageIndexSeries = 1;
		requestData();
		// Set again on every resume, replacing the previous listener.
		fix_seriesinfo_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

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
		RequestParams params = new RequestParams();
		params.addBodyParameter("fun", "SERIES");
		// Both ids are read from the launching intent on every request, including each pull-up.
		params.addBodyParameter("category_id", getIntent().getStringExtra("selected_category_id"));
		params.addBodyParameter("brand_id", getIntent().getStringExtra("selected_brand_id"));
		params.addBodyParameter("N", pageIndexSeries + "");
		params.addBodyParameter("serviceType", PRODUCT_TYPE);
		// 返回列表数据的反序列化类型
		Type typeAT = new TypeToken<List<MyDeviceSeriesBean>>() {
		}.getType();
		UtilHttp.post(this, ConstantUrl.wpUrl, params, typeAT, new NetCallback() {

			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(Object o) {
				fix_seriesinfo_listview.onRefreshComplete();
				List<MyDeviceSeriesBean> responseBeans = (List<MyDeviceSeriesBean>) o;
				// The adapter is given responseBeans, the same list stored in seriesBeans, and later
				// pages are added to that list.
				if (pageIndexSeries == 1) {
					seriesBeans = responseBeans;
					listAdapter = new FixSeriesInfoListAdapter(FixSeriesInfoActivity.this, responseBeans);
					fix_seriesinfo_listview.setAdapter(listAdapter);
				} else {
					seriesBeans.addAll(responseBeans);
					listAdapter.RefreshData(pageIndexSeries, seriesBeans);
					listAdapter.notifyDataSetChanged();
				}
				// Only a successful response advances the page; onFailure leaves it, so the next
				// pull-up retries the same page.
				pageIndexSeries++;
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// Stops the refresh indicator, and the list keeps the rows it already shows.
				fix_seriesinfo_listview.onRefreshComplete();
			}

		});
	}
}
