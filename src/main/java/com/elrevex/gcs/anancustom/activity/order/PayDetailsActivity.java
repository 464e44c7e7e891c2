/*
 * Shows the payment breakdown of a ticket. initDatas fills the status, time and a readable
 * payment-method label from the intent extras. With the network open, it then shows a loading
 * toast and requests the amounts by ticket id. HttpDataCallBack turns the reply into a
 * PayDetailsBean, fills the total, deposit and service fee with a ¥ prefix, and toggles the coupon
 * marker. Tapping the service-fee text opens a centered popup that shows either the HTML hint
 * passed in serviceChargeHint or the layout's default explanation with key phrases styled.
 */
package com.elrevex.gcs.anancustom.activity.order;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.AbsBaseActivity;
import com.elrevex.gcs.anancustom.bean.orders.PayDetailsBean;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.utils.LogUtils;
import com.elrevex.gcs.anancustom.utils.NetUtils;
import com.elrevex.gcs.anancustom.utils.ToastUtils;
import com.google.gson.Gson;
import com.eldabex.util.FSSCallbackListener;
import com.eldabex.util.MyUtils;
import com.eldabex.util.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayDetailsActivity extends AbsBaseActivity {

    private TextView tv_allamount;      // 所有金额
    private TextView tv_deposit_amount; // 预付金额
    private TextView tv_platform_service;// 平台公服务费
    private TextView tv_pay_style;      // 支付方式
    private TextView tv_pay_time;       // 支付时间
    private TextView tv_pay_state;      // 支付状态

    /**
     * Marker image shown only when the reply flags that a coupon was applied.
     */
    private ImageView pay_details_iscount_iv; //抵用券背景显示
    private TextView tv_pay_service;      //平台服务费解释说明
    /**
     * HTML text from the extras. When non-empty, it replaces the popup's default explanation.
     */
    private String serviceChargeHint;

    @Override
    protected int setLayout() {
        return R.layout.activity_paydetails;
    }

    @Override
    protected void initView() {
        super.initView();
        setTabTitleText("支付明细");
        setTabBackVisible(true);
        tv_allamount = (TextView) byView(R.id.pay_details_allamount_text);
        tv_deposit_amount = (TextView) findViewById(R.id.pay_details_deposit_amount_text);
        tv_platform_service = (TextView) findViewById(R.id.pay_details_platform_service_text);
        tv_pay_style = (TextView) byView(R.id.pay_details_pay_style);
        tv_pay_time = (TextView) byView(R.id.pay_details_pay_time);
        tv_pay_state = (TextView) byView(R.id.pay_details_pay_state);
        pay_details_iscount_iv = (ImageView) byView(R.id.pay_details_iscount_iv);
        tv_pay_service = (TextView) byView(R.id.pay_details_service_text);
        tv_pay_service.setOnClickListener(this);
    }

    @Override
    protected void initDatas() {

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        String ticketId = bundle.getString("ticketId");
        String payStatus = bundle.getString("payStatus");
        String payTime = bundle.getString("payTime");
        String payType = bundle.getString("payType");
        // Kept in a field because the popup built later in onClick reads it.
        serviceChargeHint = bundle.getString("serviceChargeHint");
        tv_pay_state.setText(payStatus);
        tv_pay_time.setText(payTime);
        tv_pay_state.setText(payStatus);
        // Maps the server's payment-type codes to display labels. A code not listed here leaves
        // the layout's default text in place.
        if (!TextUtils.isEmpty(payType)) {
            if (payType.equals("WeChatPay")) {//微信支付
                tv_pay_style.setText("微信快捷支付");
            }else if (payType.equals("Alipay")){//支付宝支付
                tv_pay_style.setText("支付宝快捷支付");
            } else if (payType.equals("InnerSettle")) {//内部支付
                tv_pay_style.setText("内部支付");
            } else if (payType.equals("BalancePay")) {//钱包支付
                tv_pay_style.setText("钱包支付");
            } else if (payType.equals("CompanyPay")) {//企业汇款
                tv_pay_style.setText("企业汇款");
            }
        }
        // Logs the ticket id before the request.
        LogUtils.MyAllLogE("//ticketId:" + ticketId);
        if (NetUtils.isOpenNetwork(this)) {
            // The loading toast is dismissed in both HttpDataCallBack.onSuccess and onFailure, so
            // it ends whichever way the request finishes.
            ToastUtils.showLoadingToast(this);
                OkHttpUtils instance = OkHttpUtils.getInstance(this);
                Map<String, Object> map = new HashMap<>();
                map.put("ticketId", ticketId);
                // Sends ticketId as the only parameter; the reply is handled in HttpDataCallBack.
                instance.get("https://api.service-desk.example/order/estimate", map, new HttpDataCallBack(), true);
        } else {
            ToastUtils.showDialogToast(this, R.string.net_error);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.pay_details_service_text://平台服务费解释说明
                int[] screenDispaly = MyUtils.getScreenDispaly(this);
                // Popup width is 75% of the first value from getScreenDispaly, truncated to an
                // int, so 1080 gives 810.
                int winWidth = (int) (screenDispaly[0]*0.75);
                int winHeight = (int) (screenDispaly[1]*0.65);
                // The height wraps content, and the popup is centered with no offset.
                setCenterPopWin(R.layout.item_pop_service_show, winWidth, WindowManager.LayoutParams.WRAP_CONTENT, 0, 0,false);
                LinearLayout ll_service_net = (LinearLayout) popview.findViewById(R.id.ll_service_net);
                LinearLayout ll_service_one = (LinearLayout) popview.findViewById(R.id.ll_service_one);
                LinearLayout ll_service_two = (LinearLayout) popview.findViewById(R.id.ll_service_two);
                LinearLayout ll_service_three = (LinearLayout) popview.findViewById(R.id.ll_service_three);
                TextView tv_prompt_sure = (TextView) popview.findViewById(R.id.tv_prompt_sure);
                TextView tv_service_one = (TextView) popview.findViewById(R.id.tv_service_one);
                TextView tv_service_two = (TextView) popview.findViewById(R.id.tv_service_two);
                TextView tv_service_net = (TextView) popview.findViewById(R.id.tv_service_net);
                // With a server hint, only the net section is shown, rendered from HTML. Otherwise
                // the three default sections stay, and their texts get the styling below.
                if (!TextUtils.isEmpty(serviceChargeHint)){
                    ll_service_net.setVisibility(View.VISIBLE);
                    ll_service_one.setVisibility(View.GONE);
                    ll_service_two.setVisibility(View.GONE);
                    ll_service_three.setVisibility(View.GONE);
                    tv_service_net.setText(Html.fromHtml(serviceChargeHint));
                }else {
                    String getTextone = tv_service_one.getText().toString().trim();
                    // Colors "19%" and then "金卡会员只收取6%" in R.color.h. Each span ends at start plus
                    // phrase length, so "19%" found at index 10 covers 10 to 13.
                    int one_start = getTextone.indexOf("19%");
                    int ont_bend = one_start + "19%".length();
                    SpannableStringBuilder style_one = new SpannableStringBuilder(getTextone);
                    style_one.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.h)), one_start, ont_bend, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    int one_start2 = getTextone.indexOf("金卡会员只收取6%");
                    int ont_bend2 = one_start2 + "金卡会员只收取6%".length();
                    style_one.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.h)), one_start2, ont_bend2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    tv_service_one.setText(style_one);


                    String getTexttwo = tv_service_two.getText().toString().trim();
                    // Finds the refund sentence so it can be bolded. Its length sets the end, as
                    // with the spans above.
                    int two_start = getTexttwo.indexOf("若没有完成服务，订单服务费和平台管理费会在7个工作日内全额退还给您");
                    int two_bend = two_start + "若没有完成服务，订单服务费和平台管理费会在7个工作日内全额退还给您".length();
                    SpannableStringBuilder style_two = new SpannableStringBuilder(getTexttwo);
                    style_two.setSpan(new StyleSpan(Typeface.BOLD),two_start,two_bend,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_service_two.setText(style_two);
                }
                // The confirm button only closes the popup, after checking that needPhotopop is
                // not null.
                tv_prompt_sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (needPhotopop!=null) {
                            needPhotopop.dismiss();
                        }
                    }
                });
                break;
        }
    }

    /**
     * Handles the estimate reply. The reply text comes from toString on the returned object.
     */
    private class HttpDataCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object o) {
            String response = o.toString();
            ToastUtils.dismissLoadingToast();
            LogUtils.MyAllLogE("//支付详情的response：" + response);
            try {
                JSONObject jsonObject = new JSONObject(response);
                String result = jsonObject.optString(Global.RESULT);
                // On a non-success result nothing is updated, and the screen keeps its layout
                // values.
                if (result.equals("success")) {
                    String body = jsonObject.optString("body");
                    Gson gson = new Gson();
                    // Gson maps the body string onto PayDetailsBean. Each amount below is shown
                    // only when non-empty, so a missing field keeps the layout's text, and a
                    // present one shows as, for example, "¥120".
                    PayDetailsBean payDetailsBean = gson.fromJson(body, PayDetailsBean.class);
                    String totalAmount = payDetailsBean.getTotalAmount();
                    if (!TextUtils.isEmpty(totalAmount)) {
                        tv_allamount.setText("¥" + totalAmount);
                    }
                    String amount = payDetailsBean.getAmount();
                    if (!TextUtils.isEmpty(amount)) {
                        tv_deposit_amount.setText("¥" + amount);
                    }
                    String expense = payDetailsBean.getExpense();
                    if (!TextUtils.isEmpty(expense)) {
                        tv_platform_service.setText("¥" + expense);
                    }
                    //预约金是否使用了抵用券
                    String isDiscounts = payDetailsBean.getIsDiscounts();
                    // Only "1" shows the coupon image; an empty value or any other value hides it.
                    if (!TextUtils.isEmpty(isDiscounts) && isDiscounts.equals("1")) {
                        pay_details_iscount_iv.setVisibility(View.VISIBLE);
                    } else {
                        pay_details_iscount_iv.setVisibility(View.GONE);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(String e) {
            // Only removes the loading toast; no error message is shown.
            ToastUtils.dismissLoadingToast();
        }
    }
}
