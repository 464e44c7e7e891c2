/*
 * Shows one membership purchase and lets the user start an invoice for it. initView reads memberId
 * and finish from the extras, and it shows the invoice button only when finish is empty. initDatas
 * fetches invoiceInfo with access_token and memberId, fills the text views from the parsed
 * PurchaseRecordBean and keeps that bean in purBean. A click on the invoice button works only
 * after purBean has loaded: it wraps the purchase in a one-element set of InvoiceBean, opens
 * InvoiceActivity and closes this screen.
 */
package com.elrevex.gcs.anancustom.activity.mine.fp;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.AbsBaseActivity;
import com.elrevex.gcs.anancustom.app.DigitalApp;
import com.elrevex.gcs.anancustom.bean.fp.InvoiceBean;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.mine.bean.PurchaseRecordBean;
import com.elrevex.gcs.anancustom.utils.DecimalUtils;
import com.elrevex.gcs.anancustom.utils.LogUtils;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.elrevex.gcs.anancustom.utils.ToastUtils;
import com.elrevex.gcs.anancustom.view.BottomNoCorner;
import com.eldabex.util.FastJsonUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

//会员服务费详情界面
public class MemberDetailActivity extends AbsBaseActivity {

    private TextView item_tv_time;   //购买的时间
    private TextView item_tv_date;   //套餐
    private TextView item_tv_money;   //金额
    private TextView item_tv_paystyle; //支付方式
    private TextView item_tv_member_term;    //会员期限
    /**
     * Null until a successful response has been parsed; the invoice click handler relies on this
     * to ignore taps before loading.
     */
    private PurchaseRecordBean purBean;
    private BottomNoCorner mInvoiceBtn;
    private String memberId;   //充值的记录id
    private String finishStr;  //是否是已开发票的订单状态

    @Override
    protected void initView() {
        super.initView();
        setTabBackVisible(true);
        setTabTitleText("会员服务费");
        item_tv_time = byView(R.id.item_tv_time);
        item_tv_date = byView(R.id.item_tv_date);
        item_tv_money = byView(R.id.item_tv_money);
        item_tv_member_term = byView(R.id.item_tv_member_term);
        item_tv_paystyle = byView(R.id.item_tv_paystyle);

        mInvoiceBtn = byView(R.id.demand_detail_invoice_btn);
        mInvoiceBtn.setOnClickListener(this);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // With no extras, memberId stays null and the button keeps the visibility given in the
        // layout.
        if (bundle != null) {
            memberId = bundle.getString("memberId");
            LogUtils.MyAllLogE("//...会员详情的memberId：" + memberId);
            finishStr = bundle.getString("finish");
            // Any non-empty finish value hides the invoice button, whatever its content.
            if (TextUtils.isEmpty(finishStr)) {
                mInvoiceBtn.setVisibility(View.VISIBLE);
            } else {
                mInvoiceBtn.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_member_details;
    }

    @Override
    protected void initDatas() {
        //会员详情接口
        String urlMemDestails = "https://api.invoiceservice.example/member/memberCenter/invoiceInfo";
        LogUtils.MyAllLogE("//...会员发票详情url:" + urlMemDestails);
        // The default is an empty string, so the request is still sent when no token is stored.
        String token = ShareUtils.getString(this, "access_token", "");

        // The loading toast shown here is cleared at the top of onResponse.
        ToastUtils.showLoadingToast(this);
        OkHttpUtils
                .get()
                .url(urlMemDestails)
                .addHeader("Content-type", "application/json")
                .addParams("access_token", token)
                .addParams("memberId", memberId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a transport error only the message is passed to
                        // DigitalApp.netWorkErrorTips.
                        DigitalApp.netWorkErrorTips(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Dismissed first so every response, including a non-success result,
                        // clears the loading toast.
                        ToastUtils.dismissLoadingToast();
                        LogUtils.MyAllLogE("//...会员发票详情。。。。response：" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only a result of exactly "success" fills the views; any other value
                            // ends without a message.
                            if (jsonObject.optString(Global.RESULT).equals("success")) {
                                String body = jsonObject.optString("body");
                                // An empty body returns early and leaves purBean null, so the
                                // invoice button then does nothing.
                                if (TextUtils.isEmpty(body)) return;
                                // FastJsonUtils parses only the body object, not the whole reply,
                                // into the bean.
                                purBean = FastJsonUtils.jsonToClass(body, PurchaseRecordBean.class);

                                //支付时间，即充值时间
                                String time = purBean.getRechargeTime();
                                item_tv_time.setText(time);

                                //套餐
                                String selectStyle = "购买云兽金卡会员一年期";
                                // The package text is a fixed string and is not taken from the
                                // response.
                                item_tv_date.setText(selectStyle);

                                //购买的会员日期区间
                                String startTime = purBean.getStartTime();
                                String endTime = purBean.getEndTime();
                                // Both times must contain a space; only the part before the first
                                // space is kept. For example, start "A B" and end "C D" give
                                // "A至C". If either lacks a space, the term view is left unchanged.
                                if (!TextUtils.isEmpty(startTime) && startTime.contains(" ")
                                        && endTime != null && endTime.contains(" ")) {
                                    String start = startTime.substring(0, startTime.indexOf(" "));
                                    String end = endTime.substring(0, endTime.indexOf(" "));
                                    String term = start + "至" + end;
                                    item_tv_member_term.setText(term);
                                }

                                //金额
                                String AmountStr = DecimalUtils.setTextFormat(purBean.getMoney());
                                item_tv_money.setText("¥" + AmountStr);

                                //充值方式
                                item_tv_paystyle.setText(purBean.getPaymentType());

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            //开发票
            case R.id.demand_detail_invoice_btn:
                // Taps before the details have loaded are dropped.
                if (purBean == null) break;
                Bundle bdInvoice = new Bundle();
                // The from value "enginner" is spelled as MyInvoiceActivity also puts it.
                bdInvoice.putString("from", "enginner");
                bdInvoice.putString("isMemberCode", "1");  //表示是否是会员

                // A HashSet is built so that the extra can be cast to Serializable and passed
                // under chosenOrders, here holding just this purchase.
                Set<InvoiceBean> sets = new HashSet<InvoiceBean>();
                InvoiceBean invoiceBean = new InvoiceBean();
                // The invoice entry uses the purchase's virtual ticket id, marks it as a
                // membership order and uses the paid money as its total revenue.
                invoiceBean.setTicketId(purBean.getVirtualTicketId());
                invoiceBean.setIsMemberCode("1");
                invoiceBean.setTotalRevenue(purBean.getMoney());
                sets.add(invoiceBean);

                bdInvoice.putSerializable("chosenOrders", (Serializable) sets);
                goTo(this, InvoiceActivity.class, bdInvoice);

                // Finished after launching, so leaving InvoiceActivity does not come back to this
                // detail screen.
                finish();
                break;


        }
    }

}
