/*
 * A form screen for entering the details of a remittance top-up, pre-filling previously saved
 * values from the server and submitting the form back to it. initView binds the views, fills the
 * fixed option lists and copies the amount passed by the caller. initDatas then fetches saved
 * details, and setHttpData writes each non-empty value into its field. Row taps set popStyle and
 * open a bottom list popup, or an inherited wheel date picker for the date row. The submit action
 * checks the fields in a fixed order, sends them as request parameters, and on success closes
 * every collected activity and opens WalletActivity.
 */
package com.elrevex.gcs.anancustom.activity.mine;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.AbsBaseActivity;
import com.elrevex.gcs.anancustom.adapter.orderwh.RemmitAdapter;
import com.elrevex.gcs.anancustom.bean.BaseBean;
import com.elrevex.gcs.anancustom.bean.minel.RemittanceRechDetBean;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.utils.DateUtils;
import com.elrevex.gcs.anancustom.utils.LogUtils;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.elrevex.gcs.anancustom.utils.ToastUtils;
import com.eldabex.util.FSSCallbackListener;
import com.eldabex.util.FastJsonUtils;
import com.eldabex.util.MyActivityCollector;
import com.eldabex.util.OkHttpUtils;
import com.fenvetia.frame.NormalUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers itself with MyActivityCollector in initView, so the finishAll call after a successful
 * submit also closes this screen.
 */
public class RemittanceDetailsActivity extends AbsBaseActivity {

    /**
     * Tappable rows that open a chooser; each writes its choice into the matching TextView below.
     */
    private RelativeLayout rl_remmit_road, rl_remmit_pay_way, rl_remmit_transaction, rl_remmit_date;
    private TextView tv_remmit_road, tv_remmit_pay_way, tv_remmit_transaction, tv_remmit_date;
    /**
     * The batch, bank name and remark fields are typed by the user, while the amount field is made
     * read-only in initView.
     */
    private EditText et_remmit_payamount, et_remmit_remark, et_remmit_betch, et_remmit_bank_name;

    /**
     * Option lists shown by initRoadPop; roadList and transactionList are filled once in initView,
     * and payWayList is rebuilt from the chosen road on every pay-way tap.
     */
    private List<String> roadList = new ArrayList<>();
    private List<String> payWayList = new ArrayList<>();
    private List<String> transactionList = new ArrayList<>();


    private PopupWindow popupWindow;

    /**
     * Codes for which list the popup shows, stored in popStyle. popStyle starts at 0, which
     * matches no code, but onClick always sets it before calling initRoadPop.
     */
    private int roadStyle = 1;
    private int payWayStyle = 2;
    private int transactionStyle = 3;
    private int popStyle = 0;


    //小数位数
    private int digits = 2;
    //记录before时的值
    private String strbeforeText;
    //记录Ontext时的值
    private String strOnText;

    private String from;
    private String totalAmount;
    private String orderno;

    @Override
    protected int setLayout() {
        return R.layout.activity_remittance_details;
    }

    @Override
    protected void initView() {
        super.initView();
        MyActivityCollector.addActivity(this);
        setTabTitleText("汇款详情");
        setTabPreviewTxt("提交", true);

        Intent intent = getIntent();
        // The amount arrives from the opening screen under the "changeMoney" extra; it is the only
        // source for the amount field.
        totalAmount = intent.getExtras().getString("changeMoney");

        rl_remmit_road = (RelativeLayout) byView(R.id.rl_remmit_road);
        rl_remmit_pay_way = (RelativeLayout) byView(R.id.rl_remmit_pay_way);
        rl_remmit_date = (RelativeLayout) byView(R.id.rl_remmit_date);
        rl_remmit_transaction = (RelativeLayout) byView(R.id.rl_remmit_transaction);

        rl_remmit_road.setOnClickListener(this);
        rl_remmit_pay_way.setOnClickListener(this);
        rl_remmit_date.setOnClickListener(this);
        rl_remmit_transaction.setOnClickListener(this);

        tv_remmit_road = (TextView) byView(R.id.tv_remmit_road);
        tv_remmit_pay_way = (TextView) byView(R.id.tv_remmit_pay_way);
        tv_remmit_date = (TextView) byView(R.id.tv_remmit_date);
        tv_remmit_transaction = (TextView) byView(R.id.tv_remmit_transaction);

        et_remmit_betch = (EditText) byView(R.id.et_remmit_betch);
        et_remmit_bank_name = (EditText) byView(R.id.et_remmit_bank_name);
        et_remmit_payamount = (EditText) byView(R.id.et_remmit_payamount);
        et_remmit_remark = (EditText) byView(R.id.et_remmit_remark);

        // With focus disabled the amount cannot be edited, so whatever initView set here is what
        // commitPay submits.
        et_remmit_payamount.setFocusable(false);
        et_remmit_payamount.setFocusableInTouchMode(false);

        // These exact strings are compared in onClick to choose the pay-way options, so renaming
        // one here requires the same change there.
        roadList.add("在线支付");
        roadList.add("邮局汇款");
        roadList.add("公司转账");


        transactionList.add("网上转账");
        transactionList.add("现金送存");
        transactionList.add("柜面卡卡转存");
        transactionList.add("ATM转账");

        // An empty or missing extra leaves the amount field blank; commitPay does not reject a
        // blank amount.
        if (!TextUtils.isEmpty(totalAmount)) {

            et_remmit_payamount.setText(totalAmount);

        }




    }

