/*
 * Shows a paged, searchable list of repair products for the series id and optional product name
 * from the launching intent. It also has buttons that open a repair-request screen or place a
 * phone call after confirmation. RequestProduct posts the current name and page. On success, page
 * 1 replaces the list and adapter and later pages append; a failed first page swaps the list for a
 * no-result view. The outcome of the very first load is kept in isSearch, and the search button
 * uses it to decide whether the typed keyword is joined to the intent's name or sent alone.
 * onResume restarts at page 1 with whatever name was last searched.
 */
package com.eldabex.act;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.ellara.R;
import com.eldabex.adapter.FixProductsInfoListAdapter;
import com.eldabex.beans.ServiceFixProBean;
import com.eldabex.util.ConstantUrl;
import com.eldabex.util.TitleUtil;
import com.fenvetia.frame.BaseActivity;
import com.fenvetia.frame.NetCallback;
import com.fenvetia.frame.NormalUtils;
import com.fenvetia.frame.UtilHttp;
import com.fenvetia.frame.widget.CustomAlertDlg;

import java.lang.reflect.Type;
import java.util.List;

@SuppressLint("InflateParams")
public class FixProductsInfoActivity extends BaseActivity {
	private String PRODUCT_TYPE = "2";
	private PullToRefreshListView fix_productsinfo_listview;
	private FixProductsInfoListAdapter listAdapter;

