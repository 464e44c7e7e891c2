/*
 * Walks the user through choosing a brand, category, series and model for second-hand equipment,
 * keeps a tally of chosen models, and passes that tally on to Sell1Activity. onCreate starts the
 * brand request. Tapping a brand asks for its categories, and each category reply loads the series
 * of its first entry. Selecting a series asks for its models, and selecting a model fills
 * selectedFixProBean. addClick turns that field into a row of the shared list behind the adapter,
 * and nextClick checks login before handing the list on.
 */
package com.eldabex.act;

import com.elrevex.gcs.anancustom.activity.LoginActivity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.ellara.R;
import com.eldabex.adapter.SelectedFixProListAdapter;
import com.eldabex.beans.CategoryBean;
import com.eldabex.beans.Fix0SelectedFixProBean;
import com.eldabex.beans.LoginBean;
import com.eldabex.beans.MyDeviceBrandBean;
import com.eldabex.beans.MyDeviceSeriesBean;
import com.eldabex.beans.ServiceModelBean;
import com.eldabex.util.CommonUtil;
import com.eldabex.util.ConstantUrl;
import com.eldabex.util.ImageOptions;
import com.eldabex.util.TitleUtil;
import com.eldabex.util.UtilBeanToPreference;
import com.eldabex.widgets.ScrollListView;
import com.fenvetia.frame.BaseActivity;
import com.fenvetia.frame.NetCallback;
import com.fenvetia.frame.PreferencesUtils;
import com.fenvetia.frame.UIUtil;
import com.fenvetia.frame.UtilHttp;
import com.fenvetia.frame.UtilsLog;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 二手设备 ：选择设备型号页面
 *
 */
public class Sell0Activity extends BaseActivity {

	private TextView fix0_title;
	private DisplayImageOptions options;
	
	/**
	 * Sent as serviceType on the brand, category and series requests; the model request does not
	 * send it.
	 */
	private String PRODUCT_TYPE = "4";

	private LinearLayout fix0_brand_layout;//品牌
	private LinearLayout fix0_category_layout;//类型
	//请选择 设备名称
	private TextView fix0_spinner_series_title;
	private Spinner fix0_spinner_series;//设备名称
	private Spinner fix0_spinner_fixpro;//设备型号
	private View fix0_jixiang;
	private ScrollListView fix0_listview;
	
	/**
	 * Replies are turned into views or spinner items only while the matching index is 1, and
	 * nothing in this class changes these values.
	 */
	private int pageIndexBrand =1;
	private int pageIndexCategory =1;
	private int pageIndexSeries =1;
	private int pageIndexFixPro =1;
	
