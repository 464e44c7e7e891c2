/*
 * Shows company bank-transfer instructions for the order number passed in the "orderno" intent
 * extra. The number is placed into two HTML-formatted text views and one plain label. The confirm
 * button sends a custom-scheme URI with ACTION_VIEW, forwarding the order number and a source
 * marker. The activity also registers itself with MyActivityCollector.
 */
package com.eldabex.act;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.ellara.R;
import com.eldabex.util.Global;
import com.eldabex.util.MyActivityCollector;
import com.eldabex.util.TitleUtil;
import com.fenvetia.frame.BaseActivity;

/**
 * 企业汇款页面
 */
public class CompanyRemitActivity extends BaseActivity {
	private TextView remit_pay_order_no;
	private TextView pay_com_orderno_text;
	private String orderNoStr;
	private TextView remit_pay_warn_info;
	private String orderNo;
	private String orderId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout._activity_companyremit);
		MyActivityCollector.addActivity(this);
		remit_pay_order_no = (TextView) findViewById(R.id.remit_pay_order_no);
		pay_com_orderno_text = (TextView) findViewById(R.id.pay_com_orderno_text);
		remit_pay_warn_info = (TextView) findViewById(R.id.remit_pay_warn_info);
		TextView tv_commit = (TextView) findViewById(R.id.tv_commit);
		tv_commit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				comfirm_remit_btnClick(view);
			}
		});
		TitleUtil.initTitle(this, "企业汇款");
		orderNo = this.getIntent().getStringExtra("orderno");

		// If the "orderno" extra is missing, string concatenation puts the text "null" into the
		// message and the label.
		remit_pay_order_no.setText(Html.fromHtml("1.请把订单号<font color=#FF0000>"
				+ orderNo + "</font>，填写至电汇凭证的<font color=#FF0000>【汇款用途】</font>样内（仅填写此10位订单号）。"));
		remit_pay_warn_info
				.setText(Html
						.fromHtml("2.请您在24小时内汇清款项，汇款后请点击下方的<font color=#FF0000>“汇款确认”</font>填写汇款确认单，否则24小时系统会取消订单。"));
		pay_com_orderno_text.setText(orderNo);
	}

	/* 汇款确认按钮点击事件 */
	public void comfirm_remit_btnClick(View view) {
		// The URI is joined from fixed parts. The activity that resolves it receives the order
		// number as "orderno" and Global.YOUXUAN as "from".
		Uri uri = Uri.parse("youxuan://" + "anancross" + "_" + "remitcom");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.putExtra("orderno", orderNo);
		intent.putExtra("from", Global.YOUXUAN);
		startActivity(intent);
	}
}
