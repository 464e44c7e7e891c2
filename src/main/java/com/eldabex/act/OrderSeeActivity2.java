/*
 * Shows the details of one order. The screen reads the order id, number, status, product type and
 * an order bean from the launching Intent. onCreate fills the header and payment fields from the
 * bean. It then builds a horizontal row of progress steps: the product type picks the step labels
 * and icons, and the numeric status picks how many steps are highlighted. requestData posts
 * several requests keyed by the order id, and their callbacks fill the log list, the contact,
 * invoice and rating views, and for product types 2 and 4 the device names. Clicking the engineer
 * row either shows a waiting toast or opens EngineerActivity.
 */
package com.eldabex.act;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.ellara.R;
import com.eldabex.beans.MyOrderBean;
import com.eldabex.beans.OrderDetailBean;
import com.eldabex.beans.OrderInvoiceBean;
import com.eldabex.beans.OrderLinkerBean;
import com.eldabex.beans.OrderLogBean;
import com.eldabex.beans.OrderSeeCommentsBean;
import com.eldabex.util.ConstantUrl;
import com.eldabex.util.MyLogUtils;
import com.eldabex.util.TitleUtil;
import com.eldabex.widgets.ScrollListView;
import com.fenvetia.frame.BaseActivity;
import com.fenvetia.frame.NetCallback;
import com.fenvetia.frame.NormalUtils;
import com.fenvetia.frame.UtilHttp;
import com.fenvetia.frame.widget.HotlinePhoneView;
import com.fenvetia.frame.widget.ListViewInScrollView;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class OrderSeeActivity2 extends BaseActivity{
	/**
	 * Binds every view, reads the Intent extras, starts the network requests, and then renders
	 * everything that comes from the bean. The fields filled by requestData's callbacks are
	 * written whenever those callbacks run, and no code here touches them.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_see2);
		
		order_see_img_layout=(LinearLayout)findViewById(R.id.order_see_img_layout);
		pro_detail=(LinearLayout)findViewById(R.id.pro_detail);
		goto_engineer=(LinearLayout)findViewById(R.id.goto_engineer);
		
		order_see_orderid=(TextView)findViewById(R.id.order_see_orderid);
		order_see_listview=(ScrollListView)findViewById(R.id.order_see_listview);
		order_see_link_person=(TextView)findViewById(R.id.order_see_link_person);
		order_see_link_address=(TextView)findViewById(R.id.order_see_link_address);
		order_see_link_phone=(HotlinePhoneView)findViewById(R.id.order_see_link_phone);
		order_see_link_postcode=(TextView)findViewById(R.id.order_see_link_postcode);
		order_see_link_invoice=(TextView)findViewById(R.id.order_see_link_invoice);
		order_see_detail=(TextView)findViewById(R.id.order_see_detail);
		order_see_engineer=(TextView)findViewById(R.id.order_see_engineer);
		
		myorder_orderno=(TextView)findViewById(R.id.myorder_orderno);
		myorder_create_time=(TextView)findViewById(R.id.myorder_create_time);
		myorder_service_name=(TextView)findViewById(R.id.myorder_service_name);
		myorder_schedule_name=(TextView)findViewById(R.id.myorder_schedule_name);
		myorder_pro_name=(TextView)findViewById(R.id.myorder_pro_name);
		myorder_customer_desc=(TextView)findViewById(R.id.myorder_customer_desc);
		myorder_arrived_time=(TextView)findViewById(R.id.myorder_arrived_time);
		myorder_woke_period=(TextView)findViewById(R.id.myorder_woke_period);
		myorder_order_memo=(TextView)findViewById(R.id.myorder_order_memo);
		
		pay_type_name=(TextView)findViewById(R.id.pay_type_name);
		order_sum=(TextView)findViewById(R.id.order_sum);
		order_discount=(TextView)findViewById(R.id.order_discount);
		order_coupon=(TextView)findViewById(R.id.order_coupon);
		order_pay_sum=(TextView)findViewById(R.id.order_pay_sum);
		order_listview=(ListViewInScrollView)findViewById(R.id.order_listview);
		order_content=(TextView)findViewById(R.id.order_content);
		
		pro_name_detail=(TextView)findViewById(R.id.pro_name_detail);
		order_service_address=(TextView)findViewById(R.id.order_service_address);
		order_link_people_title=(TextView)findViewById(R.id.order_link_people_title);
		telephone_view_tv_number=(TextView)findViewById(R.id.telephone_view_tv_number);
		tv__orderdetails_status=(TextView)findViewById(R.id.tv__orderdetails_status);
		tv_myorder_name=(TextView)findViewById(R.id.tv_myorder_name);
		tv_orderdetails_discount=(TextView)findViewById(R.id.tv_orderdetails_discount);
		tv_orderdetails_coupon=(TextView)findViewById(R.id.tv_orderdetails_coupon);
		// Both listeners only forward to the public click methods further down, so those methods
		// can be changed without touching the view wiring.
		findViewById(R.id.goto_engineer).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goto_engineerClick(v);
			}
		});
		findViewById(R.id.order_upload).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				order_uploadClick(v);
			}
		});
		
		
		TitleUtil.initTitle(this, "订单详情");
		// The number inside the telephone view is recoloured here, after the layout has been
		// inflated.
		telephone_view_tv_number.setTextColor(getResources().getColor(R.color.color_3c3c3c));
		// Preconditions: "order_status" must be a numeric string, since Integer.parseInt throws
		// NumberFormatException on null or non-digits. "MY_ORDER_BEAN" must be present, because
		// the bean is dereferenced without a check further down. A missing "product_type" defaults
		// to 0, and 0 matches none of the branches below.
		if (getIntent()!=null) {
			orderId=getIntent().getStringExtra("order_id");
			order_see_orderid.setText("订单号: "+getIntent().getStringExtra("order_no"));
			PRODUCT_TYPE = getIntent().getIntExtra("product_type", 0);
			order_status=Integer.parseInt(getIntent().getStringExtra("order_status"));
			myorderbean=(MyOrderBean) getIntent().getExtras().get("MY_ORDER_BEAN");
			ordersStatus=getIntent().getStringExtra("ordersStatus");
			
		}
		// Must come after the extras are read, because requestData sends orderId and branches on
		// PRODUCT_TYPE.
		requestData();

		// The product-type branch below fills these four locals. If the type matches no branch
		// they stay null and -1, and the progress row at the end is skipped.
		String[] progressInfo = null; // 进度说明文字信息
		int[] progressInfoIconSelected = null; // 选中时的icon
		int[] progressInfoIconNormal = null; // 未选中的icon
		// -1 means no step is highlighted, because the test i <= -1 is false for every index.
		int progressSelectedPosition = -1; // 指示进度
		myorder_orderno.setText("订单号："+myorderbean.getOrderNo());
		tv__orderdetails_status.setText(ordersStatus);
		String createTime=myorderbean.getCreateTime();
		// Parsing and formatting with the same pattern normalises the text. A one-digit month or
		// hour is padded to two digits, and any seconds after the minutes are dropped, because
		// parse(String) stops once the pattern is satisfied. The dashes then become slashes.
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm");
		if (!NormalUtils.isEmpty(createTime)) {

			try {
				Date  date=sdf.parse(createTime);
				createTime = sdf.format(date)+"";
				if (createTime.contains("-")) {
					createTime=createTime.replace("-", "/");
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		myorder_create_time.setText("下单时间:"+createTime);
		myorder_service_name.setText(myorderbean.getServiceName());
		tv_myorder_name.setText("姓         名：" + myorderbean.getInceptName());
		pay_type_name.setText(myorderbean.getPay_name());
        // When the sum is empty the view keeps its layout text and no "元" suffix is added.
        if (!NormalUtils.isEmpty(myorderbean.getOrderSum())) {
        	order_sum.setText(myorderbean.getOrderSum()+"元");
		}
        if (!NormalUtils.isEmpty(myorderbean.getOrder_discount())) {
			order_discount.setText(myorderbean.getOrder_discount()+"元");
			// Only the exact strings "0", "0.0" and "0.00" count as no discount and get the gray
			// badge. Any other text, "0.000" for example, gets the green badge.
			if (!myorderbean.getOrder_discount().equals("0")&&!myorderbean.getOrder_discount().equals("0.0")&&!myorderbean.getOrder_discount().equals("0.00")) {
				tv_orderdetails_discount.setBackgroundResource(R.drawable.iv_order_discount_green);
			}else {
				tv_orderdetails_discount.setBackgroundResource(R.drawable.iv_order_discount_gray);
			}
		}
        // The coupon amount is always shown as "0", whatever the bean holds.
        order_coupon.setText("0");
		
        // In the else branch the label is followed by the raw value, with different spacing and no
        // currency suffix.
        if (!NormalUtils.isEmpty(myorderbean.getPay_sum())) {
        	order_pay_sum.setText("支付："+myorderbean.getPay_sum()+"元");
		}else {
			order_pay_sum.setText("支付    "+myorderbean.getPay_sum());
		}
		// Type 2 is a ten-step shipped-item flow. It relabels the name as the consignee, hides the
		// service-only rows and the engineer row, and shows the product-detail block.
		if (PRODUCT_TYPE==2) {
			tv_myorder_name.setText("收货人姓名:"+myorderbean.getInceptName());
			myorder_schedule_name.setVisibility(View.GONE);
			myorder_customer_desc.setVisibility(View.GONE);
			myorder_arrived_time.setVisibility(View.GONE);
			myorder_woke_period.setVisibility(View.GONE);
			myorder_order_memo.setVisibility(View.GONE);
			
			goto_engineer.setVisibility(View.GONE);
			pro_detail.setVisibility(View.VISIBLE);
			
			progressInfo = new String[]{"1.已下单","2.已寄送","3.已收货","4.已报价","5.已确认","6.已终检"
					,"7.已支付","8.已返还","9.已签收","10.已完成"};
			progressInfoIconSelected = new int[]{R.drawable.order_see_fix_1_selected,R.drawable.order_see_fix_2_selected
					,R.drawable.order_see_fix_3_selected,R.drawable.order_see_fix_4_selected
					,R.drawable.order_see_fix_5_selected,R.drawable.order_see_fix_6_selected
					,R.drawable.order_see_fix_7_selected,R.drawable.order_see_fix_8_selected
					,R.drawable.order_see_fix_9_selected,R.drawable.order_see_fix_10_selected};
			progressInfoIconNormal = new int[]{R.drawable.order_see_fix_1_normal,R.drawable.order_see_fix_2_normal
					,R.drawable.order_see_fix_3_normal,R.drawable.order_see_fix_4_normal
					,R.drawable.order_see_fix_5_normal,R.drawable.order_see_fix_6_normal
					,R.drawable.order_see_fix_7_normal,R.drawable.order_see_fix_8_normal
					,R.drawable.order_see_fix_9_normal,R.drawable.order_see_fix_10_normal};
			// Statuses 5 and 6 share index 4, so each status from 7 up maps to its value minus 2.
			// For example status 7 gives index 5, and status 11 gives index 9, the last of the ten
			// steps. Any unlisted status leaves -1.
			switch (order_status) {
			case 1:
				progressSelectedPosition=0;
				break;
			case 2:
				progressSelectedPosition=1;
				break;
			case 3:
				progressSelectedPosition=2;
				break;
			case 4:
				progressSelectedPosition=3;
				break;
			case 5:
			case 6:
				progressSelectedPosition=4;
				break;
			case 7:
				progressSelectedPosition=5;
				break;
			case 8:
				progressSelectedPosition=6;
				break;
			case 9:
				progressSelectedPosition=7;
				break;
			case 10:
				progressSelectedPosition=8;
				break;
			case 11:
				progressSelectedPosition=9;
				break;

			default:
				break;
			}
		}
		else if (PRODUCT_TYPE==4) {
			tv_myorder_name.setText("收货人姓名:"+myorderbean.getInceptName());
			myorder_schedule_name.setVisibility(View.GONE);
			myorder_customer_desc.setVisibility(View.GONE);
			myorder_arrived_time.setVisibility(View.GONE);
			myorder_woke_period.setVisibility(View.GONE);
			myorder_order_memo.setVisibility(View.GONE);
			
			
			goto_engineer.setVisibility(View.GONE);
			pro_detail.setVisibility(View.VISIBLE);
			progressInfo = new String[]{"1.已下单","2.已支付","3.已发货","4.已签收","5.已完成"};
			progressInfoIconSelected = new int[]{R.drawable.order_see_ershou_1_selected,R.drawable.order_see_ershou_2_selected
					,R.drawable.order_see_ershou_3_selected,R.drawable.order_see_ershou_4_selected
					,R.drawable.order_see_ershou_5_selected};
			progressInfoIconNormal = new int[]{R.drawable.order_see_ershou_1_normal,R.drawable.order_see_ershou_2_normal
					,R.drawable.order_see_ershou_3_normal,R.drawable.order_see_ershou_4_normal
					,R.drawable.order_see_ershou_5_normal};
			
			// A direct mapping: status n gives index n-1 for statuses 1 to 5, and anything else
			// leaves nothing highlighted.
			switch (order_status) {
			case 1:
				progressSelectedPosition=0;
				break;
			case 2:
				progressSelectedPosition=1;
				break;
			case 3:
				progressSelectedPosition=2;
				break;
			case 4:
				progressSelectedPosition=3;
				break;
			case 5:
				progressSelectedPosition=4;
				break;
			default:
				break;
			}
		}
		else if (PRODUCT_TYPE==5) {
			myorder_pro_name.setVisibility(View.VISIBLE);
			goto_engineer.setVisibility(View.VISIBLE);
			pro_detail.setVisibility(View.GONE);
			tv_myorder_name.setText("设备信息："+myorderbean.getProName());
			myorder_schedule_name.setText("姓         名："+myorderbean.getInceptName());
			
			myorder_pro_name.setText("描         述："+myorderbean.getCustomerDesc());
			myorder_customer_desc.setText("序列号："+myorderbean.getSERIAL_NO());
			// Type 5 reads visit_time, not arrived time, and normalises it. Dashes and 年/月 become
			// slashes, 日 becomes a space, 时 becomes a colon, and 分 is removed. So
			// year年month月day日hour时minute分 becomes year/month/day hour:minute.
			String visit_time = myorderbean.getVisit_time();
			MyLogUtils.e("TAG", "........visit_time:"+visit_time);
			if (visit_time !=null && !visit_time.equals("")) {
				if (visit_time.contains("-")) {
					visit_time=visit_time.replace("-", "/");
				}
				if (visit_time.contains("年")) {
					visit_time=visit_time.replace("年", "/");
				}
				if (visit_time.contains("月")) {
					visit_time=visit_time.replace("月", "/");
				}
				if (visit_time.contains("日")) {
					visit_time=visit_time.replace("日", " ");
				}
				if (visit_time.contains("时")) {
					visit_time=visit_time.replace("时", ":");
				}
				if (visit_time.contains("分")) {
					visit_time=visit_time.replace("分", "");
				}
			myorder_arrived_time.setText("到场时间:"+visit_time);
			}else {
			myorder_arrived_time.setText("到场时间:"+myorderbean.getArrived_time());
			}
			
			progressInfo = new String[]{"1.已下单","2.已付款","3.已派遣","4.已沟通","5.已到场","6.已完成","7.已评价"};
			progressInfoIconSelected = new int[]{R.drawable.order_see_guzhang_1_selected,R.drawable.order_see_guzhang_2_selected
					,R.drawable.order_see_guzhang_3_selected,R.drawable.order_see_guzhang_4_selected
					,R.drawable.order_see_guzhang_5_selected,R.drawable.order_see_guzhang_6_selected
					,R.drawable.order_see_guzhang_7_selected};
			progressInfoIconNormal = new int[]{R.drawable.order_see_guzhang_1_normal,R.drawable.order_see_guzhang_2_normal
					,R.drawable.order_see_guzhang_3_normal,R.drawable.order_see_guzhang_4_normal
					,R.drawable.order_see_guzhang_5_normal,R.drawable.order_see_guzhang_6_normal
					,R.drawable.order_see_guzhang_7_normal};
			
			// Statuses 1 and 2 both map to index 0, and 6 and 7 both map to index 4. So in type 5
			// the statuses run one ahead of the other service types: status 9 reaches the last of
			// the seven steps.
			switch (order_status) {
			case 1:
			case 2:
				progressSelectedPosition=0;
				break;
			case 3:
				progressSelectedPosition=1;
				break;
			case 4:
				progressSelectedPosition=2;
				break;
			case 5:
				progressSelectedPosition=3;
				break;
			case 6:
			case 7:
				progressSelectedPosition=4;
				break;
			case 8:
				progressSelectedPosition=5;
				break;
			case 9:
				progressSelectedPosition=6;
				break;
			default:
				break;
			}
		}
		else if (PRODUCT_TYPE==7) {
			myorder_pro_name.setVisibility(View.VISIBLE);
			goto_engineer.setVisibility(View.VISIBLE);
			pro_detail.setVisibility(View.GONE);
			myorder_schedule_name.setText("项目名称："+myorderbean.getSchedule_name());
			myorder_pro_name.setText("设备信息："+myorderbean.getProName());
			myorder_customer_desc.setText("描        述："+myorderbean.getCustomerDesc());
			// Here the arrival time comes from getArrived_time. Unlike type 5, dashes are not
			// converted, so only the 年/月/日/时/分 characters are rewritten.
			String visit_time = myorderbean.getArrived_time();
			MyLogUtils.e("TAG", "........visit_time:"+visit_time);
			if (visit_time !=null && !visit_time.equals("")) {
				if (visit_time.contains("年")) {
					visit_time=visit_time.replace("年", "/");
				}
				if (visit_time.contains("月")) {
					visit_time=visit_time.replace("月", "/");
				}
				if (visit_time.contains("日")) {
					visit_time=visit_time.replace("日", " ");
				}
				if (visit_time.contains("时")) {
					visit_time=visit_time.replace("时", ":");
				}
				if (visit_time.contains("分")) {
					visit_time=visit_time.replace("分", "");
				}
			myorder_arrived_time.setText("到场时间:"+visit_time);
			}else {
			myorder_arrived_time.setText("到场时间:"+myorderbean.getArrived_time());
			}
			myorder_woke_period.setText("工期:"+myorderbean.getWoke_period());
			myorder_order_memo.setText("备         注："+myorderbean.getServiceMemo());
			
			progressInfo = new String[]{"1.已下单","2.已付款","3.已派遣","4.已沟通","5.已到场","6.已完成","7.已评价"};
			progressInfoIconSelected = new int[]{R.drawable.order_see_guzhang_1_selected,R.drawable.order_see_guzhang_2_selected
					,R.drawable.order_see_guzhang_3_selected,R.drawable.order_see_guzhang_4_selected
					,R.drawable.order_see_guzhang_5_selected,R.drawable.order_see_guzhang_6_selected
					,R.drawable.order_see_guzhang_7_selected};
			progressInfoIconNormal = new int[]{R.drawable.order_see_guzhang_1_normal,R.drawable.order_see_guzhang_2_normal
					,R.drawable.order_see_guzhang_3_normal,R.drawable.order_see_guzhang_4_normal
					,R.drawable.order_see_guzhang_5_normal,R.drawable.order_see_guzhang_6_normal
					,R.drawable.order_see_guzhang_7_normal};
			
			// Statuses 5 and 6 share index 4, so status 8 maps to index 6, the last of the seven
			// steps.
			switch (order_status) {
			case 1:
				progressSelectedPosition=0;
				break;
			case 2:
				progressSelectedPosition=1;
				break;
			case 3:
				progressSelectedPosition=2;
				break;
			case 4:
				progressSelectedPosition=3;
				break;
			case 5:
			case 6:
				progressSelectedPosition=4;
				break;
			case 7:
				progressSelectedPosition=5;
				break;
			case 8:
				progressSelectedPosition=6;
				break;
			default:
				break;
			}
			
		}
		else if (PRODUCT_TYPE==9) {
			myorder_pro_name.setVisibility(View.VISIBLE);
			goto_engineer.setVisibility(View.VISIBLE);
			pro_detail.setVisibility(View.GONE);
			myorder_schedule_name.setText("项目名称："+myorderbean.getSchedule_name());
			myorder_pro_name.setText("设备信息："+myorderbean.getProName());
			myorder_customer_desc.setText("描        述："+myorderbean.getCustomerDesc());
			String visit_time = myorderbean.getArrived_time();
			MyLogUtils.e("TAG", "........visit_time:"+visit_time);
			if (visit_time !=null && !visit_time.equals("")) {
				if (visit_time.contains("年")) {
					visit_time=visit_time.replace("年", "/");
				}
				if (visit_time.contains("月")) {
					visit_time=visit_time.replace("月", "/");
				}
				if (visit_time.contains("日")) {
					visit_time=visit_time.replace("日", " ");
				}
				if (visit_time.contains("时")) {
					visit_time=visit_time.replace("时", ":");
				}
				if (visit_time.contains("分")) {
					visit_time=visit_time.replace("分", "");
				}
				myorder_arrived_time.setText("到场时间:"+visit_time);
			}else {
				myorder_arrived_time.setText("到场时间:"+myorderbean.getArrived_time());
			}
			myorder_woke_period.setText("工期:"+myorderbean.getWoke_period());
			myorder_order_memo.setText("备         注："+myorderbean.getServiceMemo());
			
			progressInfo = new String[]{"1.已下单","2.已付款","3.已派遣","4.已沟通","5.已到场","6.已完成","7.已评价"};
			progressInfoIconSelected = new int[]{R.drawable.order_see_guzhang_1_selected,R.drawable.order_see_guzhang_2_selected
					,R.drawable.order_see_guzhang_3_selected,R.drawable.order_see_guzhang_4_selected
					,R.drawable.order_see_guzhang_5_selected,R.drawable.order_see_guzhang_6_selected
					,R.drawable.order_see_guzhang_7_selected};
			progressInfoIconNormal = new int[]{R.drawable.order_see_guzhang_1_normal,R.drawable.order_see_guzhang_2_normal
					,R.drawable.order_see_guzhang_3_normal,R.drawable.order_see_guzhang_4_normal
					,R.drawable.order_see_guzhang_5_normal,R.drawable.order_see_guzhang_6_normal
					,R.drawable.order_see_guzhang_7_normal};
			
			switch (order_status) {
			case 1:
				progressSelectedPosition=0;
				break;
			case 2:
				progressSelectedPosition=1;
				break;
			case 3:
				progressSelectedPosition=2;
				break;
			case 4:
				progressSelectedPosition=3;
				break;
			case 5:
			case 6:
				progressSelectedPosition=4;
				break;
			case 7:
				progressSelectedPosition=5;
				break;
			case 8:
				progressSelectedPosition=6;
				break;
			default:
				break;
			}
			
		}
		else if (PRODUCT_TYPE==8) {
			goto_engineer.setVisibility(View.VISIBLE);
			pro_detail.setVisibility(View.GONE);
			myorder_schedule_name.setText("项目名称："+myorderbean.getSchedule_name());
			myorder_pro_name.setText("设备信息："+myorderbean.getProName());
			myorder_customer_desc.setText("描        述："+myorderbean.getCustomerDesc());
			String visit_time = myorderbean.getArrived_time();
			MyLogUtils.e("TAG", "........visit_time:"+visit_time);
			if (visit_time !=null && !visit_time.equals("")) {
				if (visit_time.contains("年")) {
					visit_time=visit_time.replace("年", "/");
				}
				if (visit_time.contains("月")) {
					visit_time=visit_time.replace("月", "/");
				}
				if (visit_time.contains("日")) {
					visit_time=visit_time.replace("日", " ");
				}
				if (visit_time.contains("时")) {
					visit_time=visit_time.replace("时", ":");
				}
				if (visit_time.contains("分")) {
					visit_time=visit_time.replace("分", "");
				}
				myorder_arrived_time.setText("服务时间:"+visit_time);
			}else {
				myorder_arrived_time.setText("服务时间:"+myorderbean.getArrived_time());
			}
			myorder_woke_period.setText("工期:"+myorderbean.getWoke_period());
			myorder_order_memo.setText("备        注："+myorderbean.getServiceMemo());
			
			progressInfo = new String[]{"1.已下单","2.已付款","3.已派遣","4.已沟通","5.服务中","6.已完成","7.已评价"};
			progressInfoIconSelected = new int[]{R.drawable.order_see_zhuanjia_1_selected,R.drawable.order_see_zhuanjia_2_selected
					,R.drawable.order_see_zhuanjia_3_selected,R.drawable.order_see_zhuanjia_4_selected
					,R.drawable.order_see_zhuanjia_5_selected,R.drawable.order_see_zhuanjia_6_selected
					,R.drawable.order_see_zhuanjia_7_selected};
			progressInfoIconNormal = new int[]{R.drawable.order_see_zhuanjia_1_normal,R.drawable.order_see_zhuanjia_2_normal
					,R.drawable.order_see_zhuanjia_3_normal,R.drawable.order_see_zhuanjia_4_normal
					,R.drawable.order_see_zhuanjia_5_normal,R.drawable.order_see_zhuanjia_6_normal
					,R.drawable.order_see_zhuanjia_7_normal};
			
			// Same mapping as types 7 and 9: statuses 5 and 6 share index 4, and status 8 is the
			// last step.
			switch (order_status) {
			case 1:
				progressSelectedPosition=0;
				break;
			case 2:
				progressSelectedPosition=1;
				break;
			case 3:
				progressSelectedPosition=2;
				break;
			case 4:
				progressSelectedPosition=3;
				break;
			case 5:
			case 6:
				progressSelectedPosition=4;
				break;
			case 7:
				progressSelectedPosition=5;
				break;
			case 8:
				progressSelectedPosition=6;
				break;
			default:
				break;
			}
			
		}
		else if (PRODUCT_TYPE==10) {
			goto_engineer.setVisibility(View.VISIBLE);
			pro_detail.setVisibility(View.GONE);
			myorder_schedule_name.setText("项目名称："+myorderbean.getSchedule_name());
			myorder_pro_name.setText("设备信息："+myorderbean.getProName());
			myorder_customer_desc.setText("描        述："+myorderbean.getCustomerDesc());
			String visit_time = myorderbean.getArrived_time();
			MyLogUtils.e("TAG", "........visit_time:"+visit_time);
			if (visit_time !=null && !visit_time.equals("")) {
				if (visit_time.contains("年")) {
					visit_time=visit_time.replace("年", "/");
				}
				if (visit_time.contains("月")) {
					visit_time=visit_time.replace("月", "/");
				}
				if (visit_time.contains("日")) {
					visit_time=visit_time.replace("日", " ");
				}
				if (visit_time.contains("时")) {
					visit_time=visit_time.replace("时", ":");
				}
				if (visit_time.contains("分")) {
					visit_time=visit_time.replace("分", "");
				}
				myorder_arrived_time.setText("服务时间:"+visit_time);
			}else {
				myorder_arrived_time.setText("服务时间:"+myorderbean.getArrived_time());
			}
			myorder_woke_period.setText("工期:"+myorderbean.getWoke_period());
			myorder_order_memo.setText("备        注："+myorderbean.getServiceMemo());
			
			progressInfo = new String[]{"1.已下单","2.已付款","3.已派遣","4.已沟通","5.服务中","6.已完成","7.已评价"};
			progressInfoIconSelected = new int[]{R.drawable.order_see_zhuanjia_1_selected,R.drawable.order_see_zhuanjia_2_selected
					,R.drawable.order_see_zhuanjia_3_selected,R.drawable.order_see_zhuanjia_4_selected
					,R.drawable.order_see_zhuanjia_5_selected,R.drawable.order_see_zhuanjia_6_selected
					,R.drawable.order_see_zhuanjia_7_selected};
			progressInfoIconNormal = new int[]{R.drawable.order_see_zhuanjia_1_normal,R.drawable.order_see_zhuanjia_2_normal
					,R.drawable.order_see_zhuanjia_3_normal,R.drawable.order_see_zhuanjia_4_normal
					,R.drawable.order_see_zhuanjia_5_normal,R.drawable.order_see_zhuanjia_6_normal
					,R.drawable.order_see_zhuanjia_7_normal};
			
			switch (order_status) {
			case 1:
				progressSelectedPosition=0;
				break;
			case 2:
				progressSelectedPosition=1;
				break;
			case 3:
				progressSelectedPosition=2;
				break;
			case 4:
				progressSelectedPosition=3;
				break;
			case 5:
			case 6:
				progressSelectedPosition=4;
				break;
			case 7:
				progressSelectedPosition=5;
				break;
			case 8:
				progressSelectedPosition=6;
				break;
			default:
				break;
			}
			
		}
		
		// Adds one item per step, in order. Items from 0 up to progressSelectedPosition get the
		// selected icon and arrow, and the rest get the normal ones. The last item's arrow is
		// hidden. For example, with seven steps and position 2, the first three items are
		// highlighted and four are not. Both icon arrays must be at least as long as progressInfo.
		if (progressInfo != null) {
			for (int i = 0; i < progressInfo.length; i++) {
				// Each item is inflated with no parent and then appended to the layout. So it
				// takes its size from the LinearLayout it is added to, not from its own root
				// layout params.
				View v = View.inflate(this, R.layout.ordersee_hscrollview_item, null);
				ImageView order_see_img_item_iv = (ImageView)v.findViewById(R.id.order_see_img_item_iv);
				ImageView order_see_img_item_arrow = (ImageView)v.findViewById(R.id.order_see_img_item_arrow);
				TextView order_see_img_item_tv = (TextView)v.findViewById(R.id.order_see_img_item_tv);
				if (i <= progressSelectedPosition) {
					order_see_img_item_iv.setImageResource(progressInfoIconSelected[i]);
					order_see_img_item_arrow.setImageResource(R.drawable.order_see_arrow_selected);
				} else {
					order_see_img_item_iv.setImageResource(progressInfoIconNormal[i]);
					order_see_img_item_arrow.setImageResource(R.drawable.order_see_arrow_normal);
				}
				if (i==progressInfo.length-1) {
					order_see_img_item_arrow.setVisibility(View.GONE);
				}
				order_see_img_item_tv.setText(progressInfo[i]);	
				order_see_img_layout.addView(v);
				
			}
		}
		
		
		
		
	}
	/**
	 * The order id from the "order_id" extra. It is sent as ORDERID or orders_id in every request,
	 * and passed on to EngineerActivity.
	 */
	private String orderId;
	private LinearLayout order_see_img_layout;//订单流程图片组
	private LinearLayout pro_detail;//产品详情
	private TextView order_see_orderid;//订单号
	private TextView myorder_orderno;//订单号
	private TextView myorder_create_time;//下单时间
	private TextView myorder_service_name;//服务名称(产品类型)
	private TextView myorder_schedule_name;//项目类型
	private TextView myorder_pro_name;//产品名称
	private TextView myorder_customer_desc;//订单描述
	private TextView myorder_arrived_time;//到场时间
	private TextView myorder_woke_period;//工期
	private TextView myorder_order_memo;//订单备注
	
	private TextView pay_type_name;//支付方式
	private TextView order_sum;//总金额
	private TextView order_discount;//立减
	private TextView order_coupon;//优惠券
	private TextView order_pay_sum;//支付金额
	/**
	 * Holds one rating row per comment record returned by the SEL request.
	 */
	private ListViewInScrollView order_listview;
	/**
	 * Shows the appraisal text of the first comment record, if there is one.
	 */
	private TextView order_content;
	/**
	 * Holds one row per order-log record returned by the ORDERLOG request.
	 */
	private ScrollListView order_see_listview; 
	
	private TextView pro_name_detail;//产品名称
	private TextView order_service_address;//服务地址
	private TextView order_link_people_title;//联系人
	private TextView order_see_link_person; //联系人
	private TextView order_see_link_address;//联系人地址
	private HotlinePhoneView order_see_link_phone;//联系电话
	private TextView order_see_link_postcode;//联系邮编
	private TextView order_see_link_invoice;//电子发票
	private TextView order_see_detail;//订单详情
	private TextView order_see_engineer;//工程师
	private TextView tv_myorder_name;//联系人
	private TextView telephone_view_tv_number;//电话
	private TextView tv__orderdetails_status;//订单状态
	private TextView tv_orderdetails_discount;//立减
	private TextView tv_orderdetails_coupon;//优惠券
	private LinearLayout goto_engineer;//更多
	private MyOrderBean myorderbean;//页面间传递数据
	private int PRODUCT_TYPE;//产品服务类型
	/**
	 * The status text from the "ordersStatus" extra, shown exactly as received in the status view.
	 */
	private String ordersStatus;
	private double orders_discount;
	/**
	 * The numeric status parsed from "order_status". It picks the highlighted progress step in
	 * onCreate and decides the toasts in goto_engineerClick.
	 */
	private int order_status;
	
	/**
	 * Posts four requests, plus a fifth for types 2 and 4, one after another without waiting for
	 * replies. Each request carries a "fun" code and the order id. Each success callback writes
	 * only views that no other callback writes, so the order in which replies arrive does not
	 * matter. Failures are ignored, except for the comment request, which logs the message.
	 */
	private void requestData(){
		//订单日志
	RequestParams delivery = new RequestParams();
	delivery.addBodyParameter("fun", "ORDERLOG");
	delivery.addBodyParameter("ORDERID", orderId);
	// The anonymous TypeToken subclass captures the full generic type. That lets the response be
	// parsed into a List of OrderLogBean and not a raw list.
	Type deliveryType = new TypeToken<List<OrderLogBean>>(){}.getType();
	UtilHttp.post(this, ConstantUrl.deliveryUrl, delivery, deliveryType, new NetCallback() {
		@Override
		public void onSuccess(Object t) {
			// This unchecked cast holds only because the matching Type was passed to
			// UtilHttp.post.
			List<OrderLogBean> data = (List<OrderLogBean>) t;
			// Each success builds a fresh adapter over the returned list and replaces any previous
			// one.
			FooterViewAdapter footerViewAdapter = new FooterViewAdapter(OrderSeeActivity2.this, data);
			order_see_listview.setAdapter(footerViewAdapter);
		}
		@Override
		public void onFailure(HttpException error, String msg) { }
	});
	//订单联系人
	RequestParams linker = new RequestParams();
	linker.addBodyParameter("fun", "ORDERLINKER");
	linker.addBodyParameter("ORDERID", orderId);
	Type orderLinkerType = new TypeToken<List<OrderLinkerBean>>(){}.getType();
	UtilHttp.post(this, ConstantUrl.deliveryUrl, linker, orderLinkerType, new NetCallback() {
		@Override
		public void onSuccess(Object t) {
			List<OrderLinkerBean> oderLinkerBeans = (List<OrderLinkerBean>) t;
			// Only the first contact record is shown. The address is the province, city, district
			// and street joined with no separators.
			OrderLinkerBean linkerBean=oderLinkerBeans.get(0);
			order_see_link_person.setText(linkerBean.getInceptName());
			order_see_link_address.setText(linkerBean.getInceptProvince()
			+linkerBean.getInceptCity()+linkerBean.getInceptDistrict()+linkerBean.getInceptAddress());
			// The phone is set twice: once as the shown text and once as the number the
			// HotlinePhoneView uses.
			order_see_link_phone.setPhoneText(linkerBean.getInceptPhone());
			order_see_link_phone.setPhoneNumber(linkerBean.getInceptPhone());
			order_see_link_postcode.setText(linkerBean.getInceptPostcode());
			
		}
		@Override
		public void onFailure(HttpException error, String msg) { }
	});
	//电子发票信息
	RequestParams invoice = new RequestParams();
	invoice.addBodyParameter("fun", "ORDERINVOICE");
	invoice.addBodyParameter("ORDERID", orderId);
	Type orderinvoiceType = new TypeToken<List<OrderInvoiceBean>>(){}.getType();
	UtilHttp.post(this, ConstantUrl.deliveryUrl, invoice, orderinvoiceType, new NetCallback() {
		@Override
		public void onSuccess(Object t) {
			List<OrderInvoiceBean> invoiceBeans = (List<OrderInvoiceBean>) t;
			// With no invoice record the field is left as it is. Only the first one's type is shown.
			if (invoiceBeans.isEmpty()) {
				return;
			}
			OrderInvoiceBean invoiceBean=invoiceBeans.get(0);
			order_see_link_invoice.setText(invoiceBean.getTypes());
		}
		@Override
		public void onFailure(HttpException error, String msg) { }
	});
	//查看评价以及发起申诉
	RequestParams sel = new RequestParams();
	// This endpoint takes the id under "orders_id" rather than "ORDERID" and is posted to
	// raiseUrl. The value "1" is sent as "N".
	sel.addBodyParameter("fun", "SEL");
	sel.addBodyParameter("orders_id", orderId);
	sel.addBodyParameter("N", "1");
	Type selType = new TypeToken<List<OrderSeeCommentsBean>>(){}.getType();
	MyLogUtils.e("TAG", "....orders_id:"+orderId);
	MyLogUtils.e("TAG", "....查询评价以及申诉接口:"+ConstantUrl.raiseUrl);
	UtilHttp.post(this, ConstantUrl.raiseUrl, sel, selType, new NetCallback() {
		@Override
		public void onSuccess(Object t) {
			List<OrderSeeCommentsBean> responseBeans = (List<OrderSeeCommentsBean>) t;
			MyLogUtils.e("TAG", "....内容responseBeans:"+responseBeans.size());
			// The rating list is replaced on every success, even when the list is empty.
			OrderFooterViewAdapter footerViewAdapter = new OrderFooterViewAdapter(OrderSeeActivity2.this, responseBeans);
			order_listview.setAdapter(footerViewAdapter);
			// The appraisal text is taken from the first record only, and only when the list is
			// non-empty and that text is non-empty. Otherwise order_content keeps whatever it
			// showed before.
			if (!responseBeans.isEmpty() && !NormalUtils.isEmpty(responseBeans.get(0).getAppraise_content())) {
			
			order_content.setText("评价内容:"+responseBeans.get(0).getAppraise_content());
			MyLogUtils.e("TAG", "....内容:"+responseBeans.get(0).getAppraise_content());
			
			}
		}
		@Override
		public void onFailure(HttpException error, String msg) { 
			MyLogUtils.e("TAG", "....内容onFailure:"+msg);
			}
	});
	// Only types 2 and 4 ask for order details. For those types onCreate never writes
	// myorder_pro_name, so this callback is its only writer.
	if (PRODUCT_TYPE==2||PRODUCT_TYPE==4) {
		//订单详情
		RequestParams detail = new RequestParams();
		detail.addBodyParameter("fun", "ORDERDETAIL");
		detail.addBodyParameter("orders_id", orderId);
		Type detailType = new TypeToken<List<OrderDetailBean>>(){}.getType();
		UtilHttp.post(this, ConstantUrl.orderUrl, detail, detailType, new NetCallback() {
			@Override
			public void onSuccess(Object t) {
				List<OrderDetailBean> orderDetailBeans = (List<OrderDetailBean>) t;
				// Product names are appended with no separator. Items named A and B give
				// "设备信息:AB", and an empty list leaves just the label.
				StringBuilder sb = new StringBuilder();
				sb.append("设备信息:");
				int size=orderDetailBeans.size();
				for (int i=0; i<size; i++) {
					sb.append(orderDetailBeans.get(i).getProName());
				}
				myorder_pro_name.setText(sb.toString());
			}
			@Override
			public void onFailure(HttpException error, String msg) { }
		});
	}
	}

	/**
	 * 订单的操作记录adapter
	 */
	public class FooterViewAdapter extends BaseAdapter{
		/**
		 * The log-list adapter. It keeps the list reference passed in, so getCount and getView
		 * read that same list.
		 */
		private LayoutInflater layoutInflater;
		private List<OrderLogBean> data;
		public FooterViewAdapter(Context context,List<OrderLogBean> data){
			layoutInflater = LayoutInflater.from(context);
			this.data = data;
		}
		@Override
		public int getCount() {
			return data.size();
		}
		@Override
		public Object getItem(int position) {
			return data.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		/**
		 * Reuses convertView through the ViewHolder tag, so views are only looked up the first
		 * time a row is inflated.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if(convertView == null){
				holder = new ViewHolder();
				convertView = layoutInflater.inflate(R.layout.ordersee_item, null);
				holder.ordersee_item_time = (TextView) convertView.findViewById(R.id.ordersee_item_time);
				holder.ordersee_item_memo = (TextView) convertView.findViewById(R.id.ordersee_item_memo);
				holder.ll_orderse_item_last= (LinearLayout) convertView.findViewById(R.id.ll_orderse_item_last);
				
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			
				// The row text is the log's create time, three spaces, then the operation memo.
				holder.ordersee_item_memo.setText(data.get(position).getCreateTime()+"   "+data.get(position).getOptMemo());
				// Only the last row shows the extra block. The else branch is needed because a
				// recycled view may come from a row that was last before.
				if (position==data.size()-1) {
					holder.ll_orderse_item_last.setVisibility(View.VISIBLE);
				}else {
					holder.ll_orderse_item_last.setVisibility(View.GONE);
				}
			
			return convertView;
		}
	}
	/**
	 * A static nested class, so a holder keeps no reference to the activity instance.
	 */
	public static final class ViewHolder{
		public TextView ordersee_item_time ;
		public TextView ordersee_item_memo;
		public LinearLayout ll_orderse_item_last;

	}
	/**
	 * 订单标签点击事件  工程师
	 * @param v
	 */
	public void goto_engineerClick(View v) {
		if (PRODUCT_TYPE==5) {
			if (order_status==1||order_status==2) {
				Toast toast = Toast.makeText(this, "支付成功后会尽快为您指派工程师", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				
				return;
			}else if (order_status==3) {
				Toast toast = Toast.makeText(this, "正在指派工程师，请耐心等待，谢谢！", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				
				return;
			}
		}
		else if (PRODUCT_TYPE==7) {
			if (order_status==1) {
				Toast toast = Toast.makeText(this, "支付成功后会尽快为您指派工程师", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}else if (order_status==2) {
				Toast toast = Toast.makeText(this, "正在指派工程师，请耐心等待，谢谢！", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}
		}
		else if (PRODUCT_TYPE==9) {
			if (order_status==1) {
				Toast toast = Toast.makeText(this, "支付成功后会尽快为您指派工程师", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}else if (order_status==2) {
				Toast toast = Toast.makeText(this, "正在指派工程师，请耐心等待，谢谢！", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}
		}
		else if (PRODUCT_TYPE==8) {
			if (order_status==1) {
				Toast toast = Toast.makeText(this, "支付成功后会尽快为您指派工程师", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}else if (order_status==2) {
				Toast toast = Toast.makeText(this, "正在指派工程师，请耐心等待，谢谢！", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}
		}
		else if (PRODUCT_TYPE==10) {
			if (order_status==1) {
				Toast toast = Toast.makeText(this, "支付成功后会尽快为您指派工程师", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}else if (order_status==2) {
				Toast toast = Toast.makeText(this, "正在指派工程师，请耐心等待，谢谢！", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}
		}
		
		// Only the order id is passed to EngineerActivity.
		Intent intent = new Intent();
		intent.putExtra("order_id", orderId);
		intent.setClass(this, EngineerActivity.class);
		startActivity(intent);
	}
	
	/**
	 * Shows a notice dialog whose single negative button just dismisses it. Nothing is uploaded or
	 * downloaded here.
	 */
	public void order_uploadClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("文档下载（请登录网站下载）");
		builder.setInverseBackgroundForced(true);
		builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		AlertDialog ad = builder.create();
		ad.show();
	}
	
	/**
	 * 订单评价的adapter
	 */
	public class OrderFooterViewAdapter extends BaseAdapter{
		/**
		 * The rating-list adapter. It keeps the list reference passed in, so getCount and getView
		 * read that same list.
		 */
		private LayoutInflater layoutInflater;
		private List<OrderSeeCommentsBean> data;
		public OrderFooterViewAdapter(Context context,List<OrderSeeCommentsBean> data){
			layoutInflater = LayoutInflater.from(context);
			this.data = data;
		}
		@Override
		public int getCount() {
			return data.size();
		}
		@Override
		public Object getItem(int position) {
			return data.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		/**
		 * Reuses convertView through the PorgressViewHolder tag, like the log adapter. Each row
		 * sets the type name and the star rating.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			PorgressViewHolder holder = null;
			if(convertView == null){
				holder = new PorgressViewHolder();
				convertView = layoutInflater.inflate(R.layout.order_seereview_listitem, null);
				holder.order_seereview_listitem_typename = (TextView) convertView.findViewById(R.id.order_seereview_listitem_typename);
				holder.order_seereview_listitem_score = (TextView) convertView.findViewById(R.id.order_seereview_listitem_score);
				holder.order_seereview_ratingbar = (RatingBar) convertView.findViewById(R.id.order_seereview_ratingbar);
				
				convertView.setTag(holder);
			}else{
				holder = (PorgressViewHolder) convertView.getTag();
			}
			
				holder.order_seereview_listitem_typename.setText(data.get(position).getType_name());
				// The score arrives as a string and must be a decimal number when it is non-empty.
				// For example "4.5" shows four and a half stars, and an empty score resets the bar
				// to 0, which also clears any value left from a recycled row.
				if (!NormalUtils.isEmpty(data.get(position).getAppraise_score())) {
					holder.order_seereview_ratingbar.setRating(Float.parseFloat(data.get(position).getAppraise_score()));
				}else {
					holder.order_seereview_ratingbar.setRating(0f);
				}
				
		
			
			return convertView;
		}
	}
	/**
	 * A static nested holder for one rating row, cached in the row view's tag.
	 */
	public static final class PorgressViewHolder{
		public TextView order_seereview_listitem_typename ;
		public TextView order_seereview_listitem_score ;
		public RatingBar order_seereview_ratingbar;
	}
	
}
