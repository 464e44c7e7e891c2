/*
 * Runs step one of a three-step rental flow for serviceType "3". It loads brand logos, and tapping
 * a brand marks it and loads its categories, whose first entry is picked automatically. A category
 * loads its series into a spinner, and a series loads rentable models into a second spinner.
 * Choosing a model stores its name, id and deposit, and the next button passes these to
 * Rent1Activity once a model name is set. Each new category or series request first clears the
 * model spinner and the stored choice, so a stale model cannot be carried forward.
 */
package com.eldabex.act;

import android.content.Intent;
import android.os.Bundle;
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
import com.eldabex.beans.MyDeviceBrandBean;
import com.eldabex.beans.MyDeviceSeriesBean;
import com.eldabex.beans.ServiceModelBean;
import com.eldabex.util.ConstantUrl;
import com.eldabex.util.ImageOptions;
import com.eldabex.util.TitleUtil;
import com.fenvetia.frame.BaseActivity;
import com.fenvetia.frame.NetCallback;
import com.fenvetia.frame.NormalUtils;
import com.fenvetia.frame.UIUtil;
import com.fenvetia.frame.UtilHttp;
import com.fenvetia.frame.UtilsLog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class Rent0Activity extends BaseActivity {
	private LinearLayout fix0_brand_layout;
	private LinearLayout fix0_category_layout;
	private TextView fix0_spinner_series_title;
	private DisplayImageOptions options;
	private Spinner fix0_spinner_series;
	private Spinner fix0_spinner_fixpro;
	private TextView fix0_title;
	/**
	 * Sent as serviceType in the brand, category and series requests; the model request does not
	 * include it.
	 */
	private String PRODUCT_TYPE ="3";
	private List<TextView> categoryViews;
	/**
	 * Last brand tapped. Category replies for any other brand are dropped.
	 */
	private String requestedBrandId;
	private String selectedFixProId;
	/**
	 * The page indices are only ever 1 here, so each request asks for page 1 and every page-1
	 * branch runs.
	 */
	private int pageIndexBrand=1;
	private int pageIndexCategory=1;
	private int pageIndexSeries=1;
	private int pageIndexModel=1;
	private String selectedModelName;
	/**
	 * One check-mark ImageView per brand, tagged with the brand id. requestCategory shows only the
	 * one matching the tapped brand.
	 */
	private List<View> checkboxes;
	/**
	 * Not reset when the model selection is cleared. nextClick still refuses to send it until a
	 * model name is set again.
	 */
	private double selectedDeposit;
	private View fix0_jixiang;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rent0);
		fix0_title = (TextView) this.findViewById(R.id.fix0_title);
		fix0_brand_layout = (LinearLayout) this.findViewById(R.id.fix0_brand_layout);
		fix0_category_layout = (LinearLayout) this.findViewById(R.id.fix0_category_layout);
		fix0_spinner_series_title = (TextView) this.findViewById(R.id.fix0_spinner_series_title);
		fix0_spinner_series = (Spinner) this.findViewById(R.id.fix0_spinner_series);
		fix0_spinner_fixpro = (Spinner) this.findViewById(R.id.fix0_spinner_fixpro);
		fix0_jixiang = this.findViewById(R.id.fix0_jixiang);
		
		TextView fix0_next = (TextView) this.findViewById(R.id.fix0_next);
		fix0_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				nextClick(v);
			}
		});
		categoryViews = new ArrayList<TextView>();
		options = ImageOptions.getGallery();
		TitleUtil.initTitle(this, "备件支持服务");
		fix0_title.setText("选择机箱或模块   1/3");
		requestBrand();
	}
	
	private void requestBrand() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("fun", "BRAND");
		params.addBodyParameter("serviceType", PRODUCT_TYPE);
		params.addBodyParameter("N", ""+pageIndexBrand);
		Type typeAT = new TypeToken<List<MyDeviceBrandBean>>() {
		}.getType();
		UtilHttp.post(this, ConstantUrl.wpUrl, params, typeAT, new NetCallback() {
			@Override
			public void onSuccess(Object o) {
				super.onSuccess(o);
				List<MyDeviceBrandBean> responseBeans = (List<MyDeviceBrandBean>) o;
				// The check-mark list is rebuilt together with the brand views, so its tags always
				// match the views on screen.
				if(pageIndexBrand==1){
					checkboxes = new ArrayList<View>();
					for (int i = 0; i < responseBeans.size(); i++) {
						View view = View.inflate(Rent0Activity.this, R.layout.layout_hscrollview_item, null);
						ImageView imageView = (ImageView) view.findViewById(R.id.hscrollview_item_iv);
						ImageView hscrollview_item_checkbox = (ImageView) view.findViewById(R.id.hscrollview_item_checkbox);
						final MyDeviceBrandBean bean = responseBeans.get(i);
						hscrollview_item_checkbox.setTag(bean.getId());
						checkboxes.add(hscrollview_item_checkbox);
						imageLoader.displayImage(bean.getBrandSpic(), imageView, options);
						view.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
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

	/**
	 * Marks the tapped brand, clears the category row and requests that brand's categories. The
	 * reply builds one tappable text view per category, tagged with its id, and then loads the
	 * first category's series.
	 */
	private void requestCategory(final String id) {
		if(checkboxes!=null && checkboxes.size()>0){
			for (int i = 0; i < checkboxes.size(); i++) {
				View v = checkboxes.get(i);
				if(id.equals(v.getTag())){
					v.setVisibility(View.VISIBLE);
				}else{
					v.setVisibility(View.GONE);
				}
			}
		}
		// Clears the row right away so the old brand's categories vanish while the new list loads.
		// It is cleared again when the reply arrives.
		fix0_category_layout.removeAllViews();
		requestedBrandId = id;
		RequestParams params = new RequestParams();
		params.addBodyParameter("fun", "category");
		params.addBodyParameter("BRAND_ID", id);
		params.addBodyParameter("N", ""+pageIndexCategory);
		params.addBodyParameter("serviceType", PRODUCT_TYPE);
		Type typeAT = new TypeToken<List<CategoryBean>>() {
		}.getType();
		UtilHttp.post(this, ConstantUrl.wpUrl, params, typeAT, new NetCallback() {
			@Override
			public void onSuccess(Object o) {
				final List<CategoryBean> responseBeans = (List<CategoryBean>) o;
				// Example: tap brand A, then B before A's reply arrives. requestedBrandId is
				// already B, so A's list is discarded.
				if(!id.equals(requestedBrandId)){
					return;
				}
				if(pageIndexCategory==1){
					categoryViews.clear();
					fix0_category_layout.removeAllViews();
					for (int i = 0; i < responseBeans.size(); i++) {
						View view = View.inflate(Rent0Activity.this, R.layout.layout_hscrollview_text_item, null);
						TextView textView = (TextView) view.findViewById(R.id.hscrollview_item_tv);
						final CategoryBean bean = responseBeans.get(i);
						textView.setText(bean.getCategoryName());
						textView.setTag(bean.getId());
						categoryViews.add(textView);
						view.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								requestSeries(id,bean.getId());
							}
						});
						fix0_category_layout.addView(view);
					}
					// 默认选中第一个分类
					if(responseBeans.size()>0){
					   requestSeries(id,responseBeans.get(0).getId());
					}
				}
				
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				super.onFailure(error, msg);
			}
		});
	}
	
	private void requestSeries(String brandid,String id) {
		// Passes the category views, whose tags are category ids, and the chosen id.
		UIUtil.selectOne(this, categoryViews, id);
		// An empty series list arrives as a failure, so the earlier model is dropped before asking.
		fix0_spinner_fixpro.setAdapter(new ArrayAdapter<String>(Rent0Activity.this,android.R.layout.simple_spinner_item,new String[0]));
		// Clearing the choice makes nextClick refuse until a model from the new category is
		// chosen.
		selectedModelName = null;
		selectedFixProId = null;
		RequestParams params = new RequestParams();
		params.addBodyParameter("fun", "SERIES");
		params.addBodyParameter("N", ""+pageIndexSeries);
		params.addBodyParameter("category_id", id);
		params.addBodyParameter("brand_id", brandid);
		params.addBodyParameter("serviceType", PRODUCT_TYPE);
		Type typeAT = new TypeToken<List<MyDeviceSeriesBean>>() {
		}.getType();
		UtilHttp.post(this, ConstantUrl.wpUrl, params, typeAT, new NetCallback() {
			private String[] items;

			@Override
			public void onSuccess(Object o) {
				super.onSuccess(o);
				final List<MyDeviceSeriesBean> responseBeans = (List<MyDeviceSeriesBean>) o;
				// items is built only on page 1; the adapter below uses it in the same order as
				// responseBeans.
				if(pageIndexSeries==1){
					items = new String[responseBeans.size()];
					for (int i = 0; i < responseBeans.size(); i++) {
						items[i] = responseBeans.get(i).getSeriesName();
					}
				}
				ArrayAdapter<String> seriesAdapter = new ArrayAdapter<String>(Rent0Activity.this,android.R.layout.simple_spinner_item,items);
				fix0_spinner_series.setAdapter(seriesAdapter);
				// position indexes responseBeans because the series names were added in reply
				// order.
				fix0_spinner_series.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
						UtilsLog.e("mylog", "onItemSelected:"+position);
						requestFixPro(responseBeans.get(position).getId());
					}
					@Override
					public void onNothingSelected(AdapterView<?> parent) {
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
	 * Asks serviceUrl with fun=MODEL and RENT_FALG "1" for the series' models. The reply fills the
	 * model spinner, whose listener stores the chosen model's name, id and deposit.
	 */
	private void requestFixPro(String id) {
		// A failed or empty model list comes through onFailure, so the earlier series' models are dropped before asking.
		fix0_spinner_fixpro.setAdapter(new ArrayAdapter<String>(Rent0Activity.this,android.R.layout.simple_spinner_item,new String[0]));
		selectedModelName = null;
		selectedFixProId = null;
		RequestParams params = new RequestParams();
		params.addBodyParameter("fun", "MODEL");
		params.addBodyParameter("wp_series_id", id);
		params.addBodyParameter("RENT_FALG", "1");
		params.addBodyParameter("N", ""+pageIndexModel);
		Type type = new TypeToken<List<ServiceModelBean>>() {
		}.getType();
		UtilHttp.post(this, ConstantUrl.serviceUrl, params, type, new NetCallback() {
			private String[] items;
			@Override
			public void onSuccess(Object response) {
				final List<ServiceModelBean> responseBeans = (List<ServiceModelBean>) response;
				if(pageIndexModel==1){
					items = new String[responseBeans.size()];
					for (int i = 0; i < responseBeans.size(); i++) {
						items[i] = responseBeans.get(i).getModelName();
					}
				}
				ArrayAdapter<String> modelAdapter = new ArrayAdapter<String>(Rent0Activity.this,android.R.layout.simple_spinner_item,items);
				fix0_spinner_fixpro.setAdapter(modelAdapter);
				fix0_spinner_fixpro.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
						// selectedModelName is the value sent as selected_model_name.
						selectedModelName = responseBeans.get(position).getModelName();
						selectedFixProId = responseBeans.get(position).getId();
						// The deposit arrives as text and is parsed, for example "500" becomes
						// 500.0. It is passed on as a double extra.
						selectedDeposit = Double.parseDouble(responseBeans.get(position).getDeposit());
					}
					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
			}

			// On failure the spinner stays empty and the stored model choice stays null.
			@Override
			public void onFailure(HttpException error, String msg) {
			}
		});
	}

	/**
	 * The extras are set before the check, but a missing model name returns silently without
	 * starting anything. Otherwise Rent1Activity receives the model name, id and deposit.
	 */
	public void nextClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("selected_model_name", selectedModelName);
		intent.putExtra("selected_fixpro_id", selectedFixProId);
		if(NormalUtils.isEmpty(selectedModelName)){
			return;
		}
		intent.putExtra("selected_deposit", selectedDeposit);
		intent.setClass(this, Rent1Activity.class);
		startActivity(intent);
	}

}
