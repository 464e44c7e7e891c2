/*
 * An Android screen that shows a package order summary, takes a delivery address, and submits the
 * order. onCreate fills the summary from intent extras and starts loading the customer's saved
 * addresses. The address request shows the first address and enables opening the address list.
 * onActivityResult swaps in an address picked from that list or newly entered elsewhere, and each
 * path updates incept_id. nextClick refuses to submit until incept_id is set, then posts two order
 * items as one JSON body and shows the order number in a dialog that leads to the home screen.
 */
package com.eldabex.act;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.ellara.R;
import com.eldabex.beans.AddOrderBean;
import com.eldabex.beans.GoodFaultBean;
import com.eldabex.beans.InceptAddressBean;
import com.eldabex.beans.LoginBean;
import com.eldabex.beans.ServiceCategoryBean;
import com.eldabex.beans.SlaTypeBean;
import com.eldabex.util.ConstantUrl;
import com.eldabex.util.TitleUtil;
import com.eldabex.util.UtilBeanToPreference;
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

public class Package0Step2Activity extends BaseActivity {

	/**
	 * Fault summary labels, filled once in onCreate from the intent extras whose keys start with
	 * guzhang_.
	 */
	private TextView package0_step3_guzhang_desc, package0_step3_guzhang_devicetype, package0_step3_guzhang_xianxiang,
			package0_step3_guzhang_servicelevel, package0_step3_guzhang_price;
	
	/**
	 * Delivery address labels, rewritten by the first loaded address, by a pick from the address
	 * list or by a newly entered address.
	 */
	private TextView orderconfirm_incept_name, orderconfirm_incept_phone, orderconfirm_incept_address, orderconfirm_incept_postcode;
	/**
	 * Clickable only after the address list has loaded, because its listener is set in the
	 * request's success callback.
	 */
	private View orderconfirm_incept_layout;
	private TextView fix2_desc, fix2_servicelevel, fix2_price, fix2_num, fix2_rent_time, fix2_model_name;
	/**
	 * onCreate hides the fix section and shows the rent section, so only the rent details are
	 * visible on this screen.
	 */
	private View fix2_fix_layout, fix2_rent_layout;
	
	/**
	 * Id of the address sent as customer_address_id; nextClick blocks submission while it is
	 * empty.
	 */
	private String incept_id;
	/**
	 * Null until the SELADDRESS request succeeds; list picks index into it by the position the
	 * list screen returns.
	 */
	private List<InceptAddressBean> addressBeans;
	
	/**
	 * Read from the intent and used only for the second order item.
	 */
	private String selectedFixProId;
	private SlaTypeBean selectedSlaTypeBean;
	
