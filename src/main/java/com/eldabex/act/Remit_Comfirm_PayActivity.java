/*
 * Collects a remittance confirmation for one order and posts it to the server. onCreate binds the
 * views, fills the transfer-kind spinner, asks the server for its date to prefill the remittance
 * date, and sets up two hint spinners where choosing a payment route swaps in that route's list of
 * payment methods. Each spinner listener writes the chosen name into a field. Submitting checks
 * those fields and the text boxes in a fixed order, then posts them with the order number taken
 * from the intent extra "orderno". A result of 1 opens MyOrderActivity.
 */
package com.eldabex.act;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.util.LogUtils;
import com.ellara.R;
import com.eldabex.beans.CurrentTimeBean;
import com.eldabex.beans.NormalBean;
import com.eldabex.util.ConstantUrl;
import com.eldabex.util.TitleUtil;
import com.eldabex.widgets.HintAdapter;
import com.eldabex.widgets.HintSpinner;
import com.fenvetia.frame.BaseActivity;
import com.fenvetia.frame.NetCallback;
import com.fenvetia.frame.NormalUtils;
import com.fenvetia.frame.UtilHttp;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

// 汇款确认
public class Remit_Comfirm_PayActivity extends BaseActivity{
	/**
	 * Holds the transfer kind, whose choice is stored in paytypename.
	 */
	private Spinner pay_type_spinner;
	/**
	 * Holds the payment route; its HintSpinner callback stores paywayname and refills
	 * pay_waydetail_spinner.
	 */
	private Spinner pay_way_spinner;
	/**
	 * Its adapter is replaced each time a route is chosen, first by a hint adapter and then by
	 * plain route-specific adapters.
	 */
	private Spinner pay_waydetail_spinner;
	private String paytypename;
	private String paywayname;
	private String paymethodname;
	/**
	 * paywayID and paymethodID keep the selected positions; only the names are sent on commit.
	 */
	private int paywayID;
	private int paymethodID;
	private EditText remit_date_et;
	private EditText cash_number_et;
	private EditText bank_name_et;
	private EditText pay_money_et;
	private EditText pay_memo_et;
	/**
	 * Overwritten with the device's current date each time the picker opens; monthOfYear is
	 * zero-based as in Calendar.MONTH.
	 */
	private int year;
	private int monthOfYear;
	private int dayOfMonth;
	/**
	 * Sent as "orderno" on commit; stays null if the launching intent has no such extra.
	 */
	private String orderNo;
	private HintSpinner<String> defaultHintSpinner;
	private HintSpinner<String>defaultwayHintSpinner;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comfirmpay);
		TitleUtil.initTitle(this,"付款确认" );
		//获取订单号
		orderNo = this.getIntent().getStringExtra("orderno");
		//付款类别
		final String []paytypeList={"网上转账","现金送存", "柜面卡卡转存","ATM转账"};
		pay_type_spinner =  (Spinner) this.findViewById(R.id.pay_type_spinner);
		pay_way_spinner =  (Spinner) this.findViewById(R.id.pay_way_spinner);
		pay_waydetail_spinner=  (Spinner) this.findViewById(R.id.pay_waydetail_spinner);
		remit_date_et = (EditText) this.findViewById(R.id.remit_date_et);
		cash_number_et = (EditText) this.findViewById(R.id.cash_number_et);	
		bank_name_et = (EditText) this.findViewById(R.id.bank_name_et);
		pay_money_et = (EditText) this.findViewById(R.id.pay_money_et);	
		pay_memo_et = (EditText) this.findViewById(R.id.pay_memo_et);	
		
	
		remit_date_et.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				remit_date_etClick(v);
			}
		});
		TextView commit_payinfo_btn = (TextView) this.findViewById(R.id.commit_payinfo_btn);
		commit_payinfo_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				commit_payinfo_btnClick(v);
			}
		});
		// 适配器
		ArrayAdapter<String> paytypeAdapter = new ArrayAdapter<String>(this, R.layout.layout_myspinner_item, paytypeList);
		// 加载适配器
		pay_type_spinner.setAdapter(paytypeAdapter);
		
		pay_type_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The only place paytypename is assigned, and commit refuses to send while it is
				// empty.
				paytypename = paytypeList[position];
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		//请求当前时间
		requestCurrentTime();
		// Runs after requestCurrentTime has only been started, so the date may arrive after the
		// spinners are built.
		initDefaultHintSpinner();


	}

	private void initDefaultHintSpinner() {
		//支付途径
		List<String>list=new ArrayList<String>();
		// Route order fixes the callback mapping below: position 0 is online payment, 1 postal
		// remittance, 2 company transfer.
		list.add(String.format("在线支付", 1));
		list.add(String.format("邮局汇款", 2));
		list.add(String.format("公司转账", 3));
		final String []paywayList1={"快钱支付","财付通支付"};
		final String []paywayList2={"快钱邮局汇款","邮政储蓄","邮政汇款"};
final String []paywayList3={"公司转账"};

		// A single empty entry lets the method spinner show its "请选择支付方式" hint before any route is
		// chosen.
		final List<String>paywayList4=new ArrayList<String>();
		paywayList4.add(String.format("", 1));
		RequestPayWayDetail(paywayList4);
		defaultHintSpinner = new HintSpinner<>(
				pay_way_spinner,
				new HintAdapter<>(this, "请选择支付途径", list),
				new HintSpinner.Callback<String>() {
					@Override
					public void onItemSelected(int position, String itemAtPosition) {
						// paywayname is what commit checks and sends as pay_way.
						paywayname="";
						paywayname=itemAtPosition;
						paywayID=position;
						// Position 0 loads the two online methods, 1 the three postal ones, 2 the
						// single company transfer entry.
						if (position==0){
							RequestPayWayDetail1(paywayList1);

						}if (position==1){
							RequestPayWayDetail1(paywayList2);
						}if (position==2){
							RequestPayWayDetail1(paywayList3);
						}
					}
				}
		);
		defaultHintSpinner.init();


	}
	/**
	 * Replaces the method spinner's adapter with a plain ArrayAdapter over the route's methods,
	 * dropping the hint. Its listener stores the chosen method's name and index; the array is
	 * captured final so the listener indexes the same list the adapter shows.
	 */
	private void RequestPayWayDetail1(final String[] paywayItems) {
		// 适配器
		ArrayAdapter<String> paywayAdapter = new ArrayAdapter<String>(this, R.layout.layout_myspinner_item,paywayItems);
		// 加载适配器
		pay_waydetail_spinner.setAdapter(paywayAdapter);

		pay_waydetail_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
									   int position, long id) {
				paymethodname="";
				// paymethodname is sent as pay_method and must be non-empty for commit.
				paymethodname=paywayItems[position];
				paymethodID=position;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

	}
	/**
	 * Wraps the method spinner in a HintSpinner showing "请选择支付方式" over the given items. When the
	 * chosen item is empty, that is, the placeholder entry, it rebuilds the same placeholder
	 * spinner; other items are ignored here, so paymethodname is set only through
	 * RequestPayWayDetail1.
	 */
	private void RequestPayWayDetail( List<String> items) {

		final List<String> paywayItems=items;

		defaultwayHintSpinner= new HintSpinner<>(
				pay_waydetail_spinner,
				new HintAdapter<>(this, "请选择支付方式", paywayItems),
				new HintSpinner.Callback<String>() {
					@Override
					public void onItemSelected(int position, String itemAtPosition) {
						if (NormalUtils.isEmpty(itemAtPosition)){
							final List<String>paywayList4=new ArrayList<String>();
							paywayList4.add(String.format("", 1));
							RequestPayWayDetail(paywayList4);
						}



					}
				}
		);
		defaultwayHintSpinner.init();
	}





	/**
	 * Opens the picker at the device's date, not at the server date already in the field.
	 */
	private void remit_date_etClick(View view){
		Calendar calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		monthOfYear = calendar.get(Calendar.MONTH);
		dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
		new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
				// DatePicker months are zero-based, so month 2 and day 5 produce "…-3-5". Parts
				// are not zero-padded.
				remit_date_et.setText(year+"-"+(monthOfYear+1)+"-"+dayOfMonth);
			}

		}, year, monthOfYear, dayOfMonth).show();
	}
	/**
	 * Posts fun=GETSYSDATE and reads the first CurrentTimeBean's date into the date field. On
	 * failure the field stays as it was and the user must pick a date.
	 */
	private void requestCurrentTime(){
		RequestParams params = new RequestParams();
		params.addBodyParameter("fun", "GETSYSDATE");
		Type type = new TypeToken<List<CurrentTimeBean>>() {
		}.getType();
		UtilHttp.post(this, ConstantUrl.faultUrl, params, type, new NetCallback() {
			@Override
			public void onSuccess(Object response) {
				List<CurrentTimeBean> beans=(List<CurrentTimeBean>) response;
				remit_date_et.setText(beans.get(0).getDate());
			}

			@Override
			public void onFailure(HttpException error, String msg) {

			}
		});
	}
	//提交付款确认信息
	private void commit_payinfo_btnClick(View view){
		// Checks run in this order: route, method, date, serial number, transfer kind, bank name,
		// amount. The first empty one shows its toast and stops; the memo is optional.
		if (NormalUtils.isEmpty(paywayname)){
			Toast.makeText(this, "请选择支付途径", Toast.LENGTH_SHORT).show();
			return;
		}
		if (NormalUtils.isEmpty(paymethodname)){
			Toast.makeText(this, "请选择支付方式", Toast.LENGTH_SHORT).show();
			return;
		}

		if(NormalUtils.isEmpty(remit_date_et.getText().toString().trim())){
			Toast.makeText(this, "请选择汇款日期", Toast.LENGTH_SHORT).show();
			return;
		}
		if(NormalUtils.isEmpty(cash_number_et.getText().toString().trim())){
			Toast.makeText(this, "请选择交易流水号", Toast.LENGTH_SHORT).show();
			return;
		}if(NormalUtils.isEmpty(paytypename)){
			Toast.makeText(this, "请选择交易方式", Toast.LENGTH_SHORT).show();
			return;
		}
		if(NormalUtils.isEmpty(bank_name_et.getText().toString().trim())){
			Toast.makeText(this, "请选择交易行名", Toast.LENGTH_SHORT).show();
			return;
		}
		if(NormalUtils.isEmpty(pay_money_et.getText().toString().trim())){
			Toast.makeText(this, "请选择付款金额", Toast.LENGTH_SHORT).show();
			return;
		}
		
		// Text values are trimmed before sending, so the memo may go as an empty string.
		RequestParams params = new RequestParams();
		params.addBodyParameter("fun", "COMMITPAY");
		params.addBodyParameter("orderno", orderNo);
		params.addBodyParameter("pay_way", paywayname);
		params.addBodyParameter("pay_method", paymethodname);
		params.addBodyParameter("pay_date", remit_date_et.getText().toString().trim());
		params.addBodyParameter("pay_batch", cash_number_et.getText().toString().trim());
		params.addBodyParameter("means_exchange", paytypename);
		params.addBodyParameter("bank_name", bank_name_et.getText().toString().trim());
		params.addBodyParameter("pay_amount", pay_money_et.getText().toString().trim());
		params.addBodyParameter("remittance_note", pay_memo_et.getText().toString().trim());
		LogUtils.e("//paywaynameL"+paywayname+"paymethodname:"+paymethodname+"paytypename:"+paytypename);
		Type type = new TypeToken<List<NormalBean>>() {
		}.getType();
		// Replies are parsed as a list of NormalBean and only the first is read. Result 1 shows
		// success and opens the order list without finishing this screen. Other results show
		// nothing, onFailResult0 shows the server's message and onFailure shows a network error.
		UtilHttp.post(this, ConstantUrl.customerUrl, params, type, new NetCallback() {
			@Override
			public void onSuccess(Object response) {
				List<NormalBean> normalBeans=(List<NormalBean>) response;
				NormalBean b = normalBeans.get(0);
				if(b.getResult()==1){
					Toast.makeText(Remit_Comfirm_PayActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
					Intent intent = new Intent();
					intent.setClass(Remit_Comfirm_PayActivity.this, MyOrderActivity.class);
					startActivity(intent);
				}
			}
			@Override
			public void onFailResult0(HttpException error, String msg) {
				Toast.makeText(Remit_Comfirm_PayActivity.this, ""+msg, Toast.LENGTH_SHORT).show();
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(Remit_Comfirm_PayActivity.this, "提交失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
			}
		});
	
	}

	
	private void showSelectedItem(String itemAtPosition) {
		Toast.makeText(this, "Selected " + itemAtPosition, Toast.LENGTH_SHORT).show();
	}
}
