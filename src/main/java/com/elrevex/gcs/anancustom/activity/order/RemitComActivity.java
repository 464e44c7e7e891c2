/*
 * Lets the user confirm an offline remittance for an order. It reads the order number, source tag
 * and amount bounds from the launching Intent, then gathers route, payment method, transaction
 * type, date, serial number, bank name, amount and remark from the form. Route, method and
 * transaction type are picked from one bottom popup list whose contents depend on popStyle, and
 * the method list is rebuilt from the chosen route. The title bar's preview button runs commitPay,
 * which validates the fields in order and posts them as JSON; on a success result it closes every
 * collected activity and opens the next screen chosen by from.
 */
package com.elrevex.gcs.anancustom.activity.order;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.elrevex.gcs.anancustom.app.DigitalApp;
import com.elrevex.gcs.anancustom.bean.BaseBean;
import com.elrevex.gcs.anancustom.order.DemandDetailActivity;
import com.elrevex.gcs.anancustom.utils.DateUtils;
import com.elrevex.gcs.anancustom.utils.DecimalUtils;
import com.elrevex.gcs.anancustom.utils.LogUtils;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.elrevex.gcs.anancustom.utils.ToastUtils;
import com.eldabex.act.MyOrderActivity;
import com.eldabex.util.FSSCallbackListener;
import com.eldabex.util.FastJsonUtils;
import com.eldabex.util.Global;
import com.eldabex.util.MyActivityCollector;
import com.eldabex.util.OkHttpUtils;
import com.fenvetia.frame.BaseActivity;
import com.fenvetia.frame.NormalUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 描述：汇款付款确认
 */

public class RemitComActivity extends AbsBaseActivity {
    /**
     * All four come from Intent extras in initView. When from equals Global.ZIXUAN, totalAmount is
     * the upper limit enforced while typing and amount is the lower limit checked on submit.
     */
    private String orderno, from, totalAmount, amount;
    private List<String> roadList = new ArrayList<>();
    private List<String> payWayList = new ArrayList<>();
    private List<String> transactionList = new ArrayList<>();
    /**
     * The three style values are distinct tags assigned to popStyle, so initRoadPop and its item
     * listener know which list is open; 0 means no list has been opened yet.
     */
    private int roadStyle = 1;//汇款途径
    private int payWayStyle = 2;//付款方式
    private int transactionStyle = 3;//交易方式
    private int popStyle = 0;
    private EditText et_remmit_betch, et_remmit_bank_name, et_remmit_payamount, et_remmit_remark;
    private TextView tv_remmit_road, tv_remmit_pay_way, tv_remmit_date, tv_remmit_transaction;
    private RelativeLayout rl_remmit_road, rl_remmit_pay_way, rl_remmit_date, rl_remmit_transaction;
    /**
     * Parsed forms of totalAmount and amount; each stays null when its extra is empty.
     */
    private Double totalAmountDouble,amountDouble;
    /**
     * Snapshot taken in beforeTextChanged so onTextChanged can roll the field back when the new
     * amount is too large.
     */
    private String strbeforeText;// 变化的之前的文本
    private String strOnText;// 变化的时候的文本
    /**
     * Maximum number of decimal places kept by afterTextChanged.
     */
    private int digits=2;//精确到小数点后几位

    @Override
    protected void initDatas() {

    }

    @Override
    protected int setLayout() {
        return R.layout.activity_remmit_confirm;
    }

