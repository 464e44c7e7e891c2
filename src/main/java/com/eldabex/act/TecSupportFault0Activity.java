/*
 * Collects a service address and a device (brand, category, product) for a fault-repair order,
 * then hands them to TecSupportGuzhang1Activity. The address travels through static fields on
 * CommonUtil, which onCreate clears and onResume reads after the city screen closes. Brand,
 * category and product come back through onActivityResult under request codes 201, 202 and 203.
 * Each choice depends on the one before it: category needs a brand, and series needs both.
 * Choosing a new brand or category blanks the names below it, so nextClick refuses to continue
 * until they are picked again.
 */
package com.eldabex.act;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ellara.R;
import com.eldabex.beans.BrandInfoItemBean;
import com.eldabex.beans.CategoryBean;
import com.eldabex.beans.GuzhangProductBean;
import com.eldabex.util.CommonUtil;
import com.eldabex.util.TitleUtil;
import com.fenvetia.frame.BaseActivity;
import com.fenvetia.frame.NormalUtils;

public class TecSupportFault0Activity extends BaseActivity {
	public TecSupportFault0Activity() {
	}

	private String PRODUCT_TYPE = "5";// 产品
	private int pageIndexBrand = 1;
	private int pageIndexCategory = 1;
	private TextView fault0_title;
	private BrandInfoItemBean brandBean;
	private CategoryBean categoryBean;
	private String selectedSeriesName;
	private String selectedFixProId;
	private double selectedDeposit;
	private String category_id;
	private GuzhangProductBean guzhangProductBean;
	private TextView service_address_tv;
	private String provincename;
	private String cityname;
	/**
	 * Display names of the three device choices. nextClick tests these strings, not the beans, to
	 * decide whether each step is done, and onActivityResult empties the lower ones when a higher
	 * choice changes.
	 */
	private String BrandName;
	private String CategoryName;
	private String SeriesName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fault0);
		fault0_title = (TextView) findViewById(R.id.fault0_title);
		service_address_tv = (TextView) findViewById(R.id.service_address_tv);
		TextView goto_service_address = (TextView) findViewById(R.id.goto_service_address);
		goto_service_address.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goto_service_addressClick(v);
			}
		});

		TextView goto_brand = (TextView) findViewById(R.id.goto_brand);
		goto_brand.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goto_brandClick(v);
			}
		});
		TextView goto_category = (TextView) findViewById(R.id.goto_category);
		goto_category.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goto_categoryClick(v);
			}
		});
		TextView goto_series = (TextView) findViewById(R.id.goto_series);
		goto_series.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goto_seriesClick(v);
			}
		});

		TextView fault0_next = (TextView) findViewById(R.id.fault0_next);
		fault0_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				nextClick(v);
			}
		});
		TitleUtil.initTitleGuzhang(this, "故障处理服务", true, true);
		fault0_title.setText("请选择您的设备和故障现象   1/2");
		initTip();

		// Clears the shared address state left from any earlier visit, so nextClick stays blocked
		// until an address is chosen again from this screen.
		CommonUtil.OpenCityId ="";
		CommonUtil.OpenArea = "";
		CommonUtil.OpenCtiyName = "";
		CommonUtil.OpenProvinceId ="";
	}

	private void initTip() {
		String strTip = "如果您未能找到需要的设备信息，请点击页面右上角“提交申请”填写需求，我们将协助您创建订单。";
		// 找到关键字的起始位置和长度
		int bstart = strTip.indexOf("“提交申请”");
		// The end index is exclusive: the start plus the keyword's 6 characters, so the red span
		// covers both quotation marks and the four characters between them.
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
	}

	@Override
	protected void onResume() {
		super.onResume();
		// OpenArea is emptied before the city screen opens, so if the user backs out without
		// choosing, the label keeps its previous text instead of being blanked.
		if (!NormalUtils.isEmpty(CommonUtil.OpenArea)) {
			service_address_tv.setText(CommonUtil.OpenArea);
		}
	}

	public void goto_service_addressClick(View v) {
		// Cleared first so that onResume only updates the label when a new area was written while
		// the city screen was open.
		CommonUtil.OpenArea="";
		Intent intent = new Intent();
		intent.setClass(TecSupportFault0Activity.this, CitiesInfoActivity.class);
		startActivity(intent);

	}

	public void goto_brandClick(View v) {
		Intent intent = new Intent();
		intent.setClass(this, BrandInfoActivity.class);
		// The result code must equal the request code; onActivityResult ignores any other pairing,
		// so a reply to 201 that carries resultCode -1 (RESULT_OK) is dropped.
		startActivityForResult(intent, 201);
	}

	public void goto_categoryClick(View v) {
		// The category list is requested with the chosen brand's id, so a brand bean must exist
		// first.
		if (brandBean == null) {
			Toast.makeText(this, "请先选择设备厂商", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent();
		intent.putExtra("selected_brand_id", brandBean.getId());
		intent.setClass(this, CategoryInfoActivity.class);
		startActivityForResult(intent, 202);
	}

	public void goto_seriesClick(View v) {
		if (brandBean == null) {
			Toast.makeText(this, "请先选择设备厂商", Toast.LENGTH_SHORT).show();
			return;
		}
		if (categoryBean == null) {
			Toast.makeText(this, "请先选择设备类型", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent();
		intent.putExtra("selected_brand_id", brandBean.getId());
		intent.putExtra("selected_category_id", categoryBean.getId());
		intent.setClass(this, SeriesInfoActivity.class);
		startActivityForResult(intent, 203);
	}

	public void nextClick(View v) {
		// The order of the checks decides which message the user sees: address first, then brand,
		// category and series.
		if (NormalUtils.isEmpty(CommonUtil.OpenProvinceId) || NormalUtils.isEmpty(CommonUtil.OpenCityId)) {
			Toast.makeText(this, "请先选择服务地址", Toast.LENGTH_SHORT).show();
			return;
		}
		if (NormalUtils.isEmpty(BrandName)) {
			Toast.makeText(this, "请先选择设备厂商", Toast.LENGTH_SHORT).show();
			return;
		}
		if (NormalUtils.isEmpty(CategoryName)) {
			Toast.makeText(this, "请先选择设备类型", Toast.LENGTH_SHORT).show();
			return;
		}
		if (NormalUtils.isEmpty(SeriesName)) {
			Toast.makeText(this, "请先选择设备型号", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent();
		intent.putExtra("selected_model_name", selectedSeriesName);
		intent.putExtra("selected_fixpro_id", selectedFixProId);
		// Without a product bean from the series screen, the method returns with no message, even
		// after all the name checks have passed.
		if(guzhangProductBean ==null){
			return;
		}
		intent.putExtra("selected_city", CommonUtil.OpenCtiyName);
		intent.putExtra("selected_deposit", selectedDeposit);
		intent.putExtra("selected_category_id", category_id);
		intent.putExtra("selected_guzhang_productbean", guzhangProductBean);
		intent.setClass(this, TecSupportGuzhang1Activity.class);

		startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each branch requires the matching request and result code plus non-null data. A missing
		// extra sets the bean to null but leaves the labels and names unchanged.
		if (requestCode == 201 && resultCode == 201 && data != null) {
			brandBean = (BrandInfoItemBean) data
					.getSerializableExtra("selected_brand");
			if (brandBean != null) {
				((TextView) findViewById(R.id.brand_tv)).setText(brandBean
						.getBrandFname());
				// Picking a brand resets the category and series names and labels, so nextClick
				// demands both choices again.
				BrandName = brandBean.getBrandFname();
				CategoryName ="";
				SeriesName = "";
				((TextView) findViewById(R.id.category_tv)).setText("选择");
				((TextView) findViewById(R.id.series_tv)).setText("选择");
			}

		} else if (requestCode == 202 && resultCode == 202 && data != null) {
			categoryBean = (CategoryBean) data
					.getSerializableExtra("selected_category");
			if (categoryBean != null) {
				((TextView) findViewById(R.id.category_tv))
						.setText(categoryBean.getCategoryName());
				CategoryName = categoryBean.getCategoryName();
				SeriesName = "";
				((TextView) findViewById(R.id.series_tv)).setText("选择");
				// category_id is the value nextClick forwards as selected_category_id.
				category_id = categoryBean.getId();

			}

		} else if (requestCode == 203 && resultCode == 203 && data != null) {
			guzhangProductBean = (GuzhangProductBean) data
					.getSerializableExtra("selected_series");

			if (guzhangProductBean != null) {
				((TextView) findViewById(R.id.series_tv)).setText(guzhangProductBean
						.getProductName());
				SeriesName = guzhangProductBean.getProductName();
				// The product name is stored twice: SeriesName gates nextClick, and
				// selectedSeriesName is forwarded as selected_model_name.
				selectedSeriesName =guzhangProductBean.getProductName();

			}
		}

	}

}
