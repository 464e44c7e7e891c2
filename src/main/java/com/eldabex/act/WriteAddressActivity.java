/*
 * Collects a service or delivery address and saves it to the server. onCreate sets labels and
 * required-field markers from intent extras, then requestProvince starts a cascade: choosing a
 * province posts GETCITY through handleCity, and choosing a city posts GETDISTRICT through
 * handleArea. Each level clears the selection fields of the levels below it. address_saveClick
 * validates the form against the selected names and posts EDITADDRESS; on result 1 it returns the
 * entered values with result code 200. When isFirst is "1", the stored login bean prefills phone,
 * company and detail and preselects matching spinner entries.
 */
package com.eldabex.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.ellara.R;
import com.eldabex.beans.LoginBean;
import com.eldabex.beans.WriteAddressBean;
import com.eldabex.util.CommonUtil;
import com.eldabex.util.ConstantUrl;
import com.eldabex.util.TitleUtil;
import com.eldabex.util.UtilBeanToPreference;
import com.fenvetia.frame.BaseActivity;
import com.fenvetia.frame.NetCallback;
import com.fenvetia.frame.NormalUtils;
import com.fenvetia.frame.PreferencesUtils;
import com.fenvetia.frame.UIUtil;
import com.fenvetia.frame.UtilHttp;
import com.fenvetia.frame.beans.AreaBean;
import com.fenvetia.frame.beans.CityBean;
import com.fenvetia.frame.beans.ProvinceBean;

import java.lang.reflect.Type;
import java.util.List;

/**
 * @description 填写地址页面
 */
public class WriteAddressActivity extends BaseActivity {

	/**
	 * Only name, phone, postcode, detail and company are read at save time, for both the request
	 * and the result intent.
	 */
	private EditText address_name, address_phone, address_postcode, address_province, address_city, address_district, address_detail, address_company;
	/**
	 * Cascading selectors: each adapter is replaced whenever the level above it changes, and the
	 * city and area adapters are set to null when their load fails.
	 */
	private Spinner incept_province_spinner, incept_city_spinner, incept_area_spinner;
	private String selectedAreaId;
	private TextView address_postcode_star; // 邮政编码必填标志
	private TextView address_company_star; // 发票抬头必填标志
	private LinearLayout address_postcode_ll; // 邮政编码
	/**
	 * Current cascade selection, where a null name means that level is not chosen yet. Saving is
	 * refused until PROVINCE_NAME, CITY_NAME and AREA_NAME are all non-null, and an upper-level
	 * change resets the lower ones so a district from another city cannot be submitted.
	 */
	private String AREA_NAME, CITY_SID, CITY_NAME, PROVINCE_SID, PROVINCE_NAME;

	/**
	 * An absent or empty extra becomes "" for PRODUCT_TYPE and "2" for isFirst, so the equals
	 * calls below never run on null.
	 */
	private String PRODUCT_TYPE, isFirst;

