/*
 * Shows one payment record's amount, method, time and status, each taken as a string from the
 * launching Intent's extras.
 */
package com.elrevex.gcs.anancustom.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.AbsBaseActivity;
import com.elrevex.gcs.anancustom.utils.DecimalUtils;

/**
 * 功能: 运行支付明细
 */
public class YxPayDetailsActivity extends AbsBaseActivity{
    private TextView tv_yxpay_detail_money;//金额
    private TextView tv_yxpay_details_style;//支付方式
    private TextView tv_yxpay_details_time;//时间
    private TextView tv_yxpay_details_state;//状态

    @Override
    protected int setLayout() {
        return R.layout.activity_yx_pay_details;
    }

    @Override
    protected void initView() {
        super.initView();
        setTabTitleText("支付明细");

        tv_yxpay_detail_money= (TextView) byView(R.id.tv_yxpay_detail_money);
        tv_yxpay_details_style= (TextView) byView(R.id.tv_yxpay_details_style);
        tv_yxpay_details_time= (TextView) byView(R.id.tv_yxpay_details_time);
        tv_yxpay_details_state= (TextView) byView(R.id.tv_yxpay_details_state);
    }

    @Override
    protected void initDatas() {
        Intent intent=getIntent();
        // getExtras() must return a bundle; a missing key leaves its TextView with the layout's
        // text.
        Bundle bundle=intent.getExtras();
        String totalRevenue=bundle.getString("totalRevenue");
        String payType=bundle.getString("payType");
        String payTime=bundle.getString("payTime");
        String payStatus=bundle.getString("payStatus");
        if(!TextUtils.isEmpty(totalRevenue)){
            // The non-empty amount is formatted by DecimalUtils and shown after a ¥ sign.
            totalRevenue= DecimalUtils.setTextFormat(totalRevenue);//格式化
            tv_yxpay_detail_money.setText("¥"+totalRevenue);
        }
        if(!TextUtils.isEmpty(payType)){
            tv_yxpay_details_style.setText(payType);
        }
        if(!TextUtils.isEmpty(payTime)){
            tv_yxpay_details_time.setText(payTime);
        }
        if(!TextUtils.isEmpty(payStatus)){
            // Only status "1" maps to a label, 支付成功; any other value leaves the status view
            // unchanged.
            if(payStatus.equals("1")){
                tv_yxpay_details_state.setText("支付成功");
            }
        }
    }
}