	/**
	 * Sent as the second item's product_type ("3"); the shown code never changes it.
	 */
	private int product_type = 3;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_package0_step2);
		
		package0_step3_guzhang_devicetype = (TextView) findViewById(R.id.package0_step3_guzhang_devicetype);
		package0_step3_guzhang_xianxiang = (TextView) findViewById(R.id.package0_step3_guzhang_xianxiang);
		package0_step3_guzhang_desc = (TextView) findViewById(R.id.package0_step3_guzhang_desc);
		package0_step3_guzhang_servicelevel = (TextView) findViewById(R.id.package0_step3_guzhang_servicelevel);
		package0_step3_guzhang_price = (TextView) findViewById(R.id.package0_step3_guzhang_price);
		
		orderconfirm_incept_name = (TextView) findViewById(R.id.orderconfirm_incept_name);
		orderconfirm_incept_phone = (TextView) findViewById(R.id.orderconfirm_incept_phone);
		orderconfirm_incept_address = (TextView) findViewById(R.id.orderconfirm_incept_address);
		orderconfirm_incept_postcode = (TextView) findViewById(R.id.orderconfirm_incept_postcode);
		orderconfirm_incept_layout = findViewById(R.id.orderconfirm_incept_layout);
		
		fix2_model_name = (TextView) findViewById(R.id.fix2_model_name);
		fix2_desc = (TextView) findViewById(R.id.fix2_desc);
		fix2_servicelevel = (TextView) findViewById(R.id.fix2_servicelevel);
		fix2_price = (TextView) findViewById(R.id.fix2_price);
		fix2_num = (TextView) findViewById(R.id.fix2_num);
		fix2_rent_time = (TextView) findViewById(R.id.fix2_rent_time);
		
		fix2_fix_layout = findViewById(R.id.fix2_fix_layout);
		fix2_rent_layout = findViewById(R.id.fix2_rent_layout);
		
		TextView goto_writeAddress = (TextView) findViewById(R.id.goto_writeAddress);
		goto_writeAddress.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goto_writeAddressClick(v);
			}
		});
		
		TextView fix2_next = (TextView) findViewById(R.id.fix2_next);
		fix2_next.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				nextClick(v);
			}
		});
		
		TitleUtil.initTitle(this, "套餐");
		
		fix2_fix_layout.setVisibility(View.GONE);
		fix2_rent_layout.setVisibility(View.VISIBLE);

		// These extras must be present and of these bean types, since each value is cast and
		// dereferenced at once; nextClick reads the same keys again.
		package0_step3_guzhang_devicetype.setText("设备类型："+((ServiceCategoryBean)getIntent().getExtras().get("guzhang_devicetype")).getCategoryName());
		package0_step3_guzhang_xianxiang.setText("故障现象："+((GoodFaultBean)getIntent().getExtras().get("guzhang_xianxiang")).getFaultName());
		package0_step3_guzhang_desc.setText("故障描述："+getIntent().getStringExtra("guzhang_desc"));
		package0_step3_guzhang_servicelevel.setText("服务级别："+((SlaTypeBean)getIntent().getExtras().get("guzhang_servicelevel")).getTypeName());
		package0_step3_guzhang_price.setText("参考价格："+getIntent().getStringExtra("guzhang_price"));
		
		selectedSlaTypeBean = (SlaTypeBean)getIntent().getExtras().get("selected_slatype_bean");
		selectedFixProId = getIntent().getStringExtra("selected_fixpro_id");
		
		String selectedSeriesName = getIntent().getStringExtra("selected_model_name");
		
		fix2_model_name.setText("设备型号："+selectedSeriesName);
		fix2_desc.setText("需求描述："+getIntent().getStringExtra("desc"));
		fix2_servicelevel.setText("服务级别："+selectedSlaTypeBean.getTypeName());
		fix2_price.setText(getIntent().getStringExtra("price"));
		fix2_num.setText("设备数量："+getIntent().getStringExtra("number"));
		fix2_rent_time.setText("使用时长："+getIntent().getStringExtra("rent_time"));
		
		requestData();
	}
	
	private void requestData() {
		requestAddress(true);
	}
	
	/**
	 * Posts SELADDRESS with the stored login's customer id and parses the reply as a list of
	 * addresses. With updateUI true it also shows the first address; false only refreshes the list
	 * so a just-entered address stays on screen.
	 */
	private void requestAddress(final boolean updateUI) {
		LoginBean loginBean = UtilBeanToPreference.getBeanFromPreferences(this, PreferencesUtils.PREFERENCE_KEY_LOGIN);
		
		RequestParams params = new RequestParams();
		params.addBodyParameter("fun", "SELADDRESS");
		params.addBodyParameter("wc_customer_id", loginBean.getId());
		
		Type typeAT = new TypeToken<List<InceptAddressBean>>() {}.getType();
		UtilHttp.post(this, ConstantUrl.customerUrl, params, typeAT, new NetCallback() {
			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(Object o) {
				super.onSuccess(o);
				
				// Replaces any earlier list, so later list picks index into the newest server
				// data.
				addressBeans = (List<InceptAddressBean>)o;
				
				if(updateUI) {
					// Reads index 0, so the reply must hold at least one address when updateUI is
					// true.
					orderconfirm_incept_name.setText("收货人："+addressBeans.get(0).getInceptName());
					orderconfirm_incept_phone.setText("电话："+addressBeans.get(0).getInceptPhone());
					orderconfirm_incept_address.setText("收货地址："+addressBeans.get(0).getInceptProvince()+addressBeans.get(0).getInceptCity()+addressBeans.get(0).getInceptDistrict()+addressBeans.get(0).getInceptAddress());
					orderconfirm_incept_postcode.setText("邮编："+addressBeans.get(0).getInceptPostcode());
					incept_id = addressBeans.get(0).getId();
				}
				
				//启动收货地址列表
				orderconfirm_incept_layout.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent();
				    	// The list screen gets the whole list and answers request 201 with result
				    	// code 20 and a position.
				    	intent.putExtra("InceptAddressBean", (Serializable)addressBeans);
				    	intent.setClass(Package0Step2Activity.this, InceptAddressListActivity.class);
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
	 * Opens the address entry screen; onActivityResult handles request 200 only when the result
	 * code is also 200.
	 */
	public void goto_writeAddressClick(View v) {
		Intent intent = new Intent();
		intent.setClass(this, WriteAddressActivity.class);
		startActivityForResult(intent, 200);
	}
	
	/** 提交 */
	public void nextClick(View v) {
		// No request is sent until an address id exists from any of the three address paths.
		if(NormalUtils.isEmpty(incept_id)) {
			Toast.makeText(this, "请先选择送货地址", Toast.LENGTH_SHORT).show();
			return;
		}
		
		LoginBean loginBean = UtilBeanToPreference.getBeanFromPreferences(this, PreferencesUtils.PREFERENCE_KEY_LOGIN);
		
		RequestParams params = new RequestParams();
		// The body carries fun=ADDORDER and jsonDetail of the form {"Data":[first item, second
		// item]}.
		params.addBodyParameter("fun", "ADDORDER");
		
		//post的json参数
		JSONObject jsonObj_all = new JSONObject();
		JSONArray jsonArr = new JSONArray();
		JSONObject jsonObj = new JSONObject();
		JSONObject jsonObj_share5 = new JSONObject();
		
		// The first item describes the fault service: product_type "5", product and category both
		// taken from the device-type bean, SLA from guzhang_servicelevel, and an empty
		// product_count.
		try {
			jsonObj_share5.put("product_count", "");
			jsonObj_share5.put("product_id", ((ServiceCategoryBean)getIntent().getExtras().get("guzhang_devicetype")).getId());
			jsonObj_share5.put("sla_type_id", ((SlaTypeBean)getIntent().getExtras().get("guzhang_servicelevel")).getId());
			jsonObj_share5.put("product_type", "5");
			jsonObj_share5.put("wc_customer_id", loginBean.getId());
			jsonObj_share5.put("customer_address_id", incept_id);
			jsonObj_share5.put("PRO_PACKAGE_ID", "");
			jsonObj_share5.put("REPAIR_TYPE", "");
			jsonObj_share5.put("REPAIR_CENTER_ID", "");
			jsonObj_share5.put("RENT_TIME", "");
			jsonObj_share5.put("customer_desc", getIntent().getStringExtra("guzhang_desc"));
			jsonObj_share5.put("wp_service_category_id", ((ServiceCategoryBean)getIntent().getExtras().get("guzhang_devicetype")).getId());
			jsonArr.put(jsonObj_share5);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			// The second item describes the selection made earlier: count from "number", product
			// from selectedFixProId, SLA from selectedSlaTypeBean, plus rent time and description.
			jsonObj.put("product_count", getIntent().getStringExtra("number"));
			jsonObj.put("product_id", selectedFixProId);
			jsonObj.put("sla_type_id", selectedSlaTypeBean.getId());
			jsonObj.put("product_type", product_type+"");
			jsonObj.put("wc_customer_id", loginBean.getId());
			jsonObj.put("customer_address_id", incept_id);
			jsonObj.put("PRO_PACKAGE_ID", "");
			
			// "寄送维修" maps to "1" and "送修维修" to "2"; any other non-empty value leaves REPAIR_TYPE
			// out of the object, while an empty or missing value sends "".
			if(!NormalUtils.isEmpty(getIntent().getStringExtra("selected_fixtype"))) {
				if("寄送维修".equals(getIntent().getStringExtra("selected_fixtype"))) {
					jsonObj.put("REPAIR_TYPE", "1");
				} else if("送修维修".equals(getIntent().getStringExtra("selected_fixtype"))) {
					jsonObj.put("REPAIR_TYPE", "2");
				}
			} else {
				jsonObj.put("REPAIR_TYPE", "");
			}
			
			jsonObj.put("REPAIR_CENTER_ID", "");
			jsonObj.put("RENT_TIME", getIntent().getStringExtra("rent_time"));
			jsonObj.put("customer_desc", getIntent().getStringExtra("desc"));
			jsonObj.put("wp_service_category_id", "");
			jsonArr.put(jsonObj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Wraps the two-item array under "Data"; the whole object is sent as one form field.
		try {jsonObj_all.put("Data", jsonArr); } catch (JSONException e) { e.printStackTrace(); }
		params.addBodyParameter("jsonDetail", jsonObj_all.toString());
		
		Type typeAT = new TypeToken<List<AddOrderBean>>() {}.getType();
		UtilHttp.post(this, ConstantUrl.orderUrl, params, typeAT, new NetCallback() {
			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(Object o) {
				// Uses only the first element of the reply, so the reply must hold at least one
				// order.
				AddOrderBean addOrderBean = ((List<AddOrderBean>)o).get(0);
				AlertDialog.Builder builder = new AlertDialog.Builder(Package0Step2Activity.this);
				builder.setMessage("您的订单号："+addOrderBean.getOrder_no()+", 订单金额："+addOrderBean.getTotal_money());
			    builder.setTitle("订单提交成功");
			    builder.setPositiveButton("返回首页", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						Intent intent = new Intent();
						intent.setClass(Package0Step2Activity.this, SZHomeActivity.class);
						startActivity(intent);
					}
				});
		    	AlertDialog dialog = builder.create();
				// Not cancelable, so the only way out is the button that opens the home screen.
				dialog.setCancelable(false);
				dialog.show();
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				super.onFailure(error, msg);
				Toast.makeText(Package0Step2Activity.this, "订单提交失败，请重新尝试", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// List pick: it is applied only if addressBeans has loaded, and position defaults to 0
		// when the extra is absent.
		if(requestCode==201 && resultCode==20) {
			//选择收货地址
			if(addressBeans!=null) {
				int position = data.getIntExtra("addressresult", 0);
				orderconfirm_incept_name.setText("收货人："+addressBeans.get(position).getInceptName());
				orderconfirm_incept_phone.setText("电话："+addressBeans.get(position).getInceptPhone());
				orderconfirm_incept_address.setText("收货地址："+addressBeans.get(position).getInceptProvince()+addressBeans.get(position).getInceptCity()+addressBeans.get(position).getInceptDistrict()+addressBeans.get(position).getInceptAddress());
				orderconfirm_incept_postcode.setText("邮编："+addressBeans.get(position).getInceptPostcode());
				// Switches the order to the picked address.
				incept_id = addressBeans.get(position).getId();
			}
			
		} else if(requestCode==200 && resultCode==200) {
			//从收货地址输入页面过来
			if(data!=null) {
				orderconfirm_incept_name.setText("收货人："+data.getStringExtra("address_name"));
				orderconfirm_incept_phone.setText("电话："+data.getStringExtra("address_phone"));
				orderconfirm_incept_address.setText("收货地址："+data.getStringExtra("address_province")+data.getStringExtra("address_city")+data.getStringExtra("address_district")+data.getStringExtra("address_detail"));
				orderconfirm_incept_postcode.setText("邮编："+data.getStringExtra("address_postcode"));
				incept_id = data.getStringExtra("address_id");
				
				// Refreshes addressBeans without changing the labels, so the address list includes
				// the new entry the next time it opens.
				requestAddress(false);
			}
		}
	}
}
