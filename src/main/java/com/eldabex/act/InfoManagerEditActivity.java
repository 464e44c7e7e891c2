/*
 * Lets the logged-in customer edit their company profile, with province, city and district chosen
 * from lists the server supplies. onCreate reads the saved login bean from preferences and fills
 * the text fields from it. It then starts three independent lookups: provinces, industries and
 * investment ranges. Choosing a province requests its cities, and choosing a city requests its
 * districts; a response for a selection that has since changed is dropped. Each spinner listener
 * copies the chosen id and name into fields. Save validates those fields, strips quote and angle
 * characters, posts the edit, and on success writes the values back into the bean and stores it
 * again.
 */
package com.eldabex.act;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.eldabex.beans.IndustryBean;
import com.eldabex.beans.InvestBean;
import com.eldabex.beans.LoginBean;
import com.eldabex.beans.NormalBean;
import com.eldabex.util.ConstantUrl;
import com.eldabex.util.MyLogUtils;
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

public class InfoManagerEditActivity extends BaseActivity {

	private EditText infomanager_company_name_et;
	private EditText infomanager_telphone_head_et;
	private EditText infomanager_telphone_et;

	private Spinner infomanager_province_spinner;
	private Spinner infomanager_city_spinner;
	private Spinner infomanager_area_spinner;
	private Spinner infomanager_industry_spinner;
	private Spinner infomanager_company_invest_spinner;
	private Spinner infomanager_company_people_count_spinner;

	private EditText infomanager_address_et;
	private EditText infomanager_linkman_et;
	private EditText infomanager_mail_et;

	/**
	 * Read once in onCreate, also used to preselect the spinners, then changed in place and
	 * written back to preferences after a successful save.
	 */
	private LoginBean loginBean;
	/**
	 * Id of the current province selection; handleCity's callback compares its own argument with
	 * this to ignore late replies for an earlier province.
	 */
	private String PROVINCE_SID;
	/**
	 * Id of the current city selection, checked the same way by handleArea's callback.
	 */
	private String CITY_SID;
	/**
	 * These three names are set only by the location spinner listeners and are used only when
	 * writing the saved bean after a successful save.
	 */
	private String PROVINCE_NAME;
	private String CITY_NAME;
	private String AREA_NAME;
	/**
	 * District id sent as district_id; save refuses to run while it is empty, so a district must
	 * have been selected first.
	 */
	private String selectedAreaId;
	private String industry_name;
	/**
	 * Optional, like investId below: each is sent and stored only when non-empty.
	 */
	private String industryId;
	private String investId;
	private String invest_name;
	/**
	 * Starts empty so the request omits company_people_count until a size has been picked.
	 */
	private String company_people_count="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_infomanager_edit);

		infomanager_company_name_et = (EditText) findViewById(R.id.infomanager_company_name_et);
		infomanager_telphone_head_et = (EditText) findViewById(R.id.infomanager_telphone_head_et);
		infomanager_telphone_et = (EditText) findViewById(R.id.infomanager_telphone_et);
		infomanager_province_spinner = (Spinner) findViewById(R.id.infomanager_province_spinner);
		infomanager_city_spinner = (Spinner) findViewById(R.id.infomanager_city_spinner);
		infomanager_area_spinner = (Spinner) findViewById(R.id.infomanager_area_spinner);
		infomanager_address_et = (EditText) findViewById(R.id.infomanager_address_et);
		infomanager_linkman_et = (EditText) findViewById(R.id.infomanager_linkman_et);
		infomanager_mail_et = (EditText) findViewById(R.id.infomanager_mail_et);
		infomanager_industry_spinner = (Spinner) findViewById(R.id.infomanager_industry_spinner);
		infomanager_company_invest_spinner = (Spinner) findViewById(R.id.infomanager_company_invest_spinner);
		infomanager_company_people_count_spinner = (Spinner) findViewById(R.id.infomanager_company_people_count_spinner);
		