	/**
	 * The selected brand, category and series names are copied into each new row by addClick. The
	 * first entry of each reply sets them, and taps replace them.
	 */
	private String selectedBrandSpic;
	private String selectedBrandSName;
	private String selectedCategoryName;
	private String selectedSeriesName;
	/**
	 * Stays null until a model is picked in the spinner, which keeps addClick from adding
	 * anything.
	 */
	private ServiceModelBean selectedFixProBean;
	/**
	 * Shared with the adapter built in onCreate, so changing this list and notifying the adapter
	 * updates the on-screen rows.
	 */
	private List<Fix0SelectedFixProBean> selectedFixProBeans;
	private SelectedFixProListAdapter adapter;
	/**
	 * Holds one check image per brand, each tagged with its brand id, so requestCategory can show
	 * the image of the tapped brand and hide the rest.
	 */
	private List<View> checkboxes;
	/**
	 * Holds the category text views tagged with their category ids. It is cleared and refilled on
	 * each category reply, then handed to UIUtil.selectOne when a series request starts.
	 */
	private List<TextView> categoryViews = new ArrayList<TextView>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sell0);
		fix0_title = (TextView) findViewById(R.id.fix0_title);
		fix0_brand_layout = (LinearLayout) findViewById(R.id.fix0_brand_layout);
		fix0_category_layout = (LinearLayout) findViewById(R.id.fix0_category_layout);
		fix0_spinner_series_title = (TextView) findViewById(R.id.fix0_spinner_series_title);
		fix0_spinner_series = (Spinner) findViewById(R.id.fix0_spinner_series);
		fix0_spinner_fixpro = (Spinner) findViewById(R.id.fix0_spinner_fixpro);
		fix0_jixiang = findViewById(R.id.fix0_jixiang);
		
		fix0_listview = (ScrollListView) findViewById(R.id.fix0_listview);
		//添加到已选设备
		TextView fix0_add = (TextView) findViewById(R.id.fix0_add);
		fix0_add.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				addClick(v);
			}
		});
		TextView fix0_next = (TextView) findViewById(R.id.fix0_next);
		fix0_next.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				nextClick(v);
			}
		});
		
		options = ImageOptions.getGallery();
		
        TitleUtil.initTitle(this, "二手设备购买");
        fix0_title.setText("选择设备型号   1/2");
		selectedFixProBeans = new ArrayList<Fix0SelectedFixProBean>();
		// The adapter gets the same list object that addClick edits in place.
		adapter = new SelectedFixProListAdapter(this, selectedFixProBeans);
		adapter.setClickable(true);
		fix0_listview.setAdapter(adapter);
        // Only brands load here; categories are requested once the user taps a brand view.
        requestBrand();
        
        // Resets static location fields that other screens read, so a location chosen earlier does
        // not carry into this flow.
        CommonUtil.OpenCityId="";
        CommonUtil.OpenArea="";
        CommonUtil.OpenCtiyName="";
        CommonUtil.OpenProvinceId="";
	}
	
	/** 请求1级品牌 */
	private void requestBrand(){
		RequestParams params = new RequestParams();
		params.addBodyParameter("fun", "BRAND");
		params.addBodyParameter("serviceType", PRODUCT_TYPE);
		params.addBodyParameter("N", pageIndexBrand + "");
		Type typeAT = new TypeToken<List<MyDeviceBrandBean>>(){}.getType();
		UtilHttp.post(Sell0Activity.this, ConstantUrl.wpUrl, params, typeAT, new NetCallback() {
			@Override
			public void onSuccess(Object result) {
				super.onSuccess(result);
				final List<MyDeviceBrandBean> responseBeans = (List<MyDeviceBrandBean>)result;
				// Brand views are added without clearing fix0_brand_layout, so each call of
				// requestBrand appends a full set of brands.
				if(pageIndexBrand == 1){
					checkboxes = new ArrayList<View>();
					for(int i = 0; i < responseBeans.size(); i++){
						View view = View.inflate(Sell0Activity.this, R.layout.layout_hscrollview_item, null);
						ImageView imageView = (ImageView) view.findViewById(R.id.hscrollview_item_iv);
						ImageView hscrollview_item_checkbox = (ImageView) view.findViewById(R.id.hscrollview_item_checkbox);
						final MyDeviceBrandBean bean = responseBeans.get(i);
						// The tag is the brand id that requestCategory compares against to decide
						// which check image stays visible.
						hscrollview_item_checkbox.setTag(bean.getId());
						checkboxes.add(hscrollview_item_checkbox);
						// The first brand becomes the default for the name and picture copied into
						// rows, even before any tap.
						if(i == 0){
							selectedBrandSpic = bean.getBrandSpic();
							selectedBrandSName = bean.getBrandFname();
						}
						imageLoader.displayImage(bean.getBrandSpic(), imageView, options);
						view.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								// The category request is sent before the brand fields change, but
								// the reply is asynchronous, so the fields are updated before any
								// category callback runs.
								requestCategory(bean.getId());
								selectedBrandSpic = bean.getBrandSpic();
								selectedBrandSName = bean.getBrandFname();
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
	 * 请求类型
	 * @param id
	 */
	private void requestCategory(String id){
		// Makes only the check image whose tag equals the tapped brand id visible. For example,
		// tags "7" and "9" with id "9" give GONE, then VISIBLE.
		if(checkboxes !=null && checkboxes.size()>0){
			for (int i=0;i<checkboxes.size();i++) {
				 View v = checkboxes.get(i);
				 if(id.equals(v.getTag())){
					 v.setVisibility(View.VISIBLE);
				 }else{
					 v.setVisibility(View.GONE);
				 }
			}
			
		}
		
		// Clears the old brand's categories right away, so they do not linger while the request is
		// in flight.
		fix0_category_layout.removeAllViews();
		
		RequestParams params = new RequestParams();
		params.addBodyParameter("fun", "category");
		params.addBodyParameter("BRAND_ID", id);
		params.addBodyParameter("N", pageIndexCategory + "");
		params.addBodyParameter("serviceType", PRODUCT_TYPE);
		
		Type typeAT = new TypeToken<List<CategoryBean>>(){}.getType();
		UtilHttp.post(Sell0Activity.this, ConstantUrl.wpUrl, params, typeAT, new NetCallback() {
			@Override
			public void onSuccess(Object result) {
				// Clears again on arrival: when two brand taps overlap, each reply replaces the
				// strip instead of adding to it, and the last reply to arrive wins.
				fix0_category_layout.removeAllViews();
				final List<CategoryBean> responseBeans = (List<CategoryBean>)result;
				if(pageIndexCategory == 1){
					categoryViews.clear();
					for(int i = 0; i < responseBeans.size(); i++){
						View view = View.inflate(Sell0Activity.this, R.layout.layout_hscrollview_text_item, null);
						TextView textView = (TextView) view.findViewById(R.id.hscrollview_item_tv);
						final CategoryBean bean = responseBeans.get(i);
						textView.setText(bean.getCategoryName());
						textView.setTag(bean.getId());
						categoryViews.add(textView);
						// The first category is the default name for new rows, matching the series
						// that are loaded automatically below.
						if(i == 0){
							selectedCategoryName = bean.getCategoryName();
						}
						view.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								// The brand id is captured from the enclosing requestCategory
								// call, so a category always asks for series under the brand that
								// produced it.
								requestSeries(id, bean.getId());
								selectedCategoryName = bean.getCategoryName();
							}
						});
						fix0_category_layout.addView(view);
					}
					// 默认加载第一个类型的系列
					if(!responseBeans.isEmpty()){
						requestSeries(id, responseBeans.get(0).getId());
					}
				}
				
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				super.onFailure(error, msg);
			}

			
		});
	}
	/**
	 * 请求系列
	 * @param brandid
	 * @param id
	 */
	private void requestSeries(String brandid, String id){
		// The category id passed here matches the tags set on categoryViews, which marks the
		// chosen category in the strip.
		UIUtil.selectOne(Sell0Activity.this, categoryViews, id);
		// An empty list arrives as a failure, so the earlier model is dropped before asking.
		selectedFixProBean = null;
		RequestParams params = new RequestParams();
		params.addBodyParameter("fun", "SERIES");
		params.addBodyParameter("N", pageIndexSeries + "");
		params.addBodyParameter("category_id", id);
		params.addBodyParameter("brand_id", brandid);
		params.addBodyParameter("serviceType", PRODUCT_TYPE);

		Type typeAT = new TypeToken<List<MyDeviceSeriesBean>>(){}.getType();
		UtilHttp.post(Sell0Activity.this, ConstantUrl.wpUrl, params, typeAT, new NetCallback() {
			// Series names are kept on the callback object, so the spinner listener can map a
			// position back to its name.
			private String[] items;
			@Override
			public void onSuccess(Object result) {
				super.onSuccess(result);
				final List<MyDeviceSeriesBean> responseBeans = (List<MyDeviceSeriesBean>)result;
				if(pageIndexSeries == 1){
					items = new String[responseBeans.size()];
					for(int i = 0; i < responseBeans.size(); i++){
						items[i] = responseBeans.get(i).getSeriesName();
					}	
				}
				
				// The spinner's adapter and listener are replaced on each series reply, so
				// positions always index into the latest responseBeans.
				ArrayAdapter<String> seriesAdapter = new ArrayAdapter<String>(Sell0Activity.this,android.R.layout.simple_spinner_item, items);  
				fix0_spinner_series.setAdapter(seriesAdapter);  
				fix0_spinner_series.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){  

					@Override  
					public void onItemSelected(AdapterView<?> arg0, View arg1,  
							int position, long arg3) {  
						//请求型号
	                   UtilsLog.e("mylog", "onItemSelected:"+position);
	                   // Positions in items and responseBeans line up because items was filled
	                   // from responseBeans in order. The model request uses the chosen series id,
	                   // and the name is kept for the row label.
	                   requestFixPro(responseBeans.get(position).getId());
	                   selectedSeriesName = items[position];
					}  

					@Override  
					public void onNothingSelected(AdapterView<?> arg0) {   
					}   
				});
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				error.printStackTrace();
			}
		});
	}
	
	//请求型号Model
	private void requestFixPro(String id){
		// Clears the old pick so a model of the previous series cannot be added while the new list
		// loads.
		selectedFixProBean = null;
		RequestParams params = new RequestParams();
		params.addBodyParameter("fun", "MODEL");
		// Models come from serviceUrl, not wpUrl, and are keyed by wp_series_id with RENT_FALG set
		// to "2".
		params.addBodyParameter("wp_series_id", id);
		params.addBodyParameter("RENT_FALG", "2");
		params.addBodyParameter("N", pageIndexFixPro + "");
		
		Type type = new TypeToken<List<ServiceModelBean>>(){}.getType();

		Log.e("mylog", "aaaaa");
		UtilHttp.post(this, ConstantUrl.serviceUrl, params, type, new NetCallback() {
			private String[] items;
			@Override
			public void onSuccess(Object result) {
				Log.e("mylog", "aaaaa");
				final List<ServiceModelBean> responseBeans = (List<ServiceModelBean>)result;
				if(pageIndexFixPro == 1){
					items = new String[responseBeans.size()];
					for(int i = 0; i < responseBeans.size(); i++){
						items[i] = responseBeans.get(i).getModelName();
					}	
				}
				
				ArrayAdapter<String> modelAdapter = new ArrayAdapter<String>(Sell0Activity.this,android.R.layout.simple_spinner_item, items);  
				fix0_spinner_fixpro.setAdapter(modelAdapter);  
				// The spinner listener is the only place selectedFixProBean becomes non-null,
				// taking the model at the chosen position.
				fix0_spinner_fixpro.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){  

					@Override  
					public void onItemSelected(AdapterView<?> arg0, View arg1,  
							int position, long arg3) {  
	                   selectedFixProBean = responseBeans.get(position);
					}  

					@Override  
					public void onNothingSelected(AdapterView<?> arg0) {   
					}   
				});
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				// A failed model request is reported with a toast, while the other requests only
				// print or pass on the error.
				Toast.makeText(Sell0Activity.this, "型号加载失败", Toast.LENGTH_SHORT).show();
			}
			@Override
			public void onFailResult0(HttpException error, String msg) {
				super.onFailResult0(error, msg);
			}
		});
	}
	
	//添加到已选设备
	public void addClick(View v){
		// Returns quietly when no model has been picked, so an early tap does nothing.
		if(selectedFixProBean == null || selectedFixProBeans == null || adapter == null){
			return;
		}
		boolean alreadyHas = false;
		// Matching uses the model id. A repeat adds one to the count, so adding the same model
		// twice gives one row with number 2 rather than two rows.
		for(int i = 0; i < selectedFixProBeans.size(); i++){
			if(selectedFixProBean.getId().equals(selectedFixProBeans.get(i).getId())){
				selectedFixProBeans.get(i).setNumber(selectedFixProBeans.get(i).getNumber() + 1);
				alreadyHas = true;
			}
		}
		if(!alreadyHas){
			// A new row takes its names and picture from the selections made earlier and its price
			// from the model, prefixed with "¥".
			Fix0SelectedFixProBean bean = new Fix0SelectedFixProBean();
			bean.setId(selectedFixProBean.getId());
			bean.setNumber(1);
			bean.setBrandSpic(selectedBrandSpic);
			bean.setCategoryName(selectedCategoryName);
			// The label joins the brand's full name, category and series with three spaces, for
			// example "A   B   C".
			bean.setSeriesName(selectedBrandSName + "   " + selectedCategoryName + "   " + selectedSeriesName);
			bean.setProductName(selectedFixProBean.getModelName());
			bean.setPrice("¥" + selectedFixProBean.getSaleCurrentPrice());
			// Inserting at index 0 places the newest model at the top of the list.
			selectedFixProBeans.add(0, bean);
		}
		adapter.notifyDataSetChanged();
	}
	
	//下一步
	public void nextClick(View v){
		//如果未登录，直接跳到登录页面
		LoginBean loginBean = UtilBeanToPreference.getBeanFromPreferences(this, PreferencesUtils.PREFERENCE_KEY_LOGIN);
		// A null login bean means no stored login, so the user goes to LoginActivity and this
		// screen keeps its list for when they come back.
		if(loginBean == null){
			Intent intent = new Intent();
			intent.setClass(Sell0Activity.this, LoginActivity.class);
			startActivity(intent);
			return;
		}
		
		//获取所有已添加设备列表 
		if(adapter.getData() == null || adapter.getData().size() == 0){
			Toast.makeText(this, "请先添加设备", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent();
		// The adapter's data is cast to Serializable so it can travel in the intent under
		// "selected_fixpro_beans" for Sell1Activity to read.
		intent.putExtra("selected_fixpro_beans", (Serializable)adapter.getData());
		intent.setClass(Sell0Activity.this, Sell1Activity.class);
		startActivity(intent);
	}
	
}
