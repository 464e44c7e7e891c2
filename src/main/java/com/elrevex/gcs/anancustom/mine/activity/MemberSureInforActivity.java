/*
 * Runs the membership purchase confirmation screen. initView reads the price, the current validity
 * date and the entry flag from the launching Intent, then formats the price and a one-year
 * validity range. onClick keeps two pieces of state: the agreement toggle isChanged and the chosen
 * channel paytype, where 1 is Alipay and 2 is WeChat. The pay button sends the user to
 * setPayZhiFuBao or setPayWeixin, but only while isChanged is true. On the Alipay path, a sign
 * request leads to PayTask on a worker thread, then mHandler, then paySuccessData, which generates
 * the order with the memberId that the sign response stored and shows a completion popup. On the
 * WeChat path, a unified-order request stores its state in ShareUtils and hands a PayReq to
 * DigitalApp.api.
 */
package com.elrevex.gcs.anancustom.mine.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.AbsBaseActivity;
import com.elrevex.gcs.anancustom.activity.mine.HelpActivity;
import com.elrevex.gcs.anancustom.app.DigitalApp;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.mine.bean.ZhifuBean;
import com.elrevex.gcs.anancustom.utils.DateUtils;
import com.elrevex.gcs.anancustom.utils.DecimalUtils;
import com.elrevex.gcs.anancustom.utils.DensityUtil;
import com.elrevex.gcs.anancustom.utils.LogUtils;
import com.elrevex.gcs.anancustom.utils.NetUtils;
import com.elrevex.gcs.anancustom.utils.PayResult;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.elrevex.gcs.anancustom.utils.ToastUtils;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认会员信息
 */
public class MemberSureInforActivity extends AbsBaseActivity {

    public static final String APPID = "YOUR_ALIPAY_APP_ID";
    /**
     * The what value that tags Alipay results; mHandler acts only on messages that carry this
     * value.
     */
    private static final int SDK_PAY_FLAG = 1;
    private TextView tv_money;
    private TextView tv_period_validity;
    private TextView tv_account_number;
    private TextView tv_buy_member;
    private TextView tv_tips;
    private TextView tv_sure_pay;
    private ImageView iv_pay_zfb;
    private ImageView iv_pay_wx;
    private ImageView iv_protocol;
    private LinearLayout ll_pay_wx;
    private LinearLayout ll_pay_zfb;
    /**
     * Price string from the extras; the Alipay sign request sends it unchanged, while setPayWeixin
     * converts it to cents first.
     */
    private String memberPrice;
    /**
     * Assigned only from the Alipay sign response; paySuccessData sends it as the memberId query
     * parameter. The WeChat path uses its own local memberId and writes it to ShareUtils instead.
     */
    private String memberId;
    private String validity;//有效期
    /**
     * Agreement state; it starts true, so paying is allowed until the user taps the protocol icon
     * to untick it.
     */
    private boolean isChanged = true;
    private int TYPE_ZHIFUBAO = 1;
    private int TYPE_WEIXIN = 2;
    /**
     * Selected payment channel; it starts at TYPE_ZHIFUBAO to match the pressed Alipay icon that
     * initView sets.
     */
    private int paytype = 1;
    /**
     * Entry mode, compared against "value_membercenter" (open) and "value_renew" (renew); it stays
     * "" when the Intent has no extras bundle, so neither flag branch runs.
     */
    private String intent_flag = "";
    int nextYear;//下一年
    int mYear;//当前年
    int mMonth;//当前月份
    int mDay;//当前日
    /**
     * Set only in the renewal branch of seValidityData, when validity is non-empty; it is stored
     * for WeChat renewals and shown in the renewal popup.
     */
    private String memberDueDay;

    @Override
    protected int setLayout() {
        return R.layout.activity_member_sure_infor;
    }

