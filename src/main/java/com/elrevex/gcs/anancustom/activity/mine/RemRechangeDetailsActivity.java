/*
 * Loads and shows the details of one remittance top-up record. initDatas builds the request URL,
 * adding a messageId query when the launching intent carries a "messageid" extra, shows a loading
 * indicator and sends a GET whose reply reaches HttpDataCallBack. On success, setHttpData parses
 * the response envelope, then parses its body into RemittanceRechDetBean. It switches the failure,
 * status and feedback-time rows by payMeansStatus and fills each text view whose field is
 * non-empty. Leaving by the title back button or the back key sets the static
 * Global.WALLET_DETAILS flag before finishing.
 */
package com.elrevex.gcs.anancustom.activity.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.AbsBaseActivity;
import com.elrevex.gcs.anancustom.bean.BaseBean;
import com.elrevex.gcs.anancustom.bean.minel.RemittanceRechDetBean;
import com.elrevex.gcs.anancustom.global.Global;
import com.elrevex.gcs.anancustom.utils.DecimalUtils;
import com.elrevex.gcs.anancustom.utils.LogUtils;
import com.elrevex.gcs.anancustom.utils.ShareUtils;
import com.elrevex.gcs.anancustom.utils.ToastUtils;
import com.eldabex.util.FSSCallbackListener;
import com.eldabex.util.FastJsonUtils;
import com.eldabex.util.OkHttpUtils;

/**
 * 汇款充值明细
 */

public class RemRechangeDetailsActivity extends AbsBaseActivity{



    //设置布局
    @Override
    protected int setLayout() {
        // initView looks up every view id below in this layout, and setHttpData writes to those
        // views without null checks, so the ids must exist here.
        return R.layout.activity_remrechange;
    }


    //控件
    private TextView tv_remrechange_money;//充值金额
    private TextView tv_remrechange_failed_reason;//失败原因
    /**
     * Row holding the failure reason; shown only when payMeansStatus is "2".
     */
    private LinearLayout ll_remrechange_fail;//失败布局显示
    /**
     * Status row; shown when payMeansStatus is "0" or empty, hidden when it is "2".
     */
    private LinearLayout ll_remrechange_state;//处理状态
    private TextView tv_remrechange_state;//处理状态内容
    /**
     * Feedback-time row; shown only for status "2".
     */
    private LinearLayout ll_remrechange_feedback_time;//反馈时间
    private TextView tv_remrechange_feedback_time;//反馈时间内容
    /**
     * Its visibility is never changed here, so it keeps whatever the layout sets.
     */
    private LinearLayout ll_remrechange_submission_time;//提交时间
    private TextView tv_remrechange_submission_time;//提交时间内容
    private TextView tv_remrechange_road;//支付途径
    private TextView tv_remrechange_pay_style;//充值类型方式
    private TextView tv_remrechange_date;//充值日期
    private TextView tv_remrechange_batch;//充值批次
    private TextView tv_remrechange_trade_way;//打款方式

    private TextView tv_remrechange_trade_name;//打款银行名称
    private TextView tv_remrechange_rem_money;//打款金额
    private TextView tv_remrechange_remarks;//打款备注
    private TextView tv_remrechange_company_name;//公司名称
    private TextView tv_remrechange_company_bank;//公司开户银行
    private TextView tv_remrechange_company_number;//公司银行账号
    private TextView tv_remrechange_purpose;//汇款用途


    //初始化控件
    @Override
    protected void initView() {
        super.initView();
        setTabTitleText("汇款充值明细");

        // Each field is bound once here; setHttpData later only changes text and visibility.
        tv_remrechange_money = byView(R.id.tv_remrechange_money);

        ll_remrechange_fail = byView(R.id.ll_remrechange_fail);
        tv_remrechange_failed_reason = byView(R.id.tv_remrechange_failed_reason);

        ll_remrechange_state = byView(R.id.ll_remrechange_state);
        tv_remrechange_state = byView(R.id.tv_remrechange_state);

        ll_remrechange_feedback_time = byView(R.id.ll_remrechange_feedback_time);
        tv_remrechange_feedback_time = byView(R.id.tv_remrechange_feedback_time);

        ll_remrechange_submission_time = byView(R.id.ll_remrechange_submission_time);
        tv_remrechange_submission_time = byView(R.id.tv_remrechange_submission_time);

        tv_remrechange_road = byView(R.id.tv_remrechange_road);
        tv_remrechange_pay_style = byView(R.id.tv_remrechange_pay_style);

        tv_remrechange_date = byView(R.id.tv_remrechange_date);
        tv_remrechange_batch = byView(R.id.tv_remrechange_batch);
        tv_remrechange_trade_way = byView(R.id.tv_remrechange_trade_way);


        tv_remrechange_trade_name = byView(R.id.tv_remrechange_trade_name);
        tv_remrechange_rem_money = byView(R.id.tv_remrechange_rem_money);
        tv_remrechange_remarks = byView(R.id.tv_remrechange_remarks);


        tv_remrechange_company_name = byView(R.id.tv_remrechange_company_name);
        tv_remrechange_company_bank = byView(R.id.tv_remrechange_company_bank);
        tv_remrechange_company_number = byView(R.id.tv_remrechange_company_number);
        tv_remrechange_purpose = byView(R.id.tv_remrechange_purpose);


    }

