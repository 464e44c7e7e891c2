/*
 * Builds a fault-repair service order for one product that an earlier screen passes in. On start
 * it sends four independent requests: fault categories (which then chain into that category's
 * symptoms), the service level and its price, the customer's saved addresses, and the server time
 * used to build visit dates and hours. Each reply fills in views and fields that the callbacks and
 * click handlers share, such as faultTypeId, faultFormId, incept_id, selectedSlaTypeBean,
 * priceone, selectedDay and selectedHour. nextClick reads those fields, checks them in a fixed
 * order, and posts an ADDORDER request whose reply opens a dialog with the order number. Address
 * picking and address entry run in child activities whose results come back through
 * onActivityResult.
 */
package com.eldabex.act;

import com.elrevex.gcs.anancustom.activity.LoginActivity;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.ellara.R;
import com.eldabex.beans.AddOrderBean;
import com.eldabex.beans.CurrentTimeBean;
import com.eldabex.beans.FaultFormBean;
import com.eldabex.beans.GoodFaultBean;
import com.eldabex.beans.GuzhangProductBean;
import com.eldabex.beans.InceptAddressBean;
import com.eldabex.beans.LoginBean;
import com.eldabex.beans.SlaTypeBean;
import com.eldabex.util.ConstantUrl;
import com.eldabex.util.TitleUtil;
import com.eldabex.util.UtilBeanToPreference;
import com.eldabex.widgets.HScrollView;
import com.fenvetia.frame.BaseActivity;
import com.fenvetia.frame.NetCallback;
import com.fenvetia.frame.NormalUtils;
import com.fenvetia.frame.PreferencesUtils;
import com.fenvetia.frame.UIUtil;
import com.fenvetia.frame.UtilHttp;
import com.fenvetia.frame.UtilsLog;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The date patterns below are built with the default locale, and this annotation silences the lint
 * warning about that for the whole class.
 */
@SuppressLint("SimpleDateFormat")
public class TecSupportGuzhang1Activity extends BaseActivity {
	// 产品类别
	private String PRODUCT_TYPE = "5";
	// 服务地址
	private TextView orderconfirm_incept_name, orderconfirm_incept_phone,
			orderconfirm_incept_address, orderconfirm_incept_postcode;
	// 收货地址
	private View orderconfirm_incept_layout;
	// 添加服务地址
	private TextView goto_writeAddress;
	// 获取地址
	private List<InceptAddressBean> addressBeans;
	// 城市名
	private String CityName;

	// 设备类型，回传商品的名字
	private TextView tecsupport_guzhang_devicetype;
	// 故障类别
	private HScrollView tecsupport_guzhang_fault_layout;
	// 记录故障类别的选中状态
	private List<TextView> textViewsFaultType = new ArrayList<TextView>();
	// 选中的故障类别id
	private String faultTypeId;
	// 记录故障类别的字符串
	private String faultTypeString;

	// 故障现象
	private HScrollView tecsupport_guzhang_fault_xianxiang_layout;
	// 记录故障现象的选中状态
	private List<TextView> textViewsFaultForm = new ArrayList<TextView>();
	// 选中的故障现象id
	private String faultFormId;
	// 记录故障现象的字符串
	private String faultFormString;

	// 服务价格
	private TextView tecsupport_guzhang_price;
	
	// 服务级别描述
	private TextView tecsupport_guzhang_servicelevel_desc;

	// 上门时间
	private TextView show_visit_time;
	// 自定义上门时间，默认不填。
	private View layout_visit_time;
	//服务级别
	private TextView tecsupport_guzhang_servicelevel_text;
	// 上门时间（自定义时才填）
	private Spinner guzhang_spinner_date, guzhang_spinner_hour;
	// 声明条款
	private TextView tecsupport_guzhang_declare_text;
	// 备注
	private EditText tecsupport_guzhang_desc;
	// 声明条款
	private CheckBox tecsupport_guzhang_declare_cb;
	// 进度条
	private ProgressDialog progressDialog;

	// 选中的商品
	private GuzhangProductBean selectedGuzhangProductBean;
	// 选中的服务级别
	private SlaTypeBean selectedSlaTypeBean;
	// 自定义时间的日期
	private String selectedDay;
	// 自定义时间的小时
	private String selectedHour;
	/**
	 * Index i holds the label for hour i, for example hourItems[14] is "14:00". The slices taken
	 * in requestCurrentTime depend on that mapping.
	 */
	private String[] hourItems;// 24组小时数组
	/**
	 * Rebuilt each time a visit date is picked. Positions in the hour spinner index into this
	 * array, not into hourItems.
	 */
	private String[] selectableHourItems;// 可选的小时数组
	// 基础价格
	private String priceone;
	/**
	 * Id of the chosen service address. It is set from the first SELADDRESS result, from the
	 * address list screen (request 201) or from a newly written address (request 200). nextClick
	 * refuses to order while it is empty.
	 */
	private String incept_id;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Every view is looked up before any listener or request runs, because the network
		// callbacks write straight into these fields.
		setContentView(R.layout.activity_tecsupport_guzhang);
		tecsupport_guzhang_devicetype = (TextView) findViewById(R.id.tecsupport_guzhang_devicetype);
		tecsupport_guzhang_fault_layout = (HScrollView) findViewById(R.id.tecsupport_guzhang_fault_layout);
		tecsupport_guzhang_fault_xianxiang_layout = (HScrollView) findViewById(R.id.tecsupport_guzhang_fault_xianxiang_layout);
		tecsupport_guzhang_price = (TextView) findViewById(R.id.tecsupport_guzhang_price);
		

