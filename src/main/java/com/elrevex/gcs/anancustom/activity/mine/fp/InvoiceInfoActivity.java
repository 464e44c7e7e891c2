/*
 * Read-only detail screen for one invoice: initView sets the title bar and binds the labelled text
 * views, and initDatas fills them from the InvoiceBean passed under the "invoice" extra. If the
 * intent, its extras or the bean are missing, every field keeps its layout default.
 */
package com.elrevex.gcs.anancustom.activity.mine.fp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.activity.AbsBaseActivity;
import com.elrevex.gcs.anancustom.bean.fp.InvoiceBean;
import com.elrevex.gcs.anancustom.utils.DecimalUtils;

/**
 * 开发票详情
 */

public class InvoiceInfoActivity extends AbsBaseActivity {
    /**
     * Each view holds one invoice attribute and is filled only in initDatas.
     */
    private TextView typeTv, headTv, codeTv, aphoneTv, accountTv, sendaddressTv, sendpnameTv, phoneconTv, priceTv, addconTv;
    private TextView mTxtBankName;

    @Override
    protected int setLayout() {
        return R.layout.activity_invoice_info;
    }

    @Override
    protected void initView() {
        super.initView();
        setTabBackVisible(true);
        setTabTitleText("发票信息");
        typeTv = byView(R.id.activity_kh_bill_detail_typecontv);
        headTv = byView(R.id.activity_kh_bill_detail_headcontv);
        codeTv = byView(R.id.activity_kh_bill_detail_codecontv);
        aphoneTv = byView(R.id.activity_kh_bill_detail_aphonecontv);
        accountTv = byView(R.id.activity_kh_bill_detail_accountcontv);
        sendaddressTv = byView(R.id.activity_kh_bill_detail_sendaddresscontv);
        sendpnameTv = byView(R.id.activity_kh_bill_detail_sendpnamecontv);
        phoneconTv = byView(R.id.activity_kh_bill_detail_phonecontv);
        priceTv = byView(R.id.activity_kh_bill_detail_billpricecontv);
        addconTv = byView(R.id.activity_kh_bill_detail_addcontv);
        mTxtBankName = byView(R.id.activity_kh_bill_detail_bank_name);
    }

    @Override
    protected void initDatas() {
        Intent it = getIntent();
        if (it != null) {
            Bundle bundle = it.getExtras();
            if (bundle != null) {
                // The caller must put a Serializable InvoiceBean under "invoice".
                InvoiceBean invoiceEntry = (InvoiceBean) bundle.getSerializable("invoice");
                if (invoiceEntry != null) {
                    typeTv.setText(invoiceEntry.getInvoiceType());//发票类型
                    headTv.setText(invoiceEntry.getInvoiceTitle());//单位名称
                    codeTv.setText(invoiceEntry.getTaxNo());//单位税号
                    // Shows contactInformation, the field the submit screen fills from the
                    // registered address.
                    aphoneTv.setText(invoiceEntry.getContactInformation());//地址电话
                    mTxtBankName.setText(invoiceEntry.getBankAccountName());//开户行
                    accountTv.setText(invoiceEntry.getBankAccountNumber());//银行账号
                    sendaddressTv.setText(invoiceEntry.getDestinationAddress());//收件地址
                    sendpnameTv.setText(invoiceEntry.getConsignee());//收件人姓名
                    phoneconTv.setText(invoiceEntry.getConsigneeNumber());//收件人电话
                    // Shows the amount with two decimals, and the raw string when formatting
                    // throws, for example on non-numeric text.
                    try {
                        priceTv.setText(DecimalUtils.format2Decimal(invoiceEntry.getInvoiceAmount()));//发票金额
                    } catch (Exception e) {
                        priceTv.setText(invoiceEntry.getInvoiceAmount());//发票金额
                    }
                    addconTv.setText(invoiceEntry.getRemarks());//备注
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // No clicks of its own; only the base class handling runs.
        super.onClick(v);
    }
}