		TextView infomanager_save = (TextView) findViewById(R.id.infomanager_save);
		infomanager_save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				infomanager_saveClick(v);
			}
		});

		TitleUtil.initTitle(this, "基本信息");

		// Every later preselect compares server or fixed labels with the names held in this bean.
		loginBean = UtilBeanToPreference.getBeanFromPreferences(this, PreferencesUtils.PREFERENCE_KEY_LOGIN);

		// 初始化显示
		String company = loginBean.getCompany();
		if (company != null) {
			infomanager_company_name_et.setText(company);
		}

		// The whole stored string goes into the number field; the head field is not filled from
		// the bean here.
		String telPhone = loginBean.getTelphone();

		infomanager_telphone_et.setText(telPhone);

		// 省 市 区
		requestProvince();
		// 行业
		requestIndustry();
		// 投资额度
		requestInvest();

		infomanager_address_et.setText(loginBean.getAddress());
		infomanager_linkman_et.setText(loginBean.getLinkman());
		infomanager_mail_et.setText(loginBean.getEmail());

		// 公司规模
		final String[] items = { "20人以下", "20-100人", "100-500人", "500人以上" };
		// Fixed labels; a saved count is preselected only if it equals one of these strings
		// exactly.
		ArrayAdapter<String> peopleAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, items);
		infomanager_company_people_count_spinner.setAdapter(peopleAdapter);
		// The loop does not stop at a match; with no match the spinner stays at position 0.
		for (int i = 0; i < items.length; i++) {
			if(loginBean.getCompany_people_count().equals(items[i])){
				infomanager_company_people_count_spinner.setSelection(i);
			}
		}
		// Stores the label text itself, not its index, so position 1 sends and saves "20-100人".
		infomanager_company_people_count_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				company_people_count =items[position];
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	/**
	 * 请求省
	 */
	private void requestProvince() {
		// Posted to commonUrl. The TypeToken below tells the HTTP helper to parse the reply as a
		// List of ProvinceBean.
		RequestParams params = new RequestParams();
		params.addBodyParameter("fun", "GETPROVINCE");
		Type type = new TypeToken<List<ProvinceBean>>() {
		}.getType();
		UtilHttp.post(this, ConstantUrl.commonUrl, params, type, new NetCallback() {

			@Override
			public void onSuccess(Object responseInfo) {
				final List<ProvinceBean> provinceBeans = (List<ProvinceBean>) responseInfo;
				// Names are built in list order, so spinner position i always refers to
				// provinceBeans.get(i).
				String[] items = new String[provinceBeans.size()];
				for (int i = 0; i < items.length; i++) {
					items[i] = provinceBeans.get(i).getPROVINCENAME();
				}

				ArrayAdapter<String> provinceAdapter = new ArrayAdapter<String>(InfoManagerEditActivity.this, android.R.layout.simple_spinner_item,
						items);
				infomanager_province_spinner.setAdapter(provinceAdapter);

				// Preselects the province whose name equals the one saved in the bean.
				for (int i = 0; i < items.length; i++) {
					if(loginBean.getProvice_name().equals(items[i])){
						infomanager_province_spinner.setSelection(i);
					}
				}
				infomanager_province_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
						// The id is stored before handleCity is called, so the field always holds
						// the newest request's id when earlier city replies arrive.
						PROVINCE_SID = provinceBeans.get(position).getPROVINCESID();
						PROVINCE_NAME = provinceBeans.get(position).getPROVINCENAME();
						handleCity(PROVINCE_SID);
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// Of the lookup requests, only a province failure shows a message; the city,
				// district, industry and investment lookups fail silently.
				Toast.makeText(InfoManagerEditActivity.this, "省份加载失败", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 请求市
	 */
	private void handleCity(final String PROVINCE_SID) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("fun", "GETCITY");
		// The parameter shadows the field; the callback below keeps this request's value to
		// compare with the field.
		params.addBodyParameter("province_id", PROVINCE_SID);
		Type type = new TypeToken<List<CityBean>>() {
		}.getType();
		UtilHttp.post(this, ConstantUrl.commonUrl, params, type, new NetCallback() {
			@Override
			public void onSuccess(Object responseInfo) {
				// Example: the user picks province A, then B, before A's cities return. The field
				// now holds B's id, so A's late list is discarded and cannot overwrite B's.
				if (!TextUtils.equals(PROVINCE_SID, InfoManagerEditActivity.this.PROVINCE_SID)) {
					return;
				}
				final List<CityBean> cityBeans = (List<CityBean>) responseInfo;
				String[] items = new String[cityBeans.size()];
				for (int i = 0; i < items.length; i++) {
					items[i] = cityBeans.get(i).getCITYNAME();
				}
				ArrayAdapter<String> cityAdapter = new ArrayAdapter<String>(InfoManagerEditActivity.this, android.R.layout.simple_spinner_item,
						items);

				// Replacing the adapter resets the city list. The district spinner keeps its old
				// list until the next district reply arrives.
				infomanager_city_spinner.setAdapter(cityAdapter);
				for (int i = 0; i < items.length; i++) {
					// After the user moves to another province, the saved city name usually has no
					// match, and position 0 stays selected.
					if(loginBean.getCity_name().equals(items[i])){
						infomanager_city_spinner.setSelection(i);
					}
				}
				infomanager_city_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
						// Set before handleArea for the same stale-reply check one level down.
						CITY_SID =cityBeans.get(position).getCITYSID();
						CITY_NAME=cityBeans.get(position).getCITYNAME();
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
	 * 请求县/区
	 */
	private void handleArea(final String CITY_SID) {
		RequestParams params = new RequestParams();
		// Asks for the districts of the given city id on commonUrl.
		params.addBodyParameter("fun", "GETDISTRICT");
		params.addBodyParameter("city_id", CITY_SID);
		Type type = new TypeToken<List<AreaBean>>() {
		}.getType();
		UtilHttp.post(this, ConstantUrl.commonUrl, params, type, new NetCallback() {

			@Override
			public void onSuccess(Object responseInfo) {
				// Same guard as in handleCity: a reply for a city other than the current CITY_SID
				// is ignored.
				if (!TextUtils.equals(CITY_SID, InfoManagerEditActivity.this.CITY_SID)) {
					return;
				}
				final List<AreaBean> areaBeans = (List<AreaBean>) responseInfo;
				String[] items = new String[areaBeans.size()];
				for (int i = 0; i < items.length; i++) {
					items[i] = areaBeans.get(i).getAREANAME();
				}
				ArrayAdapter<String> areaAdapter = new ArrayAdapter<String>(InfoManagerEditActivity.this, android.R.layout.simple_spinner_item,
						items);

				infomanager_area_spinner.setAdapter(areaAdapter);
				for (int i = 0; i < items.length; i++) {
					if(loginBean.getArea_name().equals(items[i])){
						infomanager_area_spinner.setSelection(i);
					}
				}
				infomanager_area_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
						// These two values feed save: the id goes into the request and the bean,
						// and the name goes into the bean.
						AREA_NAME=areaBeans.get(position).getAREANAME();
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
	 * 请求所属行业数据
	 */
	private void requestIndustry() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("fun", "INDUSTRY");
		Type type = new TypeToken<List<IndustryBean>>() {
		}.getType();
		// Industries and investment ranges come from customerUrl, not the commonUrl used for
		// locations.
		UtilHttp.post(this, ConstantUrl.customerUrl, params, type, new NetCallback() {

			@Override
			public void onSuccess(Object responseInfo) {
				final List<IndustryBean> responseBeans = (List<IndustryBean>) responseInfo;
				String[] items = new String[responseBeans.size()];
				for (int i = 0; i < items.length; i++) {
					items[i] = responseBeans.get(i).getIndustryName();
				}

				ArrayAdapter<String> industryAdapter = new ArrayAdapter<String>(InfoManagerEditActivity.this, android.R.layout.simple_spinner_item,
						items);
				infomanager_industry_spinner.setAdapter(industryAdapter);

				String industry_name2 = loginBean.getIndustry_name();
				// Logs the saved industry name before it is used to preselect the spinner.
				MyLogUtils.e("TAG", "loginBean.......industry_name2:"+industry_name2);
				
				// 设置默认选项
				for (int i = 0; i < responseBeans.size(); i++) {
					// Matches by display name against the server list; if names repeat, the last
					// match wins.
					if (loginBean.getIndustry_name().equals(responseBeans.get(i).getIndustryName())) {
						infomanager_industry_spinner.setSelection(i);
					}
				}

				infomanager_industry_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
						// Position indexes responseBeans directly, because items was built in the
						// same order.
						IndustryBean industryBean = responseBeans.get(position);
						industry_name = industryBean.getIndustryName();
						industryId = industryBean.getId();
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
	 * 公司投资额度
	 */
	private void requestInvest() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("fun", "GETINVEST");
		Type type = new TypeToken<List<InvestBean>>() {
		}.getType();
		// Same pattern as requestIndustry: fetch the list, fill the spinner, preselect the saved
		// name, and record the chosen id and name.
		UtilHttp.post(this, ConstantUrl.customerUrl, params, type, new NetCallback() {

			@Override
			public void onSuccess(Object responseInfo) {
				final List<InvestBean> responseBeans = (List<InvestBean>) responseInfo;
				String[] items = new String[responseBeans.size()];
				for (int i = 0; i < items.length; i++) {
					items[i] = responseBeans.get(i).getInvest_name();
				}

				ArrayAdapter<String> investAdapter = new ArrayAdapter<String>(InfoManagerEditActivity.this, android.R.layout.simple_spinner_item,
						items);
				infomanager_company_invest_spinner.setAdapter(investAdapter);

				// 设置默认选项
				for (int i = 0; i < responseBeans.size(); i++) {
					// Preselects by the saved investment name; with no match, position 0 stays
					// selected.
					if (loginBean.getInvest_name().equals(responseBeans.get(i).getInvest_name())) {
						infomanager_company_invest_spinner.setSelection(i);
					}
				}

				infomanager_company_invest_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
						InvestBean investBean = responseBeans.get(position);
						invest_name = investBean.getInvest_name();
						// Only a non-empty id leads save to send wc_invest_id and update the saved
						// investment.
						investId = investBean.getId();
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
	 * 确认保存
	 * 
	 * @param v
	 */
	public void infomanager_saveClick(View v) {
		// Checks run in a fixed order: contact name, email, email format, company, phone,
		// district, address. The first failure shows its message and returns, so at most one
		// message appears per tap.
		if (NormalUtils.isEmpty(infomanager_linkman_et.getText().toString().trim())) {
			Toast.makeText(this, "请先填写联系人姓名", Toast.LENGTH_SHORT).show();
			return;
		}
		String mail = infomanager_mail_et.getText().toString().trim();
		if (NormalUtils.isEmpty(mail)) {
			Toast.makeText(this, "请先填写邮箱", Toast.LENGTH_SHORT).show();
			return;
		}

		// 验证邮箱格式是否正确
		if (!mail.matches("[\\w.+-]{1,25}[@][A-Za-z0-9-]+([.][A-Za-z0-9-]+)*[.][A-Za-z]{2,}")) {
			Toast.makeText(this, "邮箱格式错误", Toast.LENGTH_SHORT).show();
			return;
		}

		if (NormalUtils.isEmpty(infomanager_company_name_et.getText().toString().trim())) {
			Toast.makeText(this, "请先填写公司名称", Toast.LENGTH_SHORT).show();
			return;
		}

		if (NormalUtils.isEmpty(infomanager_telphone_et.getText().toString().trim())) {
			Toast.makeText(this, "请先填写联系电话", Toast.LENGTH_SHORT).show();
			return;
		}

		// Checks the district id the listener recorded, not any spinner text.
		if (NormalUtils.isEmpty(selectedAreaId)) {
			Toast.makeText(this, "请先选择公司所在地", Toast.LENGTH_SHORT).show();
			return;
		}
		if (NormalUtils.isEmpty(infomanager_address_et.getText().toString().trim())) {
			Toast.makeText(this, "请先填写详细地址", Toast.LENGTH_SHORT).show();
			return;
		}

		// 去掉非法字符
		infomanager_linkman_et.setText(infomanager_linkman_et.getText().toString().trim().replaceAll("<", "").replaceAll(">", "")
				.replaceAll("'", "").replaceAll("\"", "").replaceAll("“", "").replaceAll("”", ""));
		// The four fields are rewritten with < > ' " and curly quotes removed, so both the request
		// and the saved bean read the cleaned text. The email is not touched. Cleaning runs after
		// the empty checks, so a field typed as "<>" passes them and is sent empty.
		infomanager_company_name_et.setText(infomanager_company_name_et.getText().toString().trim().replaceAll("<", "").replaceAll(">", "")
				.replaceAll("'", "").replaceAll("\"", "").replaceAll("“", "").replaceAll("”", ""));
		infomanager_address_et.setText(infomanager_address_et.getText().toString().trim().replaceAll("<", "").replaceAll(">", "").replaceAll("'", "")
				.replaceAll("\"", "").replaceAll("“", "").replaceAll("”", ""));
		infomanager_telphone_et.setText(infomanager_telphone_et.getText().toString().trim().replaceAll("<", "").replaceAll(">", "").replaceAll("'", "")
				.replaceAll("\"", "").replaceAll("“", "").replaceAll("”", ""));

		// 请求修改基本信息
		RequestParams params = new RequestParams();
		// Edit request to customerUrl. Only the district id identifies the location; province and
		// city are not sent.
		params.addBodyParameter("fun", "EDITCUSTOMER");
		params.addBodyParameter("company", infomanager_company_name_et.getText().toString().trim());
		// Head and number are joined with no separator: "010" and "12345678" send "01012345678".
		params.addBodyParameter("telphone", infomanager_telphone_head_et.getText().toString().trim() + infomanager_telphone_et.getText().toString().trim());

		params.addBodyParameter("district_id", selectedAreaId);
		params.addBodyParameter("address", infomanager_address_et.getText().toString().trim());
		params.addBodyParameter("linkman", infomanager_linkman_et.getText().toString().trim());
		params.addBodyParameter("email", infomanager_mail_et.getText().toString().trim());
		// Industry, investment and company size are added only when a selection has set them.
		if (!NormalUtils.isEmpty(industryId)) {
			params.addBodyParameter("wc_industry_id", industryId);
		}
		if (!NormalUtils.isEmpty(investId)) {
			params.addBodyParameter("wc_invest_id", investId);
		}
		if(!NormalUtils.isEmpty(company_people_count)){
			params.addBodyParameter("company_people_count", company_people_count);
		}
		// The user is identified by the token held in the login bean.
		params.addBodyParameter("userid", loginBean.getToken());
		Type type = new TypeToken<List<NormalBean>>() {
		}.getType();
		// onStart shows a loading dialog; both success and failure dismiss it.
		UtilHttp.post(this, ConstantUrl.customerUrl, params, type, new NetCallback() {

			@Override
			public void onSuccess(Object responseInfo) {
				UIUtil.dismissLoadingDialog();
				List<NormalBean> responseBeans = (List<NormalBean>) responseInfo;
				// The first response item's message is shown whatever the result code.
				Toast.makeText(InfoManagerEditActivity.this, responseBeans.get(0).getMessage(), Toast.LENGTH_SHORT).show();
				// Only result 1 updates the bean, saves it and closes the screen; any other code
				// leaves the user on the form with the server's message.
				if (responseBeans.get(0).getResult() == 1) {
					// 修改登录信息bean，保存
					loginBean.setCompany(infomanager_company_name_et.getText().toString().trim());
					// The stored phone joins the head field and the number field, as the
					// request above sent it.
					loginBean.setTelphone(infomanager_telphone_head_et.getText().toString().trim() + infomanager_telphone_et.getText().toString().trim());
					loginBean.setDistrictId(selectedAreaId);
					// These names come from the spinner listeners, not from the request.
					loginBean.setProvice_name(PROVINCE_NAME);
					loginBean.setCity_name(CITY_NAME);
					loginBean.setArea_name(AREA_NAME);
					loginBean.setAddress(infomanager_address_et.getText().toString().trim());
					loginBean.setLinkman(infomanager_linkman_et.getText().toString().trim());
					loginBean.setEmail(infomanager_mail_et.getText().toString().trim());
					if (!NormalUtils.isEmpty(industryId)) {
						loginBean.setWcIndustryId(industryId);
						loginBean.setIndustry_name(industry_name);
					}
					if (!NormalUtils.isEmpty(investId)) {
						loginBean.setWcInvestId(investId);
						loginBean.setInvest_name(invest_name);
					}
					
					if (!NormalUtils.isEmpty(company_people_count)) {
						loginBean.setCompany_people_count(company_people_count);
					}
					
					// Stored under the same key onCreate reads, so later screens see the edited
					// values.
					UtilBeanToPreference.setBeanToPreferences(InfoManagerEditActivity.this, loginBean, PreferencesUtils.PREFERENCE_KEY_LOGIN);
					finish();
				}
			}

			@Override
			public void onStart() {
				UIUtil.showLoadingDialog(InfoManagerEditActivity.this);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				UIUtil.dismissLoadingDialog();
				Toast.makeText(InfoManagerEditActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
