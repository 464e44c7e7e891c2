/*
 * Shows a payment screen for one order, identified by the order number or order id from the
 * launching Intent. onCreate binds the views and click handlers, then starts two requests:
 * requestData fills one row per order detail and records the first row's order number and product
 * type, and requestPayType reveals the payment buttons the server lists. The Alipay, WeChat and
 * UnionPay buttons fetch channel parameters from a backend URL keyed by orderNo or orderId and
 * pass them to that SDK. Balance payment instead uses an SMS code and a BALANCEPAY request.
 * Results return through mHandler, the static CommonUtil fields read in onResume, or
 * onActivityResult, and each success path ends in showPaySuccessDialog.
 */
package com.eldabex.act;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.ellara.R;
import com.eldabex.beans.AlipayBean;
import com.eldabex.beans.LoginBean;
import com.eldabex.beans.NormalBean;
import com.eldabex.beans.PayOrderDetailBean;
import com.eldabex.beans.PayTypeBean;
import com.eldabex.beans.UnionpayBean;
import com.eldabex.beans.WeixinPayBean;
import com.eldabex.util.CommonUtil;
import com.eldabex.util.ConstantUrl;
import com.eldabex.util.MyLogUtils;
import com.eldabex.util.TitleUtil;
import com.eldabex.util.UtilBeanToPreference;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.fenvetia.frame.BaseActivity;
import com.fenvetia.frame.NetCallback;
import com.fenvetia.frame.NormalUtils;
import com.fenvetia.frame.PreferencesUtils;
import com.fenvetia.frame.UtilHttp;
import com.fenvetia.frame.UtilsLog;
import com.fenvetia.frame.alipay.PayResult;
import com.fenvetia.frame.alipay.SignUtils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The HandlerLeak suppression covers mHandler below, an anonymous Handler subclass created as an
 * instance field of this activity.
 */
