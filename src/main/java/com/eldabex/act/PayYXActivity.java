/*
 * Shows the amount due for an order and lets the user pay it by Alipay, WeChat Pay, an in-app
 * wallet or company remittance. onCreate reads the order number, id and total from the launching
 * intent. It then loads the wallet balance and credit to decide whether the wallet option stays
 * visible, and posts a PAYORDER request whose order sums are added into num. Tapping a method icon
 * records paytype and swaps highlight images, and the commit button dispatches on paytype. Alipay
 * pays on a worker thread and reports back through mHandler on the main thread, WeChat hands a
 * signed request to the WeChat app, and wallet and remittance open other screens.
 */
package com.eldabex.act;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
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
import com.eldabex.SZApplication;
import com.eldabex.beans.AlipayBean;
import com.eldabex.beans.PayOrderDetailBean;
import com.eldabex.beans.WalletBean;
import com.eldabex.beans.WeixinPayBean;
import com.eldabex.util.ConstantUrl;
import com.eldabex.util.DecimalUtils;
import com.eldabex.util.FastJsonUtils;
import com.eldabex.util.Global;
import com.eldabex.util.MyActivityCollector;
import com.eldabex.util.MyLogUtils;
import com.eldabex.util.MyToastUtils;
import com.eldabex.util.ShareUtils;
import com.eldabex.util.TitleUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.fenvetia.frame.BaseActivity;
import com.fenvetia.frame.NetCallback;
import com.fenvetia.frame.NormalUtils;
import com.fenvetia.frame.UtilHttp;
import com.fenvetia.frame.UtilsLog;
import com.fenvetia.frame.alipay.PayResult;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付界面
 *
 */