    @Override
    protected void initView() {
        super.initView();
        // Registers this screen so that MyActivityCollector.finishAll in CommitPayCallBack closes
        // it together with the rest of the flow.
        MyActivityCollector.addActivity(this);
        setTabTitleText("汇款确认");
        setTabPreviewTxt("提交", true);
        Intent intent = getIntent();
        orderno = intent.getStringExtra("orderno");
        from = intent.getStringExtra("from");
        totalAmount = intent.getStringExtra("totalAmount");
        amount = intent.getStringExtra("amount");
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
        // Fixed choices for route and transaction type; payWayList is filled later in onClick
        // because it depends on the chosen route.
        roadList.add("在线支付");
        roadList.add("邮局汇款");
        roadList.add("公司转账");
        transactionList.add("网上转账");
        transactionList.add("现金送存");
        transactionList.add("柜面卡卡转存");
        transactionList.add("ATM转账");
        // The amount field starts prefilled with the full total.
        if (!TextUtils.isEmpty(totalAmount)){
            et_remmit_payamount.setText(totalAmount);
            totalAmountDouble = DecimalUtils.setStrToDouble(totalAmount);
        }
        if (!TextUtils.isEmpty(amount)){
            amountDouble =  DecimalUtils.setStrToDouble(amount);
        }
        // Watcher that keeps the typed amount at or below totalAmountDouble and limits it to two
        // decimals.
        TextWatcher textWatcher=new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                strbeforeText=s.toString();
                LogUtils.MyAllLogE("//....strbeforeText:"+strbeforeText);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                strOnText=s.toString();
                LogUtils.MyAllLogE("//....strOnText:"+strOnText);
                Double value = DecimalUtils.setStrToDouble(strOnText);
                // When the new value exceeds the total, the previous text is restored and the
                // cursor is moved to the end. The watcher is detached during setText so the
                // restore does not call back into itself. Example: with a total of 100, typing a 0
                // after 100 shows the toast and puts back 100.
                if (value > totalAmountDouble){
                    ToastUtils.showDialogToast(RemitComActivity.this,"金额不能大于"+totalAmount);
                    et_remmit_payamount.removeTextChangedListener(this);
                    et_remmit_payamount.setText(strbeforeText);
                    et_remmit_payamount.setSelection(et_remmit_payamount.getText().length());
                    et_remmit_payamount.addTextChangedListener(this);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String afterStr=s.toString();
                LogUtils.MyAllLogE("//....afterStr:"+afterStr);
                // Extra decimals are truncated rather than rounded. For 12.345 the dot is at index
                // 2 and 6 - 1 - 2 = 3 exceeds 2, so the text is cut to substring(0, 5), giving
                // 12.34.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > digits)
                    {
                        String str=afterStr.subSequence(0, afterStr.indexOf(".") + digits + 1).toString();
                        et_remmit_payamount.removeTextChangedListener(this);
                        et_remmit_payamount.setText(str);
                        et_remmit_payamount.setSelection(str.length());
                        et_remmit_payamount.addTextChangedListener(this);
                    }
                }
            }
        };
        // Only orders whose from equals Global.ZIXUAN get the typing limits; for other sources the
        // amount field accepts any text.
        if (!TextUtils.isEmpty(from)){
            if (from.equals(Global.ZIXUAN)){
                et_remmit_payamount.addTextChangedListener(textWatcher);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.preview:
                commitPay();

                break;
            case R.id.rl_remmit_road:
                popStyle=roadStyle;
                initRoadPop();
                break;
            case R.id.rl_remmit_pay_way:
                // A route must be chosen first because it decides which payment methods are
                // offered; the list is cleared and rebuilt each time it opens.
                String roadText = tv_remmit_road.getText().toString().trim();
                if (TextUtils.isEmpty(roadText)){
                    ToastUtils.showDialogToast(this,"请先选择汇款途径");
                    return;
                }
                popStyle=payWayStyle;
                if (roadText.equals("在线支付")){
                    payWayList.clear();
                    payWayList.add("快钱支付");
                    payWayList.add("财付通支付");
                }else if (roadText.equals("邮局汇款")){
                    payWayList.clear();
                    payWayList.add("快钱邮局汇款");
                    payWayList.add("邮政储蓄");
                    payWayList.add("邮政汇款");
                }else if (roadText.equals("公司转账")){
                    payWayList.clear();
                    payWayList.add("公司转账");
                }
                initRoadPop();
                break;
            case R.id.rl_remmit_transaction:
                popStyle=transactionStyle;
                initRoadPop();
                break;
            case R.id.rl_remmit_date:
                chooseTime();
                break;
        }
    }

    /**
     * 汇款途径、支付方式、交易方式
     */
    private PopupWindow popupWindow;
    /**
     * Builds a new bottom PopupWindow on each call and stores it in popupWindow, which the item
     * listener dismisses. Both the adapter and the TextView written on click follow popStyle.
     */
    private void initRoadPop() {
        View view = View.inflate(this, R.layout.item_listview, null);
        ListView item_lv = (ListView) view.findViewById(R.id.item_lv);
        RemmitAdapter listAdapter = new RemmitAdapter(RemitComActivity.this, roadList);
        if (popStyle==roadStyle){
            listAdapter = new RemmitAdapter(RemitComActivity.this, roadList);
        }else if (popStyle==payWayStyle){
            listAdapter = new RemmitAdapter(RemitComActivity.this, payWayList);
        }else if (popStyle==transactionStyle){
            listAdapter = new RemmitAdapter(RemitComActivity.this, transactionList);
        }
        item_lv.setAdapter(listAdapter);
        item_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (popStyle == roadStyle){
                    tv_remmit_road.setText(roadList.get(position));
                    // Changing the route clears the payment method, since the old method may not
                    // belong to the new route's list.
                    tv_remmit_pay_way.setText("");
                }else if (popStyle==payWayStyle){
                    tv_remmit_pay_way.setText(payWayList.get(position));

                }else if (popStyle==transactionStyle){
                    tv_remmit_transaction.setText(transactionList.get(position));
                }
                popupWindow.dismiss();
            }
        });
        // Dims the activity while the list is up. popupDismissListener restores full opacity
        // however the popup closes, including the outside taps enabled below.
        backgroundAlpha(0.5f);
        ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.gray_word));
        popupWindow = new PopupWindow();
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(view);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new popupDismissListener());
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }
    class popupDismissListener implements PopupWindow.OnDismissListener{
        @Override
        public void onDismiss() {
            backgroundAlpha(1);

        }
    }

    /**
     * 选择汇款时间
     */
    private void chooseTime(){
        // Hides the hour and minute wheels of the inherited date wheel popup, so only a date is
        // picked.
        wheelWeekMainDate.wv_hours.setVisibility(View.GONE);
        wheelWeekMainDate.wv_mins.setVisibility(View.GONE);
        closeInputView();
        mPopupWindowWeekTime.showAtLocation(rl_remmit_transaction, Gravity.BOTTOM, 0, 0);
        backgroundAlpha(0.6f);
        // The button listeners are set again on every open and replace the previous ones on the
        // same menuView buttons.
        Button tv_cancle = (Button) menuView.findViewById(R.id.btnCancel);
        Button tv_ensure = (Button) menuView.findViewById(R.id.btnSubmit);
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
                String beginTime = wheelWeekMainDate.getTime().toString();
                String[] time = beginTime.split(" ");
                String finalTime = null;
                if (time != null && time.length > 2) {
                    finalTime = time[0] + " " + time[2];
                }
                long currentMills = System.currentTimeMillis();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                // 选择时间转date
                try {
                    Date date = sdf.parse(finalTime);
                    long millSeconds = date.getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // 当前时间转date
                Date currentDate = new Date(currentMills);
                String currentTime = sdf.format(currentDate);
                try {
                    Date XuanZeTime = sdf.parse(currentTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Only the part before the first space of the formatted time is shown, so the date
                // label holds the day without a time.
                String chooseTime = DateUtils.formateDateToMin(beginTime);
                String tDays = chooseTime.split(" ")[0];

                mPopupWindowWeekTime.dismiss();
                backgroundAlpha(1f);

                tv_remmit_date.setText(tDays);
            }
        });
    }

    class MyBaseHttp extends BaseActivity{

    }
    /**
     * 提交汇款付款
     */
    private void commitPay() {
        // Each check shows one toast and returns at the first empty field. Fields are therefore
        // checked in this order, and only one message appears per tap.
        String paywayname = tv_remmit_road.getText().toString();
        if (NormalUtils.isEmpty(paywayname)){
            Toast.makeText(RemitComActivity.this,"请选择支付途径",Toast.LENGTH_SHORT).show();
            return;
        }
        String paymethodname = tv_remmit_pay_way.getText().toString();
        if (NormalUtils.isEmpty(paymethodname)){
            Toast.makeText(RemitComActivity.this,"请选择支付方式",Toast.LENGTH_SHORT).show();
            return;
        }
        String retmmitDate = tv_remmit_date.getText().toString();
        if (NormalUtils.isEmpty(retmmitDate)){
            Toast.makeText(RemitComActivity.this,"请选择汇款日期",Toast.LENGTH_SHORT).show();
            return;
        }
        String betch = et_remmit_betch.getText().toString().trim();
        if (NormalUtils.isEmpty(betch)){
            Toast.makeText(RemitComActivity.this,"请填写交易流水号",Toast.LENGTH_SHORT).show();
            return;
        }
        String paytypename = tv_remmit_transaction.getText().toString();
        if (NormalUtils.isEmpty(paytypename)){
            Toast.makeText(RemitComActivity.this,"请选择交易方式",Toast.LENGTH_SHORT).show();
            return;
        }
        String bankName = et_remmit_bank_name.getText().toString().trim();
        if (NormalUtils.isEmpty(bankName)){
            Toast.makeText(RemitComActivity.this,"请填写交易行名",Toast.LENGTH_SHORT).show();
            return;
        }
        String payAmount = et_remmit_payamount.getText().toString().trim();
        if (NormalUtils.isEmpty(payAmount)){
            Toast.makeText(RemitComActivity.this,"请填写付款金额",Toast.LENGTH_SHORT).show();
            return;
        }
        // Lower bound for ZIXUAN orders: the amount may not be below amount. Together with the
        // watcher's upper bound, the accepted range runs from amount to totalAmount; for example,
        // with 50 to 100, an entry of 40 is rejected.
        if (!TextUtils.isEmpty(from)){
            if (from.equals(Global.ZIXUAN)){
                Double payAmountDouble = DecimalUtils.setStrToDouble(payAmount);
                if (payAmountDouble < amountDouble){
                    ToastUtils.showDialogToast(RemitComActivity.this,"金额不能小于"+amount);
                    return;
                }
            }
        }
        String remark = et_remmit_remark.getText().toString().trim();
        if (NormalUtils.isEmpty(remark)){
            Toast.makeText(RemitComActivity.this,"请填写付款备注",Toast.LENGTH_SHORT).show();
            return;
        }

        String url = "https://api.service.example/v3/customer/commitPayInfo";

        String token = ShareUtils.getString(DigitalApp.context, "access_token", null);
        // The loading toast is dismissed in both onSuccess and onFailure.
        ToastUtils.showLoadingToast(RemitComActivity.this);
        // Keys are the server's field names: the route goes to payWay, the payment method to
        // payMethod and the transaction type to meansExchange.
        Map<String, String> params = new HashMap<>();
        params.put("orderNo",orderno);
        params.put("payDate",retmmitDate);
        params.put("payAmount",payAmount);
        params.put("remittanceNote",remark);
        params.put("payMethod",paymethodname);
        params.put("payWay",paywayname);
        params.put("meansExchange",paytypename);
        params.put("bankName",bankName);
        params.put("payBatch",betch);
        JSONObject object = new JSONObject(params);
        com.lidroid.xutils.util.LogUtils.e("// 提需求的object："+object.toString());
        OkHttpUtils instance = OkHttpUtils.getInstance(RemitComActivity.this);
        instance.postTokenType(url,object.toString(),new CommitPayCallBack());
    }
    /**
     * Handles the submit response. Any message is shown, and only a result equal to success leaves
     * this screen.
     */
    private class CommitPayCallBack  implements FSSCallbackListener<Object> {
        public  CommitPayCallBack(){}
        @Override
        public void onSuccess(Object data) {
            String response= data.toString();
            com.lidroid.xutils.util.LogUtils.e("//...企业汇款数据response："+response);
            ToastUtils.dismissLoadingToast();
            BaseBean baseBean= FastJsonUtils.jsonToClass(response,BaseBean.class);
            String result = baseBean.getResult();
            String message = baseBean.getMessage();
            if (!TextUtils.isEmpty(message)){
                Toast.makeText(RemitComActivity.this,message,Toast.LENGTH_SHORT).show();
            }
            if (!TextUtils.isEmpty(result)){
                if (result.equals("success")){
                    // Closes every registered activity, including this one, before starting the
                    // destination, so back does not return into the payment flow.
                    MyActivityCollector.finishAll();
                    Intent intent = new Intent();
                    if(!TextUtils.isEmpty(from)){
                        // Global.YOUXUAN (an old-platform order) opens the old order list. Every
                        // other value, and a missing from, opens DemandDetailActivity.
                        if (from.equals(Global.YOUXUAN)){
                            intent.setClass(RemitComActivity.this,MyOrderActivity.class);
                        }else {
                            intent.setClass(RemitComActivity.this,DemandDetailActivity.class);
                        }
                    }else {
                        intent.setClass(RemitComActivity.this,DemandDetailActivity.class);
                    }
                    // Sets the shared WALLETPAY flag to true before the destination screen starts.
                    com.elrevex.gcs.anancustom.global.Global.WALLETPAY=true;
                    startActivity(intent);

                }
            }
        }
        @Override
        public void onFailure(String string) {
            // On failure only the loading toast is removed; the form stays filled, so the user can
            // submit again.
            ToastUtils.dismissLoadingToast();
        }
    }
}
