/*
 * Builds a service-package choice in three dependent tiers. Service categories load on open into a
 * horizontal strip. Tapping a category clears the fault and price state, reloads that category's
 * faults and requests its base price. When a price entry arrives, the service levels load, and
 * tapping a level multiplies the base price by that level's rate. Fault and price responses are
 * dropped when their category id no longer matches selectedCategoryBean, which discards replies to
 * earlier taps. nextClick requires a fault and a nonzero price before it passes category, fault,
 * description, level and price to Package0Step1Activity.
 */
package com.eldabex.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.ellara.R;
import com.eldabex.beans.FaultHandlePriceBean;
import com.eldabex.beans.GoodFaultBean;
import com.eldabex.beans.ServiceCategoryBean;
import com.eldabex.beans.SlaTypeBean;
import com.eldabex.util.ConstantUrl;
import com.eldabex.util.TitleUtil;
import com.fenvetia.frame.BaseActivity;
import com.fenvetia.frame.NetCallback;
import com.fenvetia.frame.UtilHttp;

import java.lang.reflect.Type;
import java.util.List;

public class Package0Step0Activity extends BaseActivity {

	private LinearLayout tecsupport_guzhang_category_layout;
	private LinearLayout tecsupport_guzhang_fault_layout;
	private LinearLayout tecsupport_guzhang_servicelevel_layout;
	private EditText tecsupport_guzhang_desc;
	private TextView tecsupport_guzhang_price;
	/**
	 * Set only by tapping a fault; a category tap resets it to null.
	 */
	private GoodFaultBean seletedGoodFaultBean;
	private ServiceCategoryBean selectedCategoryBean;
	private SlaTypeBean selectedSlaTypeBean;
	/**
	 * Zero means no level has been priced yet, and nextClick treats zero as unset.
	 */
	private double selectedPrice;
	/**
	 * Sent with both the price request and the service-level request.
	 */
	private String PRODUCT_TYPE = "5";
	/**
	 * Holds the first price entry for the current category. It is null when the server returned
	 * none or the category just changed, and while it is null, level taps compute no price.
	 */
	private FaultHandlePriceBean faultHandlePriceBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_package0_step0);
		tecsupport_guzhang_category_layout = (LinearLayout) findViewById(R.id.tecsupport_guzhang_category_layout);
		tecsupport_guzhang_fault_layout = (LinearLayout) findViewById(R.id.tecsupport_guzhang_fault_layout);
		tecsupport_guzhang_servicelevel_layout = (LinearLayout) findViewById(R.id.tecsupport_guzhang_servicelevel_layout);
		tecsupport_guzhang_price = (TextView) findViewById(R.id.tecsupport_guzhang_price);
		tecsupport_guzhang_desc = (EditText) findViewById(R.id.tecsupport_guzhang_desc);

		TextView package0_next = (TextView) findViewById(R.id.package0_next);
		package0_next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				nextClick(v);
			}
		});

		TitleUtil.initTitle(this, "套餐");

		// The category list is requested once, in onCreate.
		RequestParams categoryParams = new RequestParams();
		categoryParams.addBodyParameter("fun", "Service_category");
		Type categoryParamsType = new TypeToken<List<ServiceCategoryBean>>() {
		}.getType();
		UtilHttp.post(this, ConstantUrl.goodUrl, categoryParams,
				categoryParamsType, new NetCallback() {

					@Override
					public void onSuccess(Object response) {
						List<ServiceCategoryBean> responseBeans = (List<ServiceCategoryBean>) response;
						for (int i = 0; i < responseBeans.size(); i++) {
							View view = View.inflate(
									Package0Step0Activity.this,
									R.layout.layout_hscrollview_text_item, null);
							TextView textView = (TextView) view
									.findViewById(R.id.hscrollview_item_tv);
							final ServiceCategoryBean bean = responseBeans
									.get(i);
							textView.setText(bean.getCategoryName());
							// Because this assignment runs on every pass, the last category ends
							// up selected by default, even though its faults and price are fetched
							// only when it is tapped.
							selectedCategoryBean = bean;
							view.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									selectedCategoryBean = bean;
									// Clearing these values first means nothing from the previous
									// category can satisfy nextClick while the new requests are in
									// flight. The fault and price requests then run in parallel.
									seletedGoodFaultBean = null;
									selectedPrice = 0;
									faultHandlePriceBean = null;
									requestFault(bean.getId());
									requestPrice(bean.getId());
								}
							});
							tecsupport_guzhang_category_layout.addView(view);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {

					}
				});
	}

	private void requestFault(final String id) {
		// The strip is cleared both here and again in the callback. The strip therefore stays
		// empty while loading, and if two responses arrive, only the last accepted one fills it.
		tecsupport_guzhang_fault_layout.removeAllViews();
		RequestParams faultParams = new RequestParams();
		faultParams.addBodyParameter("fun", "Fault");
		faultParams.addBodyParameter("fault_type", id);
		Type faultParamsType = new TypeToken<List<GoodFaultBean>>() {
		}.getType();
		UtilHttp.post(this, ConstantUrl.goodUrl, faultParams,
				faultParamsType, new NetCallback() {

					@Override
					public void onSuccess(Object response) {
						// This guard drops replies to earlier taps. For example, after tapping A
						// and then B, A's reply carries id A, which differs from B, so it is
						// discarded.
						if (!id.equals(selectedCategoryBean.getId())) {
							return;
						}
						tecsupport_guzhang_fault_layout.removeAllViews();
						List<GoodFaultBean> responseBeans = (List<GoodFaultBean>) response;
						for (int i = 0; i < responseBeans.size(); i++) {
							View view = View.inflate(
									Package0Step0Activity.this,
									R.layout.layout_hscrollview_text_item, null);
							TextView textView = (TextView) view
									.findViewById(R.id.hscrollview_item_tv);
							final GoodFaultBean bean = responseBeans.get(i);
							textView.setText(bean.getFaultName());

							view.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									// A tap only records the fault; no view is marked as selected.
									seletedGoodFaultBean = bean;
								}
							});
							tecsupport_guzhang_fault_layout.addView(view);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {

					}
				});
	}

	private void requestPrice(final String id) {
		RequestParams faultHandleParams = new RequestParams();
		faultHandleParams.addBodyParameter("fun", "PRO");
		faultHandleParams.addBodyParameter("WP_SERVICE_CATEGORY_ID", id);
		faultHandleParams.addBodyParameter("PRODUCT_TYPE", PRODUCT_TYPE);
		faultHandleParams.addBodyParameter("N", "1");
		Type faultHandleParamsType = new TypeToken<List<FaultHandlePriceBean>>() {
		}.getType();
		UtilHttp.post(this, ConstantUrl.serviceUrl, faultHandleParams,
				faultHandleParamsType, new NetCallback() {

					@Override
					public void onSuccess(Object response) {
						if (!id.equals(selectedCategoryBean.getId())) {
							return;
						}
						List<FaultHandlePriceBean> faultHandlePriceBeans = (List<FaultHandlePriceBean>) response;
						// An empty price list clears the base price and skips loading levels.
						if (faultHandlePriceBeans.isEmpty()) {
							faultHandlePriceBean = null;
							return;
						}
						faultHandlePriceBean = faultHandlePriceBeans.get(0);
						// Levels are requested only once a base price exists, and each accepted
						// price response rebuilds the level strip.
						requestServiceLevel();
					}

					@Override
					public void onFailure(HttpException error, String msg) {

					}
				});
	}

	private void requestServiceLevel() {
		tecsupport_guzhang_servicelevel_layout.removeAllViews();
		// This reset forces a level to be tapped again against the new base price before nextClick
		// will proceed.
		selectedPrice = 0;
		RequestParams slatypeParams = new RequestParams();
		slatypeParams.addBodyParameter("fun", "SLATYPE");
		slatypeParams.addBodyParameter("PRODUCT_TYPE", PRODUCT_TYPE);
		Type slatypeParamsType = new TypeToken<List<SlaTypeBean>>() {
		}.getType();
		UtilHttp.post(this, ConstantUrl.serviceUrl, slatypeParams,
				slatypeParamsType, new NetCallback() {

					@Override
					public void onSuccess(Object response) {
						List<SlaTypeBean> responseBeans = (List<SlaTypeBean>) response;
						for (int i = 0; i < responseBeans.size(); i++) {
							View view = View.inflate(
									Package0Step0Activity.this,
									R.layout.layout_text_wrapcontent, null);
							TextView textView = (TextView) view
									.findViewById(R.id.text);
							final SlaTypeBean bean = responseBeans.get(i);
							textView.setText(bean.getTypeName());
							// The last level becomes the default selection, but selectedPrice
							// stays zero until a level is tapped.
							selectedSlaTypeBean = bean;
							view.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									// The price is computed only when a base price exists;
									// otherwise the tap just shows the memo, and the level stays
									// at its default. For example, a current price "200" with rate
									// "0.8" gives 160.0, which is displayed after the label.
									if (faultHandlePriceBean != null) {
										selectedSlaTypeBean = bean;
										double currentPrice = Double
												.parseDouble(faultHandlePriceBean
														.getCurrentPrice());
										double priceRate = Double
												.parseDouble(bean
														.getPriceRate());
										double price = currentPrice * priceRate;
										selectedPrice = price;
										tecsupport_guzhang_price.setText("参考价格："
												+ price);
									}
									// The level's memo is shown on every tap, whether or not a
									// price was computed.
									Toast.makeText(Package0Step0Activity.this,
											bean.getTypeMemo(),
											Toast.LENGTH_SHORT).show();
								}
							});
							tecsupport_guzhang_servicelevel_layout
									.addView(view);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {

					}
				});
	}

	public void nextClick(View v) {
		if (seletedGoodFaultBean == null) {
			Toast.makeText(Package0Step0Activity.this, "请先选择故障现象",
					Toast.LENGTH_SHORT).show();
			return;
		}
		// The check uses zero as "not chosen", so a computed price of exactly 0, for example from
		// a rate of "0", also blocks moving on.
		if (selectedPrice == 0) {
			Toast.makeText(Package0Step0Activity.this,
					"请先选择服务级别，会给出相应的参考价格", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent();
		// The beans are passed as intent extras, which requires them to be Serializable or
		// Parcelable.
		intent.putExtra("guzhang_devicetype", selectedCategoryBean);
		intent.putExtra("guzhang_xianxiang", seletedGoodFaultBean);
		intent.putExtra("guzhang_desc", tecsupport_guzhang_desc.getText()
				.toString().trim());
		intent.putExtra("guzhang_servicelevel", selectedSlaTypeBean);
		// The price is passed as its double's string form, for example "160.0".
		intent.putExtra("guzhang_price", "" + selectedPrice);
		intent.setClass(this, Package0Step1Activity.class);
		startActivity(intent);
	}

}
