/*
 * Lets the user build a list of devices to repair, either by picking brand, category, series and
 * product through four chooser screens or by a keyword search, before moving on to the next step.
 * Each chooser is started with startActivityForResult under its own request code, 201 to 204.
 * onActivityResult stores the returned id and clears every level below it. The product returned
 * under 204 is held in serviceFixProBean until the add button copies it into selectedFixProBeans,
 * which backs the list adapter. The next button checks for a stored login and a non-empty list,
 * then hands the list to Fix1Activity.
 */
package com.eldabex.act;

import com.elrevex.gcs.anancustom.activity.LoginActivity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.ellara.R;
import com.eldabex.adapter.SelectedFixProListAdapter;
import com.eldabex.beans.BrandInfoItemBean;
import com.eldabex.beans.CategoryBean;
import com.eldabex.beans.Fix0SelectedFixProBean;
import com.eldabex.beans.LoginBean;
import com.eldabex.beans.MyDeviceSeriesBean;
import com.eldabex.beans.ServiceFixProBean;
import com.eldabex.util.CommonUtil;
import com.eldabex.util.ImageOptions;
import com.eldabex.util.TitleUtil;
import com.eldabex.util.UtilBeanToPreference;
import com.eldabex.widgets.ScrollListView;
import com.fenvetia.frame.BaseActivity;
import com.fenvetia.frame.NormalUtils;
import com.fenvetia.frame.PreferencesUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SeriesFix0Activity extends BaseActivity {

	private EditText fix0_search_et;

	private TextView fix0_title;

	private ScrollListView fix0_listview;

	private String PRODUCT_TYPE = "2";

	private int pageIndexBrand = 1;
	private int pageIndexCategory = 1;
	private int pageIndexSeries = 1;
	private int pageIndexFixPro = 1;

	private DisplayImageOptions options;

	private List<TextView> categoryViews = new ArrayList<TextView>();

	private List<View> checkboxes;

	private String selectedBrandName;

	private String selectedCategoryName;

	private String selectedSeriesName;

	private List<Fix0SelectedFixProBean> selectedFixProBeans;

	/**
	 * Ids of the current chain. Empty or null means that level is not chosen yet, and the click
	 * handlers check this with NormalUtils.isEmpty before opening the next chooser.
	 */
	private String BrandId;

	private String CategoryId;

	private String SeriesId;

	/**
	 * Wraps selectedFixProBeans, so AddGood edits that list directly and only has to call
	 * notifyDataSetChanged.
	 */
	private SelectedFixProListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_seriesfix0);

		fix0_title = (TextView) findViewById(R.id.fix0_title);
		fix0_search_et = (EditText) findViewById(R.id.fix0_search_et);
		fix0_listview = (ScrollListView) findViewById(R.id.fix0_listview);
		TextView goto_fix_brand = (TextView) findViewById(R.id.goto_fix_brand);
		goto_fix_brand.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goto_fix_brand(v);

			}
		});
		TextView goto_fix_category = (TextView) findViewById(R.id.goto_fix_category);
		goto_fix_category.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goto_fix_categoryClick(v);

			}
		});
		TextView goto_fix_series = (TextView) findViewById(R.id.goto_fix_series);
		goto_fix_series.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goto_fix_seriesClick(v);

			}
		});
		TextView goto_fix_products = (TextView) findViewById(R.id.goto_fix_products);
		goto_fix_products.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goto_fix_productsClick(v);

			}
		});
		TextView fix0_serach_tv = (TextView) findViewById(R.id.fix0_serach_tv);
		fix0_serach_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				fix0_serach_tvClick(v);

			}
		});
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
		TextView tvColor = (TextView) findViewById(R.id.fix_color);
		tvColor.setText(Html.fromHtml("如果您批量维修或未找到需要的设备信息,请点击<font color=#FF0000>“提交申请”</font>或者拨打服务热线400-000-0000咨询。"));
		options = ImageOptions.getGallery();

		TitleUtil.initTitle(SeriesFix0Activity.this, "设备维修服务", true, true);

		fix0_title.setText("选择设备型号   1/2");

		selectedFixProBeans = new ArrayList<Fix0SelectedFixProBean>();

		adapter = new SelectedFixProListAdapter(SeriesFix0Activity.this, selectedFixProBeans);
		adapter.setClickable(true);

		fix0_listview.setAdapter(adapter);

		// Clears the shared location fields in CommonUtil each time this screen is created, so no
		// city, area or province from an earlier pass stays set when this flow begins.
		CommonUtil.OpenCityId = "";
		CommonUtil.OpenArea = "";
		CommonUtil.OpenCtiyName = "";
		CommonUtil.OpenProvinceId = "";
	}

	/**
	 * Opens the brand chooser. Its result arrives in onActivityResult under request code 201,
	 * where picking a brand resets category, series and product.
	 */
	public void goto_fix_brand(View v) {
		Intent intent = new Intent();
		intent.setClass(SeriesFix0Activity.this, FixBrandInfoActivity.class);
		startActivityForResult(intent, 201);

	}

	/**
	 * The category chooser is given the brand id, so it is blocked with a toast until a brand has
	 * been chosen.
	 */
	public void goto_fix_categoryClick(View v) {
		if (NormalUtils.isEmpty(BrandId)) {
			Toast.makeText(SeriesFix0Activity.this, "请先选择设备厂商", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent();
		intent.putExtra("selected_brand_id", BrandId);
		intent.setClass(SeriesFix0Activity.this, FixCategoryInfoActivity.class);
		startActivityForResult(intent, 202);
	}

	/**
	 * The series chooser needs both brand and category. The checks run in chain order, so the
	 * toast names the first missing level.
	 */
	public void goto_fix_seriesClick(View v) {
		if (NormalUtils.isEmpty(BrandId)) {
			Toast.makeText(SeriesFix0Activity.this, "请先选择设备厂商", Toast.LENGTH_SHORT).show();
			return;
		}
		if (NormalUtils.isEmpty(CategoryId)) {
			Toast.makeText(SeriesFix0Activity.this, "请先选择设备类型", Toast.LENGTH_SHORT).show();
			return;
		}

		Intent intent = new Intent();
		intent.putExtra("selected_brand_id", BrandId);
		intent.putExtra("selected_category_id", CategoryId);
		intent.setClass(SeriesFix0Activity.this, FixSeriesInfoActivity.class);
		startActivityForResult(intent, 203);
	}

	/**
	 * The product chooser is reached by walking the full chain. It receives the series id and an
	 * empty product name.
	 */
	public void goto_fix_productsClick(View v) {
		if (NormalUtils.isEmpty(BrandId)) {
			Toast.makeText(SeriesFix0Activity.this, "请先选择设备厂商", Toast.LENGTH_SHORT).show();
			return;
		}
		if (NormalUtils.isEmpty(CategoryId)) {
			Toast.makeText(SeriesFix0Activity.this, "请先选择设备类型", Toast.LENGTH_SHORT).show();
			return;
		}
		if (NormalUtils.isEmpty(SeriesId)) {
			Toast.makeText(SeriesFix0Activity.this, "请先选择设备系列", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent();
		intent.putExtra("selected_series", SeriesId);
		intent.putExtra("selected_fixproname", "");
		intent.setClass(SeriesFix0Activity.this, FixProductsInfoActivity.class);
		startActivityForResult(intent, 204);
	}

	/**
	 * Keyword path to the same product chooser. It passes an empty series and the trimmed text and
	 * shares request code 204, so a product found this way fills brand, category and series from
	 * the product itself. Blank or whitespace-only input stops with a toast.
	 */
	public void fix0_serach_tvClick(View v) {

		if (NormalUtils.isEmpty(fix0_search_et.getText().toString().trim())) {
			Toast.makeText(SeriesFix0Activity.this, "请输入关键词", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent();
		intent.putExtra("selected_series", "");
		intent.putExtra("selected_fixproname", fix0_search_et.getText().toString().trim());
		intent.setClass(SeriesFix0Activity.this, FixProductsInfoActivity.class);
		startActivityForResult(intent, 204);

	}

	public void addClick(View v) {
		AddGood();

	}

	/**
	 * 将当前选中的维修产品加入已选列表，已存在时数量加一
	 */
	public void AddGood() {

		// There is nothing to add until a product has come back under 204. Choosing a new brand,
		// category or series sets serviceFixProBean to null, so the button does nothing until a
		// product is picked again.
		if (serviceFixProBean == null || selectedFixProBeans == null
				|| adapter == null) {
			return;
		}

		boolean alreadyHas = false;
		// Matches rows by product id. If the product is already listed, its count goes up: adding
		// the same product three times gives one row with number 3, not three rows.
		for (int i = 0; i < selectedFixProBeans.size(); i++) {
			if (serviceFixProBean.getId().equals(selectedFixProBeans.get(i).getId())) {
				selectedFixProBeans.get(i).setNumber(selectedFixProBeans.get(i).getNumber()+1);
				alreadyHas = true;
			}
		}

		if (!alreadyHas) {
			// A new row gets count 1, a label joining the brand, category and product names with
			// spaces, and the element name as its price text.
			Fix0SelectedFixProBean selectedFixProBean = new Fix0SelectedFixProBean();
			selectedFixProBean.setId(serviceFixProBean.getId());
			selectedFixProBean.setNumber(1);
			selectedFixProBean.setSeriesName(serviceFixProBean.getBrand_fname()
					+ "   " + serviceFixProBean.getCategory_name() + "   " + serviceFixProBean.getProductName());
			selectedFixProBean.setPrice(serviceFixProBean.getElement_name().toString().trim());
			// Inserted at index 0 so the newest product shows at the top of the list.
			selectedFixProBeans.add(0, selectedFixProBean);
		}

		adapter.notifyDataSetChanged();

	}

	/**
	 * Goes to the login screen instead when no login bean is stored in preferences.
	 */
	public void nextClick(View v) {
		LoginBean bean = UtilBeanToPreference.getBeanFromPreferences(SeriesFix0Activity.this,
				PreferencesUtils.PREFERENCE_KEY_LOGIN);
		if (bean == null) {

			Intent intent = new Intent();
			intent.setClass(SeriesFix0Activity.this, LoginActivity.class);
			startActivity(intent);
			return;
		}

		// An empty list also stops the flow, so Fix1Activity is only opened with at least one
		// item.
		if (adapter.getData() == null || adapter.getData().size() == 0) {
			Toast.makeText(SeriesFix0Activity.this, "请先添加设备", Toast.LENGTH_SHORT)
					.show();
			return;
		}

		Intent intent = new Intent();
		// The list travels as a Serializable extra, so the cast relies on the adapter's data being
		// a serializable List such as ArrayList.
		intent.putExtra("selected_fixpro_beans", (Serializable) adapter.getData());
		intent.setClass(SeriesFix0Activity.this, Fix1Activity.class);
		startActivity(intent);

	}
	
	
	private BrandInfoItemBean brandBean;

	private CategoryBean categoryBean;

	private MyDeviceSeriesBean myDeviceSeriesBean;

	/**
	 * Product last returned by the product chooser. Besides being the source for AddGood, its
	 * brand, category and series ids overwrite the chain when it arrives.
	 */
	private ServiceFixProBean serviceFixProBean;
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Each branch needs the result code to equal the request code and a non-null intent. A
		// chooser that closes without returning that code leaves the current selection unchanged.
		if (requestCode==201&&resultCode==201 && data!=null) {
			brandBean = (BrandInfoItemBean) data.getSerializableExtra("selected_brand");
			if (brandBean!=null) {
				BrandId = brandBean.getId();
				// Changing the brand invalidates everything below it. The lower ids are emptied
				// and their labels reset to the prompt text, so the series and product buttons
				// demand new choices.
				CategoryId = "";
				SeriesId = "";
				serviceFixProBean = null;
				((TextView)findViewById(R.id.fix_brand_tv)).setText(brandBean.getBrandFname());
				((TextView)findViewById(R.id.fix_category_tv)).setText("选择");
				((TextView)findViewById(R.id.fix_series_tv)).setText("选择");
				((TextView)findViewById(R.id.fix_products_tv)).setText("选择");
				
			}
		} else if (requestCode == 202 && resultCode == 202 && data!=null) {
			categoryBean = (CategoryBean) data.getSerializableExtra("selected_category");
			if (categoryBean!=null) {
				// Same cascade one level down: the brand is kept, while the series and product are
				// cleared.
				CategoryId = categoryBean.getId();
				SeriesId = "";
				serviceFixProBean = null;
				((TextView)findViewById(R.id.fix_category_tv)).setText(categoryBean.getCategoryName());
				((TextView)findViewById(R.id.fix_series_tv)).setText("选择");
				((TextView)findViewById(R.id.fix_products_tv)).setText("选择");
				
			}
		} else if (requestCode==203&&resultCode == 203 && data!=null) {
			myDeviceSeriesBean = (MyDeviceSeriesBean) data.getSerializableExtra("selected_series");
			if (myDeviceSeriesBean!=null) {
				// A new series keeps brand and category and clears only the product.
				SeriesId = myDeviceSeriesBean.getId();
				serviceFixProBean = null;
				((TextView)findViewById(R.id.fix_series_tv)).setText(myDeviceSeriesBean.getSeriesName());
				((TextView)findViewById(R.id.fix_products_tv)).setText("选择");
				
			}
		} else if (requestCode ==204&&resultCode==204 && data!=null) {
			serviceFixProBean = (ServiceFixProBean) data.getSerializableExtra("selected_fixproduct");
			if (serviceFixProBean!=null) {
				// A product carries its whole chain, so the three ids are taken from it and all
				// labels are refilled. This is how a keyword search result arrives with brand,
				// category and series already set.
				BrandId = serviceFixProBean.getBrandId();
				CategoryId = serviceFixProBean.getCategoryId();
				SeriesId = serviceFixProBean.getWpSeriesId();
				
				((TextView)findViewById(R.id.fix_products_tv)).setText(serviceFixProBean.getProductName());
				((TextView)findViewById(R.id.fix_brand_tv)).setText(serviceFixProBean.getBrand_fname());
				((TextView)findViewById(R.id.fix_category_tv)).setText(serviceFixProBean.getCategory_name());
				((TextView)findViewById(R.id.fix_series_tv)).setText(serviceFixProBean.getSeries_name());
				
			}
		}
		
	}

}
