/*
 * Shows company bank-transfer instructions for an order and leads on to the remittance
 * confirmation screen. initView reads orderno, totalAmount and amount from the Intent and writes
 * the order number into red-highlighted HTML instructions. The confirm button forwards the same
 * three values, plus Global.ZIXUAN as "from", to RemitComActivity; initDatas does nothing.
 */
package com.elrevex.gcs.anancustom.activity.order;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.AbsBaseActivity;
import com.eldabex.util.Global;
import com.eldabex.util.MyActivityCollector;

/**
 * 企业汇款
 */

public class CompanyRemitZxActivity extends AbsBaseActivity {

    /**
     * The first two fields show the order number; the third holds the 24-hour deadline notice.
     */
    private TextView remit_pay_order_no,pay_com_orderno_text,remit_pay_warn_info;     //汇款通知书


    private String amount;
    private String orderNo;
    private String totalAmount;

    @Override
    protected int setLayout() {
        return R.layout.activity_company_remit_zx;
    }

    @Override
    protected void initView() {
        super.initView();
        MyActivityCollector.addActivity(this);

        setTabTitleText("企业汇款");

        remit_pay_order_no= (TextView) findViewById(R.id.remit_pay_order_no);
        pay_com_orderno_text = (TextView) findViewById(R.id.pay_com_orderno_text);
        remit_pay_warn_info= (TextView) findViewById(R.id.remit_pay_warn_info);

        TextView tv_commit= (TextView) findViewById(R.id.tv_commit);
        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comfirm_remit_btnClick(v);
            }
        });
        Intent intent = getIntent();
        // Reads through getIntent() again, which is the same Intent; a missing orderno appears as
        // the word "null" inside the HTML line.
        orderNo= getIntent().getStringExtra("orderno");
        totalAmount=intent.getStringExtra("totalAmount");
        amount=intent.getStringExtra("amount");

        // Html.fromHtml turns the font tags into red text spans.
        remit_pay_order_no.setText(
                Html.fromHtml("1.请把订单号<font color=#FF0000>"+orderNo+"</font>，填写至电汇凭证的<font color=#FF0000>" +
                        "【汇款用途】</font>样内（仅填写此10位订单号）。"));
        remit_pay_warn_info.setText(
                Html.fromHtml("2.请您在24小时内汇清款项，汇款后请点击下方的<font color=#FF0000>“汇款确认”</font>" +
                        "填写汇款确认单，否则24小时系统会取消订单。"));
        pay_com_orderno_text.setText(orderNo);
    }

    @Override
    protected void initDatas() {

    }

    //确认汇款按钮
    public void comfirm_remit_btnClick(View v){
        // Passes the values on unchanged, nulls included; "from" comes from the util Global, not
        // the app's own Global class.
        Intent intent = new Intent(this,RemitComActivity.class);
        intent.putExtra("orderno",orderNo);
        intent.putExtra("from", Global.ZIXUAN);
        intent.putExtra("totalAmount",totalAmount);
        intent.putExtra("amount",amount);
        startActivity(intent);
    }
}
