/*
 * Shows the repair-order screen for the products chosen on the previous screen, collects the rest
 * of the order, and submits it. onCreate binds the views, lists the products passed in the intent,
 * and starts three independent requests: service level, the customer's return addresses, and
 * repair centers for those products. Their callbacks, the repair-method radio group, the center
 * rows and onActivityResult fill the shared fields selectedSlaTypeBean, selectedCenterBean,
 * incept_id and selectedFixType. nextClick reads those fields and posts one ADDORDER request with
 * an entry per product. On success, a dialog shows the order number and leads to the home screen.
 */
package com.eldabex.act;

import com.elrevex.gcs.anancustom.activity.LoginActivity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.ellara.R;
import com.eldabex.adapter.SelectedFixProListAdapter;
import com.eldabex.beans.AddOrderBean;
import com.eldabex.beans.Fix0SelectedFixProBean;
import com.eldabex.beans.Fix1CenterBean;
import com.eldabex.beans.InceptAddressBean;
import com.eldabex.beans.LoginBean;
import com.eldabex.beans.SlaTypeBean;
import com.eldabex.util.ConstantUrl;
import com.eldabex.util.TitleUtil;
import com.eldabex.util.UtilBeanToPreference;
import com.eldabex.widgets.ScrollListView;
import com.fenvetia.frame.BaseActivity;
import com.fenvetia.frame.NetCallback;
import com.fenvetia.frame.NormalUtils;
import com.fenvetia.frame.PreferencesUtils;
import com.fenvetia.frame.UtilHttp;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fix1Activity extends BaseActivity{
	/**
	 * 之前选择的产品
	 */
	private List<Fix0SelectedFixProBean> selectedFixProBeans;
	/**
	 * 服务等级描述
	 */
	private TextView fix1_servicelevel_desc;
	/**
	 * 列表
	 */
	private ScrollListView fix1_listview;
	/**
	 * 1、快递寄送
	 * 2、客户送修
	 */
	private String selectedFixType = "快递寄送";
	/**
	 * Its listener maps the two radio buttons onto selectedFixType, which decides REPAIR_TYPE and
	 * the wording of the success dialog.
	 */
	private RadioGroup fix1_fixtype_rgroup;
	private LinearLayout fix1_center_layout;
	/**
	 * 维修中心
	 */
	private List<Fix1CenterBean> centerBeans;
	/**
	 * Set only by refreshCenterList and by tapping a center row. nextClick returns silently while
	 * it is null, so no order can be sent until the center reply has at least one entry.
	 */
	private Fix1CenterBean selectedCenterBean;
	/**
	 * 描述
	 */
	private EditText fix1_desc_et;
	private TextView fix1_desc_tv;
	
	/**
	 * 服务级别
	 */
	private SlaTypeBean selectedSlaTypeBean;
	/**
	 * 返还地址： 用到的UI控件
	 */
	private TextView orderconfirm_incept_name;
	private TextView orderconfirm_incept_phone;
	private TextView orderconfirm_incept_address;
	private TextView orderconfirm_incept_postcode;
	private View orderconfirm_incept_layout;
	private String incept_id; // 收货地址：点击“提交”（创建订单）之前必须添加Address.
	/**
	 * Stays null until a SELADDRESS reply arrives. goto_writeAddressClick sends isFirst "1" for
	 * null and "2" otherwise, so an empty list still counts as "2".
	 */
	private List<InceptAddressBean> addressBeans;
	private String isFirst; // 填写地址： “1”--尚无地址列表，“2”--已有地址列表
	
	
	/**
	 * Sent as PRODUCT_TYPE in the SLATYPE request and as product_type in every order entry.
	 */
	private String PRODUCT_TYPE = "2";
	private View fix1_fix_layout;
	private TextView fix1_tip;
	private CheckBox tecsupport_weixiu_declare_cb;
	private TextView tecsupport_weixiu_declare_text;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fix1);
		/***********************************************************************************/
		// 根据UI布局，findView
		// 返还地址
		orderconfirm_incept_name = (TextView) findViewById(R.id.orderconfirm_incept_name);
		orderconfirm_incept_phone = (TextView) findViewById(R.id.orderconfirm_incept_phone);
		orderconfirm_incept_address = (TextView) findViewById(R.id.orderconfirm_incept_address);
		orderconfirm_incept_postcode = (TextView) findViewById(R.id.orderconfirm_incept_postcode);
		orderconfirm_incept_layout = findViewById(R.id.orderconfirm_incept_layout);
		// 服务等级描述
		fix1_servicelevel_desc = (TextView)findViewById(R.id.fix1_servicelevel_desc);
		// 列表
		fix1_listview = (ScrollListView) findViewById(R.id.fix1_listview);
		// 描述
		fix1_desc_tv = (TextView)findViewById(R.id.fix1_desc_tv);
		fix1_desc_et = (EditText)findViewById(R.id.fix1_desc_et);
		// 维修方式
		fix1_fixtype_rgroup = (RadioGroup)findViewById(R.id.fix1_fixtype_rgroup);
		// 维修中心
		fix1_center_layout = (LinearLayout)findViewById(R.id.fix1_center_layout);
		fix1_fix_layout = findViewById(R.id.fix1_fix_layout);
		
		fix1_tip = (TextView) findViewById(R.id.fix1_tip);
		
		tecsupport_weixiu_declare_cb = (CheckBox)findViewById(R.id.tecsupport_weixiu_declare_cb);
		this.tecsupport_weixiu_declare_text = (TextView)findViewById(R.id.tecsupport_weixiu_declare_text);
		/*********************************************************************************/
		// 1、设置点击事件
		TextView fix1_next = (TextView) findViewById(R.id.fix1_next);
		fix1_next.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				nextClick(v);
			}
		});
		TextView tecsupport_weixiu_declare_text = (TextView) findViewById(R.id.tecsupport_weixiu_declare_text);
		tecsupport_weixiu_declare_text
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						tecsupport_weixiu_declare_textClick(v);
					}
				});
		// 2、返还地址:添加地址:点击事件
		TextView goto_writeAddress = (TextView) findViewById(R.id.goto_writeAddress);
		goto_writeAddress.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				goto_writeAddressClick(v);
			}
		});
		TitleUtil.initTitle(this, "设备维修服务");
		/**
		 * 服务说明
		 */
		fix1_fix_layout.setVisibility(View.VISIBLE);
		fix1_desc_tv.setText("故障描述:");
		fix1_desc_et.setHint("请简单描述故障现象");
		fix1_tip.setVisibility(View.VISIBLE);
		/**
		 * 设置数据:之前选择的产品列表
		 */
		selectedFixProBeans = (List<Fix0SelectedFixProBean>)this.getIntent().getExtras().getSerializable("selected_fixpro_beans");
		SelectedFixProListAdapter adapter = new SelectedFixProListAdapter(this,selectedFixProBeans);
		fix1_listview.setAdapter(adapter);
		/*********************************************************************************/
		requestData();
		/**
		 * 维修方式
		 */
		fix1_fixtype_rgroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup arg0, int checkedId) {
				// selectedFixType starts as the express option, so an order placed without
				// touching the group is sent with REPAIR_TYPE "1".
				if (checkedId == R.id.fix1_fixtype_rbtn0) {
					selectedFixType = "快递寄送";
				} else if (checkedId == R.id.fix1_fixtype_rbtn1) {
					selectedFixType = "客户送修";
				}
			}
		});
	}
	private void requestData(){
		// 0-1、数据请求:服务级别 
		// 1.服务描述
		requestServiceLevel();
		// (2)获取客户收货地址列表
		requestAddress(true);
		// 2、数据请求:维修中心
		RequestParams centerParams = new RequestParams();
		// Every request in this activity names its server operation in the fun parameter; here it
		// is RE_CENTER.
		centerParams.addBodyParameter("fun", "RE_CENTER");
		// 以逗号拼接产品id
		StringBuilder sb = new StringBuilder();
		// Joins product ids with commas and no trailing comma. For example, ids 5, 8 and 9 give
		// "5,8,9", and an empty list gives an empty string.
		for (int i = 0; i < selectedFixProBeans.size(); i++) {
			if(i == selectedFixProBeans.size() - 1){
				sb.append(selectedFixProBeans.get(i).getId());
			}else{
				sb.append(selectedFixProBeans.get(i).getId());
				sb.append(",");
			}
		}
		centerParams.addBodyParameter("idList",sb.toString());
		// 用Gson:javabean-->list
		Type centerType = new TypeToken<List<Fix1CenterBean>>() {
		}.getType();
		// The reply is parsed with centerType, so the callback receives a List of Fix1CenterBean.
		UtilHttp.post(this, ConstantUrl.goodUrl, centerParams, centerType, new NetCallback() {
			@Override
			public void onSuccess(Object objectRequest) {
				centerBeans = (List<Fix1CenterBean>) objectRequest;
				// Preselects the first center so selectedCenterBean is set without a tap.
				// refreshCenterList reads index 0 after its loop, so it runs only when the reply
				// has at least one center.
				if (centerBeans != null && !centerBeans.isEmpty()) {
					refreshCenterList(0);
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				// After a failure selectedCenterBean stays null, and nextClick then returns
				// without any message.
				Toast.makeText(Fix1Activity.this, "维修中心获取失败，请重新尝试", Toast.LENGTH_SHORT).show();
			}
		});
	}
	private void requestServiceLevel() {
		//1-1.服务级别
		RequestParams slatypeParams = new RequestParams();
		slatypeParams.addBodyParameter("fun", "SLATYPE");
		slatypeParams.addBodyParameter("PRODUCT_TYPE", PRODUCT_TYPE);
		// 开始请求数据
		Type slatypeParamsType = new TypeToken<List<SlaTypeBean>>() {}.getType();
		UtilHttp.post(this, ConstantUrl.serviceUrl, slatypeParams, slatypeParamsType, new NetCallback() {
					@Override
					public void onSuccess(Object objectRequest) {
						// 1.服务描述
						List<SlaTypeBean> responseBeans = (List<SlaTypeBean>) objectRequest;
						// The first service level in the reply becomes the selection and its memo
						// is shown; the screen offers no way to choose another.
						selectedSlaTypeBean = responseBeans.get(0);
						fix1_servicelevel_desc.setText(responseBeans.get(0).getTypeMemo());
					}
					// A failure leaves selectedSlaTypeBean null, so nextClick later shows the
					// "choose service level" toast.
					@Override
					public void onFailure(HttpException error, String msg) {
					}
		});
	}
	/**
	 * 准备创建订单
	 * @param v
	 */
	public void nextClick(View v) {
		/**
		 * 1、判空
		 */
		// 用户登录＜－控制页面跳转
		LoginBean loginBean = UtilBeanToPreference.getBeanFromPreferences(this, PreferencesUtils.PREFERENCE_KEY_LOGIN); 
		// Checks run in the order login, center, service level, return address, terms checkbox,
		// and the first one that fails stops the submission. A missing login opens LoginActivity
		// instead of showing a toast.
		if(loginBean == null){
			Intent intent = new Intent();
			intent.setClass(this, LoginActivity.class);
			startActivity(intent);
			return;
		}
		// 未选择维修中心
		if(selectedCenterBean == null) return;
		// 为选择服务级别
		if(selectedSlaTypeBean == null){
			Toast.makeText(this, "请先选择服务级别", Toast.LENGTH_SHORT).show();
			return;
		}
		// 无收货地址
		if(NormalUtils.isEmpty(incept_id)){
			Toast.makeText(this, "请选择返还地址", Toast.LENGTH_SHORT).show();
			return;
		}
		// 未同意服务条款 
		if (tecsupport_weixiu_declare_cb.isChecked() == false) {
			Toast.makeText(this, "同意服务条款后才能提交订单", Toast.LENGTH_SHORT).show();
			return;
		}
		/**
		 * 2、OK.准备创建订单
		 */
		RequestParams params = new RequestParams();
		params.addBodyParameter("fun", "ADDORDER");
		JSONObject paramObject = new JSONObject();
		JSONArray paramArray = new JSONArray();
		// Builds one JSON object per selected product. All objects share the same service level,
		// customer, return address, repair method, center and description, so two products give a
		// Data array of two objects.
		for (int i = 0; i < selectedFixProBeans.size(); i++) {
			JSONObject jsonObject = new JSONObject();
			try {
				// The count is sent as a string by concatenating it with an empty string.
				jsonObject.put("product_count", "" + selectedFixProBeans.get(i).getNumber());
				jsonObject.put("product_id", selectedFixProBeans.get(i).getId());
				jsonObject.put("sla_type_id", selectedSlaTypeBean.getId());
				jsonObject.put("product_type", PRODUCT_TYPE);
				jsonObject.put("wc_customer_id", loginBean.getId());
				jsonObject.put("customer_address_id", incept_id);
				jsonObject.put("PRO_PACKAGE_ID", "");
				//维修方式
				if ("快递寄送".equals(selectedFixType)) {
					jsonObject.put("REPAIR_TYPE", "1");
				} else if ("客户送修".equals(selectedFixType)) {
					jsonObject.put("REPAIR_TYPE", "2");
				}
				jsonObject.put("REPAIR_CENTER_ID", selectedCenterBean.getId());
				jsonObject.put("RENT_TIME", "");
				jsonObject.put("customer_desc", fix1_desc_et.getText().toString().trim());
				jsonObject.put("wp_service_category_id", "");
				
				paramArray.put(jsonObject);//存进父级JSONArray
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		try {
			paramObject.put("Data", paramArray);//存进父级JSONObject
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The whole payload, {"Data":[...]}, travels as one string in the jsonDetail parameter.
		params.addBodyParameter("jsonDetail", paramObject.toString());
		Type typeAT = new TypeToken<List<AddOrderBean>>() {
		}.getType();
		UtilHttp.post(this, ConstantUrl.orderUrl, params, typeAT,
				new NetCallback() {
					@Override
					public void onSuccess(Object objectRequest) {
						// progressDialog is created in onStart through RefLoad, and each
						// completion callback closes it.
						progressDialog.dismiss();
						// 添加订单成功:response返回的是订单号
						// 取单值
						AddOrderBean addOrderBean = ((List<AddOrderBean>) objectRequest).get(0);
						AlertDialog.Builder builder = new AlertDialog.Builder(Fix1Activity.this);
						// 格式1:快递寄送
						if("快递寄送".equals(selectedFixType)){
							builder.setMessage("您的订单号：" + addOrderBean.getOrder_no() + "，请尽快将您的设备寄送给我们，并在“我的订单”中提交寄送设备快递信息！");
						}
						// 格式2:客户送修
						else if("客户送修".equals(selectedFixType)){
							builder.setMessage("您的订单号：" + addOrderBean.getOrder_no() + "，请尽快将您的设备运送给我们。");
						}
						builder.setTitle("订单提交成功");
						builder.setPositiveButton("返回首页",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
										Intent intent = new Intent();
										intent.setClass(Fix1Activity.this, SZHomeActivity.class);
										startActivity(intent);
									}
								});
						AlertDialog dialog = builder.create();
						// Not cancelable, so the only way out of the dialog is the button that
						// opens SZHomeActivity.
						dialog.setCancelable(false);
						dialog.show();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						super.onFailure(error, msg);
						progressDialog.dismiss();
						Toast.makeText(Fix1Activity.this, "订单提交失败，请重新尝试",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onFailResult0(HttpException error, String msg) {
						progressDialog.dismiss();
					}

					@Override
					public void onStart() {
						// Shows the loading dialog before the order request goes out, which gives
						// the callbacks above a dialog to dismiss.
						RefLoad(Fix1Activity.this);
					}
				});

	}
	
	/**
	 * Opens the service-terms screen; the checkbox that nextClick checks is separate from this
	 * link.
	 */
	public void tecsupport_weixiu_declare_textClick(View v) {
		Intent intent = new Intent();
		intent.setClass(this, TecSupportWeixiuDeclareActivity.class);
		startActivity(intent);
	}
	
	/************************************************************************************************************************/
	/**
	 * 刷新维修中心列表
	 * @param position 选中的条目
	 */
	private void refreshCenterList(int position){
		// Rebuilds every row on each call, so exactly one radio button is checked and only its
		// detail block is visible. For example, with 3 centers, tapping the second calls
		// refreshCenterList(1): row 1 is checked and expanded, while rows 0 and 2 are unchecked
		// and hidden.
		fix1_center_layout.removeAllViews();
		for (int i = 0; i < centerBeans.size(); i++) {
			View view = View.inflate(this, R.layout.layout_center_item, null);
			final RadioButton radioButton = (RadioButton)view.findViewById(R.id.fix1_center_rbtn);
			final View fix1_center_detail = view.findViewById(R.id.fix1_center_detail);
			// 选中项的刷新
			if (i == position) {
				radioButton.setChecked(true);
				fix1_center_detail.setVisibility(View.VISIBLE);
			} else {
				radioButton.setChecked(false);
				fix1_center_detail.setVisibility(View.GONE);
			}
			// 刷新数据
			final Fix1CenterBean bean = centerBeans.get(i);
			radioButton.setText(bean.getCenterName());
			
			TextView fix1_center_name = (TextView)view.findViewById(R.id.fix1_center_name);
			TextView fix1_center_phone = (TextView)view.findViewById(R.id.fix1_center_phone);
			TextView fix1_center_address = (TextView)view.findViewById(R.id.fix1_center_address);
			TextView fix1_center_postcode = (TextView)view.findViewById(R.id.fix1_center_postcode);
			
			fix1_center_name.setText("联系人:"+bean.getLinkman());
			fix1_center_phone.setText("电话:"+bean.getLinknum());
			fix1_center_address.setText("地址:"+bean.getAddress());
			fix1_center_postcode.setText("邮编:"+bean.getPostcode());
			// Copied into a final local so the click listener can pass this row's position back
			// into refreshCenterList.
			final int index = i;
			// 设置点击事件:
			radioButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// 刷新维修中心列表:选中的条目
					selectedCenterBean = bean;
					refreshCenterList(index);
				}
			});
			fix1_center_layout.addView(view);
		}
		// 记录选中的维修中心
		selectedCenterBean = centerBeans.get(position);
	}
	/********************************************************************************************************************/
	/**
	 * (1)获取客户收货地址列表
	 */
	private void requestAddress(final boolean updateUI) {
		// updateUI true, used at start, fills the return-address views from the first entry and
		// sets incept_id. false only refreshes addressBeans and keeps the address already shown.
		LoginBean loginBean = UtilBeanToPreference.getBeanFromPreferences(
				this, PreferencesUtils.PREFERENCE_KEY_LOGIN);
		// 未登录时无法获取地址列表
		if (loginBean == null) {
			// Without a login, addressBeans stays null and the address layout gets no click
			// listener.
			return;
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("fun", "SELADDRESS");
		params.addBodyParameter("wc_customer_id", loginBean.getId());
		Type typeAT = new TypeToken<List<InceptAddressBean>>() {
		}.getType();
		UtilHttp.post(this, ConstantUrl.customerUrl, params, typeAT, new NetCallback() {
			@Override
			public void onSuccess(Object objectRequest) {
				super.onSuccess(objectRequest);
				// 设置默认地址
				addressBeans = ((List<InceptAddressBean>) objectRequest);
				// An empty or null list leaves the views and incept_id unchanged.
				if(updateUI && addressBeans != null && !addressBeans.isEmpty()){
					orderconfirm_incept_name.setText("收货人："
							+ addressBeans.get(0).getInceptName());
					orderconfirm_incept_phone.setText("电话："
							+ addressBeans.get(0).getInceptPhone());
					orderconfirm_incept_address.setText("收货地址："
							+ addressBeans.get(0).getInceptProvince()
							+ addressBeans.get(0).getInceptCity()
							+ addressBeans.get(0).getInceptDistrict()
							+ addressBeans.get(0).getInceptAddress());
					orderconfirm_incept_postcode.setText("邮编："
							+ addressBeans.get(0).getInceptPostcode());
					incept_id = addressBeans.get(0).getId();
				}
				// 响应点击事件
				orderconfirm_incept_layout
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {
								// 将地址列表传入
								Intent intent = new Intent();
								intent.putExtra("InceptAddressBean",
										(Serializable) addressBeans);
								intent.putExtra("incept_address_title",
										"返还地址");
								intent.putExtra("product_type", "2");
								intent.setClass(Fix1Activity.this,
										InceptAddressListActivity.class);
								startActivityForResult(intent, 201);
							}
						});

			}

			// 失败
			@Override
			public void onFailure(HttpException error, String msg) {
				super.onFailure(error, msg);
			}
		});
	}
	// 返还地址：添加地址:点击事件
	/**
	 * 是否为第一次填写地址
	 */
	public void goto_writeAddressClick(View v) {
		// Records whether an address list has been fetched: "1" when none, "2" otherwise.
		if (addressBeans == null) {
			isFirst = "1";
		} else {
			isFirst = "2";
		}
		Intent intent = new Intent();
		intent.putExtra("titlebar_text", "填写客户设备返还地址");
		intent.putExtra("isFirst", isFirst);
		intent.setClass(this, WriteAddressActivity.class);
		// Request code 200; a result code of 200 sends the entered address back into
		// onActivityResult.
		startActivityForResult(intent, 200);
	}
	/**
	 * 地址选择列表返回选择索引
	 * 地址输入后结果返回
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 地址选择后返回
		if (requestCode == 201 && resultCode == 20) {
			if (addressBeans != null) {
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
			}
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
			incept_id = data.getStringExtra("address_id");
			//须重新请求一次收货地址列表，以更新addressBeans
			requestAddress(false);
		}
	}
	
	
	/***********************************************************************************************************************/
	private void RefLoad(Context context) {
		// A new dialog is made for each submission. Being cancelable, it can be closed with back
		// before the reply arrives.
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("Loading...");
		progressDialog.setCancelable(true);
		progressDialog.show();
	}
	// 提交订单请求期间显示
	private ProgressDialog progressDialog;
}
