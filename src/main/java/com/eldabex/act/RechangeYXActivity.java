/*
 * Runs a recharge screen where the user types an amount, picks one of four payment methods and
 * submits. For the enterprise-transfer method, submit either asks the server for a
 * pending-transfer hint (when the launch extra isRecharge is "0") or opens a deep link. Every
 * other method posts a charge order to the v3 API. The returned charge number is then sent to a
 * gateway endpoint whose reply goes to the Alipay SDK on a worker thread, to the WeChat API, or to
 * the UnionPay plugin. The fields paytype, changeMoney and orderNo are written by clicks and by
 * the order reply and read by later callbacks. Alipay results return through mHandler on the main
 * thread, and a success dialog finishes the screen.
 */
package com.eldabex.act;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.lidroid.xutils.util.LogUtils;
import com.ellara.BuildConfig;
import com.ellara.R;
import com.eldabex.beans.AlipayBean;
import com.eldabex.beans.BaseBean;
import com.eldabex.beans.CompanyRechBean;
import com.eldabex.beans.PayTypeBean;
import com.eldabex.beans.RechargeMakeOrderBean;
import com.eldabex.beans.UnionpayBean;
import com.eldabex.beans.WeixinPayBean;
import com.eldabex.util.ConstantUrl;
import com.eldabex.util.FSSCallbackListener;
import com.eldabex.util.FastJsonUtils;
import com.eldabex.util.Global;
import com.eldabex.util.MyActivityCollector;
import com.eldabex.util.MyToastUtils;
import com.eldabex.util.OkHttpUtils;
import com.eldabex.util.ShareUtils;
import com.eldabex.util.TitleUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.fenvetia.frame.BaseActivity;
import com.fenvetia.frame.NetCallback;
import com.fenvetia.frame.NormalUtils;
import com.fenvetia.frame.UtilHttp;
import com.fenvetia.frame.UtilsLog;
import com.fenvetia.frame.alipay.PayResult;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick serves every tap target in this screen and tells them apart by view id.
 */
public class RechangeYXActivity extends BaseActivity implements View.OnClickListener{

	private EditText et_rechange_money;
	private TextView tv_rechange_commit;
	private ImageView iv_money_delete;
	private LinearLayout ll_pay_zfb,ll_pay_wx,ll_pay_union,ll_pay_company;
	private ImageView iv_pay_zfb,iv_pay_wx,iv_pay_union,iv_pay_company;
	/**
	 * Filled once in initView from the launch extras. The value "0" makes a company submit show
	 * the pending-transfer hint. Any other value, or null when the extra is absent, opens the deep
	 * link instead.
	 */
	private String isRecharge;
    /**
     * Built at field initialisation with this Activity as its context. It is registered with an
     * app id in initView and registered again with the server's appid just before each WeChat
     * request.
     */
    final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
	// 支付类型
	private int TYPE_ZHIFUBAO = 1;
	private int TYPE_WEIXIN = 2;
	private int TYPE_UNION = 3;
	private int TYPE_COMPANY = 4;
	
