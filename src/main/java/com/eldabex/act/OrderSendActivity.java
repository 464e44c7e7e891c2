/*
 * Lets the user record that the device for an order has been shipped. On open, the activity posts
 * REPAIRCENTER with the order id and shows the first returned center's contact, phone, address and
 * postcode. The user picks a courier in AddExpressActivity, which comes back through
 * onActivityResult into express_name, and types a tracking number. The commit step checks both,
 * shows a loading dialog and posts SEND with the courier, the tracking number and ISSEND "0". Each
 * commit callback dismisses the dialog, and the activity finishes only when the first result's
 * value is 1.
 */
package com.eldabex.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.ellara.R;
import com.eldabex.beans.NormalBean;
import com.eldabex.beans.SendCenterBean;
import com.eldabex.util.ConstantUrl;
import com.eldabex.util.TitleUtil;
import com.fenvetia.frame.BaseActivity;
import com.fenvetia.frame.NetCallback;
import com.fenvetia.frame.NormalUtils;
import com.fenvetia.frame.UIUtil;
import com.fenvetia.frame.UtilHttp;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 
 * 快递编码
 *
 */
public class OrderSendActivity extends BaseActivity {

	private TextView orderconfirm_incept_name;
	private TextView orderconfirm_incept_phone;
	private TextView orderconfirm_incept_address;
	private TextView orderconfirm_incept_postcode;
	private TextView order_send_express;// 快递公司
	private EditText order_send_express_et;
	private String orderId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_send);
		orderconfirm_incept_name = (TextView) findViewById(R.id.orderconfirm_incept_name);
		orderconfirm_incept_phone = (TextView) findViewById(R.id.orderconfirm_incept_phone);
		orderconfirm_incept_address = (TextView) findViewById(R.id.orderconfirm_incept_address);
		orderconfirm_incept_postcode = (TextView) findViewById(R.id.orderconfirm_incept_postcode);
		order_send_express = (TextView) findViewById(R.id.order_send_express);
		order_send_express_et = (EditText) findViewById(R.id.order_send_express_et);
		TextView goto_addexpress = (TextView) findViewById(R.id.goto_addexpress);
		goto_addexpress.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goto_addexpressClick(v);
			}
		});
		TextView order_send_commit = (TextView) findViewById(R.id.order_send_commit);
		order_send_commit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				order_send_commitClick(v);
			}
		});

		TitleUtil.initTitle(this, "寄送设备");
		if (getIntent() != null) {
			orderId = getIntent().getStringExtra("order_id");
		}
		// Called after all views are bound, because the success callback writes straight into the
		// four address fields.
		requestData();
	}

	private void requestData() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("fun", "REPAIRCENTER"); // 维修中心地址
		params.addBodyParameter("ORDERID", orderId);// 订单ID

		Type typeAT = new TypeToken<List<SendCenterBean>>() {
		}.getType();
		UtilHttp.post(this, ConstantUrl.deliveryUrl, params, typeAT,
				new NetCallback() {

					@Override
					public void onSuccess(Object response) {
						super.onSuccess(response);
						// Only the first returned center is displayed.
						List<SendCenterBean> addressBeans = (List<SendCenterBean>) response;
						orderconfirm_incept_name.setText("联系人: "
								+ addressBeans.get(0).getLinkman());
						orderconfirm_incept_phone.setText("电话: "
								+ addressBeans.get(0).getLinknum());
						orderconfirm_incept_address.setText("地址: "
								+ addressBeans.get(0).getAddress());
						orderconfirm_incept_postcode.setText("邮编: "
								+ addressBeans.get(0).getPostcode());
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						super.onFailure(error, msg);
					}
				});
	}

	/**
	 * Set only by onActivityResult. It stays null until a courier is picked, and
	 * order_send_commitClick refuses to post while it is empty.
	 */
	private String express_name;

	public void goto_addexpressClick(View v) {
		Intent intent = new Intent();
		intent.setClass(this, AddExpressActivity.class);
		// Request code 202 must match the check in onActivityResult, or the chosen courier is
		// never read.
		startActivityForResult(intent, 202);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result code is not consulted: any returned intent updates the courier from its
		// "expressinfo" extra. A null intent leaves the previous choice unchanged.
		if (requestCode == 202 && data != null) {
			express_name = data.getStringExtra("expressinfo");
			order_send_express.setText(express_name);
		}
	}

	public void order_send_commitClick(View v) {
		// Validation runs in order, courier first and then tracking number. The number is trimmed,
		// so input made only of spaces counts as empty.
		if (NormalUtils.isEmpty(express_name)) {
			Toast.makeText(this, "请先选择快递公司", Toast.LENGTH_SHORT).show();
			return;
		}
		if (NormalUtils.isEmpty(order_send_express_et.getText().toString()
				.trim())) {
			Toast.makeText(this, "请先填写快递单号", Toast.LENGTH_SHORT).show();
			return;
		}
		
		// The dialog is shown only after both checks pass, so the early returns never leave it
		// open.
		UIUtil.showLoadingDialog(this);
		RequestParams params = new RequestParams();
		params.addBodyParameter("fun", "SEND"); // 修改订单为已寄送
		params.addBodyParameter("ORDERID", orderId);// 订单ID
		params.addBodyParameter("EXPRESS_COM", express_name);// 快递公司
		// The same trimmed text that passed validation is sent as the tracking number.
		params.addBodyParameter("EXPRESS_CODE", order_send_express_et.getText()
				.toString().trim());// 快递编号
		params.addBodyParameter("ISSEND", "0"); // 是否寄出

		Type typeAT = new TypeToken<List<NormalBean>>() {
		}.getType();
		UtilHttp.post(this, ConstantUrl.deliveryUrl, params, typeAT,
				new NetCallback() {

					@Override
					public void onSuccess(Object response) {
						super.onSuccess(response);
						UIUtil.dismissLoadingDialog();
						List<NormalBean> beans = (List<NormalBean>) response;
						// A result of 1 counts as success and closes the screen. Any other value
						// keeps the screen open and appends the server's message to the toast.
						if (beans.get(0).getResult() == 1) {
							Toast.makeText(OrderSendActivity.this, "提交成功",
									Toast.LENGTH_LONG).show();
							OrderSendActivity.this.finish();
						} else {
							Toast.makeText(
									OrderSendActivity.this,
									"提交失败，" + beans.get(0).getMessage(),
									Toast.LENGTH_LONG).show();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						super.onFailure(error, msg);
						UIUtil.dismissLoadingDialog();
						Toast.makeText(OrderSendActivity.this, "提交失败",
								Toast.LENGTH_LONG).show();

					}

					@Override
					public void onFailResult0(HttpException error, String msg) {
						super.onFailResult0(error, msg);
						UIUtil.dismissLoadingDialog();
						Toast.makeText(OrderSendActivity.this, "提交失败，" + msg,
								Toast.LENGTH_LONG).show();
					}
				});
	}

}
