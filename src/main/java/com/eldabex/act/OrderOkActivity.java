/*
 * Confirms the plan or the payment for one order, using the order_id and product_type intent
 * extras. onCreate uses product type 2 or 5 to choose the visible sections and the commit label,
 * then calls requestdata. requestdata fetches the case data and fills the text views; for type 2
 * it also runs ReuqestOrderDetail, which puts the product names into the model field. For type 5,
 * commit opens PayActivity. For type 2, commit asks in a dialog and posts the agree or refuse
 * choice, closing the screen when the server returns result 1.
 */
package com.eldabex.act;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.ellara.R;
import com.eldabex.beans.NormalBean;
import com.eldabex.beans.OrderDetailBean;
import com.eldabex.beans.OrderOkBean;
import com.eldabex.util.ConstantUrl;
import com.eldabex.util.TitleUtil;
import com.fenvetia.frame.BaseActivity;
import com.fenvetia.frame.NetCallback;
import com.fenvetia.frame.UtilHttp;

import java.lang.reflect.Type;
import java.util.List;

public class OrderOkActivity extends BaseActivity{
	
	private TextView order_ok_modelname,order_ok_modelname_title,order_ok_serialno,order_ok_faultdesc,order_ok_checkinfo,order_ok_price,order_ok_should_price,order_ok_sla_name,order_ok_fault_name;
	private View order_ok_serialno_layout,order_ok_checkinfo_layout,order_ok_price_layout,order_ok_sla_name_layout,order_ok_fault_name_layout;
	private String orderId ;
	private String orderNo;
	private Button order_ok_commit;
	/**
	 * Defaults to 0 when the extra is missing. Only 2 and 5 are handled, so for any other value
	 * the layout stays as inflated and commit does nothing.
	 */
	private int PRODUCT_TYPE;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_ok);
		
		order_ok_modelname = (TextView) findViewById(R.id.order_ok_modelname);
		order_ok_modelname_title = (TextView) findViewById(R.id.order_ok_modelname_title);
		order_ok_serialno = (TextView) findViewById(R.id.order_ok_serialno);
		order_ok_faultdesc = (TextView) findViewById(R.id.order_ok_faultdesc);
		order_ok_checkinfo = (TextView) findViewById(R.id.order_ok_checkinfo);
		order_ok_price = (TextView) findViewById(R.id.order_ok_price);
		order_ok_should_price = (TextView) findViewById(R.id.order_ok_should_price);
		order_ok_sla_name = (TextView) findViewById(R.id.order_ok_sla_name);
		order_ok_fault_name = (TextView) findViewById(R.id.order_ok_fault_name);
		
		order_ok_serialno_layout= findViewById(R.id.order_ok_serialno_layout);
		order_ok_checkinfo_layout= findViewById(R.id.order_ok_checkinfo_layout);
		order_ok_price_layout= findViewById(R.id.order_ok_price_layout);
		order_ok_sla_name_layout= findViewById(R.id.order_ok_sla_name_layout);
		order_ok_fault_name_layout= findViewById(R.id.order_ok_fault_name_layout);
		
		this.order_ok_commit = (Button) findViewById(R.id.order_ok_commit);
		TextView order_ok_commit = (TextView) findViewById(R.id.order_ok_commit);
		// The click is forwarded to order_ok_commitClick, which branches on PRODUCT_TYPE.
		order_ok_commit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				order_ok_commitClick(v);
			}
		});
		TextView order_ok_coupon_commit = (TextView) findViewById(R.id.order_ok_coupon_commit);
		order_ok_coupon_commit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				order_ok_coupon_commitClick(v);
			}
		});
		TitleUtil.initTitle(this,"确认方案");
		if (getIntent() != null) {
			orderId = getIntent().getStringExtra("order_id");
			orderNo = getIntent().getStringExtra("order_no");
			PRODUCT_TYPE = getIntent().getIntExtra("product_type",0);
		}
		// Type 2 shows the serial number, check info and price sections and hides the
		// service-level and fault-name sections.
		if (PRODUCT_TYPE==2){
			order_ok_serialno_layout.setVisibility(View.VISIBLE);
			order_ok_checkinfo_layout.setVisibility(View.VISIBLE);
			order_ok_price_layout.setVisibility(View.VISIBLE);
			order_ok_sla_name_layout.setVisibility(View.GONE);
			order_ok_fault_name_layout.setVisibility(View.GONE);
			order_ok_modelname_title.setText("设备信息:");
			order_ok_commit.setText("确认方案");
		} else if (PRODUCT_TYPE == 5) {
			order_ok_serialno_layout.setVisibility(View.GONE);
			order_ok_checkinfo_layout.setVisibility(View.GONE);
			order_ok_price_layout.setVisibility(View.GONE);
			order_ok_sla_name_layout.setVisibility(View.VISIBLE);
			order_ok_fault_name_layout.setVisibility(View.VISIBLE);
			order_ok_commit.setText("确认支付");
		}
		// Runs after the visibility setup, so the response only fills text and does not change
		// which sections show.
		requestdata();
	}
	
	private void requestdata() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("fun", "ORDERCASE");
		params.addBodyParameter("ORDERID",orderId);
		Type type = new TypeToken<List<OrderOkBean>>(){}.getType();
		UtilHttp.post(OrderOkActivity.this, ConstantUrl.deliveryUrl, params, type, new NetCallback() {

			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(Object t) {
				List<OrderOkBean> beans = (List<OrderOkBean>) t;
				// Only the first element of the response is used.
				OrderOkBean bean = beans.get(0);
				// For type 2 the model field is filled by the separate detail request, not by
				// getModel. All other fields are set whatever their visibility.
				if (PRODUCT_TYPE==2){
					ReuqestOrderDetail();
				}else {
					order_ok_modelname.setText(bean.getModel());
				}
				order_ok_serialno.setText(bean.getSerialNo());
				order_ok_faultdesc.setText(bean.getFaultDesc());
				order_ok_checkinfo.setText(bean.getCheckInfo());
				order_ok_price.setText(bean.getPriceMemo());
				order_ok_should_price.setText("¥ "+bean.getPay_sum());
				order_ok_sla_name.setText(bean.getType_name());
				order_ok_fault_name.setText(bean.getFault_name());
			}

			// On failure the views keep their layout defaults.
			@Override
			public void onFailure(HttpException error, String msg) {
			}
		});
	}
	
	public void order_ok_commitClick(View v) {
		// Type 5 hands the order id to PayActivity and closes this screen, so Back does not return
		// to it.
		if (PRODUCT_TYPE==5){
			Intent intent = new Intent();
			intent.putExtra("order_id", orderId);
			intent.setClass(this, PayActivity.class);
			startActivity(intent);
			finish();
		}else if (PRODUCT_TYPE==2){
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("确认方案?");
			builder.setTitle("提示");
			builder.setPositiveButton("同意", new android.content.DialogInterface.OnClickListener() {
				@Override
				public void onClick(android.content.DialogInterface dialog,int which) {
					// Agreeing sends "Y"; the negative button sends "N". Both close the dialog.
					requestConfirmCase("Y");
					dialog.dismiss();
				}
			});
			builder.setNegativeButton("拒绝", new android.content.DialogInterface.OnClickListener() {
				@Override
				public void onClick(android.content.DialogInterface dialog,int which) {
					requestConfirmCase("N");
					dialog.dismiss();
				}
			});
			AlertDialog dialog = builder.create();
			dialog.show();
		}
	}
	
	/**
	 * Posts the choice for this order. The dialog is already dismissed, so the result reaches the
	 * user only as a toast.
	 */
	private void requestConfirmCase(final String status) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("fun", "CONFIRMCASE");
		params.addBodyParameter("orders_id",orderId);
		params.addBodyParameter("status",status);
		Type type =	new TypeToken<List<NormalBean>>(){}.getType();
		UtilHttp.post(OrderOkActivity.this, ConstantUrl.customerUrl, params, type, new NetCallback() {

			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(Object t) {
				List<NormalBean> beans = (List<NormalBean>) t;
				// Shows the server message from the first element. The screen closes only on
				// result 1, so on any other result the user can choose again.
				Toast.makeText(OrderOkActivity.this, beans.get(0).getMessage(), Toast.LENGTH_SHORT).show();
				if (beans.get(0).getResult()==1){
					finish();
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(OrderOkActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
			}
			@Override
			public void onFailResult0(HttpException error, String msg) {
				// Shows the message passed in by UtilHttp rather than a fixed failure text.
				Toast.makeText(OrderOkActivity.this, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Always shows the invalid-coupon text and sends no request.
	 */
	public void order_ok_coupon_commitClick(View v){
		Toast.makeText(this, "优惠码错误，请核对后重新输入。", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Fetches the product lines of the order and writes their names into the model field; it is
	 * used only for type 2.
	 */
	private void ReuqestOrderDetail(){

		RequestParams params = new RequestParams();

		params.addBodyParameter("fun", "ORDERDETAIL");

		params.addBodyParameter("orders_id", orderId);

		Type type = new TypeToken<List<OrderDetailBean>>(){}.getType();

		UtilHttp.post(this, ConstantUrl.orderUrl,params, type,new NetCallback() {

			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(Object t) {
				List<OrderDetailBean> beans = (List<OrderDetailBean>) t;
				// 每个产品名占一行
				StringBuilder sb = new StringBuilder();
				// For example, the names A, B and C become "A\r\nB\r\nC", and an empty list leaves
				// the field empty.
				for (int i = 0; i < beans.size(); i++) {
					if (i==0){
						sb.append(beans.get(i).getProName());
					}else {
						sb.append("\r\n");
						sb.append(beans.get(i).getProName());
					}
				}
				order_ok_modelname.setText(sb.toString());
			}

			// On failure the model field keeps its earlier text.
			@Override
			public void onFailure(HttpException error, String msg) {

			}
		});
	}
}