		orderconfirm_incept_name = (TextView) findViewById(R.id.orderconfirm_incept_name);
		orderconfirm_incept_phone = (TextView) findViewById(R.id.orderconfirm_incept_phone);
		orderconfirm_incept_address = (TextView) findViewById(R.id.orderconfirm_incept_address);
		orderconfirm_incept_postcode = (TextView) findViewById(R.id.orderconfirm_incept_postcode);
		orderconfirm_incept_layout = findViewById(R.id.orderconfirm_incept_layout);
		tecsupport_guzhang_desc = (EditText) findViewById(R.id.tecsupport_guzhang_desc);

		tecsupport_guzhang_servicelevel_text = (TextView) findViewById(R.id.tecsupport_guzhang_servicelevel_text);
		// 上门时间（自定义时才填）
		guzhang_spinner_date = (Spinner) findViewById(R.id.guzhang_spinner_date);
		guzhang_spinner_hour = (Spinner) findViewById(R.id.guzhang_spinner_hour);
		// 上门时间
		layout_visit_time = findViewById(R.id.layout_visit_time);
		show_visit_time = (TextView) findViewById(R.id.show_visit_time);
		// 声明条款 tecsupport_guzhang_declare_cb
		tecsupport_guzhang_declare_cb = (CheckBox) findViewById(R.id.tecsupport_guzhang_declare_cb);
		tecsupport_guzhang_declare_text = (TextView) findViewById(R.id.tecsupport_guzhang_declare_text);
		// 事件
		goto_writeAddress = (TextView) findViewById(R.id.goto_writeAddress);
		// Each click listener only forwards to a public method further down, so those methods can
		// also be reached directly with a View argument.
		goto_writeAddress.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				goto_writeAddressClick(v);
			}
		});
		
		tecsupport_guzhang_servicelevel_desc = (TextView) findViewById(R.id.tecsupport_guzhang_servicelevel_desc);
		
		TextView tecsupport_guzhang_next = (TextView) findViewById(R.id.tecsupport_guzhang_next);
		tecsupport_guzhang_next.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				nextClick(v);
			}
		});
		
		show_visit_time.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				show_visit_timeClick(v);
			}
		});
		
		tecsupport_guzhang_declare_text.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				tecsupport_guzhang_declare_textClick(v);
			}
		});
		
		TitleUtil.initTitle(this, "故障处理服务");
		goto_writeAddress.setText("添加服务地址");
		// 获取已选择的产品
		selectedGuzhangProductBean = (GuzhangProductBean) getIntent().getExtras().get("selected_guzhang_productbean");
		// getExtras() must be non-null here. With no product, the method returns before any
		// request, so selectedSlaTypeBean is never set and nextClick can never get past its
		// service level check.
		if (selectedGuzhangProductBean == null) {
			return;
		}
		// The device type label shows the product name; the product id is sent later as
		// product_id.
		tecsupport_guzhang_devicetype.setText(selectedGuzhangProductBean.getProductName());
		
		//城市
		CityName = getIntent().getStringExtra("selected_city");

		// Must run before the server-time reply arrives, because that callback copies labels out
		// of hourItems.
		initHourItems();
		
		// 请求故障类别
		requestFault(getIntent().getStringExtra("selected_category_id"));
		
		// These requests are not ordered against each other. Until the service level reply sets
		// priceone, picking an hour leaves the price text unchanged.
		requestServiceLevel();
		
		//请求配置好的地址
		requestAddress(true);
		
		//请求服务器时间
		requestCurrentTime();
	}

	/**
	 * 小时数组
	 */
	private void initHourItems() {
		// Fixed 24-entry table with zero-padded two-digit hours. The price rule parses the first
		// two characters of each label as the hour.
		hourItems = new String[24];
		hourItems[0] = "00:00";
		hourItems[1] = "01:00";
		hourItems[2] = "02:00";
		hourItems[3] = "03:00";
		hourItems[4] = "04:00";
		hourItems[5] = "05:00";
		hourItems[6] = "06:00";
		hourItems[7] = "07:00";
		hourItems[8] = "08:00";
		hourItems[9] = "09:00";
		hourItems[10] = "10:00";
		hourItems[11] = "11:00";
		hourItems[12] = "12:00";
		hourItems[13] = "13:00";
		hourItems[14] = "14:00";
		hourItems[15] = "15:00";
		hourItems[16] = "16:00";
		hourItems[17] = "17:00";
		hourItems[18] = "18:00";
		hourItems[19] = "19:00";
		hourItems[20] = "20:00";
		hourItems[21] = "21:00";
		hourItems[22] = "22:00";
		hourItems[23] = "23:00";

	}
	
	/**
	 * 请求服务器时间，生成可选的上门日期和时间
	 */
	private void requestCurrentTime(){
		// Asks the fault endpoint for the server's date and time, so the offered visit slots do
		// not depend on the device clock.
		RequestParams params = new RequestParams();
		params.addBodyParameter("fun", "GETSYSDATE");
		// The TypeToken carries the generic List type, so UtilHttp can parse the JSON array into
		// CurrentTimeBean objects.
		Type currentTimeType = new TypeToken<List<CurrentTimeBean>>() {
		}.getType();
		UtilHttp.post(this, ConstantUrl.faultUrl, params, currentTimeType,
				new NetCallback() {
					// Callback-level flag. It stays true when the server hour is before 17, and
					// becomes false when day0 has been moved to the next day.
					boolean isSameDay = true;
					@Override
					public void onSuccess(Object o) {
						List<CurrentTimeBean> responseBeans = (List<CurrentTimeBean>)o;
						isSameDay = true;
						Date d = null;
						// Joins the first bean's date and time with a space and parses the result
						// with a two-digit-year pattern.
						try {
							d = new SimpleDateFormat("yy-MM-dd HH:mm:ss")
									.parse(responseBeans.get(0).getDate() + " " + responseBeans.get(0).getTime());
						} catch (ParseException e) {
							e.printStackTrace();
						}
						Calendar calendar = Calendar.getInstance();
						calendar.setTime(d);

						// 取得小时
						int hour = calendar.get(Calendar.HOUR_OF_DAY);
						UtilsLog.e("mylog", "hour:"+hour);
						// 取得日
						int day = calendar.get(Calendar.DAY_OF_MONTH);
						// 17点之后从第二天开始
						if (hour >= 17){
							// From 17:00 on, the first offered day is the next day. The default
							// Calendar is lenient, so on the last day of a month the out-of-range
							// day number rolls over into day 1 of the following month.
							day = day+1;
							calendar.set(Calendar.DAY_OF_MONTH, day);
							isSameDay = false;
						}
						
						// day0 and the later days are formatted as yyyy-MM-dd, and that exact text
						// is later sent as the date part of visit_time.
						String day0 = new SimpleDateFormat("yyyy-MM-dd")
								.format(calendar.getTime());
						UtilsLog.e("mylog", "day0:"+day0);
						// Each entry adds one day to the one before, so the five entries are
						// consecutive days starting at day0, across a month's end too.
						calendar.add(Calendar.DAY_OF_MONTH, 1);
						String day1 = new SimpleDateFormat("yyyy-MM-dd")
								.format(calendar.getTime());
						UtilsLog.e("mylog", "day1:"+day1);
						calendar.add(Calendar.DAY_OF_MONTH, 1);
						String day2 = new SimpleDateFormat("yyyy-MM-dd")
								.format(calendar.getTime());
						UtilsLog.e("mylog", "day2:"+day2);
						calendar.add(Calendar.DAY_OF_MONTH, 1);
						String day3 = new SimpleDateFormat("yyyy-MM-dd")
								.format(calendar.getTime());
						UtilsLog.e("mylog", "day3:"+day3);
						calendar.add(Calendar.DAY_OF_MONTH, 1);
						String day4 = new SimpleDateFormat("yyyy-MM-dd")
								.format(calendar.getTime());
						UtilsLog.e("mylog", "day4:"+day4);
						
						// Final so the selection listener can map a spinner position straight back
						// to its date string.
						final String[] dayItems = {day0, day1, day2, day3, day4};
						ArrayAdapter<String> dayAdapter = new ArrayAdapter<String>(
								TecSupportGuzhang1Activity.this, android.R.layout.simple_spinner_item,
								dayItems);
					
						guzhang_spinner_date.setAdapter(dayAdapter);
						// Each date selection rebuilds the hour list, because how early a visit
						// may be depends on both the day and the server hour.
						guzhang_spinner_date.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

							@Override
							public void onItemSelected(AdapterView<?> parent,
									View view, int position, long id) {
								// Stored for nextClick, which sends it only while the custom-time
								// layout is visible.
								selectedDay = dayItems[position];
								
								// Same day, first date: at or before 9 the hours offered are 14:00
								// to 23:00. Otherwise they start five hours after the current
								// hour; for example, hour 11 gives length 24-16=8, covering
								// "16:00" to "23:00". Hour 16 gives three entries, 21:00 to 23:00.
								// Any later date offers all 24 hours.
								if (isSameDay) {
									if (position == 0) {
										if (hour <= 9) {// 9点及以前，从14点开始可选
											selectableHourItems = new String[9+1];
											for (int i = 0; i < selectableHourItems.length; i++) {
												selectableHourItems[i] = hourItems[i+14];
											}
										}else {
											selectableHourItems = new String[24-(hour+5)];
											for (int i = 0; i < selectableHourItems.length; i++) {
												selectableHourItems[i] = hourItems[hour+i+5];
											}
										}
									} else {
										selectableHourItems = hourItems;
									}
								} else {
									// After 17:00, day0 is already the next day, and its hours are
									// limited to 14:00 to 23:00, the same as the early-morning
									// case.
									if (position == 0) {
										selectableHourItems = new String[9+1];
										for (int i = 0; i < selectableHourItems.length; i++) {
											selectableHourItems[i] = hourItems[i+14];
										}
									} else {
										selectableHourItems = hourItems;
									}
								}
								// A new adapter replaces the old hour list, so a position kept
								// from a previous date could not point into the wrong array.
								ArrayAdapter<String> hourAdapter = new ArrayAdapter<String>(
										TecSupportGuzhang1Activity.this,
										android.R.layout.simple_spinner_item,
										selectableHourItems);
								
								guzhang_spinner_hour.setAdapter(hourAdapter);
								guzhang_spinner_hour.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

									@Override
									public void onItemSelected(
											AdapterView<?> parent, View view,
											int position, long id) {
										// Stored for nextClick. If the service level reply has not
										// arrived yet (priceone is null), the price text is left
										// unchanged.
										selectedHour = selectableHourItems[position];
										if (priceone == null) {
											return;
										}
										
										// 9点到20点按原价，其余时间加收0.5倍
										if (Integer.parseInt(selectedHour
												.substring(0, 2)) > 8
												&& Integer.parseInt(selectedHour
														.substring(0, 2)) < 21) {
											// Hours 09 through 20 show the base price. This price
											// is only displayed; the order JSON carries no price
											// field.
											tecsupport_guzhang_price
													.setText(priceone);
										} else {
											// For example, priceone "100.00" with hour "22:00": 22
											// fails the <21 test, so 100.0*1.5=150.0 is formatted
											// by double2money. The same happens for "08:00",
											// because 8 is not >8. This relies on priceone being
											// text that Double.parseDouble accepts.
											tecsupport_guzhang_price
											.setText(NormalUtils.double2money(Double.parseDouble(priceone)*1.5));
										}
									}

									@Override
									public void onNothingSelected(
											AdapterView<?> parent) {
									}
								});
							}

							@Override
							public void onNothingSelected(AdapterView<?> parent) {
							}
						});
					}
					
					// On failure neither spinner gets items, so selectedDay stays null and
					// nextClick leaves out visit_time.
					@Override
					public void onFailure(HttpException error, String msg) {}
				});
	}
	
	/**
	 * 请求故障现象，生成可选标签
	 */
	private void requestFaultXianXiang(String fault_id) {
		// Clears the symptom tags of the previous category as soon as a new category is requested.
		tecsupport_guzhang_fault_xianxiang_layout.removeAllHViews();

		RequestParams params = new RequestParams();
		params.addBodyParameter("fun", "FAULT_FORM");
		params.addBodyParameter("fault_id", fault_id);
		Type faultFormType = new TypeToken<List<FaultFormBean>>() {
		}.getType();
		UtilHttp.post(this, ConstantUrl.customerUrl, params, faultFormType,
				new NetCallback() {

					@Override
					public void onSuccess(Object o) {
						List<FaultFormBean> responseBeans = (List<FaultFormBean>)o;
						// The first symptom becomes the default, so nextClick's symptom check
						// passes without a click.
						faultFormId = responseBeans.get(0).getId();
						faultFormString = responseBeans.get(0).getFaultfName();
						// The list is emptied so that selectOne only compares the tags built from
						// this reply.
						textViewsFaultForm.clear();
						for (int i = 0; i < responseBeans.size(); i++) {
							View view = View.inflate(TecSupportGuzhang1Activity.this, R.layout.layout_hscrollview_text_item, null);
							TextView textView = (TextView) view.findViewById(R.id.hscrollview_item_tv);
							final FaultFormBean bean = responseBeans.get(i);
							textView.setText(bean.getFaultfName());
							// The tag holds the symptom id, the same value passed to
							// UIUtil.selectOne to mark one tag as chosen.
							textView.setTag(bean.getId());
							textViewsFaultForm.add(textView);
							// A tap records this symptom's id and name for nextClick; the name
							// decides whether a remark is required.
							view.setOnClickListener(new View.OnClickListener() {
		
								@Override
								public void onClick(View v) {
									faultFormId = bean.getId();
									faultFormString = bean.getFaultfName();
									UIUtil.selectOne(TecSupportGuzhang1Activity.this, 
											textViewsFaultForm, 
											bean.getId());
								}
							});
							// Tags are added in server order, so the default first item is also
							// the leftmost tag.
							tecsupport_guzhang_fault_xianxiang_layout.addHView(view);
						}
						//初始化默认选中第一个
						UIUtil.selectOne(TecSupportGuzhang1Activity.this, 
								textViewsFaultForm, 
								responseBeans.get(0).getId());
					}

					@Override
					public void onFailure(HttpException error, String msg) {}
				});
	}

	
	/**
	 * Loads the fault categories for the category id passed in the intent and shows them as tags.
	 * It then requests symptoms for the first category, and again for whichever category is
	 * tapped.
	 */
	private void requestFault(String id) {
		tecsupport_guzhang_fault_layout.removeAllHViews();

		RequestParams faultParams = new RequestParams();
		faultParams.addBodyParameter("fun", "Fault");
		faultParams.addBodyParameter("category_id", id);
		Type faultParamsType = new TypeToken<List<GoodFaultBean>>() {
		}.getType();
		UtilHttp.post(this, ConstantUrl.goodUrl, faultParams,
				faultParamsType, new NetCallback() {

					@Override
					public void onSuccess(Object o) {
						List<GoodFaultBean> responseBeans = (List<GoodFaultBean>)o;
						// The first category is the default id and name, as with the symptoms.
						faultTypeId = responseBeans.get(0).getId();
						faultTypeString = responseBeans.get(0).getFaultName();
						//请求故障现象
						requestFaultXianXiang(responseBeans.get(0).getId());
						// The symptom request starts before these tags are built. Its reply lands
						// in a different layout, so the order of the two does not matter.
						textViewsFaultType.clear();
						for (int i = 0; i < responseBeans.size(); i++) {
							View view = View.inflate(TecSupportGuzhang1Activity.this, R.layout.layout_hscrollview_text_item, null);
							TextView textView = (TextView) view.findViewById(R.id.hscrollview_item_tv);
							final GoodFaultBean bean = responseBeans.get(i);
							textView.setText(bean.getFaultName());
							textView.setTag(bean.getId());
							textViewsFaultType.add(textView);
							view.setOnClickListener(new View.OnClickListener() {
		
								@Override
								public void onClick(View v) {
									// Changing the category reloads the symptom row, and that
									// reply resets faultFormId to the new first symptom.
									faultTypeId = bean.getId();
									faultTypeString = bean.getFaultName();
									UIUtil.selectOne(TecSupportGuzhang1Activity.this, 
											textViewsFaultType, 
											bean.getId());
									//请求故障现象
									requestFaultXianXiang(bean.getId());
								}
							});
							// Tags appear in the order the server returns them.
							tecsupport_guzhang_fault_layout.addHView(view);
						}
						//初始化默认选中第一个
						UIUtil.selectOne(TecSupportGuzhang1Activity.this, 
								textViewsFaultType, 
								responseBeans.get(0).getId());
					}

					@Override
					public void onFailure(HttpException error, String msg) {}
				});
	}
	

	/**
	 * With no stored login bean, it opens LoginActivity and closes this screen. Otherwise it loads
	 * the customer's addresses for the selected city. When updateUI is false, only addressBeans
	 * and the list click target are refreshed, so the labels and incept_id set from a newly
	 * written address are kept.
	 */
	private void requestAddress(boolean updateUI) {
		LoginBean loginBean = UtilBeanToPreference.getBeanFromPreferences(TecSupportGuzhang1Activity.this,
			PreferencesUtils.PREFERENCE_KEY_LOGIN);
		if (loginBean == null) {
			Intent intent = new Intent();
			intent.setClass(TecSupportGuzhang1Activity.this, LoginActivity.class);
			startActivity(intent);
			finish();
		return;
		}
		
		RequestParams params = new RequestParams();
		params.addBodyParameter("fun", "SELADDRESS");
		params.addBodyParameter("wc_customer_id", loginBean.getId());
		params.addBodyParameter("user_city", CityName);
		Type typeAT = new TypeToken<List<InceptAddressBean>>() {
		}.getType();
		UtilHttp.post(
						TecSupportGuzhang1Activity.this,
						ConstantUrl.customerUrl,
						params,
						typeAT,
						new NetCallback() {
							@Override
							public void onSuccess(Object s) {
								// Calls the base NetCallback handling before using the reply.
								super.onSuccess(s);
								addressBeans = ((List<InceptAddressBean>) s);
								
								// The postcode line stays hidden in both modes, even though its
								// text is still set.
								orderconfirm_incept_postcode
										.setVisibility(View.GONE);// 隐藏
								if (updateUI) {
								orderconfirm_incept_name.setText("联系人姓名："
										+ addressBeans.get(0).getInceptName());
								orderconfirm_incept_phone.setText("电话："
										+ addressBeans.get(0).getInceptPhone());
								orderconfirm_incept_address
										.setText("服务地址："+ addressBeans.get(0).getInceptProvince()
												+addressBeans.get(0).getInceptCity()
												+addressBeans.get(0).getInceptDistrict()
												+addressBeans.get(0).getInceptAddress());
								orderconfirm_incept_postcode
										.setText("邮编："+ addressBeans.get(0).getInceptPostcode());
								// The first address is preselected, so nextClick's address check
								// passes without a pick.
								incept_id = addressBeans.get(0).getId();
								}
								
								// The listener is attached again on every reply, so the list
								// screen always gets the latest addressBeans.
								orderconfirm_incept_layout
										.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												Intent intent = new Intent();
												intent.putExtra("InceptAddressBean",
														(Serializable)addressBeans);
												intent.putExtra("incept_address_title",
														"服务地址");
												intent.putExtra("product_type", PRODUCT_TYPE);
												intent.setClass(TecSupportGuzhang1Activity.this,
														InceptAddressListActivity.class);
												startActivityForResult(intent, 201);
											}
										});
							}

							@Override
							public void onFailure(HttpException error, String msg) {
								super.onFailure(error, msg);
							}
						});
	}
	
	/**
	 * Loads the service levels for PRODUCT_TYPE and uses only the first one, for the label, the
	 * optional description and the price.
	 */
	private void requestServiceLevel() {
		RequestParams slatypeParams = new RequestParams();
		slatypeParams.addBodyParameter("fun", "SLATYPE");
		slatypeParams.addBodyParameter("PRODUCT_TYPE", PRODUCT_TYPE);
		Type slatypeParamsType = new TypeToken<List<SlaTypeBean>>() {
		}.getType();
		UtilHttp.post(this, ConstantUrl.serviceUrl, slatypeParams,
				slatypeParamsType, new NetCallback() {
					@Override
					public void onSuccess(Object o) {
						List<SlaTypeBean> responseBeans = (List<SlaTypeBean>)o;
						tecsupport_guzhang_servicelevel_text.setText(responseBeans.get(0).getTypeName());
						// The description view is shown only when the first level has a memo.
						if (!NormalUtils.isEmpty(responseBeans.get(0).getTypeMemo())) {
							tecsupport_guzhang_servicelevel_desc.setVisibility(View.VISIBLE);
						} else {
							tecsupport_guzhang_servicelevel_desc.setVisibility(View.GONE);
						}
						
						tecsupport_guzhang_servicelevel_desc.setText(responseBeans.get(0).getTypeMemo());

						// Price = product current price × level rate. For example, "200" × "0.5" =
						// 100.0, which double2money formats into both priceone and the label. This
						// resets any 1.5× surcharge currently shown.
						if (selectedGuzhangProductBean != null) {
							selectedSlaTypeBean = responseBeans.get(0);
							// 计算收费价格
							double currentPrice = Double
									.parseDouble(selectedGuzhangProductBean
											.getCurrentPrice());// 当前价格
							double priceRate = Double
									.parseDouble(responseBeans.get(0)
											.getPriceRate());// 比率
							double price = currentPrice * priceRate;// 最后的钱
							// priceone keeps the price at the service level's rate, which
							// choosing an hour then shows or raises by half.
							priceone = NormalUtils.double2money(price);
							tecsupport_guzhang_price.setText(NormalUtils
									.double2money(price));
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {}
				});
	}
	
	/**
	 * Opens the address form with request code 200. Its result must use code 200 and carry the
	 * address_* extras read in onActivityResult.
	 */
	public void goto_writeAddressClick(View v) {
		// 跳转到填写服务地址
		Intent intent = new Intent();
		intent.putExtra("titlebar_text", "填写服务地址");
		intent.putExtra("writeaddress_linkman", "联系人:");
		intent.putExtra("writeaddress_btntext", "保存服务地址");
		intent.putExtra("product_type", PRODUCT_TYPE);
		intent.setClass(TecSupportGuzhang1Activity.this,
				WriteAddressActivity.class);
		startActivityForResult(intent, 200);
	}
	
	/**
	 * Checks run in a fixed order: login, address, service level, category, symptom, remark,
	 * terms. The first failure shows a toast and stops, so at most one message appears per tap.
	 */
	public void nextClick(View v) {
		LoginBean loginBean = UtilBeanToPreference.getBeanFromPreferences(
				TecSupportGuzhang1Activity.this,
				PreferencesUtils.PREFERENCE_KEY_LOGIN);
		if (loginBean == null) {
			Toast.makeText(TecSupportGuzhang1Activity.this,
							"请您先登录，再购买我们的服务产品",
							Toast.LENGTH_SHORT).show();
			return;
		}
		if (NormalUtils.isEmpty(incept_id)) {
			Toast.makeText(TecSupportGuzhang1Activity.this,
							"请选择服务地址", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		if (selectedSlaTypeBean == null) {
			Toast.makeText(TecSupportGuzhang1Activity.this,
					 "请先选择服务级别", Toast.LENGTH_SHORT).show();
			return;
		}
		
		if (NormalUtils.isEmpty(faultTypeId)) {
			Toast.makeText(TecSupportGuzhang1Activity.this,
					 "请先选择故障类别", Toast.LENGTH_SHORT).show();
			return;
		}
		
		if (NormalUtils.isEmpty(faultFormId)) {
			Toast.makeText(TecSupportGuzhang1Activity.this,
					 "请先选择故障现象", Toast.LENGTH_SHORT).show();
			return;
		}
		
		//备注要求
		if (NormalUtils.isEmpty(tecsupport_guzhang_desc.getText().toString().trim())) {
			if (!NormalUtils.isEmpty(faultTypeString) && "无法判断".equals(faultTypeString)) {//故障类别
				Toast.makeText(TecSupportGuzhang1Activity.this,
						 "请简单描述故障现象", Toast.LENGTH_SHORT).show();
				return;
			} else if (!NormalUtils.isEmpty(faultFormString) && "其它".equals(faultFormString)) {//故障现象
				Toast.makeText(TecSupportGuzhang1Activity.this,
						 "请简单描述故障现象", Toast.LENGTH_SHORT).show();
				return;
			}
		}
		
		if (!tecsupport_guzhang_declare_cb.isChecked()) {
			Toast.makeText(TecSupportGuzhang1Activity.this,
					 "同意服务条款后才能下单", Toast.LENGTH_SHORT).show();
			return;
		}
		//发送请求
		RequestParams params = new RequestParams();
		// The body is a single "jsonDetail" field holding {"Data":[order]}, with one order object
		// per submission.
		params.addBodyParameter("fun", "ADDORDER");
		JSONObject paramObject = new JSONObject();
		JSONArray paramArray = new JSONArray();
		JSONObject jsonObject = new JSONObject();
		try {
			// Count is fixed at "1". Fields this screen does not use are still sent, as empty
			// strings.
			jsonObject.put("product_count", "1");
			jsonObject.put("product_id", selectedGuzhangProductBean.getId());
			jsonObject.put("sla_type_id", selectedSlaTypeBean.getId());
			jsonObject.put("product_type", "" + PRODUCT_TYPE);
			jsonObject.put("wc_customer_id", loginBean.getId());
			jsonObject.put("customer_address_id", incept_id);

			
			jsonObject.put("PRO_PACKAGE_ID", "");
			jsonObject.put("REPAIR_TYPE", "");
			jsonObject.put("REPAIR_CENTER_ID", "");
			jsonObject.put("RENT_TIME", "");
			jsonObject.put("customer_desc", tecsupport_guzhang_desc.getText()
					.toString().trim());
			jsonObject.put("wp_service_category_id", "");

			jsonObject.put("fault_display_id", faultTypeId);
			jsonObject.put("fault_form_id", faultFormId);
			// 如果选择了自定义时，就要加上去了
			if (!NormalUtils.isEmpty(selectedDay)
					&& layout_visit_time.getVisibility() == View.VISIBLE) {
				jsonObject.put("visit_time", selectedDay + " " + selectedHour + ":00");
			}
			paramArray.put(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			paramObject.put("Data", paramArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The JSON is sent as a plain form parameter string, not as a JSON request body.
		params.addBodyParameter("jsonDetail", paramObject.toString());

		Type typeAT = new TypeToken<List<AddOrderBean>>() {
		}.getType();
		UtilHttp.post(this, ConstantUrl.orderUrl, params, typeAT,
				new NetCallback() {
					@Override
					public void onSuccess(Object s) {
						// The progress dialog was created in onStart through RefLoad. Every
						// outcome below dismisses it.
						progressDialog.dismiss();
						List<AddOrderBean> orderBeans = (List<AddOrderBean>) s;
						// Only the first returned bean is read, for its order number.
						final AddOrderBean addOrderBean = orderBeans.get(0);

						AlertDialog.Builder builder = new AlertDialog.Builder(
								TecSupportGuzhang1Activity.this);
						builder.setMessage("订单号：" + addOrderBean.getOrder_no()
								+ ", 我们的工作人员会尽快与您确认相关信息。");
						builder.setTitle("订单提交成功");
						// Both buttons start a new activity and leave this screen on the back
						// stack.
						builder.setPositiveButton("返回首页",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
										Intent intent = new Intent();
										intent.setClass(
												TecSupportGuzhang1Activity.this,
												SZHomeActivity.class);
										startActivity(intent);
									}
								});
						builder.setNegativeButton("我的订单",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
										Intent intent = new Intent();
										intent.setClass(
												TecSupportGuzhang1Activity.this,
												MyOrderActivity.class);
										startActivity(intent);
									}
								});

						AlertDialog dialog = builder.create();
						// The dialog cannot be cancelled, so the user has to choose one of the two
						// destinations.
						dialog.setCancelable(false);
						dialog.show();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// Base failure handling runs first; after that this screen closes the
						// progress dialog and shows a retry toast.
						super.onFailure(error, msg);
						progressDialog.dismiss();
						Toast.makeText(TecSupportGuzhang1Activity.this,
								"订单提交失败，请重新尝试", Toast.LENGTH_SHORT).show();
					}
					
					@Override
					public void onFailResult0(HttpException error,
							String msg) {
						// Closes the progress dialog without any message.
						progressDialog.dismiss();
					}
					
					@Override
					public void onStart() {
						// Shows the progress dialog before the request is sent.
						RefLoad(TecSupportGuzhang1Activity.this);
					}
				});
	}
	
	/**
	 * Toggles the custom visit-time area. Hiding it also requests the service level again, which
	 * puts the base price back, because visit_time and its surcharge no longer apply.
	 */
	public void show_visit_timeClick(View v) {
		Resources res = getResources();
		if (TecSupportGuzhang1Activity.this.layout_visit_time.getVisibility() == View.VISIBLE) {
			TecSupportGuzhang1Activity.this.layout_visit_time.setVisibility(View.GONE);
			TecSupportGuzhang1Activity.this.show_visit_time.setText("自定义");
			// The level label's background changes with the mode: blue_offen when the custom time
			// is off, gray_bg when it is on.
			TecSupportGuzhang1Activity.this.tecsupport_guzhang_servicelevel_text.setBackgroundColor(res.getColor(R.color.blue_offen));
			requestServiceLevel();//请求服务级别
		} else {
			TecSupportGuzhang1Activity.this.layout_visit_time.setVisibility(View.VISIBLE);
			TecSupportGuzhang1Activity.this.show_visit_time.setText("取消自定义");
			// Showing the area does not recompute the price; that happens only when an hour is
			// selected.
			TecSupportGuzhang1Activity.this.tecsupport_guzhang_servicelevel_text.setBackgroundColor(res.getColor(R.color.gray_bg));
		}
	}
	
	/**
	 * 声明条款
	 * @param v
	 */
	public void tecsupport_guzhang_declare_textClick(View v) {
		// Opens the terms screen without waiting for a result; agreement is read only from the
		// checkbox.
		Intent intent = new Intent();
		intent.setClass(TecSupportGuzhang1Activity.this, TecSupportGuzhangDeclareActivity.class);
		startActivity(intent);
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 201 returns the index of an address in addressBeans under "addressresult",
		// defaulting to 0. That index must be valid for the list this screen holds.
		if (requestCode == 201 && resultCode == 20 && addressBeans != null) {// 返回时，修改收货人
			int position = data.getIntExtra("addressresult", 0);
			orderconfirm_incept_name.setText("收货人："
					+ addressBeans.get(position).getInceptName());
			orderconfirm_incept_phone.setText("电话："
					+ addressBeans.get(position).getInceptPhone());
			orderconfirm_incept_address.setText("收货地址："
					+ addressBeans.get(position).getInceptProvince()
					+ addressBeans.get(position).getInceptCity()
					+ addressBeans.get(position).getInceptDistrict()
					+ addressBeans.get(position).getInceptAddress());
			orderconfirm_incept_postcode.setText("邮编："
					+ addressBeans.get(position).getInceptPostcode());
			incept_id = addressBeans.get(position).getId();
		} else if (requestCode == 200 && resultCode == 200 && data != null) {
			orderconfirm_incept_name.setText("收货人："
					+ data.getStringExtra("address_name"));
			orderconfirm_incept_phone.setText("电话："
					+ data.getStringExtra("address_phone"));
			orderconfirm_incept_address.setText("收货地址："
					+ data.getStringExtra("address_province")
					+ data.getStringExtra("address_city")
					+ data.getStringExtra("address_district")
					+ data.getStringExtra("address_detail"));
			orderconfirm_incept_postcode.setText("邮编："
					+ data.getStringExtra("address_postcode"));

			// The list is reloaded with updateUI false, so the address list screen includes the
			// new entry while these labels stay as they are.
			incept_id = data.getStringExtra("address_id");
			//请求服务，请求这次添加的地址
			requestAddress(false);
		}
	}
	
	
	
	
	/**
	 * Closes any dialog still showing before creating a new one, so the field always points to the
	 * dialog that the order callbacks dismiss.
	 */
	private void RefLoad(Context context) {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("Loading...");
		// Cancelable, so the back key can close it; the callbacks still call dismiss on it.
		progressDialog.setCancelable(true);
		progressDialog.show();
	}
}