	private List<ServiceFixProBean> productBeans;
	private LinearLayout no_find_product;
	private EditText fix_pro_search_et;
	private TextView apply_font_tv;
	/**
	 * Sent as PRONAME; starts as the intent's name and is replaced by each search query, so resume
	 * reloads and pull-ups keep the last search.
	 */
	private String productname;
	/**
	 * The intent's name, never reassigned after onCreate, so each search builds from it rather
	 * than from the previous query.
	 */
	private String productnames;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fixproductsinfo);
		no_find_product = (LinearLayout) findViewById(R.id.no_find_product);
		fix_productsinfo_listview = (PullToRefreshListView) findViewById(R.id.fix_productsinfo_listview);
		fix_pro_search_et = (EditText) findViewById(R.id.fix_pro_search_et);
		apply_font_tv = (TextView) findViewById(R.id.apply_font_tv);
		TextView fix_pro_serach_tv = (TextView) findViewById(R.id.fix_pro_serach_tv);
		fix_pro_serach_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				fix_pro_serach_tvClick(v);
			}
		});
		TextView apply_font_tv = (TextView) findViewById(R.id.apply_font_tv);
		apply_font_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				apply_font_tvClick(v);
			}
		});
		TextView fix_phone_tv = (TextView) findViewById(R.id.fix_phone_tv);
		fix_phone_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				fix_phone_tvClick(v);
			}
		});
		TitleUtil.initTitle(this, "设备型号");
		// When the extra is missing or empty, both names stay null and a search sends the keyword
		// alone.
		if (getIntent() != null && getIntent().getStringExtra("selected_fixproname") != null && !NormalUtils.isEmpty(getIntent().getStringExtra("selected_fixproname").toString()) ) {
			 productname=getIntent().getStringExtra("selected_fixproname").toString();
			 productnames=getIntent().getStringExtra("selected_fixproname").toString();
		}
	}

	/**
	 * 是否第一次加载，0为第一次加载
	 */
	private int isFirst=0;
	/**
	 * Set once, by whichever response arrives first: 1 if the page-1 load failed, 2 if it
	 * succeeded.
	 */
	private int isSearch=0;//0初始情况，1第一次加载无结果，2第一次加载有结果
	private int pageIndexProduct = 1;
	@Override
	protected void onResume() {
		super.onResume();
		pageIndexProduct = 1;
		RequestProduct();
		fix_productsinfo_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> arg0) {
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> arg0) {
				RequestProduct();
			}

		});
	}

	private void RequestProduct() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("fun", "SEARCHFIX");
		params.addBodyParameter("PRONAME", productname);
		params.addBodyParameter("wp_series_id", getIntent().getStringExtra("selected_series"));
		params.addBodyParameter("N", pageIndexProduct + "");
		// 返回列表数据的反序列化类型
		Type typeAT = new TypeToken<List<ServiceFixProBean>>() {
		}.getType();
		UtilHttp.post(this, ConstantUrl.goodUrl, params, typeAT, new NetCallback() {

			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(Object o) {
				fix_productsinfo_listview.setVisibility(View.VISIBLE);
				no_find_product.setVisibility(View.GONE);
				if (0==isFirst) {
					isSearch=2;
					isFirst=1;
				}
				fix_productsinfo_listview.onRefreshComplete();
				List<ServiceFixProBean> responseBeans = (List<ServiceFixProBean>) o;
				if (pageIndexProduct == 1) {
					productBeans = responseBeans;
					listAdapter = new FixProductsInfoListAdapter(FixProductsInfoActivity.this, productBeans);
					fix_productsinfo_listview.setAdapter(listAdapter);
				} else {
					productBeans.addAll(responseBeans);
					listAdapter.RefreshData(pageIndexProduct, productBeans);
					listAdapter.notifyDataSetChanged();
				}
				// Advanced only on success, so after a failure the next pull-up asks for the same
				// page.
				pageIndexProduct++;
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// A failed first page hides the list behind the no-result view, while a failed
				// later page keeps the rows already loaded visible.
				if (pageIndexProduct == 1) {
					fix_productsinfo_listview.setVisibility(View.GONE);
					no_find_product.setVisibility(View.VISIBLE);
					if (0==isFirst) {
						isSearch=1;
						isFirst=1;
					}
				}else {
					fix_productsinfo_listview.setVisibility(View.VISIBLE);
					no_find_product.setVisibility(View.GONE);
				}
				fix_productsinfo_listview.onRefreshComplete();
			}

		});
	}
	/**
	 * 点击搜索按钮
	 * @param v
	 */
	public void fix_pro_serach_tvClick(View v) {
		if (NormalUtils.isEmpty(fix_pro_search_et.getText().toString().trim())) {
			Toast.makeText(this, "请输入关键词", Toast.LENGTH_SHORT).show();
			return;
		}
		// A search restarts at page 1, so its results replace the current list instead of being
		// appended.
		pageIndexProduct = 1;
		String pronames;
		// If the first load found nothing, the intent's name is dropped and the keyword alone is
		// searched.
		if (isSearch==1 ) {
			pronames=fix_pro_search_et.getText().toString().trim();
		}else if (NormalUtils.isEmpty(productname)|| NormalUtils.isEmpty(productnames)) {
			 pronames=fix_pro_search_et.getText().toString().trim();
		}else {
			// Example: with "A" from the intent and keyword "b" the query is "A;;b"; a later
			// search for "c" gives "A;;c", not "A;;b;;c".
			pronames=productnames+";;"+fix_pro_search_et.getText().toString().trim();
		}
		Log.e("mylog", pronames);
		productname = pronames;
		RequestProduct();
	}

	/**
	 * 点击申请维修按钮
	 * 
	 * @param v
	 */
	public void apply_font_tvClick(View v) {
		Intent intent = new Intent();
		intent.setClass(this, MulFixActivity.class);
		startActivity(intent);
	}

	/**
	 * 直接拨打电话
	 * 
	 * @param v
	 */
	public void fix_phone_tvClick(View v) {
		// Asks for confirmation first; OK starts the call and both buttons close the dialog.
		final CustomAlertDlg mCustomDlg = new CustomAlertDlg(this, 3);
		mCustomDlg.setBtnOKListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Uri uri = Uri.parse("tel:4000000000");
				Intent intent = new Intent();
				intent.setData(uri);
				// ACTION_CALL dials at once instead of opening the dialer, which on Android
				// requires the CALL_PHONE permission.
				intent.setAction(Intent.ACTION_CALL);
				startActivity(intent);
				mCustomDlg.dismiss();
			}
		});
		mCustomDlg.setBtnCancelListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mCustomDlg.dismiss();
			}
		});
		mCustomDlg.show();
		mCustomDlg.setTitle("呼叫4000000000");
		mCustomDlg.getTextView().setText("呼叫4000000000");
	}
}