    @Override
    protected void initDatas() {

        String url = "https://api.service.example/v3/audit/view/info";
        // The loading toast is dismissed either in setHttpData or in HttpDataCallBack.onFailure,
        // so both paths must keep that call.
        ToastUtils.showLoadingToast(this);
        ShareUtils.getString(this, "access_token", null);
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(RemittanceDetailsActivity.this);
        okHttpUtils.get(url, new HttpDataCallBack(), true);
    }



    /**
     * Fills the form from the saved-details response. Nothing changes unless result equals
     * Global.SUCCESS. Each field is written only when the server value is non-empty, so blank
     * values never overwrite what the user or initView already set. The amount field keeps the
     * value from initView.
     */
    public void setHttpData(String response) {

        ToastUtils.dismissLoadingToast();
        LogUtils.MyAllLogE("//...汇款充值明细response：" + response);

        BaseBean baseBean = FastJsonUtils.jsonToClass(response, BaseBean.class);
        String result = baseBean.getResult();
        String message = baseBean.getMessage();
        if (!TextUtils.isEmpty(result) && result.equals(Global.SUCCESS)) {
            RemittanceRechDetBean rechDetBean = FastJsonUtils.jsonToClass(baseBean.getBody(), RemittanceRechDetBean.class);

            String payAmount = rechDetBean.getPayAmount();
            String payWay = rechDetBean.getPayWay();
            if (!TextUtils.isEmpty(payWay)){
                // A server-supplied road that is not one of the three roadList strings still shows
                // here, but onClick will then build no matching pay-way options.
                tv_remmit_road.setText(payWay);
            }
            String payMethod = rechDetBean.getPayMethod();
            if (!TextUtils.isEmpty(payMethod)){
                tv_remmit_pay_way.setText(payMethod);
            }
            String payBatch = rechDetBean.getPayBatch();
            if (!TextUtils.isEmpty(payBatch)){
                et_remmit_betch.setText(payBatch);
            }
            String meandExchange = rechDetBean.getMeandExchange();
            if (!TextUtils.isEmpty(meandExchange)){
                tv_remmit_transaction.setText(meandExchange);
            }
            String bankName = rechDetBean.getBankName();
            if (!TextUtils.isEmpty(bankName)){
                et_remmit_bank_name.setText(bankName);
            }
            String remrranceRemark = rechDetBean.getRemrranceRemark();
            if (!TextUtils.isEmpty(remrranceRemark)){
                et_remmit_remark.setText(remrranceRemark);
            }

        }

    }