    //初始化数据
    @Override
    protected void initDatas() {
        //获取上一界面传递过来的值
        Intent intent = getIntent();
        // Starts empty so that a null intent leads to the plain URL with no query.
        String messageid = "";
        if(intent!=null){
            // getStringExtra gives null when the extra is absent, and TextUtils.isEmpty treats
            // null the same as "".
            messageid = intent.getStringExtra("messageid");
        }

        //接口地址
        String url = "";
        //判断是否是推送通知点击过来的
        if(!TextUtils.isEmpty(messageid)){
            // The id is appended as given, e.g. messageid "123" gives "...info?messageId=123".
            url = "https://api.service.example/v3/audit/view/info" +"?messageId="+messageid;

            // Static flag set only on the notification path; the plain path leaves it unchanged.
            Global.LOADTYPE = 2;
        }else {
            url = "https://api.service.example/v3/audit/view/info";
        }
        //显示加载动画
        ToastUtils.showLoadingToast(this);
        //获取token
        ShareUtils.getString(this,"access_token",null);

        //发送网络请求
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(this);
        // The reply arrives in HttpDataCallBack; both of its branches dismiss the loading
        // indicator shown above.
        okHttpUtils.get(url,new HttpDataCallBack(),true);


    }

    //网络请求回调
    private class HttpDataCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object data) {
            // The callback payload's toString() is taken as the JSON text of the reply.
            String response = data.toString();

            setHttpData(response);

        }

        /**
         * On failure only the loading indicator is dismissed; no message is shown and the views
         * keep their layout text.
         */
        @Override
        public void onFailure(String string) {
            //取消加载动画
            ToastUtils.dismissLoadingToast();
        }

    }

    //获取返回数据
    public void setHttpData(String response) {
        //取消加载动画
        ToastUtils.dismissLoadingToast();

        // Logs the raw reply before parsing.
        LogUtils.MyAllLogE("//...汇款充值明细response："+response);

        // Parses the envelope first; result, message and body are read from it.
        BaseBean baseBean = FastJsonUtils.jsonToClass(response, BaseBean.class);
        String result = baseBean.getResult();
        String message = baseBean.getMessage();

        // Only a result equal to Global.SUCCESS leads to parsing the body; any other result,
        // including null or empty, shows the message instead.
        if(!TextUtils.isEmpty(result)&&result.equals(Global.SUCCESS)){


            // The body is itself JSON text and is parsed a second time into the detail bean.
            RemittanceRechDetBean remittanceRechDetBean = FastJsonUtils.jsonToClass(baseBean.getBody(), RemittanceRechDetBean.class);

            String payMeansStatus = remittanceRechDetBean.getPayMeansStatus();

            if(!TextUtils.isEmpty(payMeansStatus)){
                // "0" means pending: status row shown with fixed text, failure and feedback rows
                // hidden. "2" means failed: failure and feedback rows shown, status row hidden.
                // Null or empty shows the same rows as "0" but sets no status text. Any other
                // value, such as "1", changes no visibility and leaves the layout defaults.
                if(payMeansStatus.equals("0")){
                    //审核未通过
                    ll_remrechange_fail.setVisibility(View.GONE);
                    //处理状态
                    ll_remrechange_state.setVisibility(View.VISIBLE);
                    //反馈时间
                    ll_remrechange_feedback_time.setVisibility(View.GONE);
                    //处理状态内容
                    tv_remrechange_state.setText("平台确认中");
                }else if(!payMeansStatus.equals("1") && payMeansStatus.equals("2")){
                    //审核未通过
                    ll_remrechange_fail.setVisibility(View.VISIBLE);
                    //处理状态
                    ll_remrechange_state.setVisibility(View.GONE);
                    //反馈时间
                    ll_remrechange_feedback_time.setVisibility(View.VISIBLE);
                }
            }else {
                //审核未通过
                ll_remrechange_fail.setVisibility(View.GONE);
                //处理状态
                ll_remrechange_state.setVisibility(View.VISIBLE);
                //反馈时间
                ll_remrechange_feedback_time.setVisibility(View.GONE);
            }


            // payAmount is used twice: formatted with a "¥" prefix in the header, and unformatted
            // at the remit-amount view below.
            String payAmount = remittanceRechDetBean.getPayAmount();
            // This and each later field follow the same rule: a null or empty value leaves the
            // view's layout text unchanged.
            if(!TextUtils.isEmpty(payAmount)){
                tv_remrechange_money.setText("¥"+ DecimalUtils.setTextFormat(payAmount));
            }

            // The reason text is filled even when the failure row stays hidden, so it is visible
            // only for status "2".
            String auditReason = remittanceRechDetBean.getAuditReason();
            if(!TextUtils.isEmpty(auditReason)){
                tv_remrechange_failed_reason.setText("原因："+auditReason);
            }

            // Shown in the feedback row, which is visible only for status "2".
            String updateTime = remittanceRechDetBean.getUpdateTime();
            if(!TextUtils.isEmpty(updateTime)){
                tv_remrechange_feedback_time.setText(updateTime);
            }


            // Goes into the submission-time row, which is always left at its layout visibility.
            String createDate = remittanceRechDetBean.getCreateDate();
            if(!TextUtils.isEmpty(createDate)){
                tv_remrechange_submission_time.setText(createDate);
            }

            String payWay = remittanceRechDetBean.getPayWay();
            if(!TextUtils.isEmpty(payWay)){
                tv_remrechange_road.setText(payWay);
            }


            String payMethod = remittanceRechDetBean.getPayMethod();
            if(!TextUtils.isEmpty(payMethod)){
                tv_remrechange_pay_style.setText(payMethod);
            }


            String payDate = remittanceRechDetBean.getPayDate();
            if(!TextUtils.isEmpty(payDate)){
                tv_remrechange_date.setText(payDate);
            }

            String payBatch = remittanceRechDetBean.getPayBatch();
            if(!TextUtils.isEmpty(payBatch)){
                tv_remrechange_batch.setText(payBatch);
            }

            // The getter name is used as it stands; its value fills the payment-method view.
            String meandExchange = remittanceRechDetBean.getMeandExchange();
            if(!TextUtils.isEmpty(meandExchange)){
                tv_remrechange_trade_way.setText(meandExchange);
            }

            String bankName = remittanceRechDetBean.getBankName();
            if(!TextUtils.isEmpty(bankName)){
                tv_remrechange_trade_name.setText(bankName);
            }

            // Reuses the same amount as the header without DecimalUtils formatting.
            if(!TextUtils.isEmpty(payAmount)){
                tv_remrechange_rem_money.setText(payAmount);
            }

            String remrranceRemark = remittanceRechDetBean.getRemrranceRemark();
            if(!TextUtils.isEmpty(remrranceRemark)){
                tv_remrechange_remarks.setText(remrranceRemark);
            }

            // The invoice title fills the company-name view.
            String invoiceTitle = remittanceRechDetBean.getInvoiceTitle();
            if(!TextUtils.isEmpty(invoiceTitle)){
                tv_remrechange_company_name.setText(invoiceTitle);
            }

            String companyBankName = remittanceRechDetBean.getCompanyBankName();
            if(!TextUtils.isEmpty(companyBankName)){
                tv_remrechange_company_bank.setText(companyBankName);
            }

            String bankAccount = remittanceRechDetBean.getBankAccount();
            if(!TextUtils.isEmpty(bankAccount)){
                tv_remrechange_company_number.setText(bankAccount);
            }

            String purpose = remittanceRechDetBean.getPurpose();
            if(!TextUtils.isEmpty(purpose)){
                tv_remrechange_purpose.setText(purpose);
            }


        }else{

            // Non-success result: the server's message is shown in a dialog and no view text is
            // changed.
            ToastUtils.showDialogToast(this,message);
        }
    }


    //控件点击事件处理
    @Override
    public void onClick(View v) {
        // The parent's click handling runs first for every view; only the title back button is
        // handled here.
        super.onClick(v);
        switch (v.getId()){
            case R.id.alltitle_backTo:
                // The static flag is set before finish() so it is already true when the previous
                // screen resumes.
                Global.WALLET_DETAILS = true;
                finish();
                break;
        }
    }

    //点击返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //按了返回键的处理
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Same flag and finish as the title back button, so both exits leave the same state.
            Global.WALLET_DETAILS = true;
            finish();
        }

        // super.onKeyDown still runs for every key, including back after finish() has been called.
        return super.onKeyDown(keyCode, event);
    }


}