	/**
	 * Starts as Alipay (1) before any icon is tapped. Its number is sent unchanged as payTypeId,
	 * so choosing WeChat sends "2". The values of the TYPE_ constants are therefore part of the
	 * request contract.
	 */
	private int paytype = TYPE_ZHIFUBAO;
	// 充值金额
	private String changeMoney ;
	/**
	 * Only requestPayType writes this callback URL, taking it from the pay-type entry with id "1".
	 * The name and description fields below are set to the charge number and the amount string
	 * after a successful order.
	 */
	private String alipayCallbackUrl = "";
	private String alipayName = "";
	private String alipayDesc = "";
	/**
	 * Charge number from the order reply. It is appended as charge_no to each gateway URL and
	 * shown as the title of the success dialog.
	 */
	private String orderNo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rechangeyx);
		MyActivityCollector.addActivity(this);
		initView();
	}
	

	private void initView() {
		TitleUtil.initTitle(this, "充值");
		// Registers with WeChat before any payment request can be built. The WeChat branch later
		// registers again with the appid the server returns.
		msgApi.registerApp("WECHAT_APP_ID_PLACEHOLDER");
		et_rechange_money = (EditText) findViewById(R.id.et_rechange_money);
		iv_money_delete = (ImageView) findViewById(R.id.iv_money_delete);
		tv_rechange_commit = (TextView) findViewById(R.id.tv_rechange_commit);
		ll_pay_zfb = (LinearLayout) findViewById(R.id.ll_pay_zfb);
		ll_pay_wx = (LinearLayout) findViewById(R.id.ll_pay_wx);
		ll_pay_union = (LinearLayout) findViewById(R.id.ll_pay_union);
		ll_pay_company = (LinearLayout) findViewById(R.id.ll_pay_company);
		iv_pay_zfb = (ImageView) findViewById(R.id.iv_pay_zfb);
		iv_pay_wx = (ImageView) findViewById(R.id.iv_pay_wx);
		iv_pay_union = (ImageView) findViewById(R.id.iv_pay_union);
		iv_pay_company = (ImageView) findViewById(R.id.iv_pay_company);

		// setClick
		iv_money_delete.setOnClickListener(this);
		// Click listeners are attached to the icon images. The ll_pay_* rows are only shown or
		// hidden by requestPayType.
		iv_pay_zfb.setOnClickListener(this);
		iv_pay_wx.setOnClickListener(this);
		iv_pay_union.setOnClickListener(this);
		tv_rechange_commit.setOnClickListener(this);
		iv_pay_company.setOnClickListener(this);
		
		et_rechange_money.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence text, int start, int before,
					int count) {
				// String.matches must match the whole text, so only the exact text "0" is cleared;
				// "05" or "0.5" stays. Typing a lone 0 first is therefore wiped, so "0.5" cannot
				// be typed from scratch but survives a paste. The setText("") call re-enters this
				// watcher, but "" does not match, so the recursion stops after one round.
				if(et_rechange_money.getText().toString().matches("^0")){
					et_rechange_money.setText("");
				}
			}

			@Override
			public void beforeTextChanged(CharSequence text, int start,
					int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable text) {
				// A non-empty field shows the delete icon and uses size 20. An empty field uses
				// INVISIBLE rather than GONE, so the icon keeps its space, and drops back to size
				// 18.
				String tempTrim = text.toString();
				if (!TextUtils.isEmpty(tempTrim)) {
					iv_money_delete.setVisibility(View.VISIBLE);
					et_rechange_money.setTextSize(20);
				} else {
					iv_money_delete.setVisibility(View.INVISIBLE);
					et_rechange_money.setTextSize(18);
				}
			}
		});
		// Read once at setup. With no extras, isRecharge stays null, which sends a company submit
		// down the deep-link path.
		Intent intent = getIntent();
		if(intent != null){
			Bundle bundle = intent.getExtras();
			if(bundle != null){
				this.isRecharge = bundle.getString("isRecharge");
			}
		}
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.iv_money_delete) {
			// Sets GONE, but the setText("") below fires afterTextChanged, which switches the icon
			// to INVISIBLE straight away.
			iv_money_delete.setVisibility(View.GONE);
			et_rechange_money.setText("");
		} else if (id == R.id.iv_pay_zfb) {
			paytype = TYPE_ZHIFUBAO;
			setChangeImageBackground(paytype);
		} else if (id == R.id.iv_pay_wx) {
			paytype = TYPE_WEIXIN;
			setChangeImageBackground(paytype);
		} else if (id == R.id.iv_pay_union) {
			paytype = TYPE_UNION;
			setChangeImageBackground(paytype);
		} else if (id == R.id.iv_pay_company) {
			paytype = TYPE_COMPANY;
			setChangeImageBackground(paytype);
		} else if (id == R.id.tv_rechange_commit) {
			// The trimmed amount is stored in a field because rechargeV3Http and the network
			// callbacks read changeMoney rather than taking it as a parameter. Only emptiness is
			// checked here; the value is not checked as a number.
			changeMoney = et_rechange_money.getText().toString().trim();
			if(TextUtils.isEmpty(changeMoney)){
				Toast.makeText(this, "请输入充值金额", Toast.LENGTH_SHORT).show();
				return;
			}
			// The enterprise-transfer method never creates a charge order from this screen. It
			// either shows a hint or leaves through the deep link.
			if (paytype  == TYPE_COMPANY){
				String isRecharge = this.isRecharge;
				if (isRecharge != null && isRecharge.equals("0")) {
					/**
					 * 获取房企查询进行中的充值的提醒文字信息
					 */
					getHintShow();
				}else {
					// Hands the typed amount to whatever activity handles this custom scheme, as
					// the extra "changeMoney".
					Uri uri = Uri.parse("zixuan://anancross_rechangecom");
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					intent.putExtra("changeMoney", changeMoney);
					startActivity(intent);
				}
				
			}else {
				// Alipay, WeChat and UnionPay all share the v3 order request; they split only
				// after the reply arrives.
				rechargeV3Http();
			}
		}
	}

	/**
	 * 房企查询进行中的充值的提醒文字信息
	 */
	public void getHintShow() {
		String url = "https://api.appservice.example/v3/company/view/info";

		ShareUtils.getString(RechangeYXActivity.this, "access_token", null);
		// The loading toast shown here is dismissed by both branches of HintShowCallBack.
		MyToastUtils.showLoadingToast(this);
		OkHttpUtils okhttp = OkHttpUtils.getInstance(this);
		okhttp.get(url,  new HintShowCallBack(),true);
	}
	/**
	 * Decodes the reply envelope into BaseBean. Only when result equals Global.SUCCESS does it
	 * decode the body into CompanyRechBean and show a dialog.
	 */
	private class HintShowCallBack implements FSSCallbackListener<Object> {
		@Override
		public void onSuccess(Object data) {
			String response = data.toString();
			MyToastUtils.dismissLoadingToast();
			//服务器返回的是文本
			BaseBean b = FastJsonUtils.jsonToClass(response, BaseBean.class);
			String result = b.getResult();
			String message = b.getMessage();
			// An empty or non-success result shows nothing. The loading toast has already been
			// dismissed, so the tap simply ends with no message.
			if (TextUtils.isEmpty(result)){
			}else {
				if (result.equals(Global.SUCCESS)){
					String body = b.getBody();
					// The body is itself a JSON string inside the outer envelope, so it is decoded
					// a second time into its own bean.
					CompanyRechBean companyRechBean = FastJsonUtils.jsonToClass(body, CompanyRechBean.class);
					String hint = companyRechBean.getHint();
					if (!TextUtils.isEmpty(hint)){
						setRechangeTipDialog(hint);
					}else{
						// Used when the server's hint is blank, so a company user always sees some
						// explanation on a successful query.
						setRechangeTipDialog("您有一笔待确认的企业汇款充值。请等待平台确认该笔充值之后，再提交新的企业汇款，感谢您的理解。");
					}
				}
			}
		}

		@Override
		public void onFailure(String message) {
			MyToastUtils.dismissLoadingToast();
		}
	}

	/**
	 * 充值提示弹出infodialog
	 * @param hint
	 */
	public void setRechangeTipDialog(String hint) {

		// The dialog is cancelable, so the back key or a tap outside closes it as well as the "确定"
		// button.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage(hint);
		builder.setCancelable(true);
		builder.setNeutralButton("", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	
	}

	/**
	 * 选择支付方式设置图标
	 * @param selectpaytype
	 */
	public void setChangeImageBackground(int selectpaytype){
		// Exactly one of the four icons gets the pressed drawable and the other three get the
		// normal one. A type outside 1–4 leaves all icons as they were.
		if (selectpaytype == TYPE_ZHIFUBAO){
			iv_pay_zfb.setImageResource(R.drawable.member_pay_pressed);
			iv_pay_wx.setImageResource(R.drawable.member_pay_normal);
			iv_pay_union.setImageResource(R.drawable.member_pay_normal);
			iv_pay_company.setImageResource(R.drawable.member_pay_normal);
		}else if (selectpaytype == TYPE_WEIXIN){
			iv_pay_zfb.setImageResource(R.drawable.member_pay_normal);
			iv_pay_wx.setImageResource(R.drawable.member_pay_pressed);
			iv_pay_union.setImageResource(R.drawable.member_pay_normal);
			iv_pay_company.setImageResource(R.drawable.member_pay_normal);
		}else if (selectpaytype == TYPE_UNION){
			iv_pay_union.setImageResource(R.drawable.member_pay_pressed);
			iv_pay_zfb.setImageResource(R.drawable.member_pay_normal);
			iv_pay_wx.setImageResource(R.drawable.member_pay_normal);
			iv_pay_company.setImageResource(R.drawable.member_pay_normal);
		}else if (selectpaytype == TYPE_COMPANY){
			iv_pay_union.setImageResource(R.drawable.member_pay_normal);
			iv_pay_zfb.setImageResource(R.drawable.member_pay_normal);
			iv_pay_wx.setImageResource(R.drawable.member_pay_normal);
			iv_pay_company.setImageResource(R.drawable.member_pay_pressed);
		}
	}
	/***************************************************************************************************************/
	// 请求支付类型
	private void requestPayType(){
		// Posts fun=GETPAY to the common endpoint and asks for the reply as a list of PayTypeBean
		// through a Gson TypeToken.
		RequestParams params = new RequestParams();
		params.addBodyParameter("fun", "GETPAY");
		Type type = new TypeToken<List<PayTypeBean>>() {}.getType();
		UtilHttp.post(this, ConstantUrl.commonUrl, params, type,
				new NetCallback() {
			public void onSuccess(Object data) {
				List<PayTypeBean> beans = (List<PayTypeBean>) data;
				for (int i = 0; i < beans.size(); i++) {
					PayTypeBean bean = beans.get(i);
					// Server ids do not match the local TYPE_ numbers: here "1" is Alipay, "3" is
					// WeChat and "2" is UnionPay, while locally WeChat is 2 and UnionPay is 3.
					// Rows are only ever made visible, never hidden, and a failure leaves them
					// unchanged.
					if("1".equals(bean.getId())){
						ll_pay_zfb.setVisibility(View.VISIBLE);
						alipayCallbackUrl = bean.getCallback_url_charge();
					}
					if("3".equals(bean.getId())){
						ll_pay_wx.setVisibility(View.VISIBLE);
					}
					if("2".equals(bean.getId())){
						ll_pay_union.setVisibility(View.VISIBLE);
					}
				}
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
			}
		});
	}
	
	/**
	 * 充值成功展示dialog
	 */
	private void showPaySuccessDialog() {
		// Not cancelable, so the only way out is "返回", which also finishes the activity. The title
		// reads the orderNo set by the order reply.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("您已充值成功");
		builder.setTitle("订单编号："+orderNo);
		builder.setPositiveButton("返回", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				finish();
			}
		});
		AlertDialog dialog = builder.create();
		dialog.setCancelable(false);
		dialog.show();
	}
	