    @Override
    protected void initView() {
        super.initView();
        setTabBackVisible(true);
        setTabTitleText("确认会员信息");

        tv_money = (TextView) byView(R.id.tv_money);
        tv_period_validity = (TextView) byView(R.id.tv_period_validity);
        tv_account_number = (TextView) byView(R.id.tv_account_number);
        tv_buy_member = (TextView) byView(R.id.tv_buy_member);
        tv_tips = (TextView) byView(R.id.tv_tips);
        tv_sure_pay = (TextView) byView(R.id.tv_sure_pay);
        iv_pay_zfb = (ImageView) byView(R.id.iv_pay_zfb);
        iv_pay_wx = (ImageView) byView(R.id.iv_pay_wx);
        iv_protocol = (ImageView) byView(R.id.iv_protocol);
        ll_pay_wx = (LinearLayout) byView(R.id.ll_pay_wx);
        ll_pay_zfb = (LinearLayout) byView(R.id.ll_pay_zfb);

        // Shows Alipay as preselected, matching the initial value of paytype.
        iv_pay_zfb.setImageResource(R.mipmap.member_pay_pressed);

        ll_pay_zfb.setOnClickListener(this);
        ll_pay_wx.setOnClickListener(this);
        iv_protocol.setOnClickListener(this);
        tv_sure_pay.setOnClickListener(this);
        tv_tips.setOnClickListener(this);
//购买云兽金卡会员
        String strBuy = "确认购买云兽金卡会员";
        // The bold span [4, 10) covers the six characters after the four-character prefix, so only
        // the membership name is bold.
        SpannableStringBuilder styleBuy = new SpannableStringBuilder(strBuy);
//字体加粗
        styleBuy.setSpan(new StyleSpan(Typeface.BOLD), 4, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 4-10 代表前闭后开 [4, 10)
        tv_buy_member.setText(styleBuy);
        Intent it = getIntent();
        if (it != null) {
            Bundle bundle = it.getExtras();
            if (bundle != null) {
                intent_flag = bundle.getString("intent_flag");
                memberPrice = bundle.getString("memberPrice");
                validity = bundle.getString("validity");
                if (!TextUtils.isEmpty(memberPrice)) {
                    String price = DecimalUtils.setTextFormat(memberPrice);
                    LogUtils.MyAllLogE("....price:" + price);
                    // The price is the first part of the text, so start is always 0. For example,
                    // if setTextFormat returns "199.00", the span covers [0, 6) and the trailing 元
                    // keeps its default colour.
                    String styleStr = price + "元";
                    SpannableStringBuilder style = new SpannableStringBuilder(styleStr);
                    int start = styleStr.indexOf(price);
                    int end = start + price.length();
                    LogUtils.MyAllLogE("//...钱start：" + start + "end:" + end);
                    //ForegroundColorSpan 为文字前景色
                    style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.h)), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    tv_money.setText(style);
                }
            }
        }
        // Must run after the extras are read, because it branches on validity.
        seValidityData();
        String phone = ShareUtils.getString(this, Global.PHONENUMBER, "");
        tv_account_number.setText(phone + "手机号用户");
    }

    //setValidityData  设置有效期数据
    private void seValidityData() {
        //1.判断是否是需要更新。。的。
        if (TextUtils.isEmpty(validity)) {
            // No existing expiry: the period runs from today to the date DateUtils.getNextYear()
            // returns, and memberDueDay stays unset.
            String endTime = DateUtils.getNextYear();
            LogUtils.MyAllLogE("//....第二年日期endTime：" + endTime);
            String startTime = DateUtils.currentTime();
            LogUtils.MyAllLogE("//...日期startTime：" + startTime);
            tv_period_validity.setText(startTime + "至" + endTime + "(一年整)");
        } else {
            // Renewal: the new period starts the day after the given validity date, and
            // memberDueDay is one year from that start day.
            String nextDay = DateUtils.getNextDay(validity);
            LogUtils.MyAllLogE("//....第二年日期nextDay：" + nextDay);
            memberDueDay = DateUtils.getNextYear(nextDay);
            LogUtils.MyAllLogE("//....第二年日期memberDueDay：" + memberDueDay);
            tv_period_validity.setText(nextDay + "至" + memberDueDay + "(一年整)");
        }
    }

    @Override
    protected void initDatas() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            //选择是否同意协议
            case R.id.iv_protocol:
                // Each tap flips consent and swaps the icon; the pay button checks this flag
                // before sending anything.
                isChanged = !isChanged;
                if (isChanged) {
                    iv_protocol.setImageResource(R.mipmap.member_protocol_pressed);
                } else {
                    iv_protocol.setImageResource(R.mipmap.member_protocol_normal);
                }
                break;
            //选择微信接口
            case R.id.ll_pay_wx:
                paytype = TYPE_WEIXIN;
                setChangeImageBackground(paytype);
                break;
            //选择支付宝接口
            case R.id.ll_pay_zfb:
                paytype = TYPE_ZHIFUBAO;
                setChangeImageBackground(paytype);
                break;
            //去支付
            case R.id.tv_sure_pay:
                if (isChanged) {
                    if (paytype == TYPE_ZHIFUBAO) {
                        //支付宝支付，
                        setPayZhiFuBao();
                    } else if (paytype == TYPE_WEIXIN) {
                        setPayWeixin();
                    }
                } else {
                    // With consent off, no request is sent; only this prompt is shown.
                    ToastUtils.showDialogToast(MemberSureInforActivity.this, "请阅读并同意《神行云兽VIP会员协议》");
                }
                break;
            //跳转HelpActivity
            case R.id.tv_tips:
                LogUtils.MyAllLogE("//...跳转。。。");
                Bundle bundle = new Bundle();
                bundle.putString("WOOID", "vip_member");
                goTo(this, HelpActivity.class, bundle);
                break;
        }
    }

    /**
     * Builds a unified-order request for a WeChat payment; on success it saves the return state to
     * ShareUtils and passes the prepay parameters to the WeChat SDK through DigitalApp.api.
     */
    private void setPayWeixin() {
        LogUtils.MyAllLogE("///,....微信支付");
        Map<String, String> map = new HashMap();
        String token = ShareUtils.getString(this, "access_token", "");
        //微信注意转化
        LogUtils.MyAllLogE("//...微信转换memberPrice：" + memberPrice);
        Double moneyDouble = DecimalUtils.stringToDouble(memberPrice);
        LogUtils.MyAllLogE("//...微信转换moneyDouble：" + moneyDouble);
        // A converted value of -1 ends the method before any loading toast or request.
        if (moneyDouble == -1) {
            return;
        }

        // 金额转换为分
        String wxMoney = moneyDouble * 100 + "";
        LogUtils.MyAllLogE("//...微信转换wxMoney：" + wxMoney);
        // memberTypeCode is always "1" for this screen, in both payment paths.
        map.put("money", wxMoney);
        map.put("memberTypeCode", "1");
//      微信接口
        JSONObject object = new JSONObject(map);
        String str = object.toString();
        LogUtils.MyAllLogE("参数str：" + str);

        String url = "https://api.example/member/memberCenter/unifiedorder";
        LogUtils.MyAllLogE("  微信支付 的 url：" + url);
        // The loading toast appears only after the price check passes; onResponse dismisses it.
        ToastUtils.showLoadingToast(this);
        OkHttpUtils.postString().url(url)//
                .content(object.toString())//
                .mediaType(MediaType.parse("application/json"))
                .addHeader("access_token", token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DigitalApp.netWorkErrorTips(e.getMessage());
                        LogUtils.MyAllLogE("////支付 e.getMessage():" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        ToastUtils.dismissLoadingToast();
                        LogUtils.MyAllLogE("////支付 response:" + response);
                        try {
                            JSONObject object = new JSONObject(response);
                            String result = object.optString(Global.RESULT);
                            object.optString(Global.MESSAGE);
                            // On success, "body" holds the seven fields that a PayReq needs, plus
                            // memberId.
                            if (result.equals(Global.SUCCESS)) {
                                JSONObject obj = object.optJSONObject("body");
                                String appid = obj.optString("appid");
                                String noncestr = obj.optString("noncestr");
                                String packageValue = obj.optString("package");
                                String partnerid = obj.optString("partnerid");
                                String paySign = obj.optString("paySign");
                                String prepayid = obj.optString("prepayid");
                                String timestamp = obj.optString("timestamp");
                                String memberId = obj.optString("memberId");
                                // These values are kept in ShareUtils rather than in fields;
                                // nothing in this class reads them back. memberDueDay is stored
                                // only on the renewal branch.
                                ShareUtils.setString(MemberSureInforActivity.this, "memberId", memberId);
                                //续费成功后,回显会员信息，
                                if (intent_flag.equals("value_membercenter")) {
                                    //立即开通
                                    ShareUtils.setString(MemberSureInforActivity.this, "intent_flag", "value_membercenter");
                                } else if (intent_flag.equals("value_renew")) {
                                    //立即续费
                                    ShareUtils.setString(MemberSureInforActivity.this, "intent_flag", "value_renew");
                                    ShareUtils.setString(MemberSureInforActivity.this, "memberDueDay", memberDueDay);
                                }
                                // Written on every successful unified order, whatever the entry
                                // flag.
                                ShareUtils.setString(MemberSureInforActivity.this, "weixin_back_member", "weixin_back_member");

                                PayReq request = new PayReq();
                                request.appId = appid;
                                request.partnerId = partnerid;
                                request.prepayId = prepayid;
                                request.packageValue = packageValue;
                                request.nonceStr = noncestr;
                                request.timeStamp = timestamp;
                                request.sign = paySign;
                                // No payment result is handled in this method; control returns
                                // once the request has been passed to the SDK.
                                DigitalApp.api.sendReq(request);
                            } else {
                                ToastUtils.showDialogToast(MemberSureInforActivity.this, object.optString(Global.MESSAGE));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //setChangeImageBackground    改变背景图片
    public void setChangeImageBackground(int selectpaytype) {
        // Only the values 1 and 2 change the icons; any other value leaves both icons as they are.
        if (selectpaytype == TYPE_ZHIFUBAO) {
            iv_pay_zfb.setImageResource(R.mipmap.member_pay_pressed);
            iv_pay_wx.setImageResource(R.mipmap.member_pay_normal);
        } else if (selectpaytype == TYPE_WEIXIN) {
            iv_pay_zfb.setImageResource(R.mipmap.member_pay_normal);
            iv_pay_wx.setImageResource(R.mipmap.member_pay_pressed);
        }

    }

    /**
     * Requests a signed Alipay order string for the raw memberPrice, with no cents conversion,
     * then runs the Alipay payment off the main thread.
     */
    public void setPayZhiFuBao() {
        LogUtils.MyAllLogE("//....支付宝支付");
        ToastUtils.showLoadingToast(this);
        Map<String, String> map = new HashMap();
        final String token = ShareUtils.getString(this, "access_token", "");
        map.put("money", memberPrice);
        map.put("memberTypeCode", "1");
        JSONObject object = new JSONObject(map);
        String str = object.toString();
        LogUtils.MyAllLogE("参数str：" + str);
        String url = "https://api.example/member/memberCenter/sign";
        LogUtils.MyAllLogE("  支付 的 url：" + url);
        OkHttpUtils.postString().url(url)//
                .content(object.toString())//
                .mediaType(MediaType.parse("application/json"))
                .addHeader("access_token", token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DigitalApp.netWorkErrorTips(e.getMessage());
                        LogUtils.MyAllLogE("////支付 e.getMessage():" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        //支付宝支付
                        ToastUtils.dismissLoadingToast();
                        LogUtils.MyAllLogE("////支付 response:" + response);
                        try {
                            JSONObject object = new JSONObject(response);
                            String result = object.optString(Global.RESULT);
                            object.optString(Global.MESSAGE);
                            if (result.equals(Global.SUCCESS)) {
                                // The body is parsed with Gson; its memberId goes into the field
                                // that paySuccessData reads later, and the order sign string is
                                // passed to the SDK.
                                Gson gson = new Gson();
                                ZhifuBean zfbBean = gson.fromJson(object.optString("body"), ZhifuBean.class);
                                memberId = zfbBean.getMemberId();
                                final String payInfo = zfbBean.getOrderSignString();
                                // payV2 blocks until the payment finishes, so it runs on a new
                                // Thread; the second argument asks the SDK to show its own loading
                                // indicator.
                                final Runnable payRunnable = new Runnable() {

                                    @Override
                                    public void run() {
                                        PayTask alipay = new PayTask(MemberSureInforActivity.this);
                                        Map<String, String> result = alipay.payV2(payInfo, true);

                                        // The result map is posted to mHandler, so the UI work
                                        // that follows runs on the thread where the activity built
                                        // the Handler.
                                        Message msg = new Message();
                                        msg.what = SDK_PAY_FLAG;
                                        msg.obj = result;
                                        mHandler.sendMessage(msg);
                                    }
                                };

                                Thread payThread = new Thread(payRunnable);
                                payThread.start();
                            } else {
                                ToastUtils.showDialogToast(MemberSureInforActivity.this, object.optString(Global.MESSAGE));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Receives the Alipay result map from the pay thread and sends the user on to order generation
     * or a failure prompt.
     */
    private Handler mHandler = new Handler() {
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
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        LogUtils.MyAllLogE("//支付宝支付成功");
                        paySuccessData();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        ToastUtils.showDialogToast(MemberSureInforActivity.this, R.string.pay_fail);
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };

    /**
     * After an Alipay success it calls generateOrder with memberId. On a "success" result it marks
     * the user as a member (ISMEMBERCODE "1") and shows a popup picked by intent_flag. Without a
     * network connection it shows only net_error.
     */
    private void paySuccessData() {
        //1.项目订单接口
        final String token = ShareUtils.getString(this, "access_token", "");
        if (NetUtils.isOpenNetwork(this)) {
            OkHttpUtils.get()
                    .url("https://api.example/member/memberCenter/generateOrder")//
                    .addParams("memberId", memberId)//
                    .addHeader("access_token", token)
                    .addHeader("Content-type", "application/json")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            DigitalApp.netWorkErrorTips(e.getMessage());
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            LogUtils.MyAllLogE("//...支付成功response：" + response);
                            try {
                                JSONObject object = new JSONObject(response);
                                String result = object.optString("result");
                                if (result.equals("success")) {
                                    // 250dp converted to pixels is used as both the width and the
                                    // height of the popup.
                                    int getValue = DensityUtil.dip2px(MemberSureInforActivity.this, 250.0F);
                                    LogUtils.MyAllLogE("//...250getValue:" + getValue);
                                    ShareUtils.setString(MemberSureInforActivity.this, Global.ISMEMBERCODE, "1");
                                    // Opening shows the gold-card popup, and renewal shows the
                                    // renewal popup with the due date taken from seValidityData.
                                    if (intent_flag.equals("value_membercenter")) {
                                        setCenterPopWin(R.layout.item_popwin_goldcard_member, getValue, getValue, 0, 0, false);
                                    } else if (intent_flag.equals("value_renew")) {
                                        setCenterPopWin(R.layout.item_popwin_renew, getValue, getValue, 0, 0, false);
                                        TextView memberDate = (TextView) popview.findViewById(R.id.item_member_date);
                                        memberDate.setText("会员到期日:" + memberDueDay);
                                    }
                                    // popview and needPhotopop are set by setCenterPopWin; this
                                    // button closes the popup and opens GoldMemberActivity.
                                    TextView item_start_tour = (TextView) popview.findViewById(R.id.item_start_tour);
                                    item_start_tour.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            needPhotopop.dismiss();
                                            goTo(GoldMemberActivity.class);
                                        }
                                    });
                                } else {
                                    ToastUtils.showDialogToast(MemberSureInforActivity.this, R.string.pay_fail);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } else {
            ToastUtils.showDialogToast(this, R.string.net_error);
        }
    }

}
