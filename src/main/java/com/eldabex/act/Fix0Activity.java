/*
 * Step one of a repair order: the user drills down through brand, category, series and product,
 * builds a list of chosen products with counts, and then moves on to Fix1Activity. Each choice
 * starts the next request. A brand tap loads categories, the category reply loads series for its
 * first entry, and a series selection loads products. Each of these steps first clears the product
 * spinner and the current product. requestedBrandId is shared state that lets category and series
 * replies from an earlier brand tap be dropped. The chosen names are kept in fields, and addClick
 * copies them into each new row.
 */
package com.eldabex.act;

import com.elrevex.gcs.anancustom.activity.LoginActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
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
import com.eldabex.beans.ServiceFixProBean;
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

public class Fix0Activity extends BaseActivity {
	private String PRODUCT_TYPE = "2";// 维修
	/**
	 * None of the four page indexes changes anywhere in this class, so every response takes its
	 * first-page branch.
	 */
	private int pageIndexBrand = 1;
	private int pageIndexCategory = 1;
	private int pageIndexSeries = 1;
	private int pageIndexFixPro = 1;
	private TextView fix0_title;
	private LinearLayout fix0_brand_layout;
	private LinearLayout fix0_category_layout;
	private TextView fix0_spinner_series_title;
	private Spinner fix0_spinner_series;
	private Spinner fix0_spinner_fixpro;
	private View fix0_jixiang;
	/**
	 * Brand check-mark images, each tagged with its brand id. requestCategory shows the one whose
	 * tag equals the tapped id and hides the rest.
	 */
	private List<View> checkboxes;
	/**
	 * Category text views tagged with category ids. They are rebuilt from each accepted category
	 * reply and handed to UIUtil.selectOne.
	 */
	private List<TextView> categoryViews = new ArrayList<TextView>();
	private ScrollListView fix0_listview;
	private List<Fix0SelectedFixProBean> selectedFixProBeans;
	private SelectedFixProListAdapter adapter;
	private DisplayImageOptions options;
	private String selectedBrandName; //不存id， 存名称。为了显示方便
	private String selectedCategoryName;
	private String selectedSeriesName;
	private ServiceFixProBean selectedFixProBean;//注意，这里需要的是整个的selectedFixProBean， 不止是一个id
	/**
	 * Brand id of the latest brand tap. Category and series replies compare their own brand id
	 * against it.
	 */
	private String requestedBrandId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fix0);
		fix0_title = (TextView) findViewById(R.id.fix0_title);
		fix0_brand_layout = (LinearLayout) findViewById(R.id.fix0_brand_layout);
		fix0_category_layout = (LinearLayout) findViewById(R.id.fix0_category_layout);
		fix0_spinner_series_title = (TextView) findViewById(R.id.fix0_spinner_series_title);
		fix0_spinner_series = (Spinner) findViewById(R.id.fix0_spinner_series);
		fix0_spinner_fixpro = (Spinner) findViewById(R.id.fix0_spinner_fixpro);
		fix0_jixiang = findViewById(R.id.fix0_jixiang);
		fix0_listview = (ScrollListView) findViewById(R.id.fix0_listview);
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
		String str = "如果您未能找到需要的设备信息，请点击页面右上角“提交申请”填写需求，我们将协助您创建订单。";
		// bend is bstart plus 6, the length of the phrase with its two quote marks, so only the
		// quoted phrase is coloured red.
		int bstart = str.indexOf("“提交申请”");
		int bend = bstart + "“提交申请”".length();
		SpannableStringBuilder style = new SpannableStringBuilder(str);
		style.setSpan(new ForegroundColorSpan(Color.RED), bstart, bend, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		TextView tvColor = (TextView) findViewById(R.id.fix_color);
		tvColor.setText(style);
		options = ImageOptions.getGallery();
		TitleUtil.initTitle(this, "设备维修服务", true, true);
		fix0_title.setText("选择设备型号   1/2");
		// The adapter holds this same list object, so addClick edits it in place and then notifies
		// the adapter.
		selectedFixProBeans = new ArrayList<Fix0SelectedFixProBean>();
		adapter = new SelectedFixProListAdapter(this, selectedFixProBeans);
		adapter.setClickable(true);
		fix0_listview.setAdapter(adapter);
		// Only brands load at start; categories wait until the user taps a brand.
		requestBrand();
	}
	/**
	 * 接口调用
	 */
	private void requestBrand() {
		RequestParams params = new RequestParams();
        params.addBodyParameter("fun", "BRAND");
        params.addBodyParameter("serviceType", PRODUCT_TYPE);
        params.addBodyParameter("N", pageIndexBrand + "");
        Type typeAT = new TypeToken<List<MyDeviceBrandBean>>() {}.getType();
        UtilHttp.post(this, ConstantUrl.wpUrl, params, typeAT, new NetCallback() {
			@Override
			public void onSuccess(Object o) {
				super.onSuccess(o);
				final List<MyDeviceBrandBean> responseBeans = (List<MyDeviceBrandBean>) o;
				// The first brand's BrandSpic is stored as the default brand name even though its
				// categories load only after a tap.
				if (pageIndexBrand == 1) {
					checkboxes = new ArrayList<View>();
					for (int i = 0; i < responseBeans.size(); i++) {
						View view = View.inflate(Fix0Activity.this, R.layout.layout_hscrollview_item, null);
						ImageView imageView = (ImageView) view.findViewById(R.id.hscrollview_item_iv);
						ImageView hscrollview_item_checkbox = (ImageView) view.findViewById(R.id.hscrollview_item_checkbox);
						final MyDeviceBrandBean bean = responseBeans.get(i);
						// The brand id is set as the tag so that requestCategory can match this
						// check-mark with equals.
						hscrollview_item_checkbox.setTag(bean.getId());
						checkboxes.add(hscrollview_item_checkbox);
						if (i == 0) {
							selectedBrandName = bean.getBrandSpic();
						}
						imageLoader.displayImage(bean.getBrandSpic(), imageView, options);
						view.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// A tap loads this brand's categories and records its BrandSpic
								// value, which is also the image it displays, as the name addClick
								// copies into rows.
								requestCategory(bean.getId()); // 相当于要把选中的id传进去
								selectedBrandName = bean.getBrandSpic();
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
	 * 根据品牌获取产品种类
	 * @param id
	 */
	private void requestCategory(final String id) {
		// With no brands loaded yet the loop is skipped and only the request runs.
		if (checkboxes != null && checkboxes.size() > 0) {
			for (int i = 0; i < checkboxes.size(); i++) {
				View v = checkboxes.get(i);
				if (id.equals(v.getTag())) {
					v.setVisibility(View.VISIBLE);
				}else{
					v.setVisibility(View.GONE);
				}
			}
		}
		// Old categories are cleared at once on click and again when the response arrives. If
		// clicks overlap, only the response for the most recently clicked brand is shown.
		fix0_category_layout.removeAllViews();
		requestedBrandId = id;
		RequestParams params = new RequestParams();
        params.addBodyParameter("fun", "category");
        params.addBodyParameter("BRAND_ID", id);
        params.addBodyParameter("N", pageIndexCategory + "");
        params.addBodyParameter("serviceType", PRODUCT_TYPE);
        Type typeAT = new TypeToken<List<CategoryBean>>() {}.getType();
        UtilHttp.post(this, ConstantUrl.wpUrl, params, typeAT, new NetCallback() {
			@Override
			public void onSuccess(Object o) {
				if (!id.equals(requestedBrandId)) {
					return;
				}
				// Cleared again because tapping the same brand twice lets both replies pass the
				// check above, and the second would otherwise append a duplicate row.
				fix0_category_layout.removeAllViews();
				final List<CategoryBean> responseBeans = (List<CategoryBean>) o;
				if (pageIndexCategory == 1) {
					// Reset together with the layout, so UIUtil.selectOne sees only the current
					// brand's categories.
					categoryViews.clear();
					for (int i = 0; i < responseBeans.size(); i++) {
						View view = View.inflate(Fix0Activity.this, R.layout.layout_hscrollview_text_item, null);
						TextView textView = (TextView) view.findViewById(R.id.hscrollview_item_tv);
						final CategoryBean bean = responseBeans.get(i);
						textView.setText(bean.getCategoryName());
						textView.setTag(bean.getId());
						categoryViews.add(textView);
						if (i == 0) {
							selectedCategoryName = bean.getCategoryName();
						}
						view.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// The brand id captured for this reply goes along, so the series
								// reply is checked against requestedBrandId too.
								requestSeries(id, bean.getId());
								selectedCategoryName = bean.getCategoryName();
							}
						});
						fix0_category_layout.addView(view);
					}
					// Only when at least one category came back is the first one's series list
					// requested automatically.
					if (responseBeans.size() > 0) {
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
	 * 根据产品品牌与产品种类获取产品系列
	 * @param brandid
	 * @param id
	 */
	private void requestSeries(final String brandid, String id) {
		// The category views and the chosen id go to UIUtil.selectOne, then any product choice is
		// dropped before the new series arrive.
		UIUtil.selectOne(this, categoryViews, id);
		clearFixPro();
		RequestParams params = new RequestParams();
        params.addBodyParameter("fun", "SERIES");
        params.addBodyParameter("N", pageIndexSeries + "");
        params.addBodyParameter("category_id", id);
        params.addBodyParameter("brand_id", brandid);
        params.addBodyParameter("serviceType", PRODUCT_TYPE);
        Type typeAT = new TypeToken<List<MyDeviceSeriesBean>>() {}.getType();
        UtilHttp.post(this, ConstantUrl.wpUrl, params, typeAT, new NetCallback() {
        	private String[] items;
			@Override
			public void onSuccess(Object o) {
				super.onSuccess(o);
				// A series reply for a brand that is no longer the latest tap is discarded.
				if (!brandid.equals(requestedBrandId)) {
					return;
				}
				final List<MyDeviceSeriesBean> responseBeans = (List<MyDeviceSeriesBean>) o;
				if (pageIndexSeries == 1) {
					// Names are copied in response order, so spinner position i matches
					// responseBeans.get(i), which the listener below relies on.
					items = new String[responseBeans.size()];
					for (int i = 0; i < responseBeans.size(); i++) {
						MyDeviceSeriesBean bean = responseBeans.get(i);
						items[i] = bean.getSeriesName();
					}
				}
				// A Spinner reports its initial selection once laid out, so with a non-empty list
				// the first series loads its products without a tap.
				ArrayAdapter<String> seriesAdapter = new ArrayAdapter<String>(Fix0Activity.this, android.R.layout.simple_spinner_item, items);
				fix0_spinner_series.setAdapter(seriesAdapter);
				fix0_spinner_series.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						UtilsLog.e("mylog", "onItemSelected:" + position);
						requestFixPro(responseBeans.get(position).getId());
						// The series name shown in the spinner, not an id, is what addClick later
						// copies.
						selectedSeriesName = items[position];
					}
					@Override
					public void onNothingSelected(AdapterView<?> parent) {}
				});
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				error.printStackTrace();
			}
		});
	}
	/**
	 * 根据产品系列获取产品名称
	 * @param id
	 */
	private void requestFixPro(String id) {
		// Clearing first means a product from the previous series cannot be added while this
		// request is pending.
		clearFixPro();
		RequestParams params = new RequestParams();
        params.addBodyParameter("fun", "FIXPRO");
        params.addBodyParameter("wp_series_id", id);
        params.addBodyParameter("N", pageIndexFixPro + "");
        Type type = (new TypeToken<List<ServiceFixProBean>>(){}).getType();
        UtilHttp.post(this, ConstantUrl.serviceUrl, params, type, new NetCallback() {
        	private String[] items;
			@Override
			public void onSuccess(Object o) {
				final List<ServiceFixProBean> responseBeans = (List<ServiceFixProBean>) o;
				if (pageIndexFixPro == 1) {
					// Same position mapping as the series spinner. The whole bean at that position
					// is kept, because addClick needs its id, name and element_name.
					items = new String[responseBeans.size()];
					for (int i = 0; i < responseBeans.size(); i++) {
						ServiceFixProBean bean = responseBeans.get(i);
						items[i] = bean.getProductName();
					}
				}
				ArrayAdapter<String> fixProAdapter = new ArrayAdapter<String>(Fix0Activity.this, android.R.layout.simple_spinner_item, items);
				fix0_spinner_fixpro.setAdapter(fixProAdapter);
				fix0_spinner_fixpro.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						// selectedFixProBean is set here and cleared whenever a new series or
						// category is requested, so a series with no products has no selection.
						selectedFixProBean = responseBeans.get(position);
					}
					@Override
					public void onNothingSelected(AdapterView<?> parent) {}
				});
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				// On failure the product spinner stays empty, so addClick has nothing to add.
				Toast.makeText(Fix0Activity.this, "获取产品失败", Toast.LENGTH_SHORT).show();
			}
		});
	}
	private void clearFixPro() {
		selectedFixProBean = null;
		// An empty String array gives the spinner no entries instead of leaving the previous
		// series' products.
		fix0_spinner_fixpro.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, new String[0]));
	}
	/**
	 * 更新list中的选择数量
	 * （注意，这里的每次更新需要更新的数据应该是selectedFixProBean）
	 * <p>
	 * 1.没找到，新建一项加到最上面
	 * 2.找到了，加1
	 * @param v
	 */
	public void addClick(View v) {
		// Nothing happens until a product has been chosen in the product spinner.
		if (selectedFixProBean == null || selectedFixProBeans == null || adapter == null) {
			return;
		}
		boolean alreadyHas = false;
		// Rows match by product id only, and every row is checked. Adding the same product twice
		// gives one row with number 2. A different product gets a new row at the top.
		for (int i = 0; i < selectedFixProBeans.size(); i++) {
			if (selectedFixProBean.getId().equals(selectedFixProBeans.get(i).getId())) {
				selectedFixProBeans.get(i).setNumber(selectedFixProBeans.get(i).getNumber() + 1);
				alreadyHas = true;
			}
		}
		if (!alreadyHas) {
			// new一个列表对象
			Fix0SelectedFixProBean bean = new Fix0SelectedFixProBean();
			bean.setId(selectedFixProBean.getId());
			bean.setNumber(1);
			// Brand, category and series names are copied at add time, so changing the selections
			// later leaves existing rows as they are.
			bean.setBrandSpic(selectedBrandName);
			bean.setCategoryName(selectedCategoryName);
			bean.setSeriesName(selectedSeriesName);
			bean.setProductName(selectedFixProBean.getProductName());
			bean.setPrice(selectedFixProBean.getElement_name());
			
			// add到最上面
			selectedFixProBeans.add(0, bean);
		}
		// Both the increment and the insert change the shared list, so one notify refreshes the
		// list view.
		adapter.notifyDataSetChanged();
	}
	public void nextClick(View v) {
		LoginBean loginBean = UtilBeanToPreference.getBeanFromPreferences(this, PreferencesUtils.PREFERENCE_KEY_LOGIN);
		// Without a stored login the user is sent to LoginActivity, and the rows stay in this
		// activity's list.
		if (loginBean == null) {
			Intent intent = new Intent();
			intent.setClass(this, LoginActivity.class);
			startActivity(intent);
			return;
		}
		// At least one added product is required before going on.
		if (adapter.getData() == null || adapter.getData().size() == 0) {
			Toast.makeText(this, "请先添加设备", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent();
		// The row list is passed to Fix1Activity as a Serializable extra under
		// selected_fixpro_beans.
		intent.putExtra("selected_fixpro_beans", (Serializable) adapter.getData());
		intent.setClass(this, Fix1Activity.class);
		startActivity(intent);
	}
}