public class PayYXActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout ll_pay_zfb;
	private LinearLayout ll_pay_wx;
	private LinearLayout ll_pay_wallet;
	private ImageView iv_pay_zfb;
	private ImageView iv_pay_wx;
	private ImageView iv_pay_wallet;
	private ImageView iv_pay_remittance;
	private TextView tv_wallet;
	private TextView tv_pay_wallet_balance;
	private TextView tv_overdraw_money;
	private TextView tv_pay_total_money;
	private TextView tv_rechange_commit;

	/**
	 * Null until the wallet response arrives, and stays null if the request fails or the result is
	 * not "success".
	 */
	private Double balanceMoney;// 余额
	private Double overdrawMoney;// 透支额度

	/**
	 * These four codes are compared against paytype in onClick and setChangeImageBackground, so
	 * they must stay distinct.
	 */
	private int TYPE_ZHIFUBAO = 1;
	private int TYPE_WEIXIN = 2;
	private int TYPE_WALLET = 3;
	private int TYPE_REMITTANCE = 4;

	/**
	 * Starts as TYPE_ZHIFUBAO, so pressing commit before tapping any icon goes down the Alipay
	 * path.
	 */
	private int paytype = 1;
	private String alipayCallbackUrl = "";
	private String Order_sum = "";// 规定的付款总金额
	private String orderNo;
	private String orderId;
	private String alipayName = "";
	private String alipayDesc = "";
	private String product_type = "";
	// 商户PID
	public static final String PARTNER = "aaa";
	// 商户收款账号
	public static final String SELLER = "aaaaaa";
	// 商户私钥，pkcs8格式
	public static String RSA_PRIVATE = "aaaa";
	// 支付宝公钥
	public static final String RSA_PUBLIC = "";
	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_CHECK_FLAG = 2;

	/**
	 * Built as a field, before onCreate runs. initView registers it once, and setPayWeiXin
	 * registers it again with the app id returned by the server just before sending the pay
	 * request.
	 */
	final IWXAPI msgApi = WXAPIFactory.createWXAPI(PayYXActivity.this, null);
	private double num = 0;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_pay_xy);
		MyActivityCollector.addActivity(this);// 收集活动
		initView();
		requestData();
	}

	private void initView() {
		TitleUtil.initTitle(this, "支付");
		ll_pay_zfb = (LinearLayout) findViewById(R.id.ll_pay_zfb);
		ll_pay_wx = (LinearLayout) findViewById(R.id.ll_pay_wx);
		ll_pay_wallet = (LinearLayout) findViewById(R.id.ll_pay_wallet);
		iv_pay_zfb = (ImageView) findViewById(R.id.iv_pay_zfb);
		iv_pay_wx = (ImageView) findViewById(R.id.iv_pay_wx);
		iv_pay_wallet = (ImageView) findViewById(R.id.iv_pay_wallet);
		iv_pay_remittance = (ImageView) findViewById(R.id.iv_pay_remittance);
		tv_wallet = (TextView) findViewById(R.id.tv_wallet);
		tv_pay_wallet_balance = (TextView) findViewById(R.id.tv_pay_wallet_balance);
		tv_overdraw_money = (TextView) findViewById(R.id.tv_overdraw_money);
		tv_pay_total_money = (TextView) findViewById(R.id.tv_pay_total_money);
		tv_rechange_commit = (TextView) findViewById(R.id.tv_rechange_commit);

		tv_rechange_commit.setOnClickListener(this);
		iv_pay_zfb.setOnClickListener(this);
		iv_pay_wx.setOnClickListener(this);
		iv_pay_wallet.setOnClickListener(this);
		iv_pay_remittance.setOnClickListener(this);

		msgApi.registerApp("WX_APP_ID_PLACEHOLDER");

		// The launching intent is expected to carry extras with order_id, order_no and order_sum.
		// order_no takes priority over order_id in all three server calls.
		if (getIntent() != null) {
			Intent intent = getIntent();
			Bundle bundle = intent.getExtras();
			orderId = bundle.getString("order_id");
			orderNo = bundle.getString("order_no");
			Order_sum = bundle.getString("order_sum");
			LogUtils.e("orderId:"+orderId+" orderNo:"+orderNo+" Order_sum:"+Order_sum);
			tv_pay_total_money.setText("¥" + (DecimalUtils.setTextFormat(Order_sum)));
		}

		// Turns escaped "\/" sequences back into plain slashes. The field is static and is
		// rewritten on each initView, but repeating the replacement changes nothing.
		RSA_PRIVATE = RSA_PRIVATE.replace("\\/", "/");

		getBalanceMoney();

	}

	/**
	 * 获取我的钱包余额数据
	 */
	private void getBalanceMoney() {
		// userId and access_token come from ShareUtils storage, and either may be null if nothing
		// was saved.
		String userId = ShareUtils.getString(PayYXActivity.this,
				Global.USER_ID, null);
		String url = "https://api.example/server/v3/comsumer/myWallet";
		LogUtils.e("//...我的钱包url：" + url);
		String access_token = ShareUtils.getString(PayYXActivity.this, "access_token", null);
		// The loading toast opened here is dismissed on both the error and the response path.
		MyToastUtils.showLoadingToast(PayYXActivity.this);
		OkHttpUtils.get().url(url)
				.addParams("userId", userId)
				.addParams("access_token", access_token)
				.build().execute(new StringCallback() {

			@Override
			public void onError(Call call, Exception e, int id) {
				LogUtils.e("//...我的钱包onFailure：" + e.getMessage());
				MyToastUtils.dismissLoadingToast();
				SZApplication.netWorkErrorTips(PayYXActivity.this, e.getMessage());
			}

			@Override
			public void onResponse(String response, int id) {

				MyToastUtils.dismissLoadingToast();
				LogUtils.e("//...我的钱包response：" + response);
				// The reply is a wrapper with result, message and body. body is itself JSON and is
				// parsed again into the same bean class to get money and creditMoney.
				WalletBean outerbean = FastJsonUtils.jsonToClass(response,
						WalletBean.class);

				String result = outerbean.getResult();
				String message = outerbean.getMessage();
				// Only the exact string "success" continues. Any other result shows the server
				// message if one was sent, and otherwise nothing is shown.
				if (!TextUtils.isEmpty(result) && result.equals("success")) {

					String body = outerbean.getBody();

					WalletBean innerBean = FastJsonUtils.jsonToClass(body,
							WalletBean.class);
					String money = innerBean.getMoney();
					String creditMoney = innerBean.getCreditMoney(); // 可透支额度

					// The order total from the intent is reduced to a double here so that it can
					// be compared against the balance and the credit.
					Double payMoney = DecimalUtils.stringToDouble(DecimalUtils.format2Decimal(Order_sum)) ;
					balanceMoney = DecimalUtils.stringToDouble(money);
					overdrawMoney = DecimalUtils.stringToDouble(creditMoney);
                    LogUtils.e("总金额 ：payMoney:"+payMoney+"  Order_sum:"+Order_sum);
					LogUtils.e("余额balanceMoney:"+String.valueOf(balanceMoney)+""+" 透支额度overdrawMoney："+String.valueOf(overdrawMoney));
					// money is reformatted only after balanceMoney has been parsed from the raw
					// string, so the formatted text is used only for display.
					money = DecimalUtils.setTextFormat(money); // 两位小数
					LogUtils.e("两位 ：money:"+money);
					// With credit above 0, both amounts are shown and the wallet icon is hidden
					// only when each one alone is below the total. They are compared separately,
					// not summed. For a total of 100, balance 50 and credit 80 hide the icon,
					// while balance 50 and credit 120 keep it. Otherwise the balance alone
					// decides.
					if (!TextUtils.isEmpty(creditMoney)) {
						// 透支额度
						if (overdrawMoney > 0) {
							tv_overdraw_money.setVisibility(View.VISIBLE);
							tv_overdraw_money
									.setText("(优选服务可透支额度:¥"
											+ String.valueOf(overdrawMoney) + ")");
							tv_pay_wallet_balance.setText("(余额:¥" + money + ")");
							if (balanceMoney < payMoney
									&& overdrawMoney < payMoney) {
								iv_pay_wallet.setVisibility(View.GONE);
							} else {
								iv_pay_wallet.setVisibility(View.VISIBLE);
							}
						} else {
							// 无透支额度
							tv_overdraw_money.setVisibility(View.GONE);
							// When credit is 0 or less, this follows the same rule as the
							// no-credit branch below. A balance equal to the total still counts as
							// enough.
							if (!TextUtils.isEmpty(money)) {
								if (balanceMoney >= payMoney) {
									tv_pay_wallet_balance
											.setText("(余额:¥" + money + ")");
									tv_pay_wallet_balance
											.setTextColor(getResources().getColor(
													R.color.h_main_color));
								} else {

									// A short balance hides the wallet icon and switches both
									// labels to R.color.c. Nothing in this class shows the icon
									// again outside the credit branch.
									tv_pay_wallet_balance.setText("(¥"
											+ money + " 余额不足)");// ¥0.00 余额不足
									iv_pay_wallet.setVisibility(View.GONE);
									tv_pay_wallet_balance
											.setTextColor(getResources().getColor(
													R.color.c));
									tv_wallet.setTextColor(getResources()
											.getColor(R.color.c));
								}
							}
						}
					} else {
						// creditMoney is empty here, so overdrawMoney is not checked. For a total
						// of 100, a balance of 100 passes and a balance of 99.99 shows the
						// shortfall text.
						if (!TextUtils.isEmpty(money)) {
							if (balanceMoney >= payMoney) {
								tv_pay_wallet_balance.setText("(余额:¥" + money
										+ ")");
								tv_pay_wallet_balance.setTextColor(getResources()
										.getColor(R.color.h_main_color));
							} else {

								tv_pay_wallet_balance.setText("(¥" + money + " 余额不足)");// ¥0.00 余额不足
								iv_pay_wallet.setVisibility(View.GONE);
								tv_pay_wallet_balance.setTextColor(getResources()
										.getColor(R.color.c));
								tv_wallet.setTextColor(getResources().getColor(
										R.color.c));
							}
						}
					}
				} else if (!TextUtils.isEmpty(message)) {
					Toast.makeText(PayYXActivity.this, message,
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The commit button acts on whichever method was tapped last. The icon taps below only
		// change paytype and the highlight, and start no payment.
		if (id == R.id.tv_rechange_commit) {
			if (paytype == TYPE_ZHIFUBAO) {
				setPayZhiFuBao();
			} else if (paytype == TYPE_WEIXIN) {
				setPayWeiXin();
			} else if (paytype == TYPE_WALLET) {
				// Starts an implicit VIEW intent on a custom-scheme URI, so whichever activity
				// handles that scheme receives orderno and orderId.
				Uri uri =Uri.parse("youxuan://anancross_walletpay");
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				intent.putExtra("orderno", orderNo);
				intent.putExtra("orderId", orderId);
				startActivity(intent);
			} else if (paytype == TYPE_REMITTANCE) {
				// The remittance screen gets only the order number, under the key orderno.
				Intent intent = new Intent();
				intent.setClass(PayYXActivity.this, CompanyRemitActivity.class);
				intent.putExtra("orderno", orderNo);
				startActivity(intent);
			}
		} else if (id == R.id.iv_pay_zfb) {
			paytype = TYPE_ZHIFUBAO;
			setChangeImageBackground(paytype);
		} else if (id == R.id.iv_pay_wx) {
			paytype = TYPE_WEIXIN;
			setChangeImageBackground(paytype);
		} else if (id == R.id.iv_pay_wallet) {
			paytype = TYPE_WALLET;
			setChangeImageBackground(paytype);
		} else if (id == R.id.iv_pay_remittance) {
			paytype = TYPE_REMITTANCE;
			setChangeImageBackground(paytype);
		}
	}

	private void setPayZhiFuBao() {
		String url = "";
		// BuildConfig.ENVIRONMENT picks the host. The query gets order_no if present, else
		// order_id. If both are empty, the URL ends in "?" with no parameter.
		if (BuildConfig.ENVIRONMENT) {
			url = "http://203.0.113.10/alipay4Mobile/appPay/pass.do?";// 线上环境
		} else {
			url = "http://10.1.1.203:8081/alipay4Mobile/appPay/pass.do?"; // 测试环境
		}
		if (!NormalUtils.isEmpty(orderNo)) {
			url = url + "order_no=" + orderNo;
		} else if (!NormalUtils.isEmpty(orderId)) {
			url = url + "order_id=" + orderId;
		}
		RequestParams params = new RequestParams();
		http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// An empty body is sent to this callback's own onFailure, which shows the "请求失败"
				// toast.
				if (NormalUtils.isEmpty(responseInfo.result)) {
					onFailure(new HttpException(), "返回的是空");
					return;
				}
				try {
					// Encodes the text as GBK bytes and decodes those bytes as UTF-8. If a charset
					// is unsupported, the exception is logged and the unchanged string is parsed.
					responseInfo.result = new String(responseInfo.result
							.getBytes("GBK"), "utf-8");
					MyLogUtils.e("alipay", "////支付宝的支付结果 responseInfo.result："
							+ responseInfo.result);
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
					Log.e("alipay", "e::::" + e1.toString());
				}
				Gson gson = new Gson();
				AlipayBean bean = gson.fromJson(responseInfo.result,
						AlipayBean.class);
				// returnCode is matched without regard to case. Anything other than SUCCESS shows
				// "请求数据失败" and starts no payment.
				if ("SUCCESS".equalsIgnoreCase(bean.getReturnCode())) {

					// Escaped quotes in payInfo are turned back into plain quotes before the
					// string is handed to the SDK.
					final String alipayinfo = bean.getPayInfo().replace(
							"\\\"", "\"");
					MyLogUtils.e("alipay", "//去支付alipayinfo:" + alipayinfo);
					Runnable payRunnable = new Runnable() {
						@Override
						public void run() {
							// 构造PayTask 对象
							PayTask alipay = new PayTask(PayYXActivity.this);
							// 获取支付宝SDK版本号
							String version = alipay.getVersion();
							MyLogUtils.e("alipay", "///version:" + version);
							// 调用支付接口，获取支付结果
							Map<String, String> result = alipay.payV2(
									alipayinfo, true);

							// The result map travels in msg.obj with what = SDK_PAY_FLAG, which
							// handleMessage casts back to Map<String, String>.
							Message msg = new Message();
							msg.what = SDK_PAY_FLAG;
							msg.obj = result;
							mHandler.sendMessage(msg);
						}
					};
					// 必须异步调用
					Thread payThread = new Thread(payRunnable);
					// payV2 blocks until the user leaves the Alipay flow, so it runs on this new
					// thread. The outcome returns through mHandler.
					payThread.start();
				} else {
					Toast.makeText(PayYXActivity.this, "请求数据失败",
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(PayYXActivity.this, "请求失败",
						Toast.LENGTH_SHORT).show();
			}
		});

	}

	/**
	 * Created during construction on the main thread, so its no-argument Handler uses the main
	 * looper. Pay results sent from the worker thread are therefore handled where toasts and
	 * dialogs can be shown.
	 */
	private Handler mHandler = new Handler() {
		@SuppressWarnings("unused")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {

				PayResult payResult = new PayResult((Map<String, String>) msg.obj);
				/**
				 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
				 */
				String resultInfo = payResult.getResult();// 同步返回需要验证的信息
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为9000则代表支付成功
				Log.e("alipay", resultStatus);
				// Status 9000 shows a toast and the blocking success dialog, and 8000 only shows a
				// toast. Any other status, such as a cancelled payment, gives the user no message.
				if (TextUtils.equals(resultStatus, "9000")) {
                    UtilsLog.e("mylog","mHandler里 9000status, 支付成功");
					Toast.makeText(PayYXActivity.this, "支付成功",
							Toast.LENGTH_SHORT).show();
					showPaySuccessDialog();
				} else if(TextUtils.equals(resultStatus, "8000")){// 支付结果等待确认，有可能成功
					Toast.makeText(PayYXActivity.this, "支付结果确认中",
							Toast.LENGTH_SHORT).show();
				}
				break;
			}
			// Shows msg.obj as text. No call in this class sends SDK_CHECK_FLAG.
			case SDK_CHECK_FLAG: {
				Toast.makeText(PayYXActivity.this, "检查结果为：" + msg.obj,
						Toast.LENGTH_SHORT).show();
				break;
			}
			default:
				break;
			}

		}

	};

	// 切换选中的支付方式
	public void setChangeImageBackground(int type) {
		// Exactly one of the four icons gets the pressed drawable. A code outside the four leaves
		// every image as it was.
		if (type == TYPE_ZHIFUBAO) { // 支付宝支付
			iv_pay_zfb.setImageResource(R.drawable.member_pay_pressed);
			iv_pay_wx.setImageResource(R.drawable.member_pay_normal);
			iv_pay_wallet.setImageResource(R.drawable.member_pay_normal);
			iv_pay_remittance.setImageResource(R.drawable.member_pay_normal);
		} else if (type == TYPE_WEIXIN) { // 微信支付
			iv_pay_zfb.setImageResource(R.drawable.member_pay_normal);
			iv_pay_wx.setImageResource(R.drawable.member_pay_pressed);
			iv_pay_wallet.setImageResource(R.drawable.member_pay_normal);
			iv_pay_remittance.setImageResource(R.drawable.member_pay_normal);
		} else if (type == TYPE_WALLET) {
			iv_pay_zfb.setImageResource(R.drawable.member_pay_normal);
			iv_pay_wx.setImageResource(R.drawable.member_pay_normal);
			iv_pay_wallet.setImageResource(R.drawable.member_pay_pressed);
			iv_pay_remittance.setImageResource(R.drawable.member_pay_normal);
		}else if(type == TYPE_REMITTANCE){
			iv_pay_zfb.setImageResource(R.drawable.member_pay_normal);
			iv_pay_wx.setImageResource(R.drawable.member_pay_normal);
			iv_pay_wallet.setImageResource(R.drawable.member_pay_normal);
			iv_pay_remittance.setImageResource(R.drawable.member_pay_pressed);
		}
	}

	// 微信支付
	private void setPayWeiXin() {
		String url = "";
		// The URL is built the same way as in setPayZhiFuBao, only with the wxPay path.
		if (BuildConfig.ENVIRONMENT) { // 线上环境
			url = "http://203.0.113.10/wxPay/appPay/pass.do?";
		} else { // 测试环境
			url = "http://10.1.1.203:8081/wxPay/appPay/pass.do?";
		}
		if (!NormalUtils.isEmpty(orderNo)) {
			url = url + "order_no=" + orderNo;
		} else if (!NormalUtils.isEmpty(orderId)) {
			url = url + "order_id=" + orderId;
		}
		RequestParams params = new RequestParams();
		http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// Empty bodies go to onFailure, which is empty here, so a failed or empty WeChat
				// request shows the user nothing.
				if (NormalUtils.isEmpty(responseInfo.result)) {
					onFailure(new HttpException(), "返回的是空");
					return;
				}
				Gson gson = new Gson();
				WeixinPayBean bean = gson.fromJson(responseInfo.result,
						WeixinPayBean.class);
				if ("SUCCESS".equalsIgnoreCase(bean.getReturnCode())) {
					PayReq req = new PayReq();
					req.appId = bean.getAppid();
					req.partnerId = bean.getPartnerid();
					req.prepayId = bean.getPrepayid();
					// package is read from the raw JSON because it is a Java keyword and cannot
					// easily be a bean field. If parsing fails or the key is missing, getString
					// throws JSONException and the value falls back to "Sign=WXPay".
					try {
						JSONObject jsonObject = new JSONObject(
								responseInfo.result);
						if (!("").equals(jsonObject)) {
							String data = jsonObject.getString("package");
							req.packageValue = data;
						} else {
							req.packageValue = "Sign=WXPay";
						}
					} catch (JSONException e1) {
						e1.printStackTrace();
						req.packageValue = "Sign=WXPay";
					}
					req.nonceStr = bean.getNoncestr();
					req.timeStamp = bean.getTimestamp();
					req.sign = bean.getSign();
					UtilsLog.e("mylog","req.sign:"+req.sign
							+ ", req.appId:" + req.appId
							+ ", req.partnerId:" + req.partnerId
							+ ", req.prepayId:" + req.prepayId
							+ ", req.packageValue:" + req.packageValue
							+ ", req.nonceStr:" +  req.nonceStr
							+ ", req.timeStamp:" + req.timeStamp
							+ ", req.sign:" + req.sign
						);
					// The API is registered with the server's appid just before sendReq, so the
					// request is tied to the id that signed it.
					msgApi.registerApp(bean.getAppid());
					msgApi.sendReq(req);
				} else {
					Toast.makeText(PayYXActivity.this, "请求数据失败",
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
			}
		});
	}

	/**
	 * With neither orderNo nor orderId set, this returns without sending anything.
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
		Type type = new TypeToken<List<PayOrderDetailBean>>() {
		}.getType();
		// Gson parses the reply as a list of PayOrderDetailBean using the TypeToken above.
		// onFailure is empty, so errors leave num and the Alipay names unchanged.
		UtilHttp.post(this, ConstantUrl.deliveryUrl, params, type,
				new NetCallback() {
					@Override
					public void onSuccess(Object obj) {
						List<PayOrderDetailBean> list = (List<PayOrderDetailBean>) obj;
						// Adds each getOrderSum to num. num starts at 0 and is modified only here.
						// A non-numeric sum makes Double.parseDouble throw NumberFormatException,
						// and a null one makes it throw NullPointerException.
						for (int i = 0; i < list.size(); i++) {
							PayOrderDetailBean detail = list.get(i);
							num = num + Double.parseDouble(detail.getOrderSum());
						}
						// Both Alipay fields are taken from the package name of the first entry
						// only, and only when that name is not empty.
						if (!list.isEmpty() && !NormalUtils.isEmpty(list.get(0).getPackageName())) {
							alipayName = list.get(0).getPackageName();
							alipayDesc = list.get(0).getPackageName();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
					}
				});
	}

	/**
	 * 显示支付成功对话框
	 */
	private void showPaySuccessDialog(){
		// Opened only after a 9000 Alipay status. Because the dialog cannot be cancelled, its
		// button is the only way out.
		AlertDialog.Builder builder = new AlertDialog.Builder(PayYXActivity.this);
		builder.setMessage("您已支付成功，我们会尽快安排相应的服务，请耐心等待!");
		builder.setTitle("订单编号：" + orderNo);
		builder.setPositiveButton("返回订单详情", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// The button sends RESULT_OK back to the launching activity and finishes this
				// screen.
				setResult(RESULT_OK);
				finish();
			}
		});
		AlertDialog dialog = builder.create();
		dialog.setCancelable(false);
		dialog.show();
	}
}