    /**
     * Receives the response to initDatas and hands its string form to setHttpData; on failure it
     * only removes the loading toast.
     */
    private class HttpDataCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object o) {
            String response = o.toString();
            setHttpData(response);
        }

        @Override
        public void onFailure(String string) {
            ToastUtils.dismissLoadingToast();
        }
    }



    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.preview://提交
                commitPay();
                break;
            case R.id.rl_remmit_road://汇款途径
                popStyle = roadStyle;
                initRoadPop();
                break;
            case R.id.rl_remmit_pay_way://付款方式
                // A pay way can only be picked after a road, because the pay-way options depend on
                // it. For example, choosing the postal road builds a three-item list, and choosing
                // company transfer builds a one-item list.
                String roadText = tv_remmit_road.getText().toString().trim();
                if (TextUtils.isEmpty(roadText)) {
                    ToastUtils.showDialogToast(RemittanceDetailsActivity.this, "请先选择汇款途径");
                    return;
                }

                popStyle = payWayStyle;
                // If the road text matches none of the three strings, payWayList is not cleared
                // and keeps whatever a previous tap left in it, which may be nothing.
                if (roadText.equals("在线支付")) {
                    payWayList.clear();
                    payWayList.add("快钱支付");
                    payWayList.add("财付通支付");
                } else if (roadText.equals("邮局汇款")) {
                    payWayList.clear();
                    payWayList.add("快钱邮局汇款");
                    payWayList.add("邮政储蓄");
                    payWayList.add("邮政汇款");
                } else if (roadText.equals("公司转账")) {
                    payWayList.clear();
                    payWayList.add("公司转账");
                }

                initRoadPop();
                break;
            case R.id.rl_remmit_date://汇款日期
                chooseTime();
                break;
            case R.id.rl_remmit_transaction://交易方式
                popStyle = transactionStyle;
                initRoadPop();
                break;
        }
    }

    /*提交*/
    private void commitPay() {
        // The values are read from the TextViews rather than kept in fields, so a value restored
        // by setHttpData counts as chosen.
        String paywayname = tv_remmit_road.getText().toString();
        if (NormalUtils.isEmpty(paywayname)){
            Toast.makeText(RemittanceDetailsActivity.this,"请选择支付途径",Toast.LENGTH_SHORT).show();
            return;
        }

        String paymethodname = tv_remmit_pay_way.getText().toString();
        if (NormalUtils.isEmpty(paymethodname)){
            Toast.makeText(RemittanceDetailsActivity.this,"请选择支付方式",Toast.LENGTH_SHORT).show();
            return;
        }
        String retmmitDate = tv_remmit_date.getText().toString();
        if (NormalUtils.isEmpty(retmmitDate)){
            Toast.makeText(RemittanceDetailsActivity.this,"请选择汇款日期",Toast.LENGTH_SHORT).show();
            return;
        }
        String betch = et_remmit_betch.getText().toString().trim();
        if (NormalUtils.isEmpty(betch)){
            Toast.makeText(RemittanceDetailsActivity.this,"请填写交易流水号",Toast.LENGTH_SHORT).show();
            return;
        }
        String paytypename = tv_remmit_transaction.getText().toString();
        if (NormalUtils.isEmpty(paytypename)){
            Toast.makeText(RemittanceDetailsActivity.this,"请选择交易方式",Toast.LENGTH_SHORT).show();
            return;
        }
        String bankName = et_remmit_bank_name.getText().toString().trim();
        if (NormalUtils.isEmpty(bankName)){
            Toast.makeText(RemittanceDetailsActivity.this,"请填写交易行名",Toast.LENGTH_SHORT).show();
            return;
        }
        String payAmount = et_remmit_payamount.getText().toString().trim();
        String remark = et_remmit_remark.getText().toString().trim();
        if (NormalUtils.isEmpty(remark)){
            Toast.makeText(RemittanceDetailsActivity.this,"请填写汇款备注",Toast.LENGTH_SHORT).show();
            return;
        }

        String url = "https://api.service.example/v3/enterprise/save/recharge";
        ShareUtils.getString(this, "access_token", null);

        ToastUtils.showLoadingToast(this);
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(RemittanceDetailsActivity.this);
        // The parameter keys mirror the getters that setHttpData reads from RemittanceRechDetBean,
        // so a saved record round-trips through the same names.
        Map<String, Object> map = new HashMap<>();
        map.put("payWay", paywayname);
        map.put("payMethod", paymethodname);
        map.put("paymentDate", retmmitDate);
        map.put("payBatch", betch);
        map.put("meandExchange", paytypename);
        map.put("bankName", bankName);
        map.put("payAmount", payAmount);
        map.put("remrranceRemark", remark);



        okHttpUtils.get(url, map, new CommitPayCallBack(), true);

    }

    /**
     * Shows the server's message whether or not the submit succeeded. Only a Global.SUCCESS result
     * closes the collected activity stack and opens WalletActivity.
     */
    private class CommitPayCallBack implements FSSCallbackListener<Object> {


        @Override
        public void onSuccess(Object o) {

            String response = o.toString();
            ToastUtils.dismissLoadingToast();

           LogUtils.MyAllLogE("//.....汇款详情的提交response:" + response);
            BaseBean baseBean = FastJsonUtils.jsonToClass(response, BaseBean.class);
            String result = baseBean.getResult();
            String message = baseBean.getMessage();
            ToastUtils.showDialogToast(RemittanceDetailsActivity.this, message);

            if (!TextUtils.isEmpty(result)&& result.equals(Global.SUCCESS)){
                // finishAll runs before goTo, so WalletActivity is started after the collected
                // screens, including this one, have been asked to finish.
                MyActivityCollector.finishAll();
                goTo(RemittanceDetailsActivity.this,WalletActivity.class);
            }

        }

        @Override
        public void onFailure(String string) {
            ToastUtils.dismissLoadingToast();
        }
    }

    /**
     * Builds a new list popup on every call. popStyle decides both which list backs the adapter
     * and which TextView the tapped item goes into. The adapter starts on roadList as a fallback
     * for a popStyle that matches no code.
     */
    private void initRoadPop() {
        View view = View.inflate(this, R.layout.item_listview, null);
        ListView item_lv = (ListView) view.findViewById(R.id.item_lv);
        RemmitAdapter listAdapter = new RemmitAdapter(this, roadList);

        if (popStyle == roadStyle) {
            listAdapter = new RemmitAdapter(this, roadList);
        } else if (popStyle == payWayStyle) {
            listAdapter = new RemmitAdapter(this, payWayList);
        } else if (popStyle == transactionStyle) {
            listAdapter = new RemmitAdapter(this, transactionList);
        }

        item_lv.setAdapter(listAdapter);
        item_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                String str;
                // popStyle is read when the item is tapped, not when the popup opens. The popup is
                // focusable and modal, so it cannot change while the list is showing.
                if (popStyle == roadStyle) {
                    str = roadList.get(position);
                    tv_remmit_road.setText(str);
                    // Choosing a new road clears the pay way, because the earlier choice may not
                    // be valid for the new road's options.
                    tv_remmit_pay_way.setText("");
                } else if (popStyle == payWayStyle) {
                    str = payWayList.get(position);
                    tv_remmit_pay_way.setText(str);
                } else if (popStyle == transactionStyle) {
                    str = transactionList.get(position);
                    tv_remmit_transaction.setText(str);
                }
                // Dismissing fires popupDismissListener, which undoes the dimming applied below.
                popupWindow.dismiss();
            }
        });

        // Dims the window behind the popup; the dismiss listener restores it whether the popup
        // closes by an item tap or by an outside touch.
        backgroundAlpha(0.5f);
        ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.gray_word));
        popupWindow = new PopupWindow();
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(view);
        popupWindow.setBackgroundDrawable(dw);
        // Outside touch together with a background drawable lets a tap outside the list close the
        // popup without making a choice.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new popupDismissListener());
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

