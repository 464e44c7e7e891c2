/*
 * Lets the user pay for one order by Alipay, WeChat Pay, wallet or company transfer. initDatas
 * reads the order bean from the intent, requests the amounts for its ticket id and shows a
 * one-time notice popup 600 ms later. setMoneyNet stores the reply in payDetailsBean and fills the
 * amount and wallet-balance views. The pay button runs getNetData, which picks the first checked
 * method. Alipay builds an unsigned order string in orderInfo, has the server sign it, runs
 * PayTask on a worker thread and passes the result through mHandler to paySuccessData, which
 * finishes the screen with a result code. WeChat posts a unified order and hands the returned
 * PayReq to the SDK, while wallet and company transfer open other screens.
 */
package com.elrevex.gcs.anancustom.activity.order;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.AbsBaseActivity;
import com.elrevex.gcs.anancustom.app.DigitalApp;
import com.elrevex.gcs.anancustom.bean.orders.Body;
import com.elrevex.gcs.anancustom.bean.orders.OrdersAllBean;
import com.elrevex.gcs.anancustom.bean.orders.PayDetailsBean;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.global.GlobalURL;
import com.elrevex.gcs.anancustom.utils.DecimalUtils;
import com.elrevex.gcs.anancustom.utils.DensityUtil;
import com.elrevex.gcs.anancustom.utils.LogUtils;
import com.elrevex.gcs.anancustom.utils.NetUtils;
import com.elrevex.gcs.anancustom.utils.PayResult;
import com.elrevex.gcs.anancustom.utils.PromptUtils;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.elrevex.gcs.anancustom.utils.ToastUtils;
import com.elrevex.gcs.anancustom.view.BottomCornerView;
import com.elrevex.gcs.anancustom.view.MyDialog;
import com.google.gson.Gson;
import com.eldabex.util.FSSCallbackListener;
import com.eldabex.util.MyActivityCollector;
import com.eldabex.util.OkHttpUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Needs an OrdersAllBean in the intent extras under "orderDetail". Its getDemandId() is the ticket
 * id sent with every request this screen makes, so each network path reads bean.
 */
public class PayActivity extends AbsBaseActivity {
    /**
     * Placed first in the unsigned Alipay order string built by alipayMethod. The server signs
     * that whole string, so this id is part of the signed text.
     */
    public static final String APPID = "YOUR_ALIPAY_APP_ID";

    private String mToken;
    private TextView mMoneyTxt;
    private TextView mExpenseTxt;
    private TextView mRevenueTxt;
    private RadioButton mRbAlipay;
    private RadioButton mRbWechatPay;
    private RadioButton mRbWalletPay;
    private RadioButton mRbCompanyPay;
    private RadioButton mRbInnerPay;
    /**
     * Unsigned Alipay order string. alipayMethod writes it and AlipayMethodCallBack appends the
     * server's signature to it, so it must still hold the text that was sent for signing when the
     * reply arrives.
     */
    private String orderInfo;
    private TextView tv_member_save;
    /**
     * Order handed in by the caller. It stays null when the extras lack "orderDetail".
     */
    private OrdersAllBean bean;
    private ImageView activity_pay_iscount_iv;

    private ImageView iv_show_service;
    /**
     * Amounts from the estimate request. It is null until setMoneyNet parses a successful reply,
     * which is why getNetData re-requests it instead of paying for the methods that read it.
     */
    private PayDetailsBean payDetailsBean;
    private LinearLayout ll_pay_wallet;
    private TextView tv_pay_wallet_balance;//余额
    private TextView tv_wallet;
    private ImageView iv_pay_wallet;

    /**
     * Result code 0x68 (104), handed back to the calling activity through setResult once the
     * server confirms the payment.
     */
    private static final int PAY_RESULT_CODE=0x68;

