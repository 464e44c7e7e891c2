/*
 * Builds a one-screen picker for a fault-repair order: brand logos, then category labels, then a
 * product spinner. Each level is loaded by a POST whose answer builds the next level. requestBrand
 * runs once from onCreate, and each logo tap calls requestCategory, which marks that brand, loads
 * its categories and auto-selects the first one through requestSeriesGuzhang. That method fills
 * the product spinner, whose selection listener sets selectedGuzhangProductBean. requestCities
 * fills the province and city spinners on a separate path, and nextClick forwards the chosen
 * product and category to TecSupportGuzhang1Activity once a product is selected.
 */
package com.eldabex.act;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.ellara.R;
import com.eldabex.beans.CategoryBean;
import com.eldabex.beans.GuzhangProductBean;
import com.eldabex.beans.MyDeviceBrandBean;
import com.eldabex.beans.SelectCityBean;
import com.eldabex.beans.SelectCityProvinceBean;
import com.eldabex.util.ConstantUrl;
import com.eldabex.util.ImageOptions;
import com.eldabex.util.TitleUtil;
import com.fenvetia.frame.BaseActivity;
import com.fenvetia.frame.NetCallback;
import com.fenvetia.frame.UIUtil;
import com.fenvetia.frame.UtilHttp;
import com.fenvetia.frame.UtilsLog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class TecSupportGuzhang0Activity extends BaseActivity {

	public TecSupportGuzhang0Activity() {
	}

	/**
	 * Sent as serviceType in both the brand request and the category request.
	 */
	private String PRODUCT_TYPE = "5";// 产品
	/**
	 * Neither page index changes in this class, so the brand and category callbacks always take
	 * their page-1 branch.
	 */
	private int pageIndexBrand = 1;
	private int pageIndexCategory = 1;
	private Spinner fix0_spinner_province;
	private Spinner fix0_spinner_city;
	private TextView fix0_title;
	private LinearLayout fix0_brand_layout, fix0_category_layout;
	private GuzhangProductBean selectedGuzhangProductBean;
	private String selectedSeriesName;
	private String selectedFixProId;
	private double selectedDeposit;
	private String category_id;
	/**
	 * The brand tapped most recently; category responses for any other brand are discarded.
	 */
	private String selectedBrandId;
	private TextView fix0_spinner_series_title;
	private Spinner fix0_spinner_series;
	private Spinner fix0_spinner_fixpro;
	/**
	 * One check-mark view per brand, tagged with that brand's id, so requestCategory can show the
	 * tapped one and hide the rest.
	 */
	private List<View> checkboxes;
	/**
	 * Category labels tagged with category ids. The list is rebuilt on each accepted category
	 * response and handed to UIUtil.selectOne.
	 */
	private List<TextView> categoryViews = new ArrayList<TextView>();
	private View fix0_jixiang;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guzhang0);
		fix0_title = (TextView) findViewById(R.id.fix0_title);
		fix0_spinner_province = (Spinner) findViewById(R.id.fix0_spinner_province);
		fix0_spinner_city = (Spinner) findViewById(R.id.fix0_spinner_city);
		fix0_brand_layout = (LinearLayout) findViewById(R.id.fix0_brand_layout);
		fix0_category_layout = (LinearLayout) findViewById(R.id.fix0_category_layout);
		fix0_spinner_series_title = (TextView) findViewById(R.id.fix0_spinner_series_title);
		fix0_spinner_series = (Spinner) findViewById(R.id.fix0_spinner_series);
		fix0_spinner_fixpro = (Spinner) findViewById(R.id.fix0_spinner_fixpro);
		fix0_jixiang = findViewById(R.id.fix0_jixiang);
		TextView fix0_next = (TextView) findViewById(R.id.fix0_next);
		fix0_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				nextClick(v);
			}
		});
		// 使用SpannableStringBuilder设置单一文字的部分颜色
		String strTip = "如果您未能找到需要的设备信息，请点击页面右上角“提交申请”填写需求，我们将协助您创建订单。";
		// 找到关键字的起始位置和长度
		int bstart = strTip.indexOf("“提交申请”");
		int bend = "“提交申请”".length() + bstart;
		// 创建一个 SpannableStringBuilder对象
		SpannableStringBuilder style = new SpannableStringBuilder(strTip);
		// 设置文字的前景色为红色
		style.setSpan(new ForegroundColorSpan(Color.RED), bstart, bend,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// 根据Id在布局中找到相应的对象
		TextView tvColor = (TextView) findViewById(R.id.guzhang_color);
		// 设置 TextView要显示的文本
		tvColor.setText(style);
		// Display options for the brand logos loaded in requestBrand; they are set here, before
		// that request is sent.
		options = ImageOptions.getGallery();
		TitleUtil.initTitleGuzhang(this, "故障处理服务", true, true);
		fix0_title.setText("请选择您的设备和故障现象   1/2");
		fix0_jixiang.setVisibility(View.GONE);

		fix0_spinner_series_title.setText("故障产品：");

		// The two requests share no state; each callback fills only its own views.
		requestBrand();
		requestCities();
	}

	/*
	 * 初始化城市数据
	 */
	private void requestCities() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("fun", "OPENCITY");

		params.addBodyParameter("use_field", "5");

		Type type = new TypeToken<List<SelectCityProvinceBean>>() {
		}.getType();
		UtilHttp.post(this, ConstantUrl.engineerUrl, params, type,
				new NetCallback() {

					@Override
					public void onSuccess(final Object o) {
						// The listener below captures this list, so province position N always
						// reads responseBeans.get(N), the same entry the province adapter showed
						// at N.
						final List<SelectCityProvinceBean> responseBeans = (List<SelectCityProvinceBean>) o;

						String[] provinceItems = new String[responseBeans
								.size()];
						for (int i = 0; i < responseBeans.size(); i++) {
							provinceItems[i] = responseBeans.get(i)
									.getPROVINCENAME();

						}
						ArrayAdapter<String> provinceAdapter = new ArrayAdapter<String>(
								TecSupportGuzhang0Activity.this,
								android.R.layout.simple_spinner_item,
								provinceItems);
						fix0_spinner_province.setAdapter(provinceAdapter);
						fix0_spinner_province
								.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
									@Override
									public void onItemSelected(
											AdapterView<?> arg0, View arg1,
											int position, long arg3) {
										UtilsLog.e("mylog", "onItemSelected:"
												+ position);
										// Each province change replaces the city adapter with that
										// province's cities; this class does not store the chosen
										// city.
										String[] cityItems = new String[responseBeans
												.get(position).getCity().size()];
										for (int i = 0; i < cityItems.length; i++) {
											cityItems[i] = responseBeans
													.get(position).getCity()
													.get(i).getCITYNAME();
										}
										ArrayAdapter<String> cityAdapter = new ArrayAdapter<String>(
												TecSupportGuzhang0Activity.this,
												android.R.layout.simple_spinner_item,
												cityItems);
										fix0_spinner_city
												.setAdapter(cityAdapter);
									}

									@Override
									public void onNothingSelected(
											AdapterView<?> arg0) {

									}
								});

					}

					@Override
					public void onFailure(HttpException error, String msg) {
					}
				});
	}

	/*
	 * 请求品牌
	 */
	private void requestBrand() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("fun", "BRAND");
		params.addBodyParameter("serviceType", PRODUCT_TYPE);
		params.addBodyParameter("N", pageIndexBrand + "");

		Type typeAT = new TypeToken<List<MyDeviceBrandBean>>() {
		}.getType();
		UtilHttp.post(this, ConstantUrl.wpUrl, params, typeAT,
				new NetCallback() {

					@Override
					public void onSuccess(final Object o) {
						super.onSuccess(o);
						final List<MyDeviceBrandBean> responseBeans = (List<MyDeviceBrandBean>) o;
						// Only page 1 builds views, and on that page a fresh checkbox list is
						// started.
						if (pageIndexBrand == 1) {
							checkboxes = new ArrayList<View>();
							for (int i = 0; i < responseBeans.size(); i++) {
								View view = View
										.inflate(
												TecSupportGuzhang0Activity.this,
												R.layout.layout_hscrollview_item,
												null);
								ImageView imageView = (ImageView) view
										.findViewById(R.id.hscrollview_item_iv);
								ImageView hscrollview_item_checkbox = (ImageView) view
										.findViewById(R.id.hscrollview_item_checkbox);
								final MyDeviceBrandBean bean = responseBeans
										.get(i);

								// The tag holds the brand id so that requestCategory can match
								// check marks against the tapped id with equals.
								hscrollview_item_checkbox.setTag(bean.getId());
								checkboxes.add(hscrollview_item_checkbox);
								imageLoader.displayImage(bean.getBrandSpic(),
										imageView, options);
								view.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View arg0) {
										// bean is final per iteration, so each item requests the
										// categories of its own brand.
										requestCategory(bean.getId());

									}
								});
								fix0_brand_layout.addView(view);
							}
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						error.printStackTrace();
					}
				});
	}

	private void requestCategory(final String id) {
		// Example: with brands A, B and C and B tapped, only B's check mark becomes VISIBLE, while
		// A's and C's become GONE.
		if (checkboxes != null && checkboxes.size() > 0) {
			for (int i = 0; i < checkboxes.size(); i++) {
				View v = checkboxes.get(i);
				if (id.equals(v.getTag())) {
					v.setVisibility(View.VISIBLE);
				} else {
					v.setVisibility(View.GONE);
				}
			}
		}
		// Cleared at once so the old brand's categories disappear while the new request is in
		// flight.
		fix0_category_layout.removeAllViews();
		// Recorded before the request so that the callback can compare its own id against the
		// latest tap.
		selectedBrandId = id;
		RequestParams params = new RequestParams();
		params.addBodyParameter("fun", "category");
		params.addBodyParameter("BRAND_ID", id);
		params.addBodyParameter("N", pageIndexCategory + "");
		params.addBodyParameter("serviceType", PRODUCT_TYPE);
		Type typeAT = new TypeToken<List<CategoryBean>>() {
		}.getType();
		UtilHttp.post(this, ConstantUrl.wpUrl, params, typeAT,
				new NetCallback() {

					@Override
					public void onSuccess(final Object o) {
						// If the user taps A and then B, and A's answer arrives last, id is A
						// while selectedBrandId is B, so A's categories are dropped.
						if (!id.equals(selectedBrandId)) {
							return;
						}
						// Clears again so the layout holds only this response's items.
						fix0_category_layout.removeAllViews();
						final List<CategoryBean> responseBeans = (List<CategoryBean>) o;
						if (pageIndexCategory == 1) {
							// Kept in step with the layout, so each label in categoryViews matches
							// a view added below.
							categoryViews.clear();
							for (int i = 0; i < responseBeans.size(); i++) {
								View view = View
										.inflate(
												TecSupportGuzhang0Activity.this,
												R.layout.layout_hscrollview_text_item,
												null);
								TextView textView = (TextView) view
										.findViewById(R.id.hscrollview_item_tv);
								final CategoryBean bean = responseBeans.get(i);
								textView.setText(bean.getCategoryName());
								textView.setTag(bean.getId());
								categoryViews.add(textView);
								view.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View arg0) {
										// Uses the brand id captured by this request, which equals
										// selectedBrandId because stale responses returned
										// earlier.
										requestSeriesGuzhang(id, bean.getId());
									}
								});
								fix0_category_layout.addView(view);
							}
							// 默认选中第一个类型
							if (!responseBeans.isEmpty()) {
								// Loads products for the first category right away. With an empty
								// category list, no product request is made.
								requestSeriesGuzhang(id, responseBeans.get(0)
										.getId());
							}
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						super.onFailure(error, msg);
					}
				});
	}

	public void nextClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("selected_model_name", selectedSeriesName);
		intent.putExtra("selected_fixpro_id", selectedFixProId);
		// The product is the only choice checked here. It stays null until the spinner's listener
		// sets it, and every requestSeriesGuzhang call resets it.
		if (selectedGuzhangProductBean == null) {
			return;
		}
		intent.putExtra("selected_deposit", selectedDeposit);
		intent.putExtra("selected_category_id", category_id);
		intent.putExtra("selected_guzhang_productbean",
				selectedGuzhangProductBean);
		intent.setClass(this, TecSupportGuzhang1Activity.class);

		startActivity(intent);
	}

	private void requestSeriesGuzhang(String brandid, String id) {
		// Runs before the request, so the label state is applied without waiting on the network.
		UIUtil.selectOne(this, categoryViews, id);
		category_id = id;
		// Cleared so that nextClick cannot forward a product from the previous category while the
		// new list loads.
		selectedGuzhangProductBean = null;
		RequestParams params = new RequestParams();
		params.addBodyParameter("fun", "SERIESFAULT");
		params.addBodyParameter("category_id", id);
		params.addBodyParameter("brand_id", brandid);
		Type typeAT = new TypeToken<List<GuzhangProductBean>>() {
		}.getType();
		UtilHttp.post(this, ConstantUrl.serviceUrl, params, typeAT,
				new NetCallback() {
					private String[] items;

					@Override
					public void onSuccess(final Object o) {
						super.onSuccess(o);
						final List<GuzhangProductBean> responseBeans = (List<GuzhangProductBean>) o;

						// items[i] is the name of responseBeans.get(i), so a spinner position maps
						// directly to the bean at that index.
						items = new String[responseBeans.size()];
						for (int i = 0; i < responseBeans.size(); i++) {
							items[i] = responseBeans.get(i).getProductName();
						}
						ArrayAdapter<String> seriesAdapter = new ArrayAdapter<String>(
								TecSupportGuzhang0Activity.this,
								android.R.layout.simple_spinner_item, items);
						fix0_spinner_series.setAdapter(seriesAdapter);
						// Each response installs a new listener whose closure holds that
						// response's list. selectedGuzhangProductBean gets a product only through this
						// listener.
						fix0_spinner_series
								.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
									@Override
									public void onItemSelected(
											AdapterView<?> arg0, View arg1,
											int position, long arg3) {
										UtilsLog.e("mylog", "onItemSelected:"
												+ position);
										selectedGuzhangProductBean = responseBeans
												.get(position);
									}

									@Override
									public void onNothingSelected(
											AdapterView<?> arg0) {

									}
								});

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						error.printStackTrace();
					}
				});
	}

	/**
	 * One options object shared by every logo in the brand strip.
	 */
	private DisplayImageOptions options;
}
