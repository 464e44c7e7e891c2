/*
 * Runs the recharge screen: the user picks an amount and a payment channel, the server creates a
 * charge order, and the chosen channel's SDK is launched to pay it. requestPayType runs at
 * creation and shows the channels the server lists. The confirm button checks the shared fields
 * money and paytype, then calls requestMakeOrder, which stores the returned charge number in
 * orderNo. It then fetches that channel's payment parameters with a GET request keyed by
 * charge_no. Alipay results come back through mHandler, WeChat results through the static
 * CommonUtil fields read in onResume, and UnionPay results through onActivityResult, and all three
 * show the same success dialog.
 */
package com.eldabex.act;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.ellara.R;
import com.eldabex.beans.AlipayBean;
import com.eldabex.beans.LoginBean;
import com.eldabex.beans.PayTypeBean;
import com.eldabex.beans.RechargeMakeOrderBean;
import com.eldabex.beans.UnionpayBean;
import com.eldabex.beans.WeixinPayBean;
import com.eldabex.util.CommonUtil;
import com.eldabex.util.ConstantUrl;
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
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeActivity extends BaseActivity {
    public static final String PARTNER = "";
    public static final String SELLER = "";
    /**
     * 商户私钥
     */
    public static String RSA_PRIVATE = "";
    /**
     * 支付宝公钥
     */
    public static final String RSA_PUBLIC = "";

    /**
     * Message codes that mHandler switches on: the Alipay pay thread posts SDK_PAY_FLAG with the
     * result map as msg.obj, and SDK_CHECK_FLAG shows msg.obj as text.
     */
    private static final int SDK_PAY_FLAG = 1;//支付结果
    private static final int SDK_CHECK_FLAG = 2;//检查结果

    /**
     * Compared with the return value of UPPayAssistEx.startPay in doStartUnionPayPlugin; only
     * PLUGIN_NOT_INSTALLED and PLUGIN_NEED_UPGRADE lead to the install prompt.
     */
    public static final int PLUGIN_VALID = 0; // 已经安装

    public static final int PLUGIN_NOT_INSTALLED = -1; // 没有安装
    public static final int PLUGIN_NEED_UPGRADE = 2; // 需要升级

    private ImageView recharge_alipay_icon;

    private View recharge_1000;
    private View recharge_2000;
    private View recharge_5000;
    private View recharge_50000;
    private View recharge_20000;
    private View recharge_10000;
    private View recharge_upomp;
    private View recharge_wechat;
    private View recharge_alipay;

    private ImageView recharge_upomp_icon;
    private ImageView recharge_wechat_icon;

    /**
     * The six amount buttons in the order onCreate adds them; changeBackground walks this list to
     * highlight exactly the tapped one.
     */
    private List<View> moneyViews;

    /**
     * Amount set by the last amount tap and sent as the "money" parameter; it stays 0 until a tap,
     * and recharge_okClick refuses any value of 0 or below.
     */
    private int money;

    /**
     * Channel chosen by the last channel tap, sent as gp_pay_type_id; 0 means none chosen, and the
     * values 1, 2 and 3 match the ids "1", "2" and "3" that requestPayType reads from the server.
     */
    private int paytype;
    private final int PAYTYPE_ALIPAY = 1;
    private final int PAYTYPE_UPOMP = 2;
    private final int PAYTYPE_WECHAT = 3;

    /**
     * Charge number returned by the CHARGE request; it becomes the charge_no query value, the
     * success dialog title and the out_trade_no in getOrderInfo.
     */
    private String orderNo;

    /**
     * Filled from the callback_url_charge of the pay type whose id is "1" in requestPayType, and
     * written as notify_url by getOrderInfo.
     */
    private String alipayCallbackUrl = "";
    private String alipayName = "";//商品名称
    private String alipayDesc = "";//商品描述
    /**
     * Created when the activity object is built, with the activity as context; onCreate registers
     * it once, and the WeChat branch registers it again with the server's app id just before
     * sending the pay request.
     */
    final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        recharge_1000 = findViewById(R.id.recharge_1000);
        recharge_2000 = findViewById(R.id.recharge_2000);
        recharge_5000 = findViewById(R.id.recharge_5000);
        recharge_10000 = findViewById(R.id.recharge_10000);
        recharge_20000 = findViewById(R.id.recharge_20000);
        recharge_50000 = findViewById(R.id.recharge_50000);
        recharge_upomp = findViewById(R.id.recharge_upomp);
        recharge_wechat = findViewById(R.id.recharge_wechat);
        recharge_alipay = findViewById(R.id.recharge_alipay);

        recharge_upomp_icon = (ImageView) findViewById(R.id.recharge_upomp_icon);
        recharge_wechat_icon = (ImageView) findViewById(R.id.recharge_wechat_icon);
        recharge_alipay_icon = (ImageView) findViewById(R.id.recharge_alipay_icon);

        // These lookups cast the same views found above to TextView and attach the amount
        // listeners; the fields are still declared as View, so only View methods are used on them.
        recharge_1000 = (TextView) findViewById(R.id.recharge_1000);
        recharge_1000.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recharge_1000Click(v);
            }
        });
        recharge_2000 = (TextView) findViewById(R.id.recharge_2000);
        recharge_2000.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recharge_2000Click(v);
            }
        });
        recharge_5000 = (TextView) findViewById(R.id.recharge_5000);
        recharge_5000.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recharge_5000Click(v);
            }
        });

        recharge_10000 = (TextView) findViewById(R.id.recharge_10000);
        recharge_10000.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recharge_10000Click(v);
            }
        });
        recharge_20000 = (TextView) findViewById(R.id.recharge_20000);
        recharge_20000.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recharge_20000Click(v);
            }
        });
        recharge_50000 = (TextView) findViewById(R.id.recharge_50000);
        recharge_50000.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recharge_50000Click(v);
            }
        });
        // The locals declared here share names with the fields, but they are found by the same
        // ids, so the fields set above point to the same layouts that requestPayType later shows
        // or hides.
        LinearLayout recharge_upomp =  (LinearLayout) findViewById(R.id.recharge_upomp);
        LinearLayout recharge_wechat =  (LinearLayout) findViewById(R.id.recharge_wechat);
        recharge_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recharge_wechatClick(v);
            }
        });
        LinearLayout recharge_alipay =  (LinearLayout) findViewById(R.id.recharge_alipay);
        recharge_alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recharge_alipayClick(v);
            }
        });

        TextView recharge_ok =  (TextView) findViewById(R.id.recharge_ok);
        recharge_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recharge_okClick(v);
            }
        });

        TitleUtil.initTitle(this, "充值");

        msgApi.registerApp("YOUR_WX_APP_ID");

        // The list is filled after the listeners are set, which is enough because changeBackground
        // only runs from a click.
        moneyViews = new ArrayList<View>();
        moneyViews.add(recharge_1000);
        moneyViews.add(recharge_2000);
        moneyViews.add(recharge_5000);
        moneyViews.add(recharge_10000);
        moneyViews.add(recharge_20000);
        moneyViews.add(recharge_50000);

        // Asks the server which channels exist, so the channel rows can be made visible from the
        // reply.
        requestPayType();
    }

    /**
     * Each amount handler stores a fixed amount taken from the code, not from the method name, and
     * then highlights its button; this one stores 500.
     */
    public void recharge_1000Click(View v) {
        money = 500;
        changeBackground(v);
    }
    public void recharge_2000Click(View v) {
        money = 1000;
        changeBackground(v);
    }
    public void recharge_5000Click(View v) {
        money = 1500;
        changeBackground(v);
    }
    public void recharge_10000Click(View v) {
        money = 3000;
        changeBackground(v);
    }
    public void recharge_20000Click(View v) {
        money = 5000;
        changeBackground(v);
    }
    public void recharge_50000Click(View v) {
        money = 10000;
        changeBackground(v);
    }
    /**
     * Each channel handler stores its paytype constant and redraws the three channel icons so that
     * only the chosen one looks selected.
     */
    public void recharge_upompClick(View v) {
        paytype = PAYTYPE_UPOMP;
        changePayTypeBackground(paytype);
    }
    public void recharge_wechatClick(View v) {
        paytype = PAYTYPE_WECHAT;
        changePayTypeBackground(paytype);
    }
    public void recharge_alipayClick(View v) {
        paytype = PAYTYPE_ALIPAY;
        changePayTypeBackground(paytype);
    }
    /**
     * Checks run in order, and the first failure shows a toast and returns: with money 0 the
     * amount prompt appears even if no channel was chosen; with money 500 and paytype 0 the
     * channel prompt appears; only when both are set is the order requested.
     */
    public void recharge_okClick(View v) {
        if(money<=0) {
            Toast.makeText(this, "请选择充值金额", Toast.LENGTH_SHORT).show();
            return;
        }
        if(paytype!=PAYTYPE_UPOMP && paytype!=PAYTYPE_WECHAT && paytype!=PAYTYPE_ALIPAY) {
            Toast.makeText(this, "请选择充值方式", Toast.LENGTH_SHORT).show();
            return;
        }
        requestMakeOrder();
    }

    /**
     * Compares by reference: the tapped view gets the pressed drawable and every other list entry
     * gets the normal one, so a view that is not in the list would reset all six buttons to
     * normal.
     */
    private void changeBackground(View v) {
        for(int i=0; i<moneyViews.size(); i++) {
            if(v==moneyViews.get(i)) {
                v.setBackgroundDrawable(getResources().getDrawable(R.drawable.recharge_btn_press));
            }else {
                moneyViews.get(i).setBackgroundDrawable(getResources().getDrawable(R.drawable.recharge_btn_normal));
            }
        }
    }
    /**
     * Sets exactly one icon to its selected image for the values 1, 2 and 3; any other value
     * leaves all three icons as they are.
     */
    private void changePayTypeBackground (int tpaytype) {
        if(tpaytype==PAYTYPE_UPOMP) {
            recharge_upomp_icon.setImageResource(R.drawable.recharge_btn_upomp_selected);
            recharge_wechat_icon.setImageResource(R.drawable.recharge_btn_wechat_normal);
            recharge_alipay_icon.setImageResource(R.drawable.recharge_btn_alipay_normal);
        }else if(tpaytype==PAYTYPE_WECHAT) {
            recharge_upomp_icon.setImageResource(R.drawable.recharge_btn_upomp_normal);
            recharge_wechat_icon.setImageResource(R.drawable.recharge_btn_wechat_selected);
            recharge_alipay_icon.setImageResource(R.drawable.recharge_btn_alipay_normal);
        }else if(tpaytype==PAYTYPE_ALIPAY) {
            recharge_upomp_icon.setImageResource(R.drawable.recharge_btn_upomp_normal);
            recharge_wechat_icon.setImageResource(R.drawable.recharge_btn_wechat_normal);
            recharge_alipay_icon.setImageResource(R.drawable.recharge_btn_alipay_selected);
        }
    }
    /**
     * Reads the saved login bean and returns without any message when none is stored, so the
     * button does nothing for a user who is not logged in.
     */
    private void requestMakeOrder() {
        LoginBean bean = UtilBeanToPreference.getBeanFromPreferences(this
                , PreferencesUtils.PREFERENCE_KEY_LOGIN);
        if(bean == null) return;

        RequestParams params = new RequestParams();
        params.addBodyParameter("fun", "CHARGE");
        params.addBodyParameter("user_type", "1");
        params.addBodyParameter("user_id", bean.getId());
        params.addBodyParameter("money", ""+money);
        params.addBodyParameter("gp_pay_type_id", ""+paytype);
        // The reply is parsed as a list of RechargeMakeOrderBean, and only its first entry is read
        // below.
        Type listType = new TypeToken<List<RechargeMakeOrderBean>>(){}.getType();
        UtilHttp.post(this, ConstantUrl.userUrl, params, listType, new NetCallback() {
            @Override
            public void onSuccess(Object entity) {
                List<RechargeMakeOrderBean> entities = (List<RechargeMakeOrderBean>) entity;
                RechargeMakeOrderBean entityb = entities.get(0);
                // A result other than 1 shows the server's message and stops there; on 1 the
                // charge number is kept, and the channel branch chosen by paytype fetches that
                // channel's payment parameters.
                if(entityb.getResult() != 1) {
                    Toast.makeText(RechargeActivity.this,entityb.getMessage(),Toast.LENGTH_SHORT).show();
                }else {
                    orderNo = entityb.getCharge_no();
                    alipayName = orderNo;
                    alipayDesc = ""+money;

                    // Each channel branch appends charge_no=orderNo to its own endpoint and only
                    // sends the request when the charge number is not empty; an empty one ends the
                    // flow with no feedback.
                    if(paytype == PAYTYPE_ALIPAY) {
                        String httpURL = "http://203.0.113.10/alipay4Mobile/appCharge/pass.do?";
                        if(!NormalUtils.isEmpty(orderNo)) {
                            httpURL = httpURL + "charge_no="+orderNo;
                            RequestParams params = new RequestParams();
                            HttpRequest.HttpMethod method = HttpRequest.HttpMethod.GET;
                            http.send(method, httpURL, new RequestCallBack<String>() {
                                @Override
                                public void onSuccess(ResponseInfo<String> responseInfo) {
                                    // An empty body is passed to onFailure so that the same
                                    // "request failed" toast appears as for a network error.
                                    if(NormalUtils.isEmpty(responseInfo.result)) {
                                        onFailure(new HttpException(), "返回的是空");
                                        return;
                                    }
                                    try {
                                        // Re-encodes the body as GBK bytes and decodes those bytes
                                        // as UTF-8; if either charset is not supported, the error
                                        // is logged and the body is parsed as received.
                                        responseInfo.result = new String(responseInfo.result.getBytes("GBK"), "utf-8");
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                        Log.e("alipay", "e::::" +e.toString());
                                    }

                                    Gson gson = new Gson();
                                    AlipayBean alipayBean = gson.fromJson(responseInfo.result, AlipayBean.class);
                                    // returnCode is matched without regard to case; before payInfo
                                    // goes to the SDK, each backslash-quote pair in it is turned
                                    // into a plain quote.
                                    if ("SUCCESS".equalsIgnoreCase(alipayBean.getReturnCode())) {
                                        final String alipayinfo =  alipayBean.getPayInfo().replace("\\\"", "\"");
                                        // payV2 blocks until the user finishes, so it runs on a
                                        // new thread; its result map goes to mHandler under
                                        // SDK_PAY_FLAG so that the toasts and dialog run on the
                                        // main thread.
                                        Runnable payRunnable = new Runnable() {

                                            @Override
                                            public void run() {
                                                PayTask alipay = new PayTask(RechargeActivity.this);
                                                Map<String, String> result = alipay.payV2(alipayinfo,true);
                                                Message msg = new Message();
                                                msg.what = SDK_PAY_FLAG;
                                                msg.obj = result;
                                                mHandler.sendMessage(msg);
                                            }
                                        };
                                        Thread payThread = new Thread(payRunnable);
                                        payThread.start();
                                    } else {
                                        Toast.makeText(RechargeActivity.this, "请求数据失败",Toast.LENGTH_SHORT).show();
                                    }

                                }

                                @Override
                                public void onFailure(HttpException e, String s) {
                                    Toast.makeText(RechargeActivity.this, "请求失败",Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }else if(paytype == PAYTYPE_UPOMP) {
                        // UnionPay hands the URL to setPayClient, which fetches a tn value and
                        // starts the plugin with it.
                        String httpURL = "http://203.0.113.10/unionPay/appCharge/pass.do?";
                        if(!NormalUtils.isEmpty(orderNo)) {
                            httpURL = httpURL + "charge_no="+orderNo;
                            setPayClient(httpURL);
                        }

                    }else if(paytype == PAYTYPE_WECHAT) {
                        String httpURL = "http://203.0.113.10/wxPay/appCharge/pass.do?";
                        if(!NormalUtils.isEmpty(orderNo)) {
                            httpURL = httpURL + "charge_no="+orderNo;
                            RequestParams params = new RequestParams();
                            HttpRequest.HttpMethod method = HttpRequest.HttpMethod.GET;
                            http.send(method, httpURL, new RequestCallBack<String>() {
                                @Override
                                public void onSuccess(ResponseInfo<String> responseInfo) {
                                    if(NormalUtils.isEmpty(responseInfo.result)) {
                                        onFailure(new HttpException(), "返回的是空");
                                        return;
                                    }
                                    Gson gson = new Gson();
                                    // The WeChat reply is parsed twice: once into WeixinPayBean
                                    // for most fields, and again as a JSONObject to read the
                                    // "package" key.
                                    WeixinPayBean weixinBean = gson.fromJson(responseInfo.result, WeixinPayBean.class);
                                    if ("SUCCESS".equalsIgnoreCase(weixinBean.getReturnCode())) {
                                        PayReq req = new PayReq();
                                        req.appId			= weixinBean.getAppid();
                                        req.partnerId		= weixinBean.getPartnerid();
                                        req.prepayId		= weixinBean.getPrepayid();
                                        // "package" is a Java keyword, so it cannot be a plain
                                        // field name and is read from the raw JSON by key; if
                                        // parsing fails or the key is missing, getString throws
                                        // JSONException and the fixed value Sign=WXPay is used.
                                        try {
                                            JSONObject jsonObj = new JSONObject(responseInfo.result);
                                            if(!"".equals(jsonObj)){
                                                req.packageValue	= jsonObj.getString("package");
                                            }else{
                                                req.packageValue	= "Sign=WXPay";
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            req.packageValue	= "Sign=WXPay";
                                        }
                                        req.nonceStr		= weixinBean.getNoncestr();
                                        req.timeStamp		= weixinBean.getTimestamp();
                                        req.sign			= weixinBean.getSign();

                                        UtilsLog.e("mylog", "req.sign:"+ req.sign
                                                +", req.appId:"+req.appId+", req.partnerId:"+req.partnerId
                                                +", req.prepayId:"+req.prepayId+", req.packageValue:"+req.packageValue
                                                +", req.nonceStr:"+req.nonceStr+", req.timeStamp:"+req.timeStamp
                                                +", req.sign:"+req.sign);

                                        // The pay request is sent with the app id from this reply.
                                        // The outcome is not delivered here: it is read from
                                        // CommonUtil when this activity resumes.
                                        msgApi.registerApp(weixinBean.getAppid());
                                        msgApi.sendReq(req);

                                    }else {
                                        Toast.makeText(RechargeActivity.this, "请求数据失败",Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onFailure(HttpException e, String s) {

                                }
                            });
                        }
                    }

                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }

    /**
     * get the sdk version. 获取SDK版本号
     * 
     */
    public void getSDKVersion() {
        // Builds a PayTask only to read its SDK version and shows it in a toast.
        PayTask payTask = new PayTask(this);
        String version = payTask.getVersion();
        Toast.makeText(this, version, Toast.LENGTH_SHORT).show();
    }

    /**
     * 拼接支付宝订单参数
     * @param subject 商品名称
     * @param body 商品详情
     * @param price 商品金额
     * @return 订单信息
     */
    public String getOrderInfo(String subject, String body, String price) {

        // 签约合作者身份ID
        String orderInfo = "partner=" + "\""  + "\"";

        // 签约卖家支付宝账号
        orderInfo += "&seller_id=" + "\""  + "\"";

        // 商户网站唯一订单号
        orderInfo += "&out_trade_no=" + "\"" + orderNo + "\"";

        // 商品名称
        orderInfo += "&subject=" + "\"" + subject + "\"";

        // 商品详情
        orderInfo += "&body=" + "\"" + body + "\"";

        // 商品金额
        orderInfo += "&total_fee=" + "\"" + price + "\"";

        // 服务器异步通知页面路径
        UtilsLog.e("mylog", "alipayCallbackUrl:" + alipayCallbackUrl);
        // Each pair has the form key="value" and the pairs are joined with &, so subject "A", body
        // "B" and price "0.01" give &subject="A"&body="B"&total_fee="0.01". out_trade_no comes
        // from the orderNo field, not from a parameter.
        orderInfo += "&notify_url=" + "\"" + alipayCallbackUrl + "\"";

        // 服务接口名称， 固定值
        orderInfo += "&service=\"mobile.securitypay.pay\"";

        // 支付类型， 固定值
        orderInfo += "&payment_type=\"1\"";

        // 参数编码， 固定值
        orderInfo += "&_input_charset=\"utf-8\"";

        // The string is returned unsigned; sign and getSignType are separate and produce the
        // signature and the sign_type pair.
        return orderInfo;
    }

    /**
     * get the out_trade_no for an order. 获取本次商户订单号。
     * 
     */
    public String getOutTradeNo() {
        // Builds a 10-character MMddHHmmss timestamp in the device locale, appends
        // Random.nextInt() and keeps the first 15 characters; a random value of -1234567890 adds
        // "-1234", so the minus sign can end up in the key.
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
        // Signs the text with the RSA_PRIVATE key field through SignUtils and returns whatever
        // SignUtils produces.
        return SignUtils.sign(content, RSA_PRIVATE);
    }

    /**
     * get the sign type we use. 获取签名方式
     * 
     */
    public String getSignType() {
        // A fixed pair in the same key="value" form that getOrderInfo uses.
        return "sign_type=\"RSA\"";
    }

    /**
     * Created as a field with no Looper argument, so it is bound to the thread that builds the
     * activity, and the pay thread's messages are handled there.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // Only two statuses give feedback: "9000" shows a success toast and the
                    // success dialog, and "8000" reports that the result is being confirmed; any
                    // other status, such as a cancel, shows nothing.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        UtilsLog.e("mylog", "mHandler里 9000status, 支付成功");
                        Toast.makeText(RechargeActivity.this, "支付成功", Toast.LENGTH_SHORT).show();

                        showPaySuccessDialog();

                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(RechargeActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    Toast.makeText(RechargeActivity.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }
        };
    };

    /**
     * 发送请求给UPOMP后台，拿TN值之后立即进行插件支付
     * @param httpURL
     */
    private void setPayClient(String httpURL) {
        // Sends a GET request to the UnionPay endpoint built in requestMakeOrder; an empty body is
        // passed to onFailure. On a case-insensitive SUCCESS return code, the tn from the reply
        // starts the plugin with mode "00"; any other code shows a toast.
        RequestParams params = new RequestParams();
        HttpRequest.HttpMethod method = HttpRequest.HttpMethod.GET;
        http.send(method, httpURL, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if(NormalUtils.isEmpty(responseInfo.result)) {
                    onFailure(new HttpException(), "返回的是空");
                    return;
                }

                Gson gson = new Gson();
                UnionpayBean bean = gson.fromJson(responseInfo.result, UnionpayBean.class);
                if ("SUCCESS".equalsIgnoreCase(bean.getReturnCode())) {
                    //根据TN，拉起插件
                    String tns = bean.getTn();
                    doStartUnionPayPlugin(RechargeActivity.this, tns, "00");

                }else {
                    Toast.makeText(RechargeActivity.this, "请求数据失败",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    public void doStartUnionPayPlugin(Activity activity, String tnstr, String mode) {

        // A null or empty tn shows a network error dialog and returns before the plugin is called.
        if (tnstr == null || tnstr.length() == 0) {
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
            return;
        }

        // The two null arguments are passed to startPay as they are. Only the return codes -1 and
        // 2 prompt for install. In that dialog the button labelled 确定 is the negative button and
        // installs the plugin, while 取消 is the positive button and only dismisses.
        int ret = UPPayAssistEx.startPay(RechargeActivity.this, null, null, tnstr, mode);
        if (ret == PLUGIN_NEED_UPGRADE || ret == PLUGIN_NOT_INSTALLED) {

            Log.e("activity", " plugin not found or need upgrade!!!");
            // 未安装银联安全支付服务,或者安全支付服务需要升级
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage("完成购买需要安装银联支付控件，是否安装？");
            builder.setNegativeButton("确定",new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                    UPPayAssistEx.installUPPayPlugin(RechargeActivity.this);
                    dialog.dismiss();
                }
            });

            builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                    dialog.dismiss();
                }
            });

            builder.create().show();
        }
    }

    /**
     * 请求支付方式
     */
    private void requestPayType() {
        // Posts GETPAY and walks every returned entry by its string id. Id "1" makes the Alipay
        // row visible and stores its charge callback URL, "3" makes the WeChat row visible, and
        // "2" sets the UnionPay row to INVISIBLE. Other ids are ignored.
        RequestParams params = new RequestParams();
        params.addBodyParameter("fun", "GETPAY");
        Type listType = new TypeToken<List<PayTypeBean>>(){}.getType();
        UtilHttp.post(this, ConstantUrl.commonUrl, params, listType, new NetCallback() {
            @Override
            public void onSuccess(Object entity) {
                List<PayTypeBean> entities = (List<PayTypeBean>) entity;
                for(int i=0; i<entities.size(); i++) {
                    PayTypeBean entityb =  entities.get(i);

                    if("1".equals(entityb.getId())) {
                        recharge_alipay.setVisibility(View.VISIBLE);

                        alipayCallbackUrl = entityb.getCallback_url_charge();
                    }
                    if("3".equals(entityb.getId())) {
                        recharge_wechat.setVisibility(View.VISIBLE);
                    }
                    if("2".equals(entityb.getId())) {
                        recharge_upomp.setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }

    /**
     * Shared by all three channels: Alipay status 9000, WeChat errCode 0 and UnionPay "success".
     * The dialog title shows orderNo.
     */
    private void showPaySuccessDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("您已充值成功");
        builder.setTitle("订单编号："+orderNo);
        builder.setPositiveButton("返回首页",
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent();
                        intent.setClass(RechargeActivity.this, SZHomeActivity.class);
                        startActivity(intent);
                    }
                });
        AlertDialog dialog = builder.create();
        // Not cancelable, so back and outside taps cannot close it; only the button closes it, and
        // it then starts the home activity.
        dialog.setCancelable(false);
        dialog.show();
    }

    /*
     * 微信支付返回本页面时处理支付结果。
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared first so that later resumes do not handle the same WeChat result
        // again. errCode 0 counts as success. Otherwise, a response of type 5 shows a notice: -2
        // means cancelled, -1 means failed, and any other code shows an empty message.
        if (CommonUtil.isFromWx) {
            CommonUtil.isFromWx = false;
            if (CommonUtil.baseresq != null) {
                if (CommonUtil.baseresq.errCode == 0) {//支付成功
                    Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
                    showPaySuccessDialog();
                } else if (CommonUtil.baseresq.getType() == 5) {//微信支付回调
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("提醒");
                    String msg = "";
                    if (CommonUtil.baseresq.errCode == -2) {
                        msg = "已取消支付";
                    } else if (CommonUtil.baseresq.errCode == -1) {
                        msg = "支付失败";
                    }
                    builder.setMessage(msg);
                    builder.show();
                }
                // The stored response is cleared after use, so only the next response sent back
                // from WeChat is processed.
                CommonUtil.baseresq = null;
            }
        }
    }

    /********
     * 接收银联支付控件返回结果，pay_result取值：
    success：交易成功
    fail：交易失败
    cancel：用户取消交易
     * ********/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        //  支付控件返回字符串:
        if(data == null) {
            return;
        }
        // Only pay_result in the extras is read; requestCode and resultCode are not checked.
        // "success" opens the success dialog, "fail" and "cancel" get their own text, any other
        // non-empty value gets a notice with an empty message, and an empty value shows nothing.
        String str = data.getExtras().getString("pay_result");
        if (!NormalUtils.isEmpty(str)) {
            if(str.equalsIgnoreCase("success")) {
                //  支付成功
                showPaySuccessDialog();
            }
            // 支付失败或取消
            else {
                String msg = "";
                if (str.equalsIgnoreCase("fail")) {
                    msg = "支付失败！";
                } else if (str.equalsIgnoreCase("cancel")) {
                    msg = "用户取消了支付";
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("支付结果通知");
                builder.setMessage(msg);
                builder.setInverseBackgroundForced(true);
                builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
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
