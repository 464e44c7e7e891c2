/*
 * Fetches the fault product list for the brand and category ids passed in the intent and shows it
 * in a list, with an extra catch-all entry appended at the end. The request is only sent when both
 * ids are present. The page index stays at 1 here, so each successful response builds a fresh
 * adapter.
 */
package com.eldabex.act;

import android.os.Bundle;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.ellara.R;
import com.eldabex.adapter.SeriesInfoListAdapter;
import com.eldabex.beans.GuzhangProductBean;
import com.eldabex.util.ConstantUrl;
import com.eldabex.util.TitleUtil;
import com.fenvetia.frame.BaseActivity;
import com.fenvetia.frame.NetCallback;
import com.fenvetia.frame.NormalUtils;
import com.fenvetia.frame.UtilHttp;

import java.lang.reflect.Type;
import java.util.List;

public class SeriesInfoActivity extends BaseActivity {


	private ListView seriesinfo_listview;
	private SeriesInfoListAdapter listAdapter;

	private String PRODUCT_TYPE = "5";

	private int pageIndexCategory = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_seriesinfo);
		seriesinfo_listview = (ListView) findViewById(R.id.seriesinfo_listview);
		TitleUtil.initTitle(SeriesInfoActivity.this, "设备系列");

		// Both extras must be non-empty; otherwise no request is made and the list stays empty.
		if (getIntent()!=null&&!NormalUtils.isEmpty(getIntent().getStringExtra("selected_brand_id"))&&!NormalUtils.isEmpty(getIntent().getStringExtra("selected_category_id"))) {
			requestData();
		}
	}

	private void requestData() {

		RequestParams params = new RequestParams();

		// The request is a form post to ConstantUrl.serviceUrl with fun set to SERIESFAULT. typeAT
		// is passed to UtilHttp as the expected list type of the reply.
		params.addBodyParameter("fun", "SERIESFAULT");
		// 类型id
		params.addBodyParameter("category_id", (getIntent().getStringExtra("selected_category_id")));
		// 品牌id
		params.addBodyParameter("brand_id", (getIntent().getStringExtra("selected_brand_id")));

		Type typeAT = new TypeToken<List<GuzhangProductBean>>() {
		}.getType();

		UtilHttp.post(SeriesInfoActivity.this,
				ConstantUrl.serviceUrl, params, typeAT,
				new NetCallback() {
					@Override
					public void onSuccess(Object m) {
						super.onSuccess(m);
						List<GuzhangProductBean> responseBeans = (List<GuzhangProductBean>) m;

						// Adds the fixed 其他 entry after the server items, so it is the last row of
						// the list.
						GuzhangProductBean qita = new GuzhangProductBean();
						qita.setId("100000000");
						qita.setProductName("其他");
						responseBeans.add(qita);

						if (pageIndexCategory == 1) {

							listAdapter = new SeriesInfoListAdapter(SeriesInfoActivity.this,
									responseBeans);
							seriesinfo_listview.setAdapter(listAdapter);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
					}

				});
		
	}

}