    //余额
    private Double balanceMoney;
    private Double overdrawMoney;
    private TextView tv_overdraw_money;
    @Override
    protected int setLayout() {
        return R.layout.activity_pay;
    }
    /**
     * The what value that tags the Alipay result message, so handleMessage can tell it apart from
     * any other message.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Created while the activity is being constructed on the main thread, so messages that the
     * payment worker thread sends to it are handled on the UI thread, where the toasts and the
     * follow-up request run.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the map that PayTask.payV2 returned in AlipayMethodCallBack.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();//同步返回需要验证的信息
                    // Only the status string "9000" counts as success and leads to paySuccessData.
                    // Every other status ends in the failure toast and leaves the activity open.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        //支付成功刷新订单数据
                        paySuccessData("Alipay");
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        ToastUtils.showDialogToast(PayActivity.this, R.string.pay_fail);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void initView() {
        super.initView();

        MyActivityCollector.addActivity(this);
        BottomCornerView payBtn = (BottomCornerView) findViewById(R.id.activity_pay_btn);
        // The pay button, every payment radio button, the service-info icon and the wallet row all
        // route to onClick below.
        payBtn.setOnClickListener(this);
        mMoneyTxt = (TextView) findViewById(R.id.activity_pay_money);
        mExpenseTxt = (TextView) findViewById(R.id.activity_pay_expense);
        mRevenueTxt = (TextView) findViewById(R.id.activity_pay_revenue);

        mRbAlipay = (RadioButton) findViewById(R.id.activity_pay_rb_alipay);
        mRbWechatPay = (RadioButton) findViewById(R.id.activity_pay_rb_wechat);
        mRbWalletPay = (RadioButton) findViewById(R.id.activity_pay_rb_wallet);
        mRbCompanyPay = (RadioButton) findViewById(R.id.activity_pay_rb_company);
        tv_member_save=(TextView)findViewById(R.id.tv_member_save);

        activity_pay_iscount_iv=(ImageView)findViewById(R.id.activity_pay_iscount_iv);

        mRbAlipay.setOnClickListener(this);
        mRbWechatPay.setOnClickListener(this);
        mRbWalletPay.setOnClickListener(this);
        mRbCompanyPay.setOnClickListener(this);

        mRbInnerPay = (RadioButton) findViewById(R.id.activity_pay_rb_inner);
        mRbInnerPay.setOnClickListener(this);
        iv_show_service=(ImageView)findViewById(R.id.iv_show_service);
        iv_show_service.setOnClickListener(this);

        //钱包支付相关控件
        ll_pay_wallet=(LinearLayout)findViewById(R.id.ll_pay_wallet);
        tv_pay_wallet_balance=(TextView)findViewById(R.id.tv_pay_wallet_balance);
        tv_overdraw_money = (TextView) findViewById(R.id.tv_overdraw_money);

        tv_wallet = (TextView) findViewById(R.id.tv_wallet);
        iv_pay_wallet=(ImageView)findViewById(R.id.iv_pay_wallet);
        // Clicks on the wallet radio button itself fall to the default case in onClick. Clicks on
        // this row run the ll_pay_wallet case, which also unchecks the other methods.
        ll_pay_wallet.setOnClickListener(this);
    }

    /**
     * Shows the same escrow notice as setMyShowPop, but in a MyDialog instead of the base-class
     * popup. The member branch runs only when the stored ISMEMBERCODE is exactly "1"; an empty or
     * any other value gets the non-member notice.
     */
    public void setMyDialog(){
        //判断是否是会员，是否显示支付托管词
        String isMember = ShareUtils.getString(PayActivity.this, Global.ISMEMBERCODE, "");
        LogUtils.MyAllLogE("//支付是否会员..isMember:" + isMember);
        if(!TextUtils.isEmpty(isMember) && isMember.equals("1")){
            //判断SP里面是否标记不再显示提示
            boolean memberPayFlag= PromptUtils.getMemberPayFlag(PayActivity.this);
            // The member flag becomes true once the user confirms with the checkbox ticked, and
            // after that nothing is shown.
            if(!memberPayFlag){
                View dialogView = getLayoutInflater().inflate(R.layout.item_pop_pay_member, null);
                MyDialog mMyDialog = new MyDialog(PayActivity.this, 0, 0, dialogView, R.style.DialogTheme);
                mMyDialog.setCancelable(true);
                mMyDialog.show();
                final CheckBox  check_no_promot=(CheckBox) dialogView.findViewById(R.id.check_no_promot);
                TextView tv_prompt_sure =(TextView)dialogView.findViewById(R.id.tv_prompt_sure);
                //详细数据
                final TextView tv_pay_one=(TextView) dialogView.findViewById(R.id.tv_pay_one);
                TextView tv_pay_two=(TextView) dialogView.findViewById(R.id.tv_pay_two);
                TextView tv_pay_three=(TextView) dialogView.findViewById(R.id.tv_pay_three);

                // Worked offsets: the highlighted phrase follows a 9-character lead-in, so
                // one_start is 9. The phrase is 14 characters long, which gives a colored span
                // from 9 to 23.
                String getOneTv = "您需要托管总金额为订单金额+6%（平台管理费）(非会员为订单金额+19%)。";
                //计算关键词
                int one_start = getOneTv.indexOf("订单金额+6%（平台管理费）");
                int ont_bend = one_start + "订单金额+6%（平台管理费）".length();
                SpannableStringBuilder style_one = new SpannableStringBuilder(getOneTv);
                //设置颜色
                style_one.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.h)), one_start, ont_bend, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                tv_pay_one.setText(style_one);


                String getTwoTv=tv_pay_two.getText().toString().trim();
                // The phrase must appear in the layout's text. If indexOf returns -1, the span
                // would start before 0 and setSpan throws IndexOutOfBoundsException.
                int two_start = getTwoTv.indexOf("实施完成");
                int two_bend = two_start + "实施完成".length();
                SpannableStringBuilder style_two = new SpannableStringBuilder(getTwoTv);
                style_two.setSpan(new StyleSpan(Typeface.BOLD), two_start, two_bend, Spannable
                        .SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_pay_two.setText(style_two);

                String getThreeTv=tv_pay_three.getText().toString().trim();
                int three_start = getThreeTv.indexOf("7个工作日内全额");
                int three_bend = three_start + "7个工作日内全额".length();
                SpannableStringBuilder style_three = new SpannableStringBuilder(getThreeTv);
                style_three.setSpan(new StyleSpan(Typeface.BOLD), three_start, three_bend, Spannable
                        .SPAN_EXCLUSIVE_EXCLUSIVE);
                // A second bold span on the same builder. Each phrase is located separately, and
                // only its first occurrence is bolded.
                int three_start_second = getThreeTv.indexOf("退还");
                int three_bend_second = three_start_second + "退还".length();
                style_three.setSpan(new StyleSpan(Typeface.BOLD), three_start_second, three_bend_second, Spannable
                        .SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_pay_three.setText(style_three);
                tv_prompt_sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flag is written on every confirm: true when the box is ticked, false
                        // otherwise. Dismissing the cancelable dialog by the back key writes
                        // nothing, so the notice appears again next time.
                        boolean checked=check_no_promot.isChecked();
                        LogUtils.MyAllLogE("//checked:"+checked);
                        if(checked){
                            //设置SP标记不再显示提示
                            PromptUtils.setMemberPayFlag(PayActivity.this,true);
                        }else{
                            PromptUtils.setMemberPayFlag(PayActivity.this,false);
                        }
                        if(mMyDialog!=null){
                            mMyDialog.dismiss();
                        }
                    }
                });
            }
        }else{
            //判断SP里面是否标记不再显示提示
            boolean memberPayFlag=PromptUtils.getCommentPayFlag(PayActivity.this);
            if(!memberPayFlag){
                View payDiaview = getLayoutInflater().inflate(R.layout.item_pop_pay_comment, null);
                final MyDialog myDialog = new MyDialog(PayActivity.this, 0, 0, payDiaview, R.style.DialogTheme);
                myDialog.setCancelable(true);
                myDialog.show();

                final CheckBox  check_no_promot=(CheckBox) payDiaview.findViewById(R.id.check_no_promot);
                TextView tv_prompt_sure =(TextView)payDiaview.findViewById(R.id.tv_prompt_sure);
                String warmPromptHint="";
                //详细数据
                final TextView tv_pay_one=(TextView) payDiaview.findViewById(R.id.tv_pay_one);
                TextView tv_pay_two=(TextView) payDiaview.findViewById(R.id.tv_pay_two);
                TextView tv_pay_three=(TextView) payDiaview.findViewById(R.id.tv_pay_three);
                ImageView iv_pay_one=(ImageView) payDiaview.findViewById(R.id.iv_pay_one);
                LinearLayout ll_pay_two=(LinearLayout) payDiaview.findViewById(R.id.ll_pay_two);
                LinearLayout ll_pay_three=(LinearLayout) payDiaview.findViewById(R.id.ll_pay_three);
                LinearLayout ll_pay_four=(LinearLayout) payDiaview.findViewById(R.id.ll_pay_four);
                if(!TextUtils.isEmpty(warmPromptHint)){
                    tv_pay_one.setText(Html.fromHtml(warmPromptHint));
                    ll_pay_two.setVisibility(View.GONE);
                    ll_pay_three.setVisibility(View.GONE);
                    ll_pay_four.setVisibility(View.GONE);
                    iv_pay_one.setVisibility(View.GONE);
                }else{
                    // Worked offsets: the phrase starts at 9 and is 16 characters long including
                    // the final full stop. The colored span therefore runs from 9 to 25, which is
                    // the end of the string.
                    String getOneTv = "您需要托管总金额为订单金额+19%（平台管理费）。";
                    //计算关键词
                    int one_start = getOneTv.indexOf("订单金额+19%（平台管理费）。");
                    int ont_bend = one_start + "订单金额+19%（平台管理费）。".length();
                    SpannableStringBuilder style_one = new SpannableStringBuilder(getOneTv);
                    //设置颜色
                    style_one.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.h)), one_start, ont_bend, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    tv_pay_one.setText(style_one);


                    String getTwoTv=tv_pay_two.getText().toString().trim();
                    int two_start = getTwoTv.indexOf("实施完成");
                    int two_bend = two_start + "实施完成".length();
                    SpannableStringBuilder style_two = new SpannableStringBuilder(getTwoTv);
                    style_two.setSpan(new StyleSpan(Typeface.BOLD), two_start, two_bend, Spannable
                            .SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_pay_two.setText(style_two);

                    String getThreeTv=tv_pay_three.getText().toString().trim();
                    int three_start = getThreeTv.indexOf("7个工作日内全额");
                    int three_bend = three_start + "7个工作日内全额".length();
                    SpannableStringBuilder style_three = new SpannableStringBuilder(getThreeTv);
                    style_three.setSpan(new StyleSpan(Typeface.BOLD), three_start, three_bend, Spannable
                            .SPAN_EXCLUSIVE_EXCLUSIVE);
                    int three_start_second = getThreeTv.indexOf("退还");
                    int three_bend_second = three_start_second + "退还".length();
                    style_three.setSpan(new StyleSpan(Typeface.BOLD), three_start_second, three_bend_second, Spannable
                            .SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_pay_three.setText(style_three);
                }
                tv_prompt_sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Mirrors the member branch, but writes the non-member flag.
                        boolean checked=check_no_promot.isChecked();
                        LogUtils.MyAllLogE("//checked:"+checked);
                        if(checked){
                            //设置SP标记不再显示提示
                            PromptUtils.setCommentPayFlag(PayActivity.this,true);
                        }else{
                            PromptUtils.setCommentPayFlag(PayActivity.this,false);
                        }
                        if(myDialog!=null){
                            myDialog.dismiss();
                        }
                    }
                });
            }
        }


    }


    /**显示更多托管词*/
    private void setMyShowPop(){
        //判断是否是会员，是否显示支付托管词
        String isMember = ShareUtils.getString(PayActivity.this, Global.ISMEMBERCODE, "");
        LogUtils.MyAllLogE("//支付是否会员..isMember:" + isMember);
        // Same membership and preference checks as setMyDialog. The notice is shown in the base
        // class's centered popup instead, and the lookups below read its content view popview.
        if(!TextUtils.isEmpty(isMember) && isMember.equals("1")){
            //判断SP里面是否标记不再显示提示
            boolean memberPayFlag= PromptUtils.getMemberPayFlag(PayActivity.this);
            if(!memberPayFlag){
                int[] myDisplay= DensityUtil.getMyWindowDisplay(PayActivity.this);
                // The popup is 75% of the width at index 0, for example 810 px on a 1080 px
                // display, and its height wraps the content.
                final int bendWith=(int)(myDisplay[0]*0.75);
                int bend=(int)(myDisplay[1]*0.65);

                // The lookups below read popview, so they must come after this call.
                setCenterPopWin(R.layout.item_pop_pay_member,bendWith, ViewGroup.LayoutParams.WRAP_CONTENT,0,0,false);

                final CheckBox  check_no_promot=(CheckBox) popview.findViewById(R.id.check_no_promot);
                TextView tv_prompt_sure =(TextView)popview.findViewById(R.id.tv_prompt_sure);
                //详细数据
                TextView tv_pay_one=(TextView) popview.findViewById(R.id.tv_pay_one);
                TextView tv_pay_two=(TextView) popview.findViewById(R.id.tv_pay_two);
                TextView tv_pay_three=(TextView) popview.findViewById(R.id.tv_pay_three);

                // Same text and span offsets (9 to 23) as the member notice in setMyDialog.
                String getOneTv = "您需要托管总金额为订单金额+6%（平台管理费）(非会员为订单金额+19%)。";
                //计算关键词
                int one_start = getOneTv.indexOf("订单金额+6%（平台管理费）");
                int ont_bend = one_start + "订单金额+6%（平台管理费）".length();
                SpannableStringBuilder style_one = new SpannableStringBuilder(getOneTv);
                //设置颜色
                style_one.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.h)), one_start, ont_bend, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                tv_pay_one.setText(style_one);


                String getTwoTv=tv_pay_two.getText().toString().trim();
                int two_start = getTwoTv.indexOf("实施完成");
                int two_bend = two_start + "实施完成".length();
                SpannableStringBuilder style_two = new SpannableStringBuilder(getTwoTv);
                style_two.setSpan(new StyleSpan(Typeface.BOLD), two_start, two_bend, Spannable
                        .SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_pay_two.setText(style_two);

                String getThreeTv=tv_pay_three.getText().toString().trim();
                int three_start = getThreeTv.indexOf("7个工作日内全额");
                int three_bend = three_start + "7个工作日内全额".length();
                SpannableStringBuilder style_three = new SpannableStringBuilder(getThreeTv);
                style_three.setSpan(new StyleSpan(Typeface.BOLD), three_start, three_bend, Spannable
                        .SPAN_EXCLUSIVE_EXCLUSIVE);
                int three_start_second = getThreeTv.indexOf("退还");
                int three_bend_second = three_start_second + "退还".length();
                style_three.setSpan(new StyleSpan(Typeface.BOLD), three_start_second, three_bend_second, Spannable
                        .SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_pay_three.setText(style_three);
                tv_prompt_sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean checked=check_no_promot.isChecked();
                        LogUtils.MyAllLogE("//checked:"+checked);
                        if(checked){

                            //设置SP标记不再显示提示
                            PromptUtils.setMemberPayFlag(PayActivity.this,true);
                        }else{
                            PromptUtils.setMemberPayFlag(PayActivity.this,false);
                        }
                        // The confirm button closes the popup through needPhotopop, the window
                        // that the base class holds.
                        if(needPhotopop!=null){
                            needPhotopop.dismiss();
                        }
                    }
                });
            }
        }else{
            //判断SP里面是否标记不再显示提示
            boolean memberPayFlag=PromptUtils.getCommentPayFlag(PayActivity.this);
            if(!memberPayFlag){
                int[] myDisplay=DensityUtil.getMyWindowDisplay(PayActivity.this);
                final int bendWith=(int)(myDisplay[0]*0.75);
                int bend=(int)(myDisplay[1]*0.65);

                // Non-member layout, with the additional rows and icon that this branch reads.
                setCenterPopWin(R.layout.item_pop_pay_comment, bendWith, ViewGroup.LayoutParams.WRAP_CONTENT,0,0,false);
                final CheckBox  check_no_promot=(CheckBox) popview.findViewById(R.id.check_no_promot);
                TextView tv_prompt_sure =(TextView)popview.findViewById(R.id.tv_prompt_sure);
                String warmPromptHint="";
                //详细数据
                TextView tv_pay_one=(TextView) popview.findViewById(R.id.tv_pay_one);
                TextView tv_pay_two=(TextView) popview.findViewById(R.id.tv_pay_two);
                TextView tv_pay_three=(TextView) popview.findViewById(R.id.tv_pay_three);
                ImageView iv_pay_one=(ImageView) popview.findViewById(R.id.iv_pay_one);
                LinearLayout ll_pay_two=(LinearLayout) popview.findViewById(R.id.ll_pay_two);
                LinearLayout ll_pay_three=(LinearLayout) popview.findViewById(R.id.ll_pay_three);
                LinearLayout ll_pay_four=(LinearLayout) popview.findViewById(R.id.ll_pay_four);
                if(!TextUtils.isEmpty(warmPromptHint)){
                    tv_pay_one.setText(Html.fromHtml(warmPromptHint));
                    ll_pay_two.setVisibility(View.GONE);
                    ll_pay_three.setVisibility(View.GONE);
                    ll_pay_four.setVisibility(View.GONE);
                    iv_pay_one.setVisibility(View.GONE);
                }else{
                    // Same 9-to-25 colored span as the non-member notice in setMyDialog.
                    String getOneTv = "您需要托管总金额为订单金额+19%（平台管理费）。";
                    //计算关键词
                    int one_start = getOneTv.indexOf("订单金额+19%（平台管理费）。");
                    int ont_bend = one_start + "订单金额+19%（平台管理费）。".length();
                    SpannableStringBuilder style_one = new SpannableStringBuilder(getOneTv);
                    //设置颜色
                    style_one.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.h)), one_start, ont_bend, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    tv_pay_one.setText(style_one);


                    String getTwoTv=tv_pay_two.getText().toString().trim();
                    int two_start = getTwoTv.indexOf("实施完成");
                    int two_bend = two_start + "实施完成".length();
                    SpannableStringBuilder style_two = new SpannableStringBuilder(getTwoTv);
                    style_two.setSpan(new StyleSpan(Typeface.BOLD), two_start, two_bend, Spannable
                            .SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_pay_two.setText(style_two);

                    String getThreeTv=tv_pay_three.getText().toString().trim();
                    int three_start = getThreeTv.indexOf("7个工作日内全额");
                    int three_bend = three_start + "7个工作日内全额".length();
                    SpannableStringBuilder style_three = new SpannableStringBuilder(getThreeTv);
                    style_three.setSpan(new StyleSpan(Typeface.BOLD), three_start, three_bend, Spannable
                            .SPAN_EXCLUSIVE_EXCLUSIVE);
                    int three_start_second = getThreeTv.indexOf("退还");
                    int three_bend_second = three_start_second + "退还".length();
                    style_three.setSpan(new StyleSpan(Typeface.BOLD), three_start_second, three_bend_second, Spannable
                            .SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_pay_three.setText(style_three);
                }
                tv_prompt_sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Writes the non-member flag on every confirm, ticked or not.
                        boolean checked=check_no_promot.isChecked();
                        LogUtils.MyAllLogE("//checked:" + checked);
                        if (checked) {
                            //设置SP标记不再显示提示
                            PromptUtils.setCommentPayFlag(PayActivity.this, true);
                        } else {
                            PromptUtils.setCommentPayFlag(PayActivity.this, false);
                        }
                        if (needPhotopop != null) {
                            needPhotopop.dismiss();
                        }
                    }
                });
            }
        }
    }


    @Override
    protected void initDatas() {
        setTabTitleText(R.string.pay);
        setTabBackVisible(true);
        setTabRightImageIsVisible(false);
        mToken = ShareUtils.getString(this, "access_token", null);
        //获取界面传递过来的数据
        Intent it = getIntent();
        // Without the "orderDetail" extra, bean stays null. The estimate request a few lines below
        // reads bean.getDemandId(), so the caller must supply the extra.
        if (it != null) {
            Bundle bundle = it.getExtras();
            if (bundle != null) {
                bean = (OrdersAllBean) bundle.getSerializable("orderDetail");
            }
        }
        // Posted 600 ms later on a new main-thread Handler, so the notice appears after the screen
        // is set up instead of during initDatas.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //设置显示点击支付会员词弹框
                setMyShowPop();
            }
        }, 600);

        // Loads the amounts at once. For Alipay, WeChat and company transfer, the pay button
        // starts a payment only after this request has succeeded.
        setSaveMoneyNet();
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own views first. The switch then deals only with this
        // screen's ids.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_pay_btn:
                // Payment starts only from here. Tapping a method only changes the selection.
                getNetData();
                break;
            case R.id.activity_pay_rb_alipay:
                // Each non-wallet method clears the wallet button's checked and selected state and
                // resets its icon, so a wallet choice made through the wallet row is undone when
                // another method is tapped.
                mRbWalletPay.setChecked(false);
                mRbWalletPay.setSelected(false);
                iv_pay_wallet.setImageResource(R.drawable.member_pay_normal);
                break;
            case R.id.activity_pay_rb_company:
                mRbWalletPay.setChecked(false);
                mRbWalletPay.setSelected(false);
                iv_pay_wallet.setImageResource(R.drawable.member_pay_normal);
                break;
            case R.id.activity_pay_rb_inner:
                mRbWalletPay.setChecked(false);
                mRbWalletPay.setSelected(false);
                iv_pay_wallet.setImageResource(R.drawable.member_pay_normal);
                break;
            case R.id.activity_pay_rb_wechat:
                mRbWalletPay.setChecked(false);
                mRbWalletPay.setSelected(false);
                iv_pay_wallet.setImageResource(R.drawable.member_pay_normal);
                break;
            case R.id.iv_show_service:
                //服务费、订单费相关弹框
                if(needPhotopop!=null&&needPhotopop.isShowing()){
                    return;
                }
                int[] myDisplay=DensityUtil.getMyWindowDisplay(PayActivity.this);
                final int bendWith=(int)(myDisplay[0]*0.75);
                int bend=(int)(myDisplay[1]*0.65);

                setCenterPopWin(R.layout.item_pop_service_show,bendWith, LinearLayout.LayoutParams.WRAP_CONTENT,0,0,false);
                LinearLayout ll_service_net=(LinearLayout) popview.findViewById(R.id.ll_service_net);
                LinearLayout ll_service_one=(LinearLayout) popview.findViewById(R.id.ll_service_one);
                LinearLayout ll_service_two=(LinearLayout) popview.findViewById(R.id.ll_service_two);
                LinearLayout ll_service_three=(LinearLayout) popview.findViewById(R.id.ll_service_three);
                TextView tv_prompt_sure =(TextView)popview.findViewById(R.id.tv_prompt_sure);
                TextView tv_service_one=(TextView) popview.findViewById(R.id.tv_service_one);
                TextView tv_service_two=(TextView) popview.findViewById(R.id.tv_service_two);
                TextView tv_service_net=(TextView) popview.findViewById(R.id.tv_service_net);

                String serviceChargeHint="";
                if(!TextUtils.isEmpty(serviceChargeHint)){
                    ll_service_net.setVisibility(View.VISIBLE);
                    ll_service_one.setVisibility(View.GONE);
                    ll_service_two.setVisibility(View.GONE);
                    ll_service_three.setVisibility(View.GONE);
                    tv_service_net.setText(Html.fromHtml(serviceChargeHint));
                }else{
                    // Two colored spans go on the first paragraph: the 19% rate and the 6% member
                    // phrase, each found by its first occurrence. As in the notices, a missing
                    // phrase makes setSpan throw.
                    String getTextone=tv_service_one.getText().toString().trim();
                    int one_start = getTextone.indexOf("19%");
                    int ont_bend = one_start + "19%".length();
                    SpannableStringBuilder style_one = new SpannableStringBuilder(getTextone);
                    //设置颜色
                    style_one.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.h)), one_start, ont_bend, Spannable
                            .SPAN_EXCLUSIVE_INCLUSIVE);

                    int one_start2 = getTextone.indexOf("金卡会员只收取6%");
                    int ont_bend2 = one_start2 + "金卡会员只收取6%".length();
                    //设置颜色
                    style_one.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.h)), one_start2, ont_bend2, Spannable
                            .SPAN_EXCLUSIVE_INCLUSIVE);
                    tv_service_one.setText(style_one);



                    String getTexttwo=tv_service_two.getText().toString().trim();
                    // Bolds the whole refund sentence, which must appear verbatim in the layout
                    // text.
                    int two_start = getTexttwo.indexOf("若没有完成服务，订单服务费和平台管理费会在7个工作日内全额退还给您");
                    int two_bend = two_start + "若没有完成服务，订单服务费和平台管理费会在7个工作日内全额退还给您".length();
                    SpannableStringBuilder style_two = new SpannableStringBuilder(getTexttwo);
                    style_two.setSpan(new StyleSpan(Typeface.BOLD), two_start, two_bend, Spannable
                            .SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_service_two.setText(style_two);
                }
                tv_prompt_sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(needPhotopop!=null){
                            needPhotopop.dismiss();
                        }
                    }
                });
                break;
            case R.id.ll_pay_wallet:
                // Tapping the wallet row checks the wallet button and shows the pressed icon.
                // The other payment buttons are unchecked here.
                mRbAlipay.setChecked(false);
                mRbWechatPay.setChecked(false);
                mRbInnerPay.setChecked(false);
                mRbCompanyPay.setChecked(false);
                mRbWalletPay.setChecked(true);
                mRbWalletPay.setSelected(true);
                iv_pay_wallet.setImageResource(R.drawable.member_pay_pressed);
                break;
            default:
                break;
        }
    }

    private void payByWechatForGetCode() {

        // Builds the unified-order body from the app's WeChat app id, merchant id, the order total
        // and trade type "APP", then posts it as JSON. It reads payDetailsBean, which getNetData
        // has already checked.
        Body body = new Body();
        body.setAppId(DigitalApp.WECHAT_ID);
        body.setMchId(DigitalApp.MCHID);
        if("https://api.payhost.example/".equals("http://203.0.113.10:8080/")){
            // This converts the total from yuan to the smallest currency unit, which is what the
            // unified-order request carries. For example, "25.50" gives 2550. The product is
            // rounded to the nearest unit.
            body.setTotalFee((int)Math.round(Double.parseDouble(payDetailsBean.getTotalAmount())*100));
        }else{
            body.setTotalFee((int)Math.round(Double.parseDouble(payDetailsBean.getTotalAmount())*100));
        }
        body.setTradeType("APP");

        Gson gson = new Gson();
        String param = gson.toJson(body);
        LogUtils.MyAllLogE("// 微信param：" + param);

        // Both a network connection and a stored access token are required. A missing token shows
        // the same net-error toast as having no connection.
        String sToken = ShareUtils.getString(PayActivity.this, "access_token", null);

        if (NetUtils.isOpenNetwork(PayActivity.this) && !TextUtils.isEmpty(sToken)) {
            OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(this);
            // PayWXCallBack handles the reply and hands the payment request to WeChat.
            okHttpUtils.postTokenType("https://api.payhost.example/server/wechatPay/unifiedorder", param, new PayWXCallBack());
        } else {
            ToastUtils.showDialogToast(PayActivity.this, R.string.net_error);
        }
    }

    /**
     * 根据选择的支付方式发起支付
     */
    private void getNetData() {
        // Alipay, WeChat and company transfer read payDetailsBean. If the estimate never arrived,
        // the tap only re-requests it and returns, and the user has to tap again. The wallet path
        // passes only the ticket id and does not need payDetailsBean.
        if (payDetailsBean == null && (mRbAlipay.isChecked() || mRbWechatPay.isChecked() || mRbCompanyPay.isChecked())) {
            setSaveMoneyNet();
            return;
        }
        // Methods are tested in a fixed order, and the first checked one is used.
        if (mRbAlipay.isChecked()) {
            //支付宝支付方式
            alipayMethod();
        } else if (mRbWechatPay.isChecked()) {
            //微信支付方式
            payByWechatForGetCode();
        } else if (mRbInnerPay.isChecked()) {
            //上门内部结算方式
        } else if (mRbWalletPay.isChecked()) {
            // Wallet payment continues in WalletPayZxActivity with the ticket id. This screen
            // stays open underneath it.
            Intent intent = new Intent(PayActivity.this, WalletPayZxActivity.class);
            intent.putExtra("ticketId", bean.getDemandId());
            startActivity(intent);
        } else if (mRbCompanyPay.isChecked()) {
            // Company transfer hands over the ticket id together with the total and the amount
            // from the estimate.
            Intent intent = new Intent();
            intent.setClass(this, CompanyRemitZxActivity.class);
            intent.putExtra("orderno", bean.getDemandId());
            intent.putExtra("totalAmount",payDetailsBean.getTotalAmount());
            intent.putExtra("amount",payDetailsBean.getAmount());
            startActivity(intent);
        }else{
            // Reached when no payment method is checked.
            ToastUtils.showDialogToast(PayActivity.this, R.string.choose_pay_style);
        }

    }

    /**上门内部立即结算的方式*/
    private void innerPayMethod() {
        paySuccessData("InnerSettle");
    }

    private void alipayMethod() {
        // 订单信息在本地拼接，由服务器签名后（AlipayMethodCallBack）调起支付宝
        String bizContent = "{\"out_trade_no\":\"" + bean.getDemandId() + "\",\"total_amount\":\""
                + payDetailsBean.getTotalAmount() + "\",\"subject\":\"订单服务费\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
        // biz_content is inserted raw, not URL-encoded, so the server signs exactly this text and
        // the callback appends the signature to the same text. Example: ticket id T1 and total
        // 25.50 put out_trade_no T1 and total_amount 25.50 into the JSON.
        orderInfo = "app_id=" + APPID + "&biz_content=" + bizContent + "&charset=utf-8&method=alipay.trade.app.pay"
                + "&notify_url=" + GlobalURL.DIGITAL_API + GlobalURL.ALIPAY_NOTIFY_URL + "&sign_type=RSA2&version=1.0";
        // Only the signing request is checked against the network here. The payment itself runs
        // later on a worker thread in AlipayMethodCallBack.
        if (NetUtils.isOpenNetwork(PayActivity.this)) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("ticketId", bean.getDemandId());
            params.put("orderInfo", orderInfo);
            // Sends the ticket id with the unsigned string. AlipayMethodCallBack reads the
            // signature from signedOrder in the reply.
            OkHttpUtils.getInstance(this).postTokenType("https://api.payhost.example/orders/sign", params, new AlipayMethodCallBack());
        } else {
            ToastUtils.showDialogToast(PayActivity.this, R.string.net_error);
        }
    }

    /**
     * 支付成功刷新订单状态
     */
    private void paySuccessData(String payType) {
        // Reports the payment to the server with payType ("Alipay" when called from mHandler),
        // keyed by ticket id. PayZfbCallBack closes the screen when the server confirms.
        if (NetUtils.isOpenNetwork(PayActivity.this)) {
            OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(this);
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("payType", payType);
            params.put("ticketId", bean.getDemandId());
            okHttpUtils.get("https://api.payhost.example/server/generateOrder", params, new PayZfbCallBack(), true);
        } else {
            ToastUtils.showDialogToast(PayActivity.this, R.string.net_error);
        }
    }

    /**
     * 获取支付订单金额相关信息
     */
    public void setSaveMoneyNet(){
        if (NetUtils.isOpenNetwork(PayActivity.this)) {
            // Shows a loading indicator that setMoneyNet dismisses once a reply is parsed.
            ToastUtils.showLoadingToast(PayActivity.this);
            OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(PayActivity.this);
            Map<String, Object> params = new HashMap<>();
            params.put("ticketId", bean.getDemandId());
            // Requests the amounts and the wallet balance for this ticket. HttpDataCallBack passes
            // the reply on to setMoneyNet.
            okHttpUtils.get("https://api.payhost.example/order/estimate", params, new HttpDataCallBack(), true);

        } else {
            ToastUtils.showDialogToast(PayActivity.this, R.string.net_error);
        }
    }

    /**
     * Turns the estimate reply into a string and passes it to setMoneyNet.
     */
    private class HttpDataCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object object) {
            String response = object.toString();
            setMoneyNet(response);
        }

        @Override
        public void onFailure(String failureMsg) {

        }
    }

    /**
     * 支付返回结果 并显示
     */
    public void setMoneyNet(String response){
        // Dismissed first, so the indicator goes away for any reply, including non-success replies
        // and unparseable JSON.
        ToastUtils.dismissLoadingToast();
        LogUtils.MyAllLogE("//支付详情的response："  +response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            // Only the result "success" updates the screen. Otherwise payDetailsBean keeps
            // whatever value it had before.
            if(jsonObject.optString(Global.RESULT).equals("success")){
                // body arrives as a JSON string and Gson maps it onto PayDetailsBean.
                String body = jsonObject.optString("body");
                Gson gson = new Gson();
                payDetailsBean = gson.fromJson(body, PayDetailsBean.class);

                String isDiscounts=payDetailsBean.getIsDiscounts();
                // The discount icon is shown only when isDiscounts is exactly "1".
                if(!TextUtils.isEmpty(isDiscounts)&&isDiscounts.equals("1")){
                    activity_pay_iscount_iv.setVisibility(View.VISIBLE);
                }else{
                    activity_pay_iscount_iv.setVisibility(View.GONE);
                }

                String totalAmount = payDetailsBean.getTotalAmount();
                String amount = payDetailsBean.getAmount();
                String expense = payDetailsBean.getExpense();
                // totalAmount, expense and amount must be numeric strings. Double.parseDouble
                // throws NumberFormatException for null or non-numeric text, and only
                // JSONException is caught below.
                mMoneyTxt.setText(DecimalUtils.format2Decimal(Double.parseDouble(totalAmount)) + "元");
                mExpenseTxt.setText(DecimalUtils.format2Decimal(Double.parseDouble(expense)) + "元");
                mRevenueTxt.setText(DecimalUtils.format2Decimal(Double.parseDouble(amount)) + "元");
                //设置会员节省金额
                String saveMoney=payDetailsBean.getSaveMoney();
                LogUtils.MyAllLogE("//支付节省..saveMoney:" + saveMoney);
                if (!TextUtils.isEmpty(saveMoney)) {
                    //判断是否是会员，是否显示节省金额
                    String isMember = ShareUtils.getString(PayActivity.this, Global.ISMEMBERCODE, "");
                    LogUtils.MyAllLogE("//支付是否会员..isMember:" + isMember);
                    // When the stored member code is empty, the savings label keeps whatever
                    // visibility it already had.
                    if (!TextUtils.isEmpty(isMember)) {
                        if (isMember.equals("1")) {
                            tv_member_save.setVisibility(View.VISIBLE);
                            tv_member_save.setText("(节省了¥" + saveMoney + ")");
                        } else {
                            tv_member_save.setVisibility(View.GONE);
                        }
                    }
                }


                String money = payDetailsBean.getMoney();
                //比较
                Double payMoney=DecimalUtils.stringToDouble(DecimalUtils.format2Decimal(totalAmount));
                balanceMoney=DecimalUtils.stringToDouble(money);
                LogUtils.MyAllLogE("总金额 ：payMoney:" + payMoney + "  totalAmount:" + totalAmount);
                LogUtils.MyAllLogE("余额balanceMoney:" +balanceMoney  + " 透支额度overdrawMoney："+overdrawMoney);
                if (!TextUtils.isEmpty(money)) {
                    // Example: a balance of 30 against a total of 25.50 shows the balance in the
                    // main color. A balance of 20 shows the shortfall text, hides the wallet icon
                    // and greys both wallet labels. Equal values count as enough.
                    if (balanceMoney >=payMoney) {
                        money = DecimalUtils.format2Decimal(money);
                        tv_pay_wallet_balance.setText("(余额:¥" + money + ")");
                        tv_pay_wallet_balance.setTextColor(getResources().getColor(R.color.h_main_color));
                    } else {
                        tv_pay_wallet_balance.setText("(¥" + money + " 余额不足)");
                        iv_pay_wallet.setVisibility(View.GONE);
                        tv_pay_wallet_balance.setTextColor(getResources().getColor(R.color.c));
                        tv_wallet.setTextColor(getResources().getColor(R.color.c));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**------------------------回调--------------------*/
    private class AlipayMethodCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object object) {
            String response = object.toString();
            LogUtils.MyAllLogE( "//...支付宝支付、、、response：" +  response);
            if (response != null) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String result = jsonObject.optString(Global.RESULT);
                    String msg = jsonObject.optString(Global.MESSAGE);
                    // A signed reply is accepted when result is either "status" or the shared
                    // success constant. Any other result shows the server's message.
                    if (result.equals("status") || result.equals(Global.SUCCESS)) {
                        // body is itself a JSON string, so it is parsed a second time to reach
                        // signedOrder.
                        JSONObject bodyobj = new JSONObject(jsonObject.optString("body"));
                        String signInfo = bodyobj.optString("signedOrder");
                        //返回的正常订单
                        final String payInfo = orderInfo + "&sign=" + signInfo;
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                // 构造PayTask 对象
                                PayTask alipay = new PayTask(PayActivity.this);
                                // 调用支付接口，获取支付结果
                                Map<String, String> result = alipay.payV2(payInfo, true);
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                // The result goes to mHandler, whose handleMessage runs on the
                                // main thread.
                                mHandler.sendMessage(msg);
                            }
                        };
                        // 必须异步调用
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    } else {
                        ToastUtils.showDialogToast(PayActivity.this, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailure(String failureMsg) {

        }

    }

    /**
     * 支付成功后刷新订单的回调
     */
    private class PayZfbCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object object) {
            String response = object.toString();
            try {
                JSONObject jsonObject = new JSONObject(response);
                String result = jsonObject.optString("result");
                // On success the screen returns PAY_RESULT_CODE to its caller and finishes. On
                // failure it stays open and shows a toast.
                if (result.equals("success")) {
                    //支付成功
                    ToastUtils.showDialogToast(PayActivity.this, R.string.pay_success);
                    setResult(PAY_RESULT_CODE);
                    finish();
                } else {
                    //支付失败
                    ToastUtils.showDialogToast(PayActivity.this, R.string.pay_fail);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(String failureMsg) {
        }
    }

    /**
     * 微信统一下单回调，发起微信支付
     */
    private class PayWXCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object object) {
            String response = object.toString();
            LogUtils.MyAllLogE("//微信支付....response："  + response);
            try {
                JSONObject jsonObject = new JSONObject(response);
                String result = jsonObject.optString(Global.RESULT);
                if (result.equals(Global.SUCCESS)) {
                    // body is read as a nested JSON object here, unlike the Alipay reply, where it
                    // is a string.
                    JSONObject bodyObj = jsonObject.optJSONObject("body");
                    String appId = bodyObj.optString("appid");

                    String noncestr = bodyObj.optString("noncestr");
                    String packagev = bodyObj.optString("package");
                    String partnerid = bodyObj.optString("partnerid");
                    String paySign = bodyObj.optString("paySign");
                    String prepayid = bodyObj.optString("prepayid");
                    String timestamp = bodyObj.optString("timestamp");

                    //保存微信支付返回标记到SP
                    ShareUtils.setString(PayActivity.this, "weixin_back_member","weixin_back_zixuan");
                    ShareUtils.setString(PayActivity.this, Global.TICKETID_PAY_PAGE, bean.getDemandId());

                    // Every PayReq field is copied verbatim from the server reply. Nothing is
                    // signed on the device.
                    PayReq req = new PayReq();
                    req.appId = appId;
                    req.partnerId = partnerid;
                    req.prepayId = prepayid;
                    req.packageValue = packagev;
                    req.nonceStr = noncestr;
                    req.timeStamp = timestamp;
                    req.sign = paySign;
                    // Hands the request to WeChat through the app-wide API object. This screen
                    // gets no result back here and does not finish.
                    DigitalApp.api.sendReq(req);
                } else {
                    //下单失败
                    ToastUtils.showDialogToast(PayActivity.this,  jsonObject.optString(Global.MESSAGE));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(String failureMsg) {
        }
    }
}
