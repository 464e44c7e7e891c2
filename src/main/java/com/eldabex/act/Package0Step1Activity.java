/*
 * Collects a spare-part package order through a brand, category, series and model chain, plus
 * service level, quantity and usage time, then hands it to Package0Step2Activity. onCreate binds
 * the views and sends the brand and service-level requests. A brand tap loads categories, a
 * category tap loads series into one spinner, and a series pick loads models into another. The
 * selection fields are shared by these callbacks, and the reference price is recomputed from the
 * model deposit and the level's price rate whenever either changes. Only page 1 is ever requested,
 * since nothing here changes the page indexes.
 */
package com.eldabex.act;

import com.elrevex.gcs.anancustom.activity.LoginActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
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
import com.eldabex.beans.CategoryBean;
import com.eldabex.beans.GoodFaultBean;
import com.eldabex.beans.LoginBean;
import com.eldabex.beans.MyDeviceBrandBean;
import com.eldabex.beans.MyDeviceSeriesBean;
import com.eldabex.beans.ServiceCategoryBean;
import com.eldabex.beans.ServiceModelBean;
import com.eldabex.beans.SlaTypeBean;
import com.eldabex.util.ConstantUrl;
import com.eldabex.util.ImageOptions;
import com.eldabex.util.TitleUtil;
import com.eldabex.util.UtilBeanToPreference;
import com.fenvetia.frame.BaseActivity;
import com.fenvetia.frame.NetCallback;
import com.fenvetia.frame.NormalUtils;
import com.fenvetia.frame.PreferencesUtils;
import com.fenvetia.frame.UtilHttp;
import com.fenvetia.frame.UtilsLog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class Package0Step1Activity extends BaseActivity {

	/**
	 * Check-mark image views, one per brand tile, each tagged with its brand id; null until the
	 * first brand reply arrives.
	 */
	private List<View> checkboxes ;
	private LinearLayout fix0_brand_layout;
	private LinearLayout fix0_category_layout;
	private Spinner fix0_spinner_series;
	private Spinner fix0_spinner_fixpro;
	private TextView fix0_title;
	private EditText fix1_desc_et;
	private TextView fix1_desc_tv;
	private DisplayImageOptions options;
	private TextView fix1_price;
	private LinearLayout fix1_servicelevel_layout;
	/**
	 * Starts as the first level the server returns and is replaced when the user taps another
	 * level; stays null if that request fails.
	 */
	private SlaTypeBean selectedSlaTypeBean;
	/**
	 * Deposit of the chosen model; stays 0 until a model is picked, so tapping a level before then
	 * shows a price of zero.
	 */
	private double selectedDeposit;
	private EditText fix1_rent_time;
	private TextView fix1_numTextView;
	/**
	 * Order quantity: starts at 1, the minus button keeps it at 1 or more, and the plus button has
	 * no upper limit.
	 */
	private int fix1_num = 1;
	/**
	 * Sent with both the service-level and series requests, so both lists are filtered by the same
	 * value.
	 */
	private String PRODUCT_TYPE = "3";
	/**
	 * Cleared whenever a new category or series is chosen, so it only holds a model from the
	 * current series.
	 */
	private String selectedFixProId;
	/**
	 * nextClick refuses to continue while this is empty.
	 */
	private String selectedSeriesName;
	/**
	 * Holds the latest tapped brand; category replies for any other brand are ignored.
	 */
	private String selectedBrandId;
	
	/**
	 * Sent as the "N" page parameter; each callback builds views only when its index is 1.
	 */
	private int pageIndexBrand = 1;

	private int pageIndexCategory = 1;

	private int pageIndexSeries = 1;

	private int pageIndexFixPro = 1;

	private int pageIndexModel = 1;


    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_package0_step1);
		fix0_title = (TextView) findViewById(R.id.fix0_title);
		fix0_brand_layout = ((LinearLayout)findViewById(R.id.fix0_brand_layout));
		fix0_category_layout = ((LinearLayout)findViewById(R.id.fix0_category_layout));
		fix0_spinner_series = (Spinner) findViewById(R.id.fix0_spinner_series);
		fix0_spinner_fixpro = (Spinner) findViewById(R.id.fix0_spinner_fixpro);
		fix1_desc_tv = (TextView) findViewById(R.id.fix1_desc_tv);
		fix1_desc_et = (EditText) findViewById(R.id.fix1_desc_et);
		fix1_price = (TextView) findViewById(R.id.fix1_price);
		fix1_servicelevel_layout = (LinearLayout) findViewById(R.id.fix1_servicelevel_layout);
		fix1_rent_time = (EditText) findViewById(R.id.fix1_rent_time);
		fix1_numTextView = (TextView) findViewById(R.id.fix1_num_tv);

		// The three click handlers just forward to the public methods below.
		TextView package0_step1_next = (TextView) findViewById(R.id.package0_step1_next);
		package0_step1_next.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				nextClick(v);
			}});

		TextView fix1_reduce = (TextView) findViewById(R.id.fix1_reduce);
		fix1_reduce.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				fix1_reduceClick(v);
			}});


		TextView fix1_plus = (TextView) findViewById(R.id.fix1_plus);
		fix1_plus.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				fix1_plusClick(v);
			}});
		
		TitleUtil.initTitle(this, "套餐");
		fix0_title.setText("填写备件信息   2/3");
		
		options = ImageOptions.getGallery();
		fix1_desc_tv.setText("需求描述：");
		fix1_desc_et.setHint("请简单描述备件需求");
		
		// Both requests start together; their replies fill separate layouts, so their order does
		// not matter.
		requestBrand();
		
		requestData();
	}


	/**
	 * Fetches the service levels for PRODUCT_TYPE and adds one tappable text row per level.
	 */
	private void requestData() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("fun", "SLATYPE");
		params.addBodyParameter("PRODUCT_TYPE", PRODUCT_TYPE);
		Type type = new TypeToken<List<SlaTypeBean>>() {}.getType();
		UtilHttp.post(this, ConstantUrl.serviceUrl, params, type, new NetCallback() {
			
			@Override
			public void onSuccess(Object t) {
				final List<SlaTypeBean> responseBeans = (List<SlaTypeBean>) t;
				// Preselecting the first level lets a price appear as soon as a model is chosen,
				// even if no level is tapped.
				selectedSlaTypeBean = responseBeans.get(0);
				for(int i=0;i<responseBeans.size();i++){
					View view = View.inflate(Package0Step1Activity.this, R.layout.layout_text_wrapcontent, null);
					TextView textView = (TextView) view.findViewById(R.id.text);
					final SlaTypeBean bean = responseBeans.get(i);
					textView.setText(bean.getTypeName());
					view.setOnClickListener(new View.OnClickListener(){

						@Override
						public void onClick(View v) {
							selectedSlaTypeBean = bean;
							// Price is deposit times rate, e.g. deposit 200 and rate "1.5" give
							// 300, formatted by double2money.
							fix1_price.setText("参考价格："+NormalUtils.double2money(selectedDeposit*Double.parseDouble(selectedSlaTypeBean.getPriceRate())));
							// The level's memo text is shown as a short toast on each tap.
							Toast.makeText(Package0Step1Activity.this, bean.getTypeMemo(), Toast.LENGTH_SHORT).show();
						}});
					fix1_servicelevel_layout.addView(view );
				}
			}

			// Failures are ignored, so the level row stays empty and no price can be shown.
			@Override
			public void onFailure(HttpException error, String msg) {
			}
		});
	}
	
	/**
	 * Posts to the parts service for a page of brands and, on page 1, adds one image tile per
	 * brand.
	 */
	private void requestBrand() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("fun", "BRAND") ;
		params.addBodyParameter("N", pageIndexBrand+"") ;
		Type typeAT = new TypeToken<List<MyDeviceBrandBean>>() {}.getType();
		UtilHttp.post(this, ConstantUrl.wpUrl, params, typeAT, new NetCallback() {
			
			@Override
			public void onFailure(HttpException error, String msg) {
				error.printStackTrace();
			}
			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				List<MyDeviceBrandBean> responseBeans= (List<MyDeviceBrandBean>) t;
				if(pageIndexBrand==1){
					// The list is rebuilt so it matches only the tiles added from this reply.
					checkboxes = new ArrayList<>();
					for(int i=0;i<responseBeans.size();i++){
						View view = View.inflate(Package0Step1Activity.this, R.layout.layout_hscrollview_item, null);
						ImageView imageView = (ImageView) view.findViewById(R.id.hscrollview_item_iv);
						ImageView hscrollview_item_checkbox = (ImageView) view.findViewById(R.id.hscrollview_item_checkbox);
						final MyDeviceBrandBean bean = responseBeans.get(i);
						// The brand id tag is what requestCategory compares against to decide
						// which check mark to show.
						hscrollview_item_checkbox.setTag(bean.getId());
						checkboxes.add(hscrollview_item_checkbox);
						imageLoader.displayImage(bean.getBrandSpic(), imageView, options);
						view.setOnClickListener(new View.OnClickListener(){

							@Override
							public void onClick(View v) {
								// Tapping a tile loads that brand's categories.
								requestCategory(bean.getId());
							}});
						fix0_brand_layout.addView(view );
					}
				}
			}

		});
	}

	
	/**
	 * 请求设备分类
	 * @param id	品牌
	 */
	private void requestCategory(String id) {
		// Shows the check mark only on the tapped brand and hides all others; skipped if no brand
		// tiles exist yet.
		if(checkboxes!=null&& checkboxes.size()>0){
			for(int i=0;i<checkboxes.size();i++){
				View v = checkboxes.get(i);
				if(id.equals(v.getTag())){
					v.setVisibility(View.VISIBLE);
				}else{
					v.setVisibility(View.GONE);
				}
			}
		}
		// Emptied at once so the previous brand's categories vanish while the new request is
		// pending.
		fix0_category_layout.removeAllViews();
		selectedBrandId = id;
		// Captured so the callback can tell whether this reply still belongs to the current brand.
		final String brandId = id;
		RequestParams params = new RequestParams();
		params.addBodyParameter("fun", "category") ;
		params.addBodyParameter("BRAND_ID", id) ;
		params.addBodyParameter("N", pageIndexCategory+"") ;
		Type typeAT = new TypeToken<List<CategoryBean>>() {}.getType();
		UtilHttp.post(this, ConstantUrl.wpUrl, params, typeAT, new NetCallback() {
			@Override
			public void onSuccess(Object t) {
				List<CategoryBean> responseBeans= (List<CategoryBean>) t;
				// Example: tap brand A, then B; if A's reply arrives after B was tapped,
				// selectedBrandId is B and A's list is dropped.
				if(!brandId.equals(selectedBrandId))
					return;
				if(pageIndexCategory==1){
					// Cleared again because two replies for the same brand (from tapping it twice)
					// would otherwise both add rows.
					fix0_category_layout.removeAllViews();
					for(int i=0;i<responseBeans.size();i++){
						View view = View.inflate(Package0Step1Activity.this, R.layout.layout_hscrollview_text_item, null);
						TextView textView = (TextView) view.findViewById(R.id.hscrollview_item_tv);
						final CategoryBean bean = responseBeans.get(i);
						textView.setText(bean.getCategoryName());
						view.setOnClickListener(new View.OnClickListener(){

							@Override
							public void onClick(View v) {
								// Tapping a category loads its series into the series spinner.
								requestSeries(bean.getId());
							}});
						fix0_category_layout.addView(view);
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
	 * 根据设备分类请求设备型号
	 * @param id	设备分类
	 */
	private void requestSeries(String id) {
		// An empty series list arrives as a failure, so the old choice is dropped before asking.
		selectedSeriesName = null;
		selectedFixProId = null;
		RequestParams params = new RequestParams();
		params.addBodyParameter("fun", "SERIES");
		params.addBodyParameter("N", pageIndexSeries+"");
		params.addBodyParameter("category_id", id);
		params.addBodyParameter("serviceType", PRODUCT_TYPE);
		Type typeAT = new TypeToken<List<MyDeviceSeriesBean>>(){}.getType();
		// Posts the category id, page and PRODUCT_TYPE as serviceType to the parts service.
		UtilHttp.post(this, ConstantUrl.wpUrl, params, typeAT, new NetCallback() {
			// Series names for the spinner; array positions match responseBeans, so the listener
			// can index the beans directly.
			private String[] items;
			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				final List<MyDeviceSeriesBean> responseBeans = (List<MyDeviceSeriesBean>) t;
				if(pageIndexSeries==1){
					items = new String[responseBeans.size()];
					for(int i=0;i<items.length;i++){
						items[i] = responseBeans.get(i).getSeriesName();
					}
				}
				
				ArrayAdapter<String> seriesAdapter = new ArrayAdapter<String>(Package0Step1Activity.this,	android.R.layout.simple_spinner_item, items);
				// 加载适配器  
				fix0_spinner_series.setAdapter(seriesAdapter); 
				// A Spinner also reports its initial selection once it has items, so the first
				// series' models load without a tap.
				fix0_spinner_series.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

					@Override
					public void onItemSelected(AdapterView<?> parent,View view, int position, long id) {
						UtilsLog.e("mylog", "onItemSelected:"+position);
						// Set before the model request so nextClick can pass the name even if the
						// model list fails.
						selectedSeriesName = responseBeans.get(position).getSeriesName();
						requestFixPro(responseBeans.get(position).getId());
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}});
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				error.printStackTrace();
			}
		});
	}
	
	/**
	 * 
	 * @param id	设备型号ID
	 */
	private void requestFixPro(String id) {
		// A failed or empty model list comes through onFailure, so the earlier series' models are dropped before asking.
		fix0_spinner_fixpro.setAdapter(new ArrayAdapter<String>(Package0Step1Activity.this,	android.R.layout.simple_spinner_item, new String[0]));
		selectedFixProId = null;
		// Posts the series id, the rent flag and the page to the service endpoint for models.
		RequestParams params = new RequestParams();
		params.addBodyParameter("fun", "MODEL");
		params.addBodyParameter("wp_series_id", id);
		params.addBodyParameter("RENT_FALG", "1");
		params.addBodyParameter("N", pageIndexModel+"");
		Type type =  new TypeToken<List<ServiceModelBean>>() {}.getType();
		UtilHttp.post(this, ConstantUrl.serviceUrl, params, type, new NetCallback() {
			private String[] items;
			@Override
			public void onSuccess(Object t) {
				final List<ServiceModelBean> responseBeans = (List<ServiceModelBean>) t;
				// Model names fill a fresh adapter; indexes line up with responseBeans for the
				// selection listener.
				if(pageIndexModel==1){
					items = new String[responseBeans.size()];
					for(int i=0;i<items.length;i++){
						items[i] = responseBeans.get(i).getModelName();
					}
				}
				ArrayAdapter<String> modelAdapter = new ArrayAdapter<String>(Package0Step1Activity.this,	android.R.layout.simple_spinner_item, items);
				// 加载适配器  
				fix0_spinner_fixpro.setAdapter(modelAdapter); 
				fix0_spinner_fixpro.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

					@Override
					public void onItemSelected(AdapterView<?> parent,View view, int position, long id) {
						// Picking a model sets its id and deposit; the first model is picked
						// automatically once the adapter is set.
						selectedFixProId = responseBeans.get(position).getId();
						selectedDeposit = Double.parseDouble(responseBeans.get(position).getDeposit());
						// Price is only refreshed when a service level has loaded; otherwise the
						// deposit waits for the next level tap.
						if(selectedSlaTypeBean!=null)
							fix1_price.setText("参考价格："+NormalUtils.double2money(selectedDeposit*Double.parseDouble(selectedSlaTypeBean.getPriceRate())));
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}});
			}

			// Failures leave the empty spinner set before the request and selectedFixProId null.
			@Override
			public void onFailure(HttpException error, String msg) {
			}

		});
	}
	
	//下一步
	public void nextClick(View v){
		// Without a saved login the user is sent to LoginActivity and nothing is forwarded.
		LoginBean loginBean = UtilBeanToPreference.getBeanFromPreferences(this,PreferencesUtils.PREFERENCE_KEY_LOGIN);
		if(loginBean==null){
			Intent intent = new Intent();
			intent.setClass(this, LoginActivity.class);
			startActivity(intent );
			return;
		}
		//校验
		if(NormalUtils.isEmpty(selectedSeriesName)){
			return;
		}
		// Usage time is required; whitespace alone counts as empty because of trim.
		if(NormalUtils.isEmpty(fix1_rent_time.getText().toString().trim())){
			Toast.makeText(this, "请先填写使用时长", Toast.LENGTH_SHORT).show();
			return;
		}
		//数据填充
		Intent intent = new Intent();
		// Passes on the fault, device type, level and price extras this screen received from the
		// previous step.
		intent.putExtra("guzhang_devicetype", (ServiceCategoryBean)getIntent().getExtras().get("guzhang_devicetype"));
		intent.putExtra("guzhang_xianxiang", (GoodFaultBean)getIntent().getExtras().get("guzhang_xianxiang"));
		intent.putExtra("guzhang_desc", getIntent().getStringExtra("guzhang_desc"));
		intent.putExtra("guzhang_servicelevel", (SlaTypeBean)getIntent().getExtras().get("guzhang_servicelevel"));
		intent.putExtra("guzhang_price", getIntent().getStringExtra("guzhang_price"));
		intent.putExtra("selected_model_name", selectedSeriesName);
		intent.putExtra("selected_fixpro_id", selectedFixProId);

		
		intent.putExtra("selected_model_name", selectedSeriesName);
		intent.putExtra("desc", fix1_desc_et.getText().toString().trim());
		intent.putExtra("selected_slatype_bean", selectedSlaTypeBean);
		// Sends the price as the shown text, label prefix included, not as a number.
		intent.putExtra("price", fix1_price.getText().toString().trim());
		// Quantity goes as a string, e.g. 3 becomes "3".
		intent.putExtra("number", fix1_num+"");
		intent.putExtra("selected_fixpro_id", selectedFixProId);
		intent.putExtra("rent_time", fix1_rent_time.getText().toString().trim());
		
		intent.setClass(this, Package0Step2Activity.class);
		startActivity(intent );
	}

	//数量减
	public void fix1_reduceClick(View v){
		// Keeps the quantity at 1 or more; at 1 the text is just rewritten unchanged.
		if(fix1_num>1)
			fix1_num --;
		fix1_numTextView.setText(fix1_num+"");
	}

	//数量加
	public void fix1_plusClick(View v){
		// No upper bound; each tap adds one and refreshes the shown count.
		fix1_num ++;
		fix1_numTextView.setText(fix1_num+"");
	}

}