@SuppressLint("HandlerLeak")
public class PayActivity extends BaseActivity {
// 商户PID
	public static final String PARTNER = "aaa";
	// 商户收款账号
	public static final String SELLER = "aaaaaa";
	// 商户私钥，pkcs8格式
	public static String RSA_PRIVATE = "aaaa";
	// 支付宝公钥
	public static final String RSA_PUBLIC = "";
	// 银联支付插件状态
	public static final int PLUGIN_NEED_UPGRADE = 2;
	/**
	 * PLUGIN_NEED_UPGRADE and this value are the UPPayAssistEx.startPay results that make
	 * doStartUnionPayPlugin offer to install the UnionPay plugin.
	 */
	public static final int PLUGIN_NOT_INSTALLED = -1;
	public static final int PLUGIN_VALID = 0;
/**
 * Channel button views that requestPayType makes visible; onCreate attaches listeners through
 * local variables found by the same ids, so both refer to the same view objects.
 */
private View order_pay_btn_alipay;
private View order_pay_btn_weixin;
private View order_pay_btn_upomp;
private View order_pay_btn_balance;
//线下汇款
private View order_pay_btn_remit;
/**
 * Container to which requestData appends one inflated detail row per bean, in the order the server
 * returns them.
 */
private LinearLayout pay_order_detail_layout;
/**
 * Every request picks order_no when orderNo is non-empty and falls back to orderId; requestData
 * fills orderNo from the first bean when only an id was passed in.
 */
private String orderId;
private String orderNo;
/**
 * Passed-in total; requestData prints it on every detail row instead of each bean's own sum.
 */
private String Order_sum = "";
//发票显示相关控件
private TextView pay_invocice_type;
private TextView pay_invocice_name;

/**
 * Phone-and-code panel for balance payment; order_pay_btn_balanceClick toggles it and the other
 * channel buttons hide it.
 */
private View order_pay_btn_balance_phone;
private TextView pay_balance_telephone;
private TextView pay_balance_msgcode_btn;

/**
 * The trimmed text is sent as the "Code" parameter of the BALANCEPAY request.
 */
private EditText pay_balance_msgcode;
//服务协议
private LinearLayout zhuanjia_xieyi;
/**
 * Must be checked before any payment button proceeds when producttype is "8".
 */
private CheckBox tecsupport_zhuanjia_declare_cb;
private TextView tecsupport_zhuanjia_declare_text;
/**
 * Set by requestPayType from the channel with id "1" and read only by getOrderInfo as notify_url;
 * it stays empty until that response arrives.
 */
private String alipayCallbackUrl="";
private String alipayName = "";
private String alipayDesc = "";
private String product_type = "";
/**
 * Overwritten for every bean in requestData, so it ends up holding the last bean's trimmed type;
 * it is null until requestData succeeds, and "8".equals(null) is false, so the agreement check
 * does not block payment before then.
 */
private String producttype;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout._activity_pay);
		order_pay_btn_alipay = findViewById(R.id.order_pay_btn_alipay);
		order_pay_btn_weixin = findViewById(R.id.order_pay_btn_weixin);
		order_pay_btn_upomp = findViewById(R.id.order_pay_btn_upomp);
		order_pay_btn_balance = findViewById(R.id.order_pay_btn_balance);
		order_pay_btn_remit = findViewById(R.id.order_pay_btn_remit);
		pay_order_detail_layout = (LinearLayout) findViewById(R.id.pay_order_detail_layout);
		
		//发票
		pay_invocice_type = (TextView) findViewById(R.id.pay_invocice_type);
		pay_invocice_name = (TextView) findViewById(R.id.pay_invocice_name);
		
		//验证手机号码
		order_pay_btn_balance_phone = findViewById(R.id.order_pay_btn_balance_phone);
		pay_balance_telephone = (TextView) findViewById(R.id.pay_balance_telephone);
		
		pay_balance_msgcode_btn = (TextView) findViewById(R.id.pay_balance_msgcode_btn);
		pay_balance_msgcode = (EditText) findViewById(R.id.pay_balance_msgcode);
		
		//转换服务合同
		zhuanjia_xieyi = (LinearLayout) findViewById(R.id.zhuanjia_xieyi);
		tecsupport_zhuanjia_declare_cb=(CheckBox) findViewById(R.id.tecsupport_zhuanjia_declare_cb);
		this.tecsupport_zhuanjia_declare_text=(TextView) findViewById(R.id.tecsupport_zhuanjia_declare_text);
		// The field and this local refer to the same view; the local is used only to attach the
		// listener.
		TextView tecsupport_zhuanjia_declare_text = (TextView) findViewById(R.id.tecsupport_zhuanjia_declare_text);
		tecsupport_zhuanjia_declare_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tecsupport_zhuanjia_declare_textClick(v);
			}
		});
		// These casts need the layout to declare these ids as LinearLayout, or findViewById's
		// result throws ClassCastException here.
		LinearLayout order_pay_btn_alipay = (LinearLayout) findViewById(R.id.order_pay_btn_alipay);
		order_pay_btn_alipay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				order_pay_btn_alipayClick(v);
			}
		});
		LinearLayout order_pay_btn_weixin = (LinearLayout) findViewById(R.id.order_pay_btn_weixin);
		order_pay_btn_weixin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				order_pay_btn_weixinClick(v);
			}
		});
		LinearLayout order_pay_btn_upomp = (LinearLayout) findViewById(R.id.order_pay_btn_upomp);
		order_pay_btn_upomp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				order_pay_btn_upompClick(v);
			}
		});
		TextView pay_balance_msgcode_btn = (TextView) findViewById(R.id.pay_balance_msgcode_btn);
		pay_balance_msgcode_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pay_balance_msgcode_btnClick(v);
			}
		});
		// The pay button is only found locally; it has no field because nothing else touches it.
		TextView pay_balance_msgcode_pay = (TextView) findViewById(R.id.pay_balance_msgcode_pay);
		pay_balance_msgcode_pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pay_balance_msgcode_payClick(v);
			}
		});
		LinearLayout order_pay_btn_balance = (LinearLayout) findViewById(R.id.order_pay_btn_balance);
		order_pay_btn_balance.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				order_pay_btn_balanceClick(v);
			}
		});
		LinearLayout order_pay_btn_remit = (LinearLayout) findViewById(R.id.order_pay_btn_remit);
		order_pay_btn_remit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				order_pay_btn_remitClick(v);
			}
		});

		TitleUtil.initTitle(this, "支付");
		// 将该app注册到微信
		msgApi.registerApp("WX_APP_ID_PLACEHOLDER");
		
		// Missing extras leave orderId, orderNo and Order_sum null; requestData and the balance
		// requests then return without sending anything.
		if (getIntent() != null) {
			orderId = getIntent().getStringExtra("order_id");
			orderNo = getIntent().getStringExtra("order_no");
			Order_sum = getIntent().getStringExtra("order_sum");
		}
		// Turns JSON-escaped "\/" sequences back into "/" so sign() receives the key text without
		// escapes.
		RSA_PRIVATE = RSA_PRIVATE.replace("\\/", "/");
		// The two requests run independently and their callbacks may arrive in either order.
		requestData();//获取支付产品列表
		requestPayType();
	}
	
	/**
	 * Sends fun=PAYORDER with order_no, or with the upper-case key ORDERID when only an id is
	 * known; with neither it returns without a request.
	 */
	private void requestData() {
		RequestParams params = new RequestParams(); 
		params.addBodyParameter("fun", "PAYORDER");
		if (!NormalUtils.isEmpty(orderNo)) {
			params.addBodyParameter("order_no", orderNo);
		} else if (!NormalUtils.isEmpty(orderId)) {
			params.addBodyParameter("ORDERID", orderId);
		} else {
			return;
		}
		Type type = new TypeToken<List<PayOrderDetailBean>>() {}.getType();
		UtilHttp.post(PayActivity.this, ConstantUrl.deliveryUrl, params, type, new NetCallback() {
					@SuppressLint("InflateParams")
					@SuppressWarnings("unchecked")
					@Override
					public void onSuccess(Object object) {
						// The loop assumes every bean has a non-null product type, since each use
						// calls trim() on it.
						List<PayOrderDetailBean> beans = (List<PayOrderDetailBean>) object;
						for (int i = 0; i < beans.size(); i++) {
							PayOrderDetailBean bean = beans.get(i);
							
							View view = View.inflate(PayActivity.this, R.layout.layout_pay_order_detail, null);

							TextView myorder_viewpager_item_listview_item_tv1 = (TextView) view.findViewById(R.id.myorder_viewpager_item_listview_item_tv1);
							myorder_viewpager_item_listview_item_tv1.setText("订单号：" + bean.getOrderNo() + "");

							TextView myorder_viewpager_item_listview_item_tv2 = (TextView) view.findViewById(R.id.myorder_viewpager_item_listview_item_tv2);
							myorder_viewpager_item_listview_item_tv2.setText("设备数量：" + bean.getProductCount() + "台");

							TextView myorder_viewpager_item_listview_item_tv3 = (TextView) view.findViewById(R.id.myorder_viewpager_item_listview_item_tv3);
							myorder_viewpager_item_listview_item_tv3.setText("服务产品：" + bean.getServiceName() + "");

							TextView myorder_viewpager_item_listview_item_create_time = (TextView) view.findViewById(R.id.myorder_viewpager_item_listview_item_create_time);
							
							TextView myorder_viewpager_item_listview_item_service_level = (TextView) view.findViewById(R.id.myorder_viewpager_item_listview_item_service_level);

							TextView myorder_viewpager_item_listview_item_product_price = (TextView) view.findViewById(R.id.myorder_viewpager_item_listview_item_product_price);
							
							TextView myorder_viewpager_item_listview_item_tv7 = (TextView) view.findViewById(R.id.myorder_viewpager_item_listview_item_tv7);
							TextView myorder_viewpager_item_listview_item_tv8 = (TextView) view.findViewById(R.id.myorder_viewpager_item_listview_item_tv8);
							TextView myorder_viewpager_item_listview_item_tv9 = (TextView) view.findViewById(R.id.myorder_viewpager_item_listview_item_tv9);
							TextView myorder_viewpager_item_listview_item_tv10 = (TextView) view.findViewById(R.id.myorder_viewpager_item_listview_item_tv10);
							TextView myorder_viewpager_item_listview_item_tv11 = (TextView) view.findViewById(R.id.myorder_viewpager_item_listview_item_tv11);
							
							// Only the first row may supply orderNo, so a screen launched with
							// just order_id uses order_no in later requests.
							if (NormalUtils.isEmpty(orderNo) && i == 0 ) {
								orderNo = bean.getOrderNo();
							}
							// The first row supplies the payment name, description and
							// product_type; the package name check after the loop can replace the
							// first two.
							if (i == 0 ) {
								alipayName = bean.getServiceName();
								alipayDesc = bean.getProName();
								product_type = bean.getProductType().trim();
							}
							
							// Chooses the time line per product type: "2" and "4" hide it, "5"
							// shows visit_time or falls back to the SLA name when visit_time is
							// empty, "7" and "9" show the arrival time, and any other type shows
							// it as a service start time.
							if("2".equals(bean.getProductType().trim())||"4".equals(bean.getProductType().trim())){
								 myorder_viewpager_item_listview_item_service_level.setVisibility(View.GONE);
							}else if("5".equals(bean.getProductType().trim()) ){
									myorder_viewpager_item_listview_item_service_level.setVisibility(View.VISIBLE);
									if (NormalUtils.isEmpty(bean.getVisit_time())) {
										myorder_viewpager_item_listview_item_service_level.setText("到场时间：" + bean.getSlaName());
									} else {
										myorder_viewpager_item_listview_item_service_level.setText("到场时间：" + bean.getVisit_time());
									}
							}else if("7".equals(bean.getProductType().trim())||"9".equals(bean.getProductType().trim())){
								//技术培训
								myorder_viewpager_item_listview_item_service_level.setVisibility(View.VISIBLE);
								myorder_viewpager_item_listview_item_service_level.setText("到场时间：" + bean.getArrived_time());
							}else{
								 myorder_viewpager_item_listview_item_service_level.setVisibility(View.VISIBLE);
								 myorder_viewpager_item_listview_item_service_level.setText("服务开始时间：" + bean.getArrived_time());
							}
							//技术培训添加明细信息
							//判断若是产品类型是技术培训时，添加明细，其他隐藏
							PayActivity.this.producttype = bean.getProductType().trim();
							// Types "7" to "10" swap the device count and time lines for four
							// detail lines. For "7" and "9" this re-hides the time line made
							// visible just above, so those rows end with it hidden.
							if("7".equals(bean.getProductType().trim())||"8".equals(bean.getProductType().trim())||"9".equals(bean.getProductType().trim())||"10".equals(bean.getProductType().trim())){
								 myorder_viewpager_item_listview_item_tv2.setVisibility(View.GONE);//设备信息
								 myorder_viewpager_item_listview_item_service_level.setVisibility(View.GONE);//到场时间
								 //显示
								 myorder_viewpager_item_listview_item_tv7.setVisibility(View.VISIBLE);
								 myorder_viewpager_item_listview_item_tv8.setVisibility(View.VISIBLE);
								 myorder_viewpager_item_listview_item_tv9.setVisibility(View.VISIBLE);
								 myorder_viewpager_item_listview_item_tv10.setVisibility(View.VISIBLE);
								 //添加数据
								 myorder_viewpager_item_listview_item_tv7.setText("设备信息：" + bean.getProduct_detail());
								 myorder_viewpager_item_listview_item_tv8.setText("任务描述：" + bean.getCustomerDesc());
								 myorder_viewpager_item_listview_item_tv9.setText("到场时间：" + bean.getArrived_time());
								 myorder_viewpager_item_listview_item_tv10.setText("工期：" + bean.getWoke_period());
							}
							// 若是非种类八  则隐藏专家协议
							  if(!"8".equals(bean.getProductType().trim())){
								  zhuanjia_xieyi.setVisibility(View.GONE);
								}
							myorder_viewpager_item_listview_item_create_time.setText("下单时间：" + bean.getCreateTime());

							myorder_viewpager_item_listview_item_product_price.setText("订单金额：¥" + Order_sum);
							if (bean.getOrderSum() != null && bean.getOrderSum().equals("")) {
								
							}
							// num keeps a running total of the parsed row sums; a non-numeric sum
							// makes Double.parseDouble throw NumberFormatException.
							if (!NormalUtils.isEmpty(bean.getOrderSum())) {
								num = num + Double.parseDouble(bean.getOrderSum());
							}
							
							pay_order_detail_layout.addView(view);
						}
						// Needs at least one bean; a non-empty package name replaces both the name
						// and the description taken from the first row.
						if (!NormalUtils.isEmpty(beans.get(0).getPackageName())) {
							alipayName = beans.get(0).getPackageName();
							alipayDesc = beans.get(0).getPackageName();
						}
					}

					// A failed request adds no rows and leaves orderNo and producttype as they
					// were.
					@Override
					public void onFailure(HttpException error, String msg) {
					}

				});
	}
	
	/**
	 * Only opens the declaration screen; the checkbox state is left for the user to set.
	 */
	public void tecsupport_zhuanjia_declare_textClick(View v) {
		Intent intent = new Intent();
		intent.setClass(this, TecSupportZhuanjiaDeclareActivity.class);
		this.startActivity(intent);
	}
	
	/**
	 * Maps channel ids to buttons: "1" Alipay, "2" UnionPay, "3" WeChat, "4" balance, "5"
	 * remittance. It only sets buttons to VISIBLE and never hides one, so ids missing from the
	 * response leave buttons as the layout declares them.
	 */
	private void requestPayType() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("fun", "GETPAY");
		Type type = new TypeToken<List<PayTypeBean>>() {}.getType();
		UtilHttp.post(PayActivity.this, ConstantUrl.commonUrl, params, type, new NetCallback() {
					@SuppressWarnings("unchecked")
					@Override
					public void onSuccess(Object object) {
						List<PayTypeBean> beans = (List<PayTypeBean>) object;
						for (int i = 0; i < beans.size(); i++) {
							PayTypeBean bean = beans.get(i);
							// If "1" appears more than once, the last entry's callback URL wins.
							if ("1".equals(bean.getId())) {
								order_pay_btn_alipay.setVisibility(View.VISIBLE);
								alipayCallbackUrl=bean.getCallback_url();//支付宝回调地址
							}
							if ("3".equals(bean.getId())) {
								order_pay_btn_weixin.setVisibility(View.VISIBLE);
							}
							if ("2".equals(bean.getId())) {
								order_pay_btn_upomp.setVisibility(View.VISIBLE);
							}
							if ("4".equals(bean.getId())) {
								order_pay_btn_balance.setVisibility(View.VISIBLE );
							}//云账户
							if ("5".equals(bean.getId())) {
								order_pay_btn_remit.setVisibility(View.VISIBLE);
							}//线下转账
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
					}

				});
	}
	/**
	 * Reads the WeChat result that another component leaves in CommonUtil; this screen never sets
	 * isFromWx to true itself.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		if (CommonUtil.isFromWx) {
			/** 必须要加下面两行id重置，否则支付完成后，弹框会出现两次 */
			CommonUtil.isFromWx = false;
			// With no stored response, the flag is still cleared and nothing is shown.
			if (CommonUtil.baseresq != null) {
				// errCode 0 counts as success without checking the response type; only non-zero
				// codes require type 5 before a dialog appears.
				if (CommonUtil.baseresq.errCode == 0) {
					Toast.makeText(PayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
					 showPaySuccessDialog();
					

				} else if (CommonUtil.baseresq.getType() == 5) {
					// 微信支付结果
					AlertDialog.Builder builder = new AlertDialog.Builder(PayActivity.this);
					builder.setTitle("提醒");
					// Codes other than -1 and -2 leave the message empty, so the dialog shows just
					// the title.
					String msg = "";
					if (CommonUtil.baseresq.errCode == -2) {
						msg = "已取消支付";
					} else if (CommonUtil.baseresq.errCode == -1) {
						msg = "支付失败";
					}
					builder.setMessage(msg);
					builder.setInverseBackgroundForced(true);
					builder.setNegativeButton("确定", new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					builder.create().show();
				}
				// Clearing the response makes a later onResume with the flag set show nothing for
				// this result.
				CommonUtil.baseresq = null;
			}

		}
	}
	
	/**
	 * Field initialised once, so each successful requestData adds onto the total already held.
	 */
	private double num = 0.00;
	/**
	 * Alipay flow: agreement check, hide the balance panel, GET the pass URL with order_no or
	 * order_id, then run PayTask on a worker thread. With neither key, the URL ends at "?" with no
	 * parameter.
	 */
	@SuppressWarnings("unused")
	public void order_pay_btn_alipayClick(View v) {
		// 服务类别为专家服务是，选中同意，才可以付款
		if("8".equals(producttype) && !tecsupport_zhuanjia_declare_cb.isChecked()){
			Toast.makeText(PayActivity.this, "同意服务条款后才能付款", Toast.LENGTH_SHORT).show();
			return;
		}
		order_pay_btn_balance_phone.setVisibility(View.GONE);// 云账户都同时消失
		
		String url = "http://203.0.113.10/alipay4Mobile/appPay/pass.do?";
		
		if (!NormalUtils.isEmpty(orderNo)) {
			url += "order_no=" + orderNo;
		} else if (!NormalUtils.isEmpty(orderId)) {
			url += "order_id=" + orderId;
		}
		RequestParams params = new RequestParams();
		http.send(HttpRequest.HttpMethod.GET, url,new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// An empty body goes through onFailure, so the user sees the same "请求失败"
						// toast as a network error.
						if (NormalUtils.isEmpty(responseInfo.result)) {
							onFailure(new HttpException(), "返回的是空");
							return;
						}

						try {
							// Encodes the body to GBK bytes and decodes those bytes as UTF-8; on
							// UnsupportedEncodingException the body is left unchanged.
							responseInfo.result = new String(responseInfo.result.getBytes("GBK"), "utf-8");
						MyLogUtils.e("alipay", "////支付宝的支付结果 responseInfo.result："+responseInfo.result);
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
							String err = e.toString();
							Log.e("alipay", "e::::" + err);
						}
						// 将收到的String，放到Bean里边
						Gson gson = new Gson();
						AlipayBean bean = gson.fromJson(responseInfo.result,AlipayBean.class);
						// The return code is compared ignoring case, so "success" also passes.
						if ("SUCCESS".equalsIgnoreCase(bean.getReturnCode())) {
							// Turns each escaped quote \" into a plain quote before the string is
							// handed to payV2.
							final String orderInfo = bean.getPayInfo().replace("\\\"", "\"");
							// 去支付
							MyLogUtils.e("alipay", "//去支付alipayinfo:"+orderInfo);
							// payV2 blocks until the Alipay flow ends, so it runs off the main
							// thread; its result map is posted to mHandler with SDK_PAY_FLAG so
							// the dialog work runs on the main thread.
							Runnable payRunnable = new Runnable() {
								@Override
								public void run() {
									PayTask alipay = new PayTask(PayActivity.this);
									final String version = alipay.getVersion();
									MyLogUtils.e("alipay", "///version:"+version);
									// The second argument asks the SDK to show its loading
									// indicator while it starts.
									Map<String, String> result = alipay.payV2(orderInfo, true);
									Message msg = new Message();
									msg.what = SDK_PAY_FLAG;
									msg.obj = result;
									mHandler.sendMessage(msg);
								}
							};
							
							// 必须异步调用
							Thread payThread = new Thread(payRunnable);
							payThread.start();
						} else {
							Toast.makeText(PayActivity.this, "请求数据失败", Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Toast.makeText(PayActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
					}
				});
	}

	
	/**
	 * WeChat flow: same agreement check and URL rule as Alipay; the response fields fill a PayReq
	 * that msgApi sends to WeChat. The outcome returns later through CommonUtil and onResume, not
	 * through this callback.
	 */
	public void order_pay_btn_weixinClick(View v) {
		//服务类别为专家服务是，选中同意，才可以付款
		if("8".equals(producttype) && !tecsupport_zhuanjia_declare_cb.isChecked()){
			Toast.makeText(PayActivity.this, "同意服务条款后才能付款", Toast.LENGTH_SHORT).show();
			return;
		}
		order_pay_btn_balance_phone.setVisibility(View.GONE);// 云账户都同时消失

		String url = "http://203.0.113.10/wxPay/appPay/pass.do?";
		if (!NormalUtils.isEmpty(orderNo)) {
			url += "order_no=" + orderNo;
		} else if (!NormalUtils.isEmpty(orderId)) {
			url += "order_id=" + orderId;
		}
		RequestParams params = new RequestParams();
		http.send(HttpRequest.HttpMethod.GET, url,new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						if (NormalUtils.isEmpty(responseInfo.result)) {
							onFailure(new HttpException(), "返回的是空");
							return;
						}
						// 将收到的String，放到Bean里边
						Gson gson = new Gson();
						WeixinPayBean bean = gson.fromJson(responseInfo.result,WeixinPayBean.class);
						if ("SUCCESS".equalsIgnoreCase(bean.getReturnCode())) {
							
							PayReq req = new PayReq();
							req.appId = bean.getAppid();
							req.partnerId = bean.getPartnerid();
							req.prepayId = bean.getPrepayid();
							try {
								// The "package" value is read from the raw JSON; if the key is
								// absent, getString throws JSONException and the catch sets
								// "Sign=WXPay".
								JSONObject json = new JSONObject(responseInfo.result);
								if (!"".equals(json)) {
									req.packageValue = json.getString("package");
								} else {
									req.packageValue = "Sign=WXPay";
								}
							} catch (JSONException e) {
								e.printStackTrace();
								req.packageValue = "Sign=WXPay";
							}
							req.nonceStr = bean.getNoncestr();
							req.timeStamp = bean.getTimestamp();
							req.sign = bean.getSign();
							UtilsLog.e("mylog",
									"req.sign:" + req.sign + ", req.appId:" + req.appId + ", req.partnerId:" + req.partnerId + ", req.prepayId:" + req.prepayId + ", req.packageValue:" + req.packageValue + ", req.nonceStr:" + req.nonceStr + ", req.timeStamp:" + req.timeStamp + ", req.sign:" + req.sign);

							// Registers again with the app id from the response before sending, so
							// the request goes out under the id the server returned.
							msgApi.registerApp(bean.getAppid()); // 将该app注册到微信
							msgApi.sendReq(req);
						} else {
							Toast.makeText(PayActivity.this, "请求数据失败", Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Toast.makeText(PayActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
					}

				});
	}
	// 微信支付
		final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);

	
	/**
	 * UnionPay flow: the string named tn here is the backend URL; setPayClient fetches the real
	 * transaction number from it.
	 */
	public void order_pay_btn_upompClick(View v) {
		//服务类别为专家服务是，选中同意，才可以付款
		if("8".equals(producttype) && !tecsupport_zhuanjia_declare_cb.isChecked()){
			Toast.makeText(PayActivity.this, "同意服务条款后才能付款", Toast.LENGTH_SHORT).show();
			return;
		}
		order_pay_btn_balance_phone.setVisibility(View.GONE);// 云账户都同时消失
		String tn = "http://203.0.113.10/unionPay/appPay/pass.do?";
		if (!NormalUtils.isEmpty(orderNo)) {
			tn += "order_no=" + orderNo;
		} else if (!NormalUtils.isEmpty(orderId)) {
			tn += "order_id=" + orderId;
		}
		/*
		 * *********************************************
		 * 
		 * 步骤2：通过银联工具类启动支付插件
		 */
		setPayClient(tn);
	}

	/**
	 * GETs the URL, and on a SUCCESS return code passes the bean's tn to the plugin in mode "00".
	 */
	private void setPayClient(String url) {
		RequestParams params = new RequestParams();
		// 开发者调用后台获取tn
		http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						if (NormalUtils.isEmpty(responseInfo.result)) {
							onFailure(new HttpException(), "返回的是空");
							return;
						}
						/*
						 * *********************************************
						 * 
						 * 步骤2：通过银联工具类启动支付插件
						 */
						// 将收到的String，放到Bean里边
						Gson gson = new Gson();
						UnionpayBean bean = gson.fromJson(responseInfo.result,UnionpayBean.class);
						if ("SUCCESS".equalsIgnoreCase(bean.getReturnCode())) {
							String tn = bean.getTn();
							doStartUnionPayPlugin(PayActivity.this, tn,"00"); // mMode参数解释：
							// 00 - 启动银联正式环境
							// 01 - 连接银联测试环境
						} else {
							Toast.makeText(PayActivity.this, "请求数据失败",Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Toast.makeText(PayActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
					}
				});

	}

	/**
	 * 将商户自己的服务器请求到的TN(TN号)放入type为paramters的map中
	 * 
	 * @param activity
	 *            商户传递的Activity
	 * @param tn
	 *            银联返回的TN(TN号)
	 * @param serverMode
	 *            银联支付环境标识: 00-银联正式环境 01-银联测试环境，该环境中不发生真实交易
	 */
	public void doStartUnionPayPlugin(Activity activity, String tn,
			String serverMode) {
		// A null or empty tn shows a network error dialog instead of starting the plugin; the
		// activity parameter is not used, and this activity is the one passed to startPay.
		if (tn == null || tn.length() == 0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("错误提示");
			builder.setMessage("网络连接失败,请重试!");
			builder.setNegativeButton("确定",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			builder.create().show();

		} else {
			// On a normal start the plugin's result comes back through onActivityResult as the
			// "pay_result" extra.
			int ret = UPPayAssistEx.startPay(this, null, null, tn, serverMode);
			// Only these two return codes open the install prompt; any other value leaves the
			// started plugin to report its result.
			if (ret == PLUGIN_NEED_UPGRADE
					|| ret == PLUGIN_NOT_INSTALLED) {
				Log.e("activity", " plugin not found or need upgrade!!!");

				AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
				builder1.setTitle("提示");
				builder1.setMessage("完成购买需要安装银联支付控件，是否安装？");
				// The install action sits on the negative button and dismissal on the positive
				// one, so the on-screen order of the buttons follows those roles, not their
				// labels.
				builder1.setNegativeButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								UPPayAssistEx.installUPPayPlugin(PayActivity.this);
								dialog.dismiss();
							}
						});
				builder1.setPositiveButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
				builder1.create().show();
			}
		}
	}
	

	/**
	 * Requires a stored login and a non-empty phone label; the phone text is only checked, and the
	 * request names the user by id. The button is disabled before sending and re-enabled on either
	 * failure callback.
	 */
	public void pay_balance_msgcode_btnClick(View v) {
		MyLogUtils.e("TAG", "...获取验证码0000000");
		LoginBean loginBean = UtilBeanToPreference.getBeanFromPreferences(this,PreferencesUtils.PREFERENCE_KEY_LOGIN);
		if (loginBean == null) {
			Toast.makeText(PayActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
			return;
		} else if (NormalUtils.isEmpty(pay_balance_telephone.getText().toString())) {
			Toast.makeText(PayActivity.this, "请填写正确的手机号", Toast.LENGTH_SHORT).show();
			return;
		}
		pay_balance_msgcode_btn.setEnabled(false);
		RequestParams params = new RequestParams();
		params.addBodyParameter("fun", "GETPATCODE");
		params.addBodyParameter("user_type", "C");
		params.addBodyParameter("user_id", loginBean.getId());
		if (!NormalUtils.isEmpty(orderNo)) {
			params.addBodyParameter("order_no", orderNo);
		} else if (!NormalUtils.isEmpty(orderId)) {
			params.addBodyParameter("order_id", orderId);
		} else {
			return;
		}
		Type type = new TypeToken<List<NormalBean>>() {}.getType();
		UtilHttp.post(PayActivity.this, ConstantUrl.customerUrl, params, type, new NetCallback() {
					@SuppressWarnings("unchecked")
					@Override
					public void onSuccess(Object object) {
						// The countdown starts before the message is read; the toast needs at
						// least one bean.
						timer();
						List<NormalBean> beans = (List<NormalBean>) object;
						Toast.makeText(PayActivity.this, beans.get(0).getMessage(), Toast.LENGTH_SHORT).show();
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						pay_balance_msgcode_btn.setEnabled(true);
						Toast.makeText(PayActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
					}
					@Override
					public void onFailResult0(HttpException error, String msg) {
						pay_balance_msgcode_btn.setEnabled(true);
						Toast.makeText(PayActivity.this, ""+msg, Toast.LENGTH_SHORT).show();
					}
				});
	}
	
	/**
	 * Needs a stored login and a non-empty trimmed code. A first bean with result 1 shows the
	 * success dialog; any other result shows the server message.
	 */
	public void pay_balance_msgcode_payClick(View v) {
		LoginBean loginBean = UtilBeanToPreference.getBeanFromPreferences(this,PreferencesUtils.PREFERENCE_KEY_LOGIN);
		
		if (loginBean == null) {
			Toast.makeText(PayActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
			return;
		} else if (NormalUtils.isEmpty((pay_balance_msgcode.getText().toString().trim()))) {
			Toast.makeText(PayActivity.this, "请先获取验证码", Toast.LENGTH_SHORT).show();
			return;
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("fun", "BALANCEPAY");
		params.addBodyParameter("user_type", "C");
		params.addBodyParameter("user_id", loginBean.getId());
		params.addBodyParameter("Code", pay_balance_msgcode.getText().toString().trim());
		if (!NormalUtils.isEmpty(orderNo)) {
			params.addBodyParameter("order_no", orderNo);
		} else if (!NormalUtils.isEmpty(orderId)) {
			params.addBodyParameter("order_id", orderId);
		} else {
			return;
		}
		Type type = new TypeToken<List<NormalBean>>() {}.getType();
		UtilHttp.post(PayActivity.this, ConstantUrl.customerUrl, params, type, new NetCallback() {
					@SuppressWarnings("unchecked")
					@Override
					public void onSuccess(Object object) {
						List<NormalBean> beans = (List<NormalBean>) object;
						
						if (beans.get(0).getResult() == 1) {
							showPaySuccessDialog();
						} else {
							Toast.makeText(PayActivity.this, beans.get(0).getMessage(), Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFailResult0(HttpException error, String msg) {
						Toast.makeText(PayActivity.this,""+msg, Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Toast.makeText(PayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
					}

				});
	}

	/**
	 * Toggles the phone-and-code panel on every tap and refills the phone label from the stored
	 * login each time.
	 */
	public void order_pay_btn_balanceClick(View v) {
		//服务类别为专家服务是，选中同意，才可以付款
		if("8".equals(producttype) && !tecsupport_zhuanjia_declare_cb.isChecked()){
			Toast.makeText(PayActivity.this, "同意服务条款后才能付款", Toast.LENGTH_SHORT).show();
			return;
		}
		
		if (order_pay_btn_balance_phone.getVisibility() == View.VISIBLE) {
			order_pay_btn_balance_phone.setVisibility(View.GONE);
		} else {
			order_pay_btn_balance_phone.setVisibility(View.VISIBLE);
		}
		LoginBean loginBean = UtilBeanToPreference.getBeanFromPreferences(this,PreferencesUtils.PREFERENCE_KEY_LOGIN);
		if (loginBean != null) {
			pay_balance_telephone.setText(loginBean.getMobletel());
		}
	}
	//线下汇款
	public void order_pay_btn_remitClick(View v) {
		//服务类别为专家服务是，选中同意，才可以付款
		if("8".equals(producttype) && !tecsupport_zhuanjia_declare_cb.isChecked()){
			Toast.makeText(PayActivity.this, "同意服务条款后才能付款", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent();
		intent.setClass(this, CompanyRemitActivity.class);
		// Only orderNo is passed, under the key "orderno"; it is null if the screen got just an
		// order id and requestData has not filled it.
		intent.putExtra("orderno", orderNo);
		this.startActivity(intent);
	}

	/**
	 * Holds the latest countdown so onDestroy can cancel it.
	 */
	private CountDownTimer msgCodeTimer;

	/** 定时器用来控制按钮的点击 */
	private void timer() {
		// Counts down 90 s in 1 s steps; for example, 45300 ms left gives 45300 / 1000 = 45 and
		// the label "45秒后重发".
		CountDownTimer timer = new CountDownTimer(90 * 1000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				if (millisUntilFinished == 0) {
					pay_balance_msgcode_btn.setClickable(true);
					pay_balance_msgcode_btn.setEnabled(true);
					pay_balance_msgcode_btn.setText("重新发送");
					pay_balance_msgcode_btn.setBackgroundColor(getResources().getColor(R.color.color_00bcde));
				} else {
					pay_balance_msgcode_btn.setClickable(false);
					pay_balance_msgcode_btn.setEnabled(false);
					pay_balance_msgcode_btn.setText(millisUntilFinished / 1000 + "秒后重发");
					pay_balance_msgcode_btn.setBackgroundColor(getResources().getColor(R.color.gray_bg));
				}
			}

			@Override
			public void onFinish() {
				// Restores the label, clickability and colour once the 90 s have passed.
				pay_balance_msgcode_btn.setText("重新发送");
				pay_balance_msgcode_btn.setEnabled(true);
				pay_balance_msgcode_btn.setClickable(true);
				pay_balance_msgcode_btn.setBackgroundColor(getResources().getColor(R.color.color_00bcde));
			}
		};
		timer.start();
		msgCodeTimer = timer;
	}

	/**
	 * Cancelling stops further ticks from updating the button after the activity is destroyed.
	 */
	@Override
	protected void onDestroy() {
		if (msgCodeTimer != null) {
			msgCodeTimer.cancel();
		}
		super.onDestroy();
	}

	/*
	 * *****************************************************
	 * 
	 * 步骤3：处理银联手机支付控件返回的支付结果 当银联支付插件接收到银行返回的支付结果，支付页面会消失，
	 * 应用程序获取到支付结果并做后续业务逻辑
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A null Intent carries neither an invoice result nor a payment result, so there is
		// nothing to read.
		if (data == null) {

			return;
		}
		UtilsLog.e("mylog", "onActivityResult");
		// 发票选择结果
		if (requestCode == 203 && resultCode == 203) {
			pay_invocice_type.setText(data.getExtras().getString("invocice_type"));
			pay_invocice_name.setText(data.getExtras().getString("invocice_name"));
		} else {
			String msg = "";
			// 银联支付成功表示支付成功,银联返回的data,而非str
			String str = data.getExtras().getString("pay_result");
			if (!NormalUtils.isEmpty(str)) {
				// "success", "fail" and "cancel" are matched ignoring case; any other non-empty
				// value shows the result dialog with an empty message.
				if (str.equalsIgnoreCase("success")) {
					showPaySuccessDialog();
				} else {
					if (str.equalsIgnoreCase("fail")) {
						msg = "支付失败！";
					} else if (str.equalsIgnoreCase("cancel")) {
						msg = "用户取消了支付";
					}
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle("支付结果通知");
					builder.setMessage(msg);
					builder.setInverseBackgroundForced(true);
					builder.setNegativeButton("确定", new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					builder.create().show();
				}
			}
		}
	}
	
	/**
	 * The dialog cannot be cancelled, so "返回首页" is the only way to close it; it starts
	 * SZHomeActivity without finishing this activity.
	 */
	private void showPaySuccessDialog() {
		// 支付成功后跳至首页
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("您已支付成功，我们会尽快安排相应的服务，请耐心等待!");
		builder.setTitle("订单编号：" + orderNo);
		builder.setPositiveButton("返回首页", new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				Intent intent = new Intent();
				intent.setClass(PayActivity.this, SZHomeActivity.class);
				PayActivity.this.startActivity(intent);
			}
		});
		AlertDialog dialog = builder.create();
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * 为了支付宝支付
	 */
	private static final int SDK_PAY_FLAG = 1;
	/**
	 * Message codes for mHandler: SDK_PAY_FLAG carries the payV2 result map, and SDK_CHECK_FLAG
	 * shows msg.obj in a toast.
	 */
	private static final int SDK_CHECK_FLAG = 2;

	// 支付宝支付结果处理
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		// Built with the no-argument Handler constructor while the activity is constructed, so it
		// is bound to the main thread's Looper and handleMessage runs there.
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
					// msg.obj must be the Map from payV2; any status other than "9000" or "8000"
					// is only logged.
					PayResult payResult = new PayResult((Map<String, String>) msg.obj);
					/**
					 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
					 */
					String resultInfo = payResult.getResult();// 同步返回需要验证的信息
					String resultStatus = payResult.getResultStatus();
					Log.e("alipay", resultStatus);
					// 判断resultStatus 为9000则代表支付成功
					if (TextUtils.equals(resultStatus, "9000")) {
						// 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
						UtilsLog.e("mylog", "mHandler里 9000status, 支付成功");
						Toast.makeText(PayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
						showPaySuccessDialog();
					} else if(TextUtils.equals(resultStatus, "8000")){
						// 判断resultStatus 为8000，代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
						Toast.makeText(PayActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

					}
				}
				break;
			case SDK_CHECK_FLAG: {
				Toast.makeText(PayActivity.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * get the sdk version.
	 * 
	 */
	public void getSDKVersion() {
		// Shows the installed Alipay SDK version in a toast.
		PayTask payTask = new PayTask(this);
		String version = payTask.getVersion();
		Toast.makeText(this, version, Toast.LENGTH_SHORT).show();
	}

	/**
	 * create the order info. 创建订单信息
	 * 
	 */
	public String getOrderInfo(String subject, String body, String price) {

		// 签约合作者身份ID
		String orderInfo = "partner=" + "\"" + PARTNER + "\"";

		// 签约卖家支付宝账号
		orderInfo += "&seller_id=" + "\"" + SELLER + "\"";

		// 商户网站唯一订单号
		orderInfo += "&out_trade_no=" + "\"" + orderNo + "\"";

		// 商品名称
		orderInfo += "&subject=" + "\"" + subject + "\"";

		// 商品详情
		orderInfo += "&body=" + "\"" + body + "\"";

		// 商品金额
		orderInfo += "&total_fee=" + "\"" + price + "\"";

		// 服务器异步通知页面路径
		UtilsLog.e("mylog", "alipayCallbackUrl:"+alipayCallbackUrl);
		// Each field is written as key="value" and joined with "&", so subject "A" and price
		// "0.01" add &subject="A"&total_fee="0.01"; values are neither URL-encoded nor
		// quote-escaped.
		orderInfo += "&notify_url=" + "\"" + alipayCallbackUrl + "\"";

		// 服务接口名称， 固定值
		orderInfo += "&service=\"mobile.securitypay.pay\"";

		// 支付类型， 固定值
		orderInfo += "&payment_type=\"1\"";

		// 参数编码， 固定值
		orderInfo += "&_input_charset=\"utf-8\"";

		// Returns the unsigned string; sign() and getSignType() supply the signature parts
		// separately.
		return orderInfo;
	}

	/**
	 * get the out_trade_no for an order.
	 * 
	 */
	public String getOutTradeNo() {
		// Builds a 15-character key from 10 characters of month, day, hour, minute and second plus
		// the start of a random int, so a random value of 1234567 contributes "12345"; a negative
		// int contributes its minus sign.
		SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss", Locale.getDefault());
		Date date = new Date();
		String key = format.format(date);

		Random r = new Random();
		key = key + r.nextInt();
		key = key.substring(0, 15);
		return key;
	}

	/**
	 * sign the order info. 对订单信息进行签名
	 * 
	 * @param content
	 *            待签名订单信息
	 */
	public String sign(String content) {
		// Signs with RSA_PRIVATE as rewritten in onCreate, so it must not be called on a fresh
		// class before that has run.
		return SignUtils.sign(content, RSA_PRIVATE);
	}

	/**
	 * get the sign type we use. 获取签名方式
	 * 
	 */
	public String getSignType() {
		// Returns the sign type in the same key="value" quoting that getOrderInfo uses.
		return "sign_type=\"RSA\"";
	}

}
