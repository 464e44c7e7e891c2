/*
 * Shows the products handed in through the intent, preselects a delivery address from the
 * customer's saved list, and submits them all as one order. requestAddress fills addressBeans and
 * the address panel, and both it and onActivityResult set incept_id, which nextClick checks and
 * sends with every order line. Address changes come back through onActivityResult, with request
 * code 201 for the address list picker and 200 for the write-address form. progressDialog is
 * created only in the order request's onStart through RefLoad, and that request's result callbacks
 * dismiss it.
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
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.ellara.R;
import com.eldabex.adapter.SelectedFixProListAdapter;
import com.eldabex.beans.AddOrderBean;
import com.eldabex.beans.Fix0SelectedFixProBean;
import com.eldabex.beans.InceptAddressBean;
import com.eldabex.beans.LoginBean;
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

public class Sell1Activity extends BaseActivity {

	/**
	 * These address views are written by the first address response and again by each address
	 * result in onActivityResult.
	 */
	private TextView orderconfirm_incept_name, orderconfirm_incept_phone,
			orderconfirm_incept_address, orderconfirm_incept_postcode;
	private View orderconfirm_incept_layout;
	/**
	 * Id of the chosen delivery address; nextClick refuses to submit while it is empty and
	 * otherwise sends it as customer_address_id on every order line.
	 */
	private String incept_id;
	/**
	 * Holds "1" when no address list has loaded yet and "2" otherwise, and is passed to
	 * WriteAddressActivity.
	 */
	private String isFirst;
	/**
	 * Stays null until the SELADDRESS request succeeds; positions returned by the address picker
	 * index into this list.
	 */
	private List<InceptAddressBean> addressBeans;
	private ScrollListView fix1_listview;
	private ProgressDialog progressDialog;
	/**
	 * Read from the intent extras in onCreate; each entry becomes one object in the order's Data
	 * array.
	 */
	private List<Fix0SelectedFixProBean> selectedFixProBeans;
	/**
	 * Sent as product_type on every order line, while the address picker is given "2" instead.
	 */
	private String PRODUCT_TYPE = "4";
	private CheckBox sell_declare_cb;
	private TextView sell_declare_text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sell1);

		orderconfirm_incept_name = (TextView) findViewById(R.id.orderconfirm_incept_name);
		orderconfirm_incept_phone = (TextView) findViewById(R.id.orderconfirm_incept_phone);
		orderconfirm_incept_address = (TextView) findViewById(R.id.orderconfirm_incept_address);
		orderconfirm_incept_postcode = (TextView) findViewById(R.id.orderconfirm_incept_postcode);
		orderconfirm_incept_layout = findViewById(R.id.orderconfirm_incept_layout);
		fix1_listview = (ScrollListView) findViewById(R.id.fix1_listview);
		sell_declare_cb = (CheckBox) findViewById(R.id.sell_declare_cb);
		sell_declare_text = (TextView) findViewById(R.id.sell_declare_text);

		// This local looks up the same view as the field assigned just above and is used only to
		// attach the click listener.
		TextView sell_declare_text = (TextView) findViewById(R.id.sell_declare_text);
		sell_declare_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sell_declare_textClick(v);
			}
		});

		TextView fix1_next = (TextView) findViewById(R.id.fix1_next);
		fix1_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				nextClick(v);
			}
		});

		TextView goto_writeAddress = (TextView) findViewById(R.id.goto_writeAddress);
		goto_writeAddress.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goto_writeAddressClick(v);
			}
		});

		TitleUtil.initTitle(this, "二手设备购买");

		// getExtras() is dereferenced directly, so the starting intent must carry extras holding
		// this list.
		selectedFixProBeans = (List<Fix0SelectedFixProBean>) getIntent()
				.getExtras().getSerializable("selected_fixpro_beans");
		SelectedFixProListAdapter adapter = new SelectedFixProListAdapter(this,
				selectedFixProBeans);
		fix1_listview.setAdapter(adapter);
		// Loads the saved addresses with updateUI true, so the first one fills the panel and
		// becomes incept_id.
		requestData();
	}

	private void requestData() {
		requestAddress(true);
	}

	public void sell_declare_textClick(View v) {
		Intent intent = new Intent();
		intent.setClass(this, SellDeclareActivity.class);
		this.startActivity(intent);
	}

	// 提交订单
	public void nextClick(View v) {
		// A null bean from preferences is treated as not logged in, and the login screen opens
		// instead of an order.
		final LoginBean loginBean = UtilBeanToPreference.getBeanFromPreferences(
				this, PreferencesUtils.PREFERENCE_KEY_LOGIN);
		if (loginBean == null) {
			Intent intent = new Intent();
			intent.setClass(this, LoginActivity.class);
			this.startActivity(intent);
			return;
		}
		// Checks run in order: login, then a chosen address, then the agreement checkbox, and each
		// failure returns before any request is built.
		if (NormalUtils.isEmpty(incept_id)) {
			Toast.makeText(this, "请选择收货地址", Toast.LENGTH_SHORT).show();
			return;
		}
		if (!sell_declare_cb.isChecked()) {
			Toast.makeText(this, "同意服务条款后才能下单", Toast.LENGTH_SHORT).show();
			return;
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("fun", "ADDORDER");
		JSONObject paramObject = new JSONObject();
		JSONArray paramArray = new JSONArray();

		// Builds one JSON object per product. For example, two beans with numbers 2 and 1 give a
		// Data array of two objects with product_count "2" and "1", both carrying the same
		// customer id and address id.
		for (int i = 0; i < selectedFixProBeans.size(); i++) {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("product_count",
						selectedFixProBeans.get(i).getNumber() + "");
				jsonObject.put("product_id", selectedFixProBeans.get(i).getId());
				jsonObject.put("sla_type_id", "");
				jsonObject.put("product_type", "" + PRODUCT_TYPE);
				jsonObject.put("wc_customer_id", loginBean.getId());
				jsonObject.put("customer_address_id", incept_id);
				jsonObject.put("PRO_PACKAGE_ID", "");
				jsonObject.put("REPAIR_TYPE", "");
				jsonObject.put("REPAIR_CENTER_ID", "");
				jsonObject.put("RENT_TIME", "");
				jsonObject.put("customer_desc", "");
				jsonObject.put("wp_service_category_id", "");
				paramArray.put(jsonObject);
			} catch (JSONException e) {
				// A put that throws here skips paramArray.put, so that product's object is left
				// out of the Data array.
				e.printStackTrace();
			}
		}
		try {
			paramObject.put("Data", paramArray);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// The body parameter holds text shaped as {"Data":[...]}.
		params.addBodyParameter("jsonDetail", paramObject.toString());

		// The response is parsed as a list of AddOrderBean, and only its first element's order
		// number is shown.
		Type typeAT = new TypeToken<List<AddOrderBean>>() {
		}.getType();
		UtilHttp.post(this, ConstantUrl.orderUrl, params, typeAT,
				new NetCallback() {

					@Override
					public void onSuccess(Object o) {
						// progressDialog was created in onStart through RefLoad before the request
						// was sent.
						progressDialog.dismiss();
						List<AddOrderBean> addOrderBeans = (List<AddOrderBean>) o;
						final AddOrderBean addOrderBean = addOrderBeans.get(0);
						AlertDialog.Builder builder = new AlertDialog.Builder(
								Sell1Activity.this);
						builder.setMessage("您的订单号：" + addOrderBean.getOrder_no()
								+ "，请您尽快支付，感谢您使用我们的服务！");
						builder.setTitle("订单提交成功");
						builder.setPositiveButton("返回首页",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
										Intent intent = new Intent();
										intent.setClass(Sell1Activity.this,
												SZHomeActivity.class);
										Sell1Activity.this.startActivity(intent);
									}
								});
						// Neither button finishes this activity; each only starts another screen.
						builder.setNegativeButton("我的订单",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
										Intent intent = new Intent();
										intent.setClass(Sell1Activity.this,
												MyOrderActivity.class);
										Sell1Activity.this.startActivity(intent);
									}
								});

						AlertDialog dialog = builder.create();
						// Not cancelable, so the user has to choose one of the two buttons.
						dialog.setCancelable(false);
						dialog.show();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						super.onFailure(error, msg);
						progressDialog.dismiss();
						Toast.makeText(Sell1Activity.this, "订单提交失败，请重新尝试", Toast.LENGTH_SHORT)
								.show();
					}
					@Override
					public void onFailResult0(HttpException error, String msg) {
						super.onFailure(error, msg);
						progressDialog.dismiss();
						AlertDialog.Builder builder = new AlertDialog.Builder(
								Sell1Activity.this);
						builder.setMessage(msg);
						builder.setTitle("提示");
						builder.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
										Sell1Activity.this.finish();
									}
								});
						AlertDialog dialog = builder.create();
						dialog.setCancelable(false);
						dialog.show();
					}

					@Override
					public void onStart() {
						// Creating the dialog here is what gives the success and failure callbacks
						// a dialog to dismiss.
						RefLoad(Sell1Activity.this);
					}
				});
	}

	/**
	 * 地址请求
	 * 
	 * @param updateUI
	 */
	private void requestAddress(final boolean updateUI) {
		// Sends the logged-in customer's id. With updateUI false, used after a new address is
		// written, only the list is reloaded, so the panel and incept_id already set from that
		// form's result are kept.
		final LoginBean loginBean = UtilBeanToPreference.getBeanFromPreferences(
				this, PreferencesUtils.PREFERENCE_KEY_LOGIN);
		RequestParams params = new RequestParams();
		params.addBodyParameter("fun", "SELADDRESS");
		params.addBodyParameter("wc_customer_id", loginBean.getId());
		Type typeAT = new TypeToken<List<InceptAddressBean>>() {
		}.getType();
		UtilHttp.post(this, ConstantUrl.customerUrl, params, typeAT,
				new NetCallback() {
					@Override
					public void onSuccess(Object o) {
						super.onSuccess(o);
						addressBeans = (List<InceptAddressBean>) o;
						if (updateUI) {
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

						// The listener is set again after each successful load, so the picker
						// always receives the latest list and replies under request code 201.
						orderconfirm_incept_layout
								.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View arg0) {
										Intent intent = new Intent();
										intent.putExtra("InceptAddressBean",
												(Serializable) addressBeans);
										intent.putExtra(
												"incept_address_title", "收货地址");
										intent.putExtra("product_type", "2");
										intent.setClass(Sell1Activity.this,
												InceptAddressListActivity.class);
										startActivityForResult(intent, 201);
									}
								});

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// On failure addressBeans keeps its previous value, null on the first
						// load.
						super.onFailure(error, msg);
					}
				});
	}

	/**
	 * Opens the write-address form under request code 200, which onActivityResult handles.
	 */
	public void goto_writeAddressClick(View v) {// 写地址
		if (addressBeans == null) {
			isFirst = "1";
		} else {
			isFirst = "2";
		}
		Intent intent = new Intent();
		intent.putExtra("titlebar_text", "填写客户设备收货地址");
		intent.putExtra("isFirst", isFirst);
		intent.setClass(this, WriteAddressActivity.class);
		startActivityForResult(intent, 200);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Picker result: position defaults to 0 when the extra is missing. For example, choosing
		// the third entry returns 2, and the panel and incept_id are taken from
		// addressBeans.get(2).
		if (requestCode == 201 && resultCode == 20 && addressBeans != null) {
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
			incept_id = data.getStringExtra("address_id");
			requestAddress(false);
		}
	}

	/**
	 * Each call replaces the field with a new dialog, which back or an outside touch can close.
	 */
	private void RefLoad(Context context) {
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("Loading...");
		progressDialog.setCancelable(true);// true即指点击对话框外侧或者返回键可退出，false则指不可退出
		progressDialog.show();
	}

}