/*时间选择*/

    private void chooseTime() {

        wheelWeekMainDate.wv_hours.setVisibility(View.GONE);
        wheelWeekMainDate.wv_mins.setVisibility(View.GONE);

        closeInputView();
        //显示窗口
        mPopupWindowWeekTime.showAtLocation(rl_remmit_transaction, Gravity.BOTTOM, 0, 0); //设置layout在PopupWindow中显示的位置
        // This popup gets no dismiss listener in this code, so both buttons restore the alpha
        // themselves.
        backgroundAlpha(0.6f);

        Button tv_cancle = (Button) menuView.findViewById(R.id.btnCancel);//取消
        Button tv_ensure = (Button) menuView.findViewById(R.id.btnSubmit);//确定
        TextView tvTitle = (TextView) menuView.findViewById(R.id.tvTitle);

        tvTitle.setText("选择时间");

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                mPopupWindowWeekTime.dismiss();
                backgroundAlpha(1f);
            }
        });
        tv_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                String beginTime_temp = wheelWeekMainDate.getTime().toString();
                String[] time = beginTime_temp.split(" ");

                String finalTime = null;
                if (time != null && time.length > 2) {
                    finalTime = time[0] + " " + time[2];
                }

                long currentMills = System.currentTimeMillis();

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                try {
                    Date date = sdf.parse(finalTime);
                    long timeMill = date.getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                Date currentDate = new Date(currentMills);

                String currentTime = sdf.format(currentDate);
                try {
                    Date currentTimeDate = sdf.parse(currentTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Only the part before the first space of the formatted result is kept. A
                // date-and-time string therefore shows just its date, and that text is what
                // commitPay later submits as paymentDate.
                String chooseTime = DateUtils.formateDateToMin(beginTime_temp);
                String tDays = chooseTime.split(" ")[0];

                mPopupWindowWeekTime.dismiss();
                backgroundAlpha(1f);

                tv_remmit_date.setText(tDays);

            }

        });

    }

    //设置popupWindow消失监听
    class popupDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            // backgroundAlpha恢复
            backgroundAlpha(1f);
        }

    }
}
