/*
 * Edits an existing delivery address. The text fields are filled from an InceptAddressBean passed
 * in the intent, then three linked spinners for province, city and district load from the common
 * URL, and each selection requests the next level. The spinner listeners record the chosen names
 * in PROVINCE_NAME, CITY_NAME and AREA_NAME, and choosing a higher level clears the lower names
 * until their lists report again. Saving posts an EDITADDRESS request with the bean's Id and the
 * logged-in user's data; on a result of 1 it returns the values to the caller with result code 200
 * and finishes.
 */
package com.eldabex.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.ellara.R;
import com.eldabex.beans.InceptAddressBean;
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

public class EditAddressActivity extends BaseActivity {
	private EditText address_name; 
	private EditText address_phone; 
	private TextView address_postcode_star; 
	private EditText address_postcode; 
	private EditText address_province; 
	private EditText address_city; 
	private EditText address_district; 
	private EditText address_detail; 
	private EditText address_company; 
	/**
	 * Address passed in as incept_addressbean. It seeds the text fields and preselects spinner
	 * entries by name, and its Id names the record to edit, so saving does nothing while it is
	 * null.
	 */
	private InceptAddressBean addressBean;
	private Spinner incept_province_spinner;
	private Spinner incept_city_spinner;
	private Spinner incept_area_spinner;
	/**
	 * Server ids of the chosen province and city, sent as the parent id when the next level's list
	 * is requested.
	 */
	private String PROVINCE_SID;
	private String CITY_SID;
	/**
	 * Names reported by the spinner listeners; these, not the province, city and district text
	 * fields, are what gets saved, and null means that level has not been chosen since its parent
	 * changed.
	 */
	private String PROVINCE_NAME;
	private String CITY_NAME;
	private String AREA_NAME;
	private String selectedAreaId;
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
		address_postcode_star = (TextView) findViewById(R.id.address_postcode_star);
		TextView address_save = (TextView) findViewById(R.id.address_save);
		address_save.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				address_saveClick(v);
				
			}
		});
		// Intent extras customise the title, the name label and the save button text, and each
		// falls back to a fixed default when it is absent or empty.
		if (getIntent() != null && getIntent().getStringExtra("titlebar_text") != null) {
			TitleUtil.initTitle(this, getIntent().getStringExtra("titlebar_text"));
		}else{
			TitleUtil.initTitle(this, "填写服务地址");
		}
		if (getIntent() != null && !NormalUtils.isEmpty(getIntent().getStringExtra("writeaddress_linkman"))) {
			((TextView) findViewById(R.id.address_name_title)).setText(getIntent().getStringExtra("writeaddress_linkman"));
		}else{
			((TextView) findViewById(R.id.address_name_title)).setText("收货人");
		}
		if (getIntent() != null && !NormalUtils.isEmpty(getIntent().getStringExtra("writeaddress_btntext"))) {
			((TextView) findViewById(R.id.address_save)).setText(getIntent().getStringExtra("writeaddress_btntext"));
		}else{
			((TextView) findViewById(R.id.address_save)).setText("保存收货地址");
		}
		// The province, city and district text fields only show the stored values; save reads the
		// spinner names instead.
		if (getIntent()!= null && getIntent().getExtras().get("incept_addressbean") != null) {
			addressBean = (InceptAddressBean) getIntent().getExtras().get("incept_addressbean");
			if (addressBean != null) {
				address_name.setText(addressBean.getInceptName());
				address_phone.setText(addressBean.getInceptPhone());
				address_postcode.setText(addressBean.getInceptPostcode());
				address_province.setText(addressBean.getInceptProvince());
				address_city.setText(addressBean.getInceptCity());
				address_district.setText(addressBean.getInceptDistrict());
				address_detail.setText(addressBean.getInceptAddress());
				address_company.setText(addressBean.getInceptCompany());
			}
		}
		
		// Hiding the star marks the postcode as optional, matching the save check, which does not
		// require it.
		address_postcode_star.setVisibility(View.INVISIBLE);
		// Starts the chain; the city and district lists load only after a province selection is
		// reported.
		requestProvince();
	}
	/**
	 * Fetches provinces with GETPROVINCE, filtered by CommonUtil.OpenProvinceId, and builds the
	 * province spinner from their names. The listener is attached after the preselection, so
	 * whichever entry the spinner reports as selected starts the city request.
	 */
	private void requestProvince(){
		final RequestParams params = new RequestParams();
		params.addBodyParameter("fun", "GETPROVINCE");
		params.addBodyParameter("province_id",CommonUtil.OpenProvinceId);
		Type type = new TypeToken<List<ProvinceBean>>(){}.getType();
		UtilHttp.post(this, ConstantUrl.commonUrl, params, type, new NetCallback(){
			@Override
			public void onSuccess(Object resultBean) {
				final List<ProvinceBean> provinceBeans = (List<ProvinceBean>) resultBean;
				// Names are copied in server order, so a spinner position indexes the same element
				// of provinceBeans, which the listener relies on.
				String[] province_names = new String[provinceBeans.size()];
				for (int i = 0; i < province_names.length; i++) {
					province_names[i] = provinceBeans.get(i).getPROVINCENAME();
				}
				ArrayAdapter<String> provinceAdapter=new ArrayAdapter<String>(EditAddressActivity.this, android.R.layout.simple_spinner_item, province_names);
				incept_province_spinner.setAdapter(provinceAdapter);
				// Preselects the entry whose name equals the bean's province. With duplicate names
				// the last match wins, and with no match the spinner keeps its first item.
				for (int i = 0; i < province_names.length; i++) {
					if (addressBean != null && province_names[i].equals(addressBean.getInceptProvince())) {
						incept_province_spinner.setSelection(i);
					}
				}
				incept_province_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
						PROVINCE_SID = provinceBeans.get(position).getPROVINCESID();
						PROVINCE_NAME = provinceBeans.get(position).getPROVINCENAME();
						// Clearing the lower names makes save reject the form until a new city and
						// district have been reported.
						CITY_NAME = null;
						AREA_NAME = null;
						handleCity(PROVINCE_SID);
					}
					@Override
					public void onNothingSelected(AdapterView<?> parent) {
						
					}
				});
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				
			}
		});
	}
	/**
	 * Fetches the cities of the given province with GETCITY, also sending CommonUtil.OpenCityId,
	 * and rebuilds the city spinner the same way, preselecting by the bean's city name.
	 */
	private void handleCity(String _PROVINCE_SID) {
		final RequestParams params = new RequestParams();
		params.addBodyParameter("fun", "GETCITY");
		params.addBodyParameter("province_id",_PROVINCE_SID);
		params.addBodyParameter("city_id",CommonUtil.OpenCityId);
		Type type = new TypeToken<List<CityBean>>(){}.getType();
		UtilHttp.post(this, ConstantUrl.commonUrl, params, type, new NetCallback(){
			@Override
			public void onSuccess(Object resultBean) {
				final List<CityBean> cityBeans = (List<CityBean>) resultBean;
				String[] city_names = new String[cityBeans.size()];
				for (int i = 0; i < city_names.length; i++) {
					city_names[i] = cityBeans.get(i).getCITYNAME();
				}
				ArrayAdapter<String> cityAdapter=new ArrayAdapter<String>(EditAddressActivity.this, android.R.layout.simple_spinner_item, city_names);
				incept_city_spinner.setAdapter(cityAdapter);
				for (int i = 0; i < city_names.length; i++) {
					if (addressBean != null && city_names[i].equals(addressBean.getInceptCity())) {
						incept_city_spinner.setSelection(i);
					}
				}
				incept_city_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
						CITY_SID = cityBeans.get(position).getCITYSID();
						CITY_NAME = cityBeans.get(position).getCITYNAME();
						// The district name stays null until the new district list reports a
						// selection.
						AREA_NAME = null;
						handleArea(CITY_SID);
					}
					@Override
					public void onNothingSelected(AdapterView<?> parent) {
						
					}
					
				});
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				
			}
		});
	}
	/**
	 * Last level of the chain: fetches the city's districts with GETDISTRICT, and its listener
	 * only records the choice and requests nothing further.
	 */
	private void handleArea(String _CITY_SID) {
		final RequestParams params = new RequestParams();
		params.addBodyParameter("fun", "GETDISTRICT");
		params.addBodyParameter("city_id",_CITY_SID);
		Type type = new TypeToken<List<AreaBean>>(){}.getType();
		UtilHttp.post(this, ConstantUrl.commonUrl, params, type, new NetCallback(){
			@Override
			public void onSuccess(Object resultBean) {
				final List<AreaBean> areaBeans = (List<AreaBean>) resultBean;
				String[] area_names = new String[areaBeans.size()];
				for (int i = 0; i < area_names.length; i++) {
					area_names[i] = areaBeans.get(i).getAREANAME();
				}
				ArrayAdapter<String> areaAdapter=new ArrayAdapter<String>(EditAddressActivity.this, android.R.layout.simple_spinner_item, area_names);
				incept_area_spinner.setAdapter(areaAdapter);
				for (int i = 0; i < area_names.length; i++) {
					// Preselects the district whose name matches the bean's district, as the
					// province and city levels do.
					if (addressBean != null && area_names[i].equals(addressBean.getInceptDistrict())) {
						incept_area_spinner.setSelection(i);
					}
				}
				incept_area_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
						AREA_NAME = areaBeans.get(position).getAREANAME();
						selectedAreaId = areaBeans.get(position).getAREASID();
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
						
					}
				});
			}

			@Override
			public void onFailure(HttpException error, String msg) {
			}
		});
	}
	/**
	 * Name, phone, detail and company must be non-empty, and the phone must pass
	 * NormalUtils.isPhone. The postcode may be empty. Province, city and district are whatever the
	 * spinners last reported, and all three must have been reported.
	 */
	public void address_saveClick (View v){

		// Any empty required field gives the generic incomplete message; the phone format is
		// checked only once all four fields are filled.
		if( !NormalUtils.isEmpty(address_name.getText().toString())
				&&!NormalUtils.isEmpty(address_phone.getText().toString())
				&&!NormalUtils.isEmpty(address_detail.getText().toString())
				&&!NormalUtils.isEmpty(address_company.getText().toString())
				){	
			if( !NormalUtils.isPhone(address_phone.getText().toString())){
				Toast.makeText(EditAddressActivity.this, "请填写正确的手机号码", Toast.LENGTH_SHORT).show();
				return;
			}
			// Without the incoming bean there is no record Id to send, so the method returns with
			// no message.
			if (addressBean == null) {
				return;
			}
			// A level is null if its spinner has not reported since the parent changed or its
			// request has not returned. For example, picking a new province clears CITY_NAME until
			// the city list arrives and reports a selection.
			if (PROVINCE_NAME == null || CITY_NAME == null || AREA_NAME == null) {
				Toast.makeText(EditAddressActivity.this, "请将内容填写完整", Toast.LENGTH_SHORT).show();
				return;
			}
			// Login data comes from preferences; its id is sent both as opt_user_id and as
			// wc_customer_id.
			LoginBean loginBean = UtilBeanToPreference.getBeanFromPreferences(EditAddressActivity.this, PreferencesUtils.PREFERENCE_KEY_LOGIN);
			final RequestParams params = new RequestParams();
			params.addBodyParameter("fun", "EDITADDRESS");
			params.addBodyParameter("Id", addressBean.getId());
			params.addBodyParameter("opt_user_id", loginBean.getId());
			params.addBodyParameter("opt_user_name", loginBean.getNickname());
			params.addBodyParameter("incept_address", address_detail.getText().toString());
			params.addBodyParameter("incept_city", CITY_NAME);
			params.addBodyParameter("incept_company", address_company.getText().toString());
			params.addBodyParameter("incept_district", AREA_NAME);
			params.addBodyParameter("incept_name", address_name.getText().toString());
			params.addBodyParameter("incept_phone", address_phone.getText().toString());
			// The postcode is sent as typed, even when it is empty.
			params.addBodyParameter("incept_postcode", address_postcode.getText().toString());
			params.addBodyParameter("incept_province", PROVINCE_NAME);
			params.addBodyParameter("wc_customer_id", loginBean.getId());
			Type typeAT = new TypeToken<List<WriteAddressBean>>() {}.getType();
			// onStart shows the loading dialog, and both success and failure dismiss it.
			UtilHttp.post(EditAddressActivity.this, ConstantUrl.customerUrl, params, typeAT, new NetCallback() {
				@Override
				public void onSuccess(Object resultBean) {
					super.onSuccess(resultBean);
					UIUtil.dismissLoadingDialog();
					List<WriteAddressBean> adressbeans = (List<WriteAddressBean>) resultBean;
					// Only the first element of the response is checked. A result of 1 returns the
					// form values to the caller with code 200 and finishes, and the server message
					// is shown as a toast in every case, also after finish.
					if (adressbeans.get(0).getResult() == 1) {
						Intent  intent = new Intent();
						intent.putExtra("address_name", address_name.getText().toString());
						intent.putExtra("address_phone", address_phone.getText().toString());
						intent.putExtra("address_postcode", address_postcode.getText().toString());
						// These region extras carry the spinner names sent to the server.
						intent.putExtra("address_province", PROVINCE_NAME);
						intent.putExtra("address_city", CITY_NAME);
						intent.putExtra("address_district", AREA_NAME);
						intent.putExtra("address_detail", address_detail.getText().toString());
						intent.putExtra("address_company", address_company.getText().toString());
						// The id comes from the response, not from the incoming bean.
						intent.putExtra("address_id", adressbeans.get(0).getId());
						setResult(200, intent);
						finish();
					}
					Toast.makeText(EditAddressActivity.this, adressbeans.get(0).getMessage(), Toast.LENGTH_SHORT).show();

				}
				
				@Override
				public void onFailure(HttpException error, String msg) {
					error.printStackTrace();
					UIUtil.dismissLoadingDialog();
				}
				
				@Override
				public void onStart() {
					UIUtil.showLoadingDialog(EditAddressActivity.this);
				}
			});
		}else{
			Toast.makeText(EditAddressActivity.this, "请将内容填写完整", Toast.LENGTH_SHORT).show();
		}
	}
}
