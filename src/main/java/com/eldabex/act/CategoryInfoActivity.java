/*
 * Shows the device categories for the brand passed in the selected_brand_id extra. onCreate
 * requests data only when that extra is present and non-empty. requestData posts category with the
 * brand id, an empty N and the service type. It then appends a fixed "其他" entry to the response
 * and shows the whole list through CategoryInfoListAdapter.
 */
package com.eldabex.act;

import android.os.Bundle;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.ellara.R;
import com.eldabex.adapter.CategoryInfoListAdapter;
import com.eldabex.beans.CategoryBean;
import com.eldabex.util.ConstantUrl;
import com.eldabex.util.TitleUtil;
import com.fenvetia.frame.BaseActivity;
import com.fenvetia.frame.NetCallback;
import com.fenvetia.frame.NormalUtils;
import com.fenvetia.frame.UtilHttp;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 设备类型选择
 */
public class CategoryInfoActivity extends BaseActivity {
	private ListView categoryinfo_listview;
	/**
	 * Sent as serviceType, with the same value BrandInfoActivity sends.
	 */
	private String PRODUCT_TYPE = "5";
	/**
	 * Stays 1 in this class, so onSuccess builds a new adapter on every response.
	 */
	private int pageIndexCategory = 1;
	private CategoryInfoListAdapter listAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_categoryinfo);
		categoryinfo_listview = (ListView) findViewById(R.id.categoryinfo_listview);
		TitleUtil.initTitle(CategoryInfoActivity.this, "设备类型");
		// Without a brand id no request is made, and the list stays empty.
		if (getIntent() != null && !NormalUtils.isEmpty(getIntent().getStringExtra("selected_brand_id"))){
			requestData();
		}
	}
	
	private void requestData() {
		RequestParams params=new RequestParams();
		params.addBodyParameter("fun", "category");
		params.addBodyParameter("BRAND_ID", getIntent().getStringExtra("selected_brand_id"));
		params.addBodyParameter("N", "");
		params.addBodyParameter("serviceType", PRODUCT_TYPE);
		Type typeAT=new TypeToken<List<CategoryBean>>(){}.getType();
		UtilHttp.post(this, ConstantUrl.wpUrl, params, typeAT, new NetCallback() {
			@Override
			public void onSuccess(Object o) {
				List<CategoryBean> responseBeans=(List<CategoryBean>)o;
				// Added after the server rows, so it is always the last item; this changes the
				// returned list in place, so that list must accept add.
				CategoryBean qita=new CategoryBean();
				qita.setId("100000000");
				qita.setCategoryName("其他");
				responseBeans.add(qita);
				if (pageIndexCategory==1) {
					listAdapter = new CategoryInfoListAdapter(CategoryInfoActivity.this,responseBeans);
					categoryinfo_listview.setAdapter(listAdapter);
				}
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				// Only the base handler runs; no toast is shown here, unlike BrandInfoActivity.
				super.onFailure(error, msg);
			}
		});
	}
}