	/**
	 * Logged-in user from preferences; it supplies the prefill values, the spinner names to
	 * preselect, and the operator and customer id sent on save.
	 */
	private LoginBean loginBean;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_writeaddress);

		address_name = (EditText) findViewById(R.id.address_name);
		address_phone = (EditText) findViewById(R.id.address_phone);
		address_postcode = (EditText) findViewById(R.id.address_postcode);
		address_province = (EditText) findViewById(R.id.address_province);
		address_city = (EditText) findViewById(R.id.address_city);
		address_district = (EditText) findViewById(R.id.address_district);
		address_detail = (EditText) findViewById(R.id.address_detail);
		address_company = (EditText) findViewById(R.id.address_company);
		incept_province_spinner = (Spinner) findViewById(R.id.incept_province_spinner);
		incept_city_spinner = (Spinner) findViewById(R.id.incept_city_spinner);
		incept_area_spinner = (Spinner) findViewById(R.id.incept_area_spinner);
		address_postcode_ll = (LinearLayout) findViewById(R.id.address_postcode_ll);// 邮政编码
		address_postcode_star = (TextView) findViewById(R.id.address_postcode_star);// 邮政编码提示
		address_company_star = (TextView) findViewById(R.id.address_company_star);// 发票抬头提示

		TextView address_save = (TextView) findViewById(R.id.address_save);
		address_save.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			address_saveClick(v);
		}
	});

	// The title falls back to its default only when the extra is null, while the label, button and
	// type checks below also treat an empty string as missing.
	if (null != getIntent() && null != getIntent().getStringExtra("titlebar_text")) {
			TitleUtil.initTitle(this, getIntent().getStringExtra("titlebar_text"));
		} else {
			TitleUtil.initTitle(this, "填写服务地址");
		}

		if (null != getIntent() && !NormalUtils.isEmpty(getIntent().getStringExtra("writeaddress_linkman"))) {
			((TextView) findViewById(R.id.address_name_title)).setText(getIntent().getStringExtra("writeaddress_linkman"));
		} else {
			((TextView) findViewById(R.id.address_name_title)).setText("收货人");
		}

		if (null != getIntent() && !NormalUtils.isEmpty(getIntent().getStringExtra("writeaddress_btntext"))) {
			((TextView) findViewById(R.id.address_save)).setText(getIntent().getStringExtra("writeaddress_btntext"));
		} else {
			((TextView) findViewById(R.id.address_save)).setText("保存收货地址");
		}

		if (null != getIntent() && !NormalUtils.isEmpty(getIntent().getStringExtra("product_type"))) {
			PRODUCT_TYPE = getIntent().getStringExtra("product_type");
		} else {
			PRODUCT_TYPE = "";
		}

		if (null != getIntent() && !NormalUtils.isEmpty(getIntent().getStringExtra("isFirst"))) {
			isFirst = getIntent().getStringExtra("isFirst");
		} else {
			isFirst = "2";
		}

		// Type "5" hides the postcode row and the company marker, which matches the save check
		// that skips the company requirement for that type. Any other type shows the postcode
		// without its star and marks the company as required.
		if (PRODUCT_TYPE.equals("5")) {
			address_postcode_ll.setVisibility(View.GONE);
			address_company_star.setVisibility(View.INVISIBLE);
			address_postcode.setVisibility(View.GONE);
		} else {
			address_postcode_ll.setVisibility(View.VISIBLE);
			address_postcode_star.setVisibility(View.INVISIBLE);
			address_company_star.setVisibility(View.VISIBLE);
			address_postcode.setVisibility(View.VISIBLE);
		}

		// Starts the cascade; the city and district lists load only after a province, and then a
		// city, is selected.
		requestProvince();

		loginBean = UtilBeanToPreference.getBeanFromPreferences(this, PreferencesUtils.PREFERENCE_KEY_LOGIN);
		if (isFirst.equals("1")) { // 回显登录用户的信息
			address_phone.setText(loginBean.getMobletel());
			address_company.setText(loginBean.getCompany());
			address_detail.setText(loginBean.getAddress());
		}
	}

	/**
	 * 获取省份
	 */
	private void requestProvince() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("fun", "GETPROVINCE");
		params.addBodyParameter("province_id", CommonUtil.OpenProvinceId); // 开放的省id

		// The Gson TypeToken captures List<ProvinceBean> so UtilHttp can return a typed list,
		// which the callback casts back.
		final Type type = new TypeToken<List<ProvinceBean>>() {
		}.getType();
		UtilHttp.post(this, ConstantUrl.commonUrl, params, type, new NetCallback() {

			@Override
			public void onSuccess(Object o) {
				final List<ProvinceBean> provinceBeans = (List<ProvinceBean>) o;

				// Labels are copied in order, so spinner position i maps straight back to
				// provinceBeans.get(i) in the listener.
				String[] items = new String[provinceBeans.size()];
				for (int i = 0; i < items.length; i++) {
					items[i] = provinceBeans.get(i).getPROVINCENAME();
				}
				ArrayAdapter<String> provinceAdapter = new ArrayAdapter<String>(WriteAddressActivity.this,
						android.R.layout.simple_spinner_item, items);
				incept_province_spinner.setAdapter(provinceAdapter);
				//若是第一次，则默认选择
				if (isFirst.equals("1")) {
					// Every matching name calls setSelection and the loop never breaks, so with
					// duplicates the last match wins. For example, names [A, B, A] with stored A
					// select index 2, and no match leaves the first item selected.
					for (int i = 0; i < items.length; i++) {
						if (loginBean.getProvice_name().equals(items[i])) {
							incept_province_spinner.setSelection(i);
						}
					}
				}
				//地区按钮监听点击
				incept_province_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
						// A province selection, including the spinner's own initial selection,
						// stores its id and name, clears the city, district and area id, and then
						// loads that province's cities.
						PROVINCE_SID = provinceBeans.get(position).getPROVINCESID();
						PROVINCE_NAME = provinceBeans.get(position).getPROVINCENAME();
						CITY_SID = null;
						CITY_NAME = null;
						AREA_NAME = null;
						selectedAreaId = null;
						handleCity(PROVINCE_SID);
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// A failed province load only shows a toast; the spinners keep their adapters and
				// nothing below is requested.
				Toast.makeText(WriteAddressActivity.this, "获取地区失败，请重试", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 获取城市
	 */
	private void handleCity(final String PROVINCE_SID) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("fun", "GETCITY");
		// The parameter shadows the PROVINCE_SID field; the selection listener passes the field's
		// fresh value, so both hold the same id.
		params.addBodyParameter("province_id", PROVINCE_SID); // 省id
		params.addBodyParameter("city_id", CommonUtil.OpenCityId); // 开放的城市id

		final Type type = new TypeToken<List<CityBean>>() {
		}.getType();
		UtilHttp.post(this, ConstantUrl.commonUrl, params, type, new NetCallback() {

			@Override
			public void onSuccess(Object o) {

				final List<CityBean> cityBeans = (List<CityBean>) o;

				String[] items = new String[cityBeans.size()];
				for (int i = 0; i < items.length; i++) {
					items[i] = cityBeans.get(i).getCITYNAME();
				}
				ArrayAdapter<String> cityAdapter = new ArrayAdapter<String>(WriteAddressActivity.this,
						android.R.layout.simple_spinner_item, items);
				incept_city_spinner.setAdapter(cityAdapter);
				//若是第一次，则默认选择
				if (isFirst.equals("1")) {
					for (int i = 0; i < items.length; i++) {
						// Same last-match preselection as the province list, checked against the
						// stored city name.
						if (loginBean.getCity_name().equals(items[i])) {
							incept_city_spinner.setSelection(i);
						}
					}
				}
				incept_city_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
						// Choosing a city keeps the province but resets the district, so saving
						// stays blocked until handleArea's list loads and an entry is selected.
						CITY_SID = cityBeans.get(position).getCITYSID();
						CITY_NAME = cityBeans.get(position).getCITYNAME();
						AREA_NAME = null;
						selectedAreaId = null;
						handleArea(CITY_SID);
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// Both lower spinners are emptied so that no district list from an earlier city
				// stays visible.
				incept_city_spinner.setAdapter(null);
				incept_area_spinner.setAdapter(null);
				Toast.makeText(WriteAddressActivity.this, "获取地区失败，请重试", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 获取区域
	 */
	private void handleArea(final String CITY_SID) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("fun", "GETDISTRICT");
		params.addBodyParameter("city_id", CITY_SID); // 城市id

		final Type type = new TypeToken<List<AreaBean>>() {
		}.getType();
		UtilHttp.post(this, ConstantUrl.commonUrl, params, type, new NetCallback() {

			@Override
			public void onSuccess(Object o) {

				final List<AreaBean> areaBeans = (List<AreaBean>) o;

				String[] items = new String[areaBeans.size()];
				for (int i = 0; i < items.length; i++) {
					items[i] = areaBeans.get(i).getAREANAME();
				}
				ArrayAdapter<String> areaAdapter = new ArrayAdapter<String>(WriteAddressActivity.this,
						android.R.layout.simple_spinner_item, items);
				incept_area_spinner.setAdapter(areaAdapter);
				//若是第一次，则默认选择
				if (isFirst.equals("1")) {
					for (int i = 0; i < items.length; i++) {
						if (loginBean.getArea_name().equals(items[i])) {
							incept_area_spinner.setSelection(i);
						}
					}
				}
				incept_area_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
						// Only this listener sets AREA_NAME, the last of the three names the save
						// check needs.
						AREA_NAME = areaBeans.get(position).getAREANAME();
						selectedAreaId = areaBeans.get(position).getAREASID();

					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// Only the area spinner is cleared here; the chosen province and city stay set.
				incept_area_spinner.setAdapter(null);
				Toast.makeText(WriteAddressActivity.this, "获取地区失败，请重试", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 保存收货地址
	 */
	public void address_saveClick(View v) {

		// Checks run in order: name, phone and detail must be non-empty, then the phone format,
		// then the company unless the type is "5", then that province, city and district are chosen.
		if (NormalUtils.isEmpty(address_name.getText().toString()) || NormalUtils.isEmpty(address_phone.getText().toString())
				|| NormalUtils.isEmpty(address_detail.getText().toString())) {
			Toast.makeText(this, "请将内容填写完整", Toast.LENGTH_SHORT).show();
			return;
		} else {
			if (!NormalUtils.isPhone(address_phone.getText().toString())) {
				Toast.makeText(this, "请填写正确的手机号码", Toast.LENGTH_SHORT).show();
				return;
			} else {
				if (!PRODUCT_TYPE.equals("5")) {
					if (NormalUtils.isEmpty(address_company.getText().toString())) {
						Toast.makeText(this, "请将内容填写完整", Toast.LENGTH_SHORT).show();
						return;
					}
				}
				if (null == PROVINCE_NAME || null == CITY_NAME || null == AREA_NAME) {
					Toast.makeText(this, "请选择省市区", Toast.LENGTH_SHORT).show();
					return;
				}

				// Id is sent as the fixed value -100, and the user's id fills both opt_user_id and
				// wc_customer_id.
				RequestParams params = new RequestParams();
				params.addBodyParameter("fun", "EDITADDRESS");
				params.addBodyParameter("Id", "-100");
				params.addBodyParameter("opt_user_id", loginBean.getId()); // 操作人
				params.addBodyParameter("opt_user_name", loginBean.getNickname()); // 操作人姓名
				params.addBodyParameter("incept_address", address_detail.getText().toString()); // 详细地址
				params.addBodyParameter("incept_city", CITY_NAME); // 城市
				params.addBodyParameter("incept_company", address_company.getText().toString());
				params.addBodyParameter("incept_district", AREA_NAME); // 区域
				params.addBodyParameter("incept_name", address_name.getText().toString()); // 收货联系人姓名
				params.addBodyParameter("incept_phone", address_phone.getText().toString()); // 收货联系人电话
				// The postcode is sent even for type 5, where its field is hidden, carrying
				// whatever text the field holds.
				params.addBodyParameter("incept_postcode", address_postcode.getText().toString());// 邮政编码
				params.addBodyParameter("incept_province", PROVINCE_NAME); // 省份
				params.addBodyParameter("wc_customer_id", loginBean.getId()); // 客户id
				final Type typeAT = new TypeToken<List<WriteAddressBean>>() {
				}.getType();
				// Callback order: onStart shows the loading dialog, and both onSuccess and
				// onFailure dismiss it.
				UtilHttp.post(this, ConstantUrl.customerUrl, params, typeAT, new NetCallback() {

					@Override
					public void onSuccess(Object o) {
						super.onSuccess(o);
						UIUtil.dismissLoadingDialog();
						final List<WriteAddressBean> beans = (List<WriteAddressBean>) o;
						// Only the first element of the response list is read. Result 1 leads to
						// the result intent and finish, and any other result keeps the screen open
						// for correction.
						if (beans.get(0).getResult() == 1) {
							Intent intent = new Intent();
							intent.putExtra("address_name", address_name.getText().toString());
							intent.putExtra("address_phone", address_phone.getText().toString());
							intent.putExtra("address_postcode", address_postcode.getText().toString());
							intent.putExtra("address_province", PROVINCE_NAME);
							intent.putExtra("address_city", CITY_NAME);
							intent.putExtra("address_district", AREA_NAME);
							intent.putExtra("address_detail", address_detail.getText().toString());
							intent.putExtra("address_company", address_company.getText().toString());
							intent.putExtra("address_id", beans.get(0).getId()); // 添加成功后返回的地址Id
							// The caller receives result code 200, not Activity.RESULT_OK (-1),
							// along with the entered values and the new address id from the
							// response.
							setResult(200, intent);
							WriteAddressActivity.this.finish();
						}
						// The server's message is shown in both outcomes; on success it appears
						// after finish has been requested.
						Toast.makeText(WriteAddressActivity.this, beans.get(0).getMessage(), Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						error.printStackTrace();
						UIUtil.dismissLoadingDialog();
						Toast.makeText(WriteAddressActivity.this, "保存失败，请重试", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onStart() {
						UIUtil.showLoadingDialog(WriteAddressActivity.this);
					}
				});
			}
		}

	}

}