/****************************************************充值V3接口*******************************************/
	/**
	 * 充值接口V3
	 */
	public void rechargeV3Http() {
		// Checks the amount again because this public method reads the field and can be called
		// without going through onClick.
		if (TextUtils.isEmpty(changeMoney)) {
			Toast.makeText(this, "请输入充值金额", Toast.LENGTH_SHORT).show();
			return;
		}
		String url = "https://api.appservice.example/v3/orders/charge";

		ShareUtils.getString(RechangeYXActivity.this, "access_token", null);
		// Sends the amount as typed and the method as a decimal string. For example, 100 by WeChat
		// becomes userType "1", money "100", payTypeId "2". HashMap order decides the key order in
		// the JSON.
		Map<String,String> map = new HashMap<String,String>();
		map.put("userType","1");
		map.put("money", changeMoney);
		map.put("payTypeId", paytype + "");
		JSONObject jsonObject = new JSONObject(map);
		LogUtils.e("//..充值的jsonObject："+jsonObject.toString());
		MyToastUtils.showLoadingToast(this);
		OkHttpUtils okhttp = OkHttpUtils.getInstance(this);
		okhttp.postTokenType(url, jsonObject.toString(),   new RechargeV3CallBack());
	}
	/**
	 * onSuccess leaves the loading-toast dismissal to setRechargeV3Data. onFailure only dismisses
	 * the toast and shows no message.
	 */
	private class RechargeV3CallBack implements FSSCallbackListener<Object> {
		@Override
		public void onSuccess(Object data) {
			String response = data.toString();
			setRechargeV3Data(response);
		}

		@Override
		public void onFailure(String message) {
			MyToastUtils.dismissLoadingToast();
		}
	}
	/**
	 * 充值
	 * @param response
	 */
	public void setRechargeV3Data(String response) {
		MyToastUtils.dismissLoadingToast();
		//服务器返回的是文本
		BaseBean b = FastJsonUtils.jsonToClass(response, BaseBean.class);
		String result = b.getResult();
		String message = b.getMessage();
		// The literal "success" is compared case-sensitively. Any other result toasts the server's
		// message in the final else.
		if (!TextUtils.isEmpty(result) && result.equals("success")){
			String body = b.getBody();
			// The charge number sits inside the body string, which is decoded again as a BaseBean
			// to read it.
			BaseBean b2 = FastJsonUtils.jsonToClass(body, BaseBean.class);
			orderNo = b2.getChargeNo();
			alipayName = orderNo;
			alipayDesc = changeMoney + "";
			if (this.paytype  == TYPE_ZHIFUBAO){
				String url = "";
				// BuildConfig.ENVIRONMENT true selects the production gateway host; false selects
				// the test host.
				if (BuildConfig.ENVIRONMENT) {
					url = "http://pay.payservice.example:8080/alipay4Mobile/appCharge/pass.do?";// ---正式地址
				} else {
					url = "https://test.payservice.example/alipay4Mobile/appCharge/pass.do?";// ---测试地址
				}
				// An empty charge number skips the gateway step with no message, after the loading
				// toast has already closed.
				if (!NormalUtils.isEmpty(orderNo)) {
					url = url + "charge_no=" + orderNo;
					RequestParams params = new RequestParams();
					http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							if (NormalUtils.isEmpty(responseInfo.result)) {
								onFailure(new HttpException(), "返回的是空");
								Toast.makeText(RechangeYXActivity.this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
							} else {
								try {
									// Encodes the reply text as GBK bytes and decodes those bytes
									// as UTF-8 before parsing. If either charset is unsupported,
									// the text is parsed unchanged.
									responseInfo.result = new String(responseInfo.result.getBytes("GBK"), "utf-8");
								} catch (UnsupportedEncodingException e) {
									e.printStackTrace();
									Log.e("alipay", "e::::"+e.toString());
								}

								Gson gson = new Gson();
								AlipayBean bean = gson.fromJson(responseInfo.result, AlipayBean.class);
								if ("SUCCESS".equalsIgnoreCase(bean.getReturnCode())) {
									// Turns escaped quotes into plain ones before the SDK reads
									// the order string. For example, the text a=\"1\" becomes
									// a="1".
									final String alipayinfo = bean.getPayInfo().replace("\\\"", "\"");
									// payV2 blocks until the Alipay flow ends, so it runs on a new
									// thread. The result map is posted to mHandler so that the UI
									// is touched only on the main thread.
									Runnable payRunnable = new Runnable() {
										@Override
										public void run() {
											PayTask alipay = new PayTask(RechangeYXActivity.this);
											Map<String, String> result = alipay.payV2(alipayinfo, true);

											Message msg = new Message();
											msg.what = SDK_PAY_FLAG;
											msg.obj = result;
											mHandler.sendMessage(msg);
										}
									};

									Thread payThread = new Thread(payRunnable);
									payThread.start();
								} else {
									Toast.makeText(RechangeYXActivity.this, "请求数据失败", Toast.LENGTH_SHORT).show();
								}
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							Toast.makeText(RechangeYXActivity.this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
						}
					});
				}
			}else if (paytype == TYPE_UNION) {
				// UnionPay uses the same host whatever ENVIRONMENT says. The fetched tn is handed
				// to setPayClient.
				String url = "http://pay.payservice.example:8080/unionPay/appCharge/pass.do?";
				String tn = url;
				if (!NormalUtils.isEmpty(orderNo)) {
					tn = tn + "charge_no=" + orderNo;
					setPayClient(tn);
				}
			}else if (this.paytype  == TYPE_COMPANY){
			}else if (this.paytype  == TYPE_WEIXIN){
				String weixinUrl = "";
				if (BuildConfig.ENVIRONMENT) {
					weixinUrl = "http://pay.payservice.example:8080/wxPay/appCharge/pass.do?";
				} else {
					weixinUrl = "https://test.payservice.example/wxPay/appCharge/pass.do?";
				}

				if (!NormalUtils.isEmpty(orderNo)) {
					weixinUrl = weixinUrl + "charge_no=" + orderNo;
					RequestParams params = new RequestParams();
					http.send(HttpRequest.HttpMethod.GET, weixinUrl, new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							if (NormalUtils.isEmpty(responseInfo.result)) {
								onFailure(new HttpException(), "返回的是空");
								Toast.makeText(RechangeYXActivity.this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
							} else {
								Gson gson = new Gson();
								WeixinPayBean bean = gson.fromJson(responseInfo.result, WeixinPayBean.class);
								if ("SUCCESS".equalsIgnoreCase(bean.getReturnCode())) {
									PayReq req = new PayReq();
									req.appId = bean.getAppid();
									req.partnerId = bean.getPartnerid();
									req.prepayId = bean.getPrepayid();

									try {
										// The package value is read from the raw JSON rather than
										// from the bean, because package is a Java keyword and
										// cannot be a field name. A missing key makes getString
										// throw JSONException, which falls back to "Sign=WXPay".
										JSONObject json = new JSONObject(responseInfo.result);
										if(null != json && !"".equals(json)) {
											req.packageValue = json.getString("package");
										}else{
											req.packageValue = "Sign=WXPay";
										}
									} catch (JSONException exception) {
										exception.printStackTrace();
										req.packageValue = "Sign=WXPay";
									}

									req.nonceStr = bean.getNoncestr();
									req.timeStamp = bean.getTimestamp();
									req.sign = bean.getSign();
									UtilsLog.e("mylog",
											"req.sign:" + req.sign + ", req.appId:"
													+ req.appId + ", req.partnerId:"
													+ req.partnerId + ", req.prepayId:"
													+ req.prepayId + ", req.packageValue:"
													+ req.packageValue + ", req.nonceStr:"
													+ req.nonceStr + ", req.timeStamp:"
													+ req.timeStamp + ", req.sign:"
													+ req.sign);
									// Registers with the server-supplied appid immediately before
									// sendReq, so the request and the registration use the same
									// id.
									msgApi.registerApp(bean.getAppid());
									msgApi.sendReq(req);
								} else {
									Toast.makeText(RechangeYXActivity.this, "请求数据失败", Toast.LENGTH_SHORT).show();
								}
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							Toast.makeText(RechangeYXActivity.this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		}else{
			// Shown only when the order result is not "success"; the toast text is the envelope's
			// message.
			Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
		}
	}

	/************************************************************************************************************/
	// 充值--老版本
	public void rechargeHttp(){
		if(TextUtils.isEmpty(changeMoney)){
			Toast.makeText(this, "请输入充值金额", Toast.LENGTH_SHORT).show();
			return;
		}
		// Falls back to "" when no user id is stored.
		String userId = ShareUtils.getString(this, Global.USER_ID, "");
		MyToastUtils.showLoadingToast(this);
		RequestParams params = new RequestParams();
		params.addBodyParameter("fun", "CHARGE");
		params.addBodyParameter("user_type", "1");
		params.addBodyParameter("user_id", userId);
		params.addBodyParameter("money", changeMoney);
		params.addBodyParameter("gp_pay_type_id", paytype + "");
		Type type = new TypeToken<List<RechargeMakeOrderBean>>() {}.getType();
		UtilHttp.post(this, ConstantUrl.userUrl, params, type,
				new NetCallback() {

					@Override
					public void onSuccess(Object data) {
						MyToastUtils.dismissLoadingToast();
						List<RechargeMakeOrderBean> beans = (List<RechargeMakeOrderBean>) data;
						RechargeMakeOrderBean bean = beans.get(0);
						// Treats an integer 1 as success. Any other value stops the flow with the
						// server's message.
						if(bean.getResult() != 1){
							Toast.makeText(RechangeYXActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
							return;
						}
						orderNo = bean.getCharge_no();
						alipayName = orderNo;
						alipayDesc = changeMoney + "";
						if (paytype  == TYPE_ZHIFUBAO){
							String url = "";
							if (BuildConfig.ENVIRONMENT) {
								url = "http://pay.payservice.example:8080/alipay4Mobile/appCharge/pass.do?";// ---正式地址
							} else {
								// This flow's test gateway host differs from the one
								// rechargeV3Http uses.
								url = "http://10.66.1.3:31080/alipay4Mobile/appCharge/pass.do?";// ---测试地址
							}
							if (!NormalUtils.isEmpty(orderNo)) {
								url = url + "charge_no=" + orderNo;
								RequestParams params = new RequestParams();
								http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
									@Override
									public void onSuccess(ResponseInfo<String> responseInfo) {
										if (NormalUtils.isEmpty(responseInfo.result)) {
											onFailure(new HttpException(), "返回的是空");
											Toast.makeText(RechangeYXActivity.this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
										} else {
											try {
												responseInfo.result = new String(responseInfo.result.getBytes("GBK"), "utf-8");
											} catch (UnsupportedEncodingException e) {
												e.printStackTrace();
												Log.e("alipay", "e::::"+e.toString());
											}

											Gson gson = new Gson();
											AlipayBean bean = gson.fromJson(responseInfo.result, AlipayBean.class);
											if ("SUCCESS".equalsIgnoreCase(bean.getReturnCode())) {
												final String alipayinfo = bean.getPayInfo().replace("\\\"", "\"");
												Runnable payRunnable = new Runnable() {
													@Override
													public void run() {
														PayTask alipay = new PayTask(RechangeYXActivity.this);
														Map<String, String> result = alipay.payV2(alipayinfo, true);

														Message msg = new Message();
														msg.what = SDK_PAY_FLAG;
														msg.obj = result;
														mHandler.sendMessage(msg);
													}
												};

												Thread payThread = new Thread(payRunnable);
												payThread.start();
											} else {
												Toast.makeText(RechangeYXActivity.this, "请求数据失败", Toast.LENGTH_SHORT).show();
											}
										}
									}

									@Override
									public void onFailure(HttpException error, String msg) {
										Toast.makeText(RechangeYXActivity.this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
									}
								});
							}
						}else if (paytype == TYPE_UNION) {
							String url = "http://pay.payservice.example:8080/unionPay/appCharge/pass.do?";
							String tn = url;
							if (!NormalUtils.isEmpty(orderNo)) {
								tn = tn + "charge_no=" + orderNo;
								setPayClient(tn);
							}
						}else if (paytype != TYPE_COMPANY && paytype == TYPE_WEIXIN){
							String weixinUrl = "";
							if (BuildConfig.ENVIRONMENT) {
								weixinUrl = "http://pay.payservice.example:8080/wxPay/appCharge/pass.do?";
							} else {
								weixinUrl = "http://10.66.1.3:31080/wxPay/appCharge/pass.do?";
							}

							if (!NormalUtils.isEmpty(orderNo)) {
								weixinUrl = weixinUrl + "charge_no=" + orderNo;
								RequestParams params = new RequestParams();
								http.send(HttpRequest.HttpMethod.GET, weixinUrl, new RequestCallBack<String>() {
									@Override
									public void onSuccess(ResponseInfo<String> responseInfo) {
										if (NormalUtils.isEmpty(responseInfo.result)) {
											onFailure(new HttpException(), "返回的是空");
											Toast.makeText(RechangeYXActivity.this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
										} else {
											Gson gson = new Gson();
											WeixinPayBean bean = gson.fromJson(responseInfo.result, WeixinPayBean.class);
											if ("SUCCESS".equalsIgnoreCase(bean.getReturnCode())) {
												PayReq req = new PayReq();
												req.appId = bean.getAppid();
												req.partnerId = bean.getPartnerid();
												req.prepayId = bean.getPrepayid();

												try {
													JSONObject json = new JSONObject(responseInfo.result);
													if(null != json && !"".equals(json)) {
														req.packageValue = json.getString("package");
													}else{
														req.packageValue = "Sign=WXPay";
													}
												} catch (JSONException exception) {
													exception.printStackTrace();
													req.packageValue = "Sign=WXPay";
												}

												req.nonceStr = bean.getNoncestr();
												req.timeStamp = bean.getTimestamp();
												req.sign = bean.getSign();
												UtilsLog.e("mylog",
														"req.sign:" + req.sign + ", req.appId:"
																+ req.appId + ", req.partnerId:"
																+ req.partnerId + ", req.prepayId:"
																+ req.prepayId + ", req.packageValue:"
																+ req.packageValue + ", req.nonceStr:"
																+ req.nonceStr + ", req.timeStamp:"
																+ req.timeStamp + ", req.sign:"
																+ req.sign);
												msgApi.registerApp(bean.getAppid());
												msgApi.sendReq(req);
											} else {
												// In this flow a non-SUCCESS WeChat return code
												// shows the network-error text, where the v3 flow
												// shows "请求数据失败".
												Toast.makeText(RechangeYXActivity.this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
											}
										}
									}

									@Override
									public void onFailure(HttpException error, String msg) {
										Toast.makeText(RechangeYXActivity.this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
									}
								});
							}
						}
					}
					
					@Override
					public void onFailure(HttpException error, String msg) {
						// Dismisses the loading toast shown before the post and reports a network
						// error.
						MyToastUtils.dismissLoadingToast();
						Toast.makeText(RechangeYXActivity.this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
					}
				});
	}
	
	
	
	/**
	 * 银联支付设置
	 */
	private void setPayClient(String url){
		// Fetches a UnionPay transaction number from the given URL. When the return code is
		// SUCCESS, it passes tn with mode "00" to doStartUnionPayPlugin. An empty reply calls the
		// empty onFailure, so nothing is shown.
		RequestParams params = new RequestParams();
		http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				if(NormalUtils.isEmpty(responseInfo.result)){
					onFailure(new HttpException(), "返回的是空");
				}else{
					Gson gson = new Gson();
					UnionpayBean bean = gson.fromJson(responseInfo.result, UnionpayBean.class);
					if("SUCCESS".equalsIgnoreCase(bean.getReturnCode())){
						String tns = bean.getTn();
						// 通过银联工具类启动支付插件
						doStartUnionPayPlugin(RechangeYXActivity.this, tns, "00");
						
					}else{
						Toast.makeText(RechangeYXActivity.this, "请求数据失败", Toast.LENGTH_SHORT).show();
					}
				}
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				
			}
		});
	}
	
	/********************************************************************************************************/

	private static final int SDK_PAY_FLAG = 1;

	private static final int SDK_CHECK_FLAG = 2;

	/**
	 * Created during field initialisation on the main thread, so handleMessage runs there even for
	 * messages posted from the Alipay worker thread.
	 */
	private Handler mHandler = new Handler(){

	public void handleMessage(Message msg){
		switch(msg.what){
			case SDK_PAY_FLAG:{
				// msg.obj is the map returned by payV2. Any status other than the two handled
				// below shows nothing, and only 9000 opens the success dialog.
				PayResult payResult = new PayResult((Map<String, String>)msg.obj);
				String resultInfo = payResult.getResult();
				String resultStatus = payResult.getResultStatus();
				// resultStatus 为"9000"代表支付成功，"8000"代表支付结果确认中
				if (TextUtils.equals(resultStatus, "9000")) {
					UtilsLog.e("mylog", "mHandler里 9000status, 支付成功");
					Toast.makeText(RechangeYXActivity.this,"支付成功",Toast.LENGTH_SHORT).show();
					showPaySuccessDialog();
				} else if (TextUtils.equals(resultStatus, "8000")) {
					Toast.makeText(RechangeYXActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

				}
				break;
			}

			// Shows whatever object the message carries, joined to a fixed prefix.
			case SDK_CHECK_FLAG: {
				Toast.makeText(RechangeYXActivity.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
				break;
			}

			default:
				break;

			}
		}
	};

	/********************************************************************************************************/
	
	public void doStartUnionPayPlugin(Activity activity, String tnstr, String mode) {
		// A null or empty tn opens an error dialog instead of starting the plugin.
		if (tnstr == null || tnstr.length() == 0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("错误提示");
			builder.setMessage("网络连接失败,请重试!");
			builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.create().show();
		 }else {
			// 通过银联工具类启动支付插件
			int ret = UPPayAssistEx.startPay(this, null, null, tnstr, mode);
			// The return value is checked against the local constants -1 and 2. Any other value is
			// taken to mean the plugin has started.
			if (ret == PLUGIN_NEED_UPGRADE || ret == PLUGIN_NOT_INSTALLED) {
				Log.e("activity", " plugin not found or need upgrade!!!");
				// 银联支付控件未安装或安装的不是最新版本，请安装最新版本，提供按钮安装
				AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
				builder1.setTitle("提示");
				builder1.setMessage("完成购买需要安装银联支付控件，是否安装？");

				// The install action sits in the negative-button slot and cancel in the positive
				// slot, so their on-screen places follow those slots rather than their labels.
				builder1.setNegativeButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						UPPayAssistEx.installUPPayPlugin(RechangeYXActivity.this);
						dialog.dismiss();
					}
				});
	
				builder1.setPositiveButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				
				builder1.create().show();
			}
		}
	}

	/**
	 * Values compared with the return of UPPayAssistEx.startPay in doStartUnionPayPlugin.
	 */
	public static final int PLUGIN_VALID = 0;
	public static final int PLUGIN_NOT_INSTALLED = -1;
	public static final int PLUGIN_NEED_UPGRADE = 2;

}
