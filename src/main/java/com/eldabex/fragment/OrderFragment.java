/*
 * Shows the signed-in customer's orders in a pull-to-refresh list. Pages are loaded from the order
 * endpoint, and each row's text and action buttons are set from its product type, order status and
 * payment fields. onResume checks the stored login, switches between the no-login layout and the
 * list, resets the page to 1 and calls requestOrders. Its success callback either replaces the
 * list and adapter (page 1) or appends to the shared notpayBeans list, then advances
 * notpayPageIndex. Row buttons either open other activities with order extras or post a
 * confirmation, and when the server's first result is 1 they reload from page 1.
 */
package com.eldabex.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.ellara.R;
import com.elrevex.gcs.anancustom.activity.LoginActivity;
import com.eldabex.act.OrderOkActivity;
import com.eldabex.act.OrderReviewActivity;
import com.eldabex.act.OrderSeeActivity2;
import com.eldabex.act.OrderSeeReviewActivity;
import com.eldabex.act.OrderSendActivity;
import com.eldabex.act.PayYXActivity;
import com.eldabex.act.WuliuInfoActivity;
import com.eldabex.beans.LoginBean;
import com.eldabex.beans.MyOrderBean;
import com.eldabex.beans.NormalBean;
import com.eldabex.util.ConstantUrl;
import com.eldabex.util.MyLogUtils;
import com.eldabex.util.UtilBeanToPreference;
import com.eldabex.widgets.LoadingDialog;
import com.fenvetia.frame.BaseActivity;
import com.fenvetia.frame.BaseFragment;
import com.fenvetia.frame.NetCallback;
import com.fenvetia.frame.NormalUtils;
import com.fenvetia.frame.PreferencesUtils;
import com.fenvetia.frame.UIUtil;
import com.fenvetia.frame.UtilHttp;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * The inner adapter is a non-static class, so its row listeners reach this fragment's fields and
 * methods directly. Through that link they reset notpayPageIndex, call requestOrders and dismiss
 * the shared loading dialog.
 */
public class OrderFragment extends BaseFragment {
	
	/**
	 * Log tag used by the complete-service confirm flow; the other log calls in this file pass the
	 * literal "TAG" instead.
	 */
	private String TAG = "OrderFragment";
	/**
	 * Read once in onViewCreated to set the first visibility. onResume and requestOrders re-read
	 * the preference into locals and do not update this field.
	 */
	private LoginBean loginBean;
	//未支付
	private MyOrderListViewAdapter notpayAdapter;
	/**
	 * The pull-to-refresh list that holds the order rows. It is hidden whenever no login bean is
	 * stored and shown once one is found.
	 */
	private PullToRefreshListView listView;
	/**
	 * Layout shown in place of the list when no login bean is stored; onResume and requestOrders
	 * toggle it opposite to listView.
	 */
	private LinearLayout nologin_layout;
	/**
	 * The next page number to request, sent as parameter N. It starts at 1, each successful load
	 * adds 1, and every reload after an action or pull-down first sets it back to 1.
	 */
	private int notpayPageIndex = 1;
	/**
	 * Loading dialog created only by setDialog. requestOrders and the complete-service callbacks
	 * dismiss it when non-null, and it is never cleared back to null.
	 */
	private LoadingDialog dialog;
	/**
	 * Backing list for the adapter. Page 1 replaces it, and later pages are appended to the same
	 * object the adapter holds.
	 */
	private List<MyOrderBean> notpayBeans;
	/**
	 * Read only in the load failure callback, where it decides whether to toast that there are no
	 * more orders. Reloads triggered by onResume or row actions leave it at its last value.
	 */
	private int ptrMode = 0; // 0下拉刷新 1上拉刷新
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		View rootView = inflater.inflate(R.layout._fragment_order, container, false);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		// Reads the stored login bean; a null result means no user is signed in.
		loginBean = UtilBeanToPreference.getBeanFromPreferences(getActivity(),PreferencesUtils.PREFERENCE_KEY_LOGIN);
		nologin_layout = (LinearLayout) view.findViewById(R.id.nologin_layout);
		listView = (PullToRefreshListView) view.findViewById(R.id.myorder_viewpager_item_listview);
		TextView tv_switch_type= (TextView) view.findViewById(R.id.tv_switch_type);
		tv_switch_type.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				flagPay = !flagPay;
				
			}
		});
		// Only the not-signed-in case is handled here; onResume sets both views in either case
		// right after.
		if (loginBean == null) {
			nologin_layout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
		// Sets the pull labels once per created view; the refresh listener itself is attached in
		// onResume.
		init();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-read on every resume, so a login stored while another screen was in front shows the
		// list on return, and a removed one hides it.
		LoginBean loginBean = UtilBeanToPreference.getBeanFromPreferences(getActivity(),PreferencesUtils.PREFERENCE_KEY_LOGIN);
		if (loginBean == null) {
			nologin_layout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}else{
			nologin_layout.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		
			// Each resume starts again from page 1, so the list is rebuilt rather than extended.
			notpayPageIndex = 1;
			requestOrders();
			// Registered again on every resume while signed in; the new listener takes the place
			// of the earlier one.
			listView.setOnRefreshListener(new OnRefreshListener2<ListView>() {
	
				@Override
				public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
					// A pull-down resets to page 1, so the success callback replaces the whole
					// list.
					ptrMode = 0;
					notpayPageIndex = 1;
					requestOrders();
	
				}
	
				@Override
				public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
					// A pull-up keeps the page number left by the last success. For example, after
					// page 1 loads the index is 2, so this requests N=2 and the results are
					// appended.
					ptrMode = 1;
					requestOrders();
	
				}
			});
		}
		
	}

	private void init() {
		// The proxy for (false, true) covers only the end (pull-up) loading layout, and the next
		// two lines set its other labels.
		listView.getLoadingLayoutProxy(false, true).setPullLabel("上拉刷新...");
		listView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开立即刷新...");
		listView.getLoadingLayoutProxy(false, true).setRefreshingLabel("神行服务正在帮您刷新…...");
		// The proxy for (true, false) covers only the start (pull-down) loading layout.
		listView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");
		listView.getLoadingLayoutProxy(true, false).setReleaseLabel("松开立即刷新...");
		listView.getLoadingLayoutProxy(true, false).setRefreshingLabel("神行服务正在帮您刷新…...");
	}
	private boolean flagPay = true;
	
	/**
	 * Holds the row's views after one lookup. getView stores it as the row view's tag and reads it
	 * back when the row is recycled.
	 */
	public final static class ViewHolder {
		public TextView myorder_viewpager_item_listview_item_order_no;
		public TextView myorder_viewpager_item_listview_item_memo;
		public TextView myorder_viewpager_item_listview_item_servicename;
		public TextView myorder_viewpager_item_listview_item_address;
		public TextView myorder_viewpager_item_listview_item_create_time;
		public TextView myorder_viewpager_item_listview_item_service_level;
		public TextView myorder_viewpager_item_listview_item_guzhangtime;
		public TextView myorder_viewpager_item_listview_item_product_price;
		public TextView myorder_viewpager_item_listview_item_order_sum;
		public TextView myorder_viewpager_item_listview_item_order_status;
		public TextView myorder_listview_item_trouble;
		public TextView myorder_listview_item_btn_see;
		public TextView myorder_listview_item_btn_send;
		public TextView myorder_listview_item_btn_sendbyself;
		public TextView myorder_listview_item_btn_ok;
		public TextView myorder_listview_item_btn_review;
		public TextView myorder_listview_item_btn_seereview;
		public TextView myorder_listview_item_btn_wuliuinfo;
		public TextView myorder_listview_item_btn_receivedevice;//确认收货
		public TextView myorder_listview_item_btn_makesure;
		public TextView myorder_listview_item_btn_makeok;
		public TextView myorder_listview_item_btn_pay;
		
	}
	
	private void login_btnClick(View v) {
		Intent intent = new Intent();
		intent.setClass((BaseActivity)getActivity(), LoginActivity.class);
		startActivity(intent);
	}
	
	/**
	 * 请求
	 */
	private void requestOrders() {
		// 参数
		RequestParams params = new RequestParams();
		// SEL selects the customer's order list from the order endpoint.
		params.addBodyParameter("fun", "SEL");
		// The page number is sent as text; for example, index 3 is sent as "3".
		params.addBodyParameter("N",notpayPageIndex+"");
		MyLogUtils.e("TAG", "....订单notpayPageIndex:"+notpayPageIndex);
		
		// Login is checked again before each load. Without a stored bean, the no-login layout is
		// shown and no request is sent.
		LoginBean loginBean = UtilBeanToPreference.getBeanFromPreferences(getActivity(),PreferencesUtils.PREFERENCE_KEY_LOGIN);
		if(loginBean==null){
			nologin_layout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			return;
		}else{
			nologin_layout.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
		
		// Identifies whose orders to list, using the id of the stored login bean.
		if (loginBean != null)
			
			params.addBodyParameter("wc_customer_id", loginBean.getId());
		// 请求
		Type type = new TypeToken<List<MyOrderBean>>() {
		}.getType();
		// The success callback casts its result to the same List<MyOrderBean> type built just
		// above.
		UtilHttp.post((BaseActivity)getActivity(), ConstantUrl.orderUrl, params, type,
				new NetCallback() {
					@Override
					public void onSuccess(Object object) {
						// Closes a loading dialog left by the complete-service flow, if one was
						// ever created.
						if (dialog != null) {
							dialog.dismiss();
						}
						// Stops the refresh spinner before any early return below, so the list
						// leaves its refreshing state on every success.
						listView.onRefreshComplete();
						List<MyOrderBean> beans = (List<MyOrderBean>) object;
						// Page 1 rebuilds the list and adapter; any other page appends to the
						// existing list.
						if(notpayPageIndex == 1){
							notpayBeans = beans;
							
							// The adapter needs a Context for its inflater. If the fragment has no
							// activity at this point, the method returns without creating an
							// adapter and without advancing the page.
							if (getActivity() == null) {
								MyLogUtils.e("TAG", "...getActivity(),,null");
								return;
							}else{
								MyLogUtils.e("TAG", "...getActivity(),,buwei");
							}
							// A null body on page 1 also returns before the index is advanced, so
							// the next pull-up asks for page 1 again.
							if (notpayBeans == null) {
								MyLogUtils.e("TAG", "...notpayBeans,,null");
								return;
							}else{
								MyLogUtils.e("TAG", "...notpayBeans,,buwei");
							}
							// The adapter keeps this same list object, which lets later pages
							// appended to notpayBeans appear after notifyDataSetChanged.
							notpayAdapter = new MyOrderListViewAdapter(getActivity(), notpayBeans);
							listView.setAdapter(notpayAdapter);
						}else{
							
							// Appends to the list the adapter already holds, then asks the list to
							// redraw.
							notpayBeans.addAll(beans);
							notpayAdapter.notifyDataSetChanged();
						}
					
				
						// Runs after both branches, so the next pull-up asks for the following
						// page. For example, a page-2 success moves the index to 3.
						notpayPageIndex++;
						

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// Stops the spinner on failure as well, so the pull gesture is never left
						// in its refreshing state.
						listView.onRefreshComplete();
						// A failure past page 1 during a pull-up is shown as no more orders, and
						// the index is not advanced. For example, at index 3 with ptrMode 1, a
						// toast appears and the next pull-up asks for page 3 again.
						if(notpayPageIndex!=1){
							if (ptrMode == 1) {
								Toast toast = Toast.makeText(getActivity(),
										"没有更多订单信息了", Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.show();
							}
						}else{
							// A failed page-1 load removes the adapter, so the list shows no rows
							// instead of older ones.
							listView.setAdapter(null);
						}
						if (dialog != null) {
							dialog.dismiss();
						}

					}
				});
	}
	/**
	 * Binds MyOrderBean items to order rows and wires each row's buttons. It reads and resets the
	 * fragment's paging state when an action succeeds.
	 */
	public class MyOrderListViewAdapter extends BaseAdapter {
		private LayoutInflater layoutInflater;
		private List<MyOrderBean> data;

		/**
		 * Stores the caller's list by reference rather than copying it, so additions made by the
		 * fragment show after notifyDataSetChanged.
		 */
		public MyOrderListViewAdapter(Context context, List<MyOrderBean> data) {
			super();
			this.layoutInflater = LayoutInflater.from(context);
			this.data = data;
		}

		@Override
		public int getCount() {
			// The row count is the current size of the shared list, including any pages appended
			// since creation.
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Rows have no stable ids, so the position itself serves as the id.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Fills one row in three passes: text fields by product type, button visibility by
			// product type and status, and then click listeners. Each listener captures this row's
			// position.
			ViewHolder localHolder = null;
			// 优化listview，当不可见的时候，就不会占用资源
			if (convertView == null) {
				localHolder = new ViewHolder();
				convertView = layoutInflater.inflate(R.layout.myorder_listitem, null);
				localHolder.myorder_viewpager_item_listview_item_order_no = (TextView) convertView
						.findViewById(R.id.myorder_viewpager_item_listview_item_order_no);
				localHolder.myorder_viewpager_item_listview_item_memo = (TextView) convertView
						.findViewById(R.id.myorder_viewpager_item_listview_item_memo);
				localHolder.myorder_viewpager_item_listview_item_servicename = (TextView) convertView
						.findViewById(R.id.myorder_viewpager_item_listview_item_servicename);
				localHolder.myorder_viewpager_item_listview_item_address = (TextView) convertView
						.findViewById(R.id.myorder_viewpager_item_listview_item_address);
				localHolder.myorder_viewpager_item_listview_item_create_time = (TextView) convertView
						.findViewById(R.id.myorder_viewpager_item_listview_item_create_time);
				localHolder.myorder_viewpager_item_listview_item_service_level = (TextView) convertView
						.findViewById(R.id.myorder_viewpager_item_listview_item_service_level);
				localHolder.myorder_viewpager_item_listview_item_guzhangtime = (TextView) convertView
						.findViewById(R.id.myorder_viewpager_item_listview_item_guzhangtime);
				localHolder.myorder_viewpager_item_listview_item_product_price = (TextView) convertView
						.findViewById(R.id.myorder_viewpager_item_listview_item_product_price);
				localHolder.myorder_viewpager_item_listview_item_order_sum = (TextView) convertView
						.findViewById(R.id.myorder_viewpager_item_listview_item_order_sum);
				localHolder.myorder_viewpager_item_listview_item_order_status = (TextView) convertView
						.findViewById(R.id.myorder_viewpager_item_listview_item_order_status);
				
				localHolder.myorder_listview_item_btn_see= (TextView) convertView
						.findViewById(R.id.myorder_listview_item_btn_see);
				localHolder.myorder_listview_item_btn_send= (TextView) convertView
						.findViewById(R.id.myorder_listview_item_btn_send);
				localHolder.myorder_listview_item_btn_sendbyself= (TextView) convertView
						.findViewById(R.id.myorder_listview_item_btn_sendbyself);
				localHolder.myorder_listview_item_btn_ok= (TextView) convertView
						.findViewById(R.id.myorder_listview_item_btn_ok);
				localHolder.myorder_listview_item_btn_review= (TextView) convertView
						.findViewById(R.id.myorder_listview_item_btn_review);
				localHolder.myorder_listview_item_btn_seereview= (TextView) convertView
						.findViewById(R.id.myorder_listview_item_btn_seereview);
				localHolder.myorder_listview_item_btn_wuliuinfo= (TextView) convertView
						.findViewById(R.id.myorder_listview_item_btn_wuliuinfo);
				localHolder.myorder_listview_item_btn_receivedevice= (TextView) convertView
						.findViewById(R.id.myorder_listview_item_btn_receivedevice);
				localHolder.myorder_listview_item_btn_makesure = (TextView) convertView
						.findViewById(R.id.myorder_listview_item_btn_makesure);
				localHolder.myorder_listview_item_btn_makeok = (TextView) convertView
						.findViewById(R.id.myorder_listview_item_btn_makeok);
				localHolder.myorder_listview_item_btn_pay = (TextView) convertView
						.findViewById(R.id.myorder_listview_item_btn_pay);
				localHolder.myorder_listview_item_trouble = (TextView) convertView
						.findViewById(R.id.myorder_listview_item_trouble);
				
				// The holder is kept on the row view so the else branch can find it again on
				// reuse.
				convertView.setTag(localHolder);
			} else {
				localHolder = (ViewHolder) convertView.getTag();
			}

			// ---------------------上面是优化listview方法----------------------
			localHolder.myorder_viewpager_item_listview_item_order_no.setText(data.get(position).getOrderNo());
			
			data.get(position).getOrdersStatus();
			// This text can be replaced further down by getMean_status when the order's
			// means_status is "0".
			localHolder.myorder_viewpager_item_listview_item_order_status.setText(data.get(position).getOrdersStatus());
			String createTime=data.get(position).getCreateTime();
			MyLogUtils.e("TAG", "下单时间  createTime:"+createTime);
			// Normalises the creation time. An input like "YYYY-MM-DD hh:mm:ss" parses up to the
			// minutes, formats back as "YYYY-MM-DD hh:mm", then becomes "YYYY/MM/DD hh:mm".
			SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm");
			try {
				// An empty or null time is not parsed and is shown as it came. Text that fails to
				// parse is caught below and also shown unchanged.
				if(!NormalUtils.isEmpty(createTime)){
					Date date=sdf.parse(createTime);
					createTime=sdf.format(date);
					if(createTime.contains("-")){
						createTime=createTime.replace("-", "/");
					}
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
			localHolder.myorder_viewpager_item_listview_item_create_time.setText("下单时间："+createTime);
			localHolder.myorder_viewpager_item_listview_item_servicename.setText(data.get(position).getServiceName());
			// Each product type decides which text fields appear and what they hold. Types 2 and 4
			// share one layout, 5 has its own, 7 and 9 share one, and 8 and 10 share one; any
			// other type falls to the last branch.
			if(data.get(position).getProductType()==2){
				localHolder.myorder_viewpager_item_listview_item_address.setVisibility(View.GONE);
				localHolder.myorder_viewpager_item_listview_item_service_level.setVisibility(View.GONE);
				// Types 2 and 4 hide the address and level fields and show the device count and
				// the consignee name.
				localHolder.myorder_viewpager_item_listview_item_guzhangtime.setText("设备数量："+data.get(position).getProductCount()+" 台");
				localHolder.myorder_viewpager_item_listview_item_memo.setText("收货人姓名："+(data.get(position).getInceptName()));
			}else if(data.get(position).getProductType()==4){
				localHolder.myorder_viewpager_item_listview_item_address.setVisibility(View.GONE);
				localHolder.myorder_viewpager_item_listview_item_service_level.setVisibility(View.GONE);
				localHolder.myorder_viewpager_item_listview_item_guzhangtime.setText("设备数量："+data.get(position).getProductCount()+" 台");
				localHolder.myorder_viewpager_item_listview_item_memo.setText("收货人姓名："+(data.get(position).getInceptName()));
			}else if(data.get(position).getProductType()==5){
				// Type 5 shows the address field for the visit time and puts the product name in
				// the fault-time field.
				localHolder.myorder_viewpager_item_listview_item_address.setVisibility(View.VISIBLE);
				localHolder.myorder_viewpager_item_listview_item_service_level.setVisibility(View.GONE);
				
				localHolder.myorder_viewpager_item_listview_item_guzhangtime.setText("设备信息："+data.get(position).getProName());
				// The visit time is converted to slash form. For example, "Y年M月D日h时m分" becomes
				// "Y/M/D h:m", and any "-" also becomes "/".
				String str=data.get(position).getVisit_time();
				if(str!=null&&!str.equals("")){
					MyLogUtils.e("TAG", "........visit_time:"+str);
					if(str.contains("-")){
						str=str.replace("-", "/");
					}
					if(str.contains("年")){
						str=str.replace("年", "/");
					}
					if(str.contains("月")){
						str=str.replace("月", "/");
					}
					if(str.contains("日")){
						str=str.replace("日", " ");
					}
					if(str.contains("时")){
						str=str.replace("时", ":");
					}
					if(str.contains("分")){
						str=str.replace("分", "");
					}
					localHolder.myorder_viewpager_item_listview_item_address.setText("到场时间："+str);
				}else{
					// An empty or null visit time is shown raw; Java string concatenation prints a
					// null as the text "null".
					localHolder.myorder_viewpager_item_listview_item_address.setText("到场时间："+data.get(position).getVisit_time());
				}
				
				localHolder.myorder_viewpager_item_listview_item_memo.setText("姓       名："+(data.get(position).getInceptName()));
			}else if(data.get(position).getProductType()==7){
				// Types 7 to 10 show both the address and level fields, holding the arrival time
				// and the work period.
				localHolder.myorder_viewpager_item_listview_item_address.setVisibility(View.VISIBLE);
				localHolder.myorder_viewpager_item_listview_item_service_level.setVisibility(View.VISIBLE);
				
				localHolder.myorder_viewpager_item_listview_item_memo.setText("项目名称："+data.get(position).getSchedule_name());
				// Same unit-character conversion as type 5, but a "-" in the arrival time is kept
				// as it is.
				String str=data.get(position).getArrived_time();
				MyLogUtils.e("TAG", "........visit_time:"+str);
				if(str!=null&&!str.equals("")){
					if(str.contains("年")){
						str=str.replace("年", "/");
					}
					if(str.contains("月")){
						str=str.replace("月", "/");
					}
					if(str.contains("日")){
						str=str.replace("日", " ");
					}
					if(str.contains("时")){
						str=str.replace("时", ":");
					}
					if(str.contains("分")){
						str=str.replace("分", "");
					}
					localHolder.myorder_viewpager_item_listview_item_address.setText("到场时间："+str);
				}else{
					localHolder.myorder_viewpager_item_listview_item_address.setText("到场时间："+data.get(position).getArrived_time());
				}
				localHolder.myorder_viewpager_item_listview_item_service_level.setText("工       期："+data.get(position).getWoke_period());
				localHolder.myorder_viewpager_item_listview_item_guzhangtime.setText("姓       名："+(data.get(position).getInceptName()));
			}else if(data.get(position).getProductType()==8){
				localHolder.myorder_viewpager_item_listview_item_address.setVisibility(View.VISIBLE);
				localHolder.myorder_viewpager_item_listview_item_service_level.setVisibility(View.VISIBLE);
				
				localHolder.myorder_viewpager_item_listview_item_memo.setText("项目名称："+data.get(position).getSchedule_name());
				String str=data.get(position).getArrived_time();
				if(str!=null&&!str.equals("")){
					if(str.contains("年")){
						str=str.replace("年", "/");
					}
					if(str.contains("月")){
						str=str.replace("月", "/");
					}
					if(str.contains("日")){
						str=str.replace("日", " ");
					}
					if(str.contains("时")){
						str=str.replace("时", ":");
					}
					if(str.contains("分")){
						str=str.replace("分", "");
					}
					localHolder.myorder_viewpager_item_listview_item_address.setText("服务时间："+str);
				}else{
					localHolder.myorder_viewpager_item_listview_item_address.setText("服务时间："+data.get(position).getArrived_time());
				}
				localHolder.myorder_viewpager_item_listview_item_service_level.setText("工        期："+data.get(position).getWoke_period());
				localHolder.myorder_viewpager_item_listview_item_guzhangtime.setText("姓       名："+(data.get(position).getInceptName()));
			}else if(data.get(position).getProductType()==9){
				localHolder.myorder_viewpager_item_listview_item_address.setVisibility(View.VISIBLE);
				localHolder.myorder_viewpager_item_listview_item_service_level.setVisibility(View.VISIBLE);
				
				localHolder.myorder_viewpager_item_listview_item_memo.setText("项目名称："+data.get(position).getSchedule_name());
				String str=data.get(position).getArrived_time();
				MyLogUtils.e("TAG", "........visit_time:"+str);
				if(str!=null&&!str.equals("")){
					if(str.contains("年")){
						str=str.replace("年", "/");
					}
					if(str.contains("月")){
						str=str.replace("月", "/");
					}
					if(str.contains("日")){
						str=str.replace("日", " ");
					}
					if(str.contains("时")){
						str=str.replace("时", ":");
					}
					if(str.contains("分")){
						str=str.replace("分", "");
					}
					localHolder.myorder_viewpager_item_listview_item_address.setText("到场时间："+str);
				}else{
					localHolder.myorder_viewpager_item_listview_item_address.setText("到场时间："+data.get(position).getArrived_time());
				}
				localHolder.myorder_viewpager_item_listview_item_service_level.setText("工        期："+data.get(position).getWoke_period());
				localHolder.myorder_viewpager_item_listview_item_guzhangtime.setText("姓       名："+(data.get(position).getInceptName()));
			}else if(data.get(position).getProductType()==10){
				localHolder.myorder_viewpager_item_listview_item_address.setVisibility(View.VISIBLE);
				localHolder.myorder_viewpager_item_listview_item_service_level.setVisibility(View.VISIBLE);
				
				localHolder.myorder_viewpager_item_listview_item_memo.setText("项目名称："+data.get(position).getSchedule_name());
				String str=data.get(position).getArrived_time();
				MyLogUtils.e("TAG", "........visit_time:"+str);
				if(str!=null&&!str.equals("")){
					if(str.contains("年")){
						str=str.replace("年", "/");
					}
					if(str.contains("月")){
						str=str.replace("月", "/");
					}
					if(str.contains("日")){
						str=str.replace("日", " ");
					}
					if(str.contains("时")){
						str=str.replace("时", ":");
					}
					if(str.contains("分")){
						str=str.replace("分", "");
					}
					localHolder.myorder_viewpager_item_listview_item_address.setText("服务时间："+str);
				}else{
					localHolder.myorder_viewpager_item_listview_item_address.setText("服务时间："+data.get(position).getArrived_time());
				}
				localHolder.myorder_viewpager_item_listview_item_service_level.setText("工        期："+data.get(position).getWoke_period());
				localHolder.myorder_viewpager_item_listview_item_guzhangtime.setText("姓       名："+(data.get(position).getInceptName()));
			}else{
				localHolder.myorder_viewpager_item_listview_item_address.setVisibility(View.GONE);
				localHolder.myorder_viewpager_item_listview_item_service_level.setVisibility(View.GONE);
				localHolder.myorder_viewpager_item_listview_item_guzhangtime.setText("");
				localHolder.myorder_viewpager_item_listview_item_memo.setText("商品名称："+data.get(position).getProName());
				localHolder.myorder_viewpager_item_listview_item_servicename.setText("服务类别："+data.get(position).getServiceName());
			}
			
			
			MyLogUtils.e("TAG", "data.get(position).getPay_sum():"+data.get(position).getPay_sum());
			// The payment amount is shown only when pay_status is exactly "1"; null or any other
			// value hides it.
			if("1".equals(data.get(position).getPay_status())){
				localHolder.myorder_viewpager_item_listview_item_product_price.setVisibility(View.VISIBLE);
			}else{
				localHolder.myorder_viewpager_item_listview_item_product_price.setVisibility(View.GONE);
			}
			// A blank amount still shows its label with nothing after it, so the field never reads
			// "null".
			if(!NormalUtils.isEmpty(data.get(position).getPay_sum())){
				localHolder.myorder_viewpager_item_listview_item_product_price
				.setText("支付金额:" + data.get(position).getPay_sum()+"");
			}else{
				localHolder.myorder_viewpager_item_listview_item_product_price
				.setText("支付金额:");
			}
			if(!NormalUtils.isEmpty(data.get(position).getOrderSum())){
				localHolder.myorder_viewpager_item_listview_item_order_sum
				.setText("订单金额:" + data.get(position).getOrderSum()+"");
			}else{
				localHolder.myorder_viewpager_item_listview_item_order_sum
				.setText("订单金额:");
			}
			// The confirm-complete button starts hidden on every row, and only types 7 to 10 with
			// status "6" show it. Rows are recycled, so any button a branch below does not set
			// keeps the visibility from the row last bound to this view.
			localHolder.myorder_listview_item_btn_makeok.setVisibility(View.GONE);
			// For type 2, each known status hides every button except the ones its action needs;
			// the confirm-solved button is always hidden.
			if (data.get(position).getProductType()==2) {
				localHolder.myorder_listview_item_btn_makesure.setVisibility(View.GONE);
				if("-1".equals(data.get(position).getOrderStatus())){
					localHolder.myorder_listview_item_btn_send.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_sendbyself.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_ok.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_review.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_seereview.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_wuliuinfo.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_receivedevice.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_pay.setVisibility(View.GONE);
				}else if("1".equals(data.get(position).getOrderStatus())){//待寄件
					if("1".equals(data.get(position).getRepairType())){
						localHolder.myorder_listview_item_btn_send.setVisibility(View.VISIBLE);
						localHolder.myorder_listview_item_btn_sendbyself.setVisibility(View.GONE);
					}else if("2".equals(data.get(position).getRepairType())){
						localHolder.myorder_listview_item_btn_send.setVisibility(View.GONE);
						localHolder.myorder_listview_item_btn_sendbyself.setVisibility(View.VISIBLE);
						
					}else{
						localHolder.myorder_listview_item_btn_send.setVisibility(View.GONE);
						localHolder.myorder_listview_item_btn_sendbyself.setVisibility(View.GONE);
					}
					localHolder.myorder_listview_item_btn_ok.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_review.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_seereview.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_wuliuinfo.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_receivedevice.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_pay.setVisibility(View.GONE);
				}else if("2".equals(data.get(position).getOrderStatus())){
					localHolder.myorder_listview_item_btn_send.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_sendbyself.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_ok.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_review.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_seereview.setVisibility(View.GONE);
					if("1".equals(data.get(position).getRepairType())){
						localHolder.myorder_listview_item_btn_wuliuinfo.setVisibility(View.VISIBLE);
					}else if("2".equals(data.get(position).getRepairType())){
						localHolder.myorder_listview_item_btn_wuliuinfo.setVisibility(View.GONE);
					}else{
						localHolder.myorder_listview_item_btn_wuliuinfo.setVisibility(View.GONE);
					}
					localHolder.myorder_listview_item_btn_receivedevice.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_pay.setVisibility(View.GONE);
				}else if("3".equals(data.get(position).getOrderStatus())){
					localHolder.myorder_listview_item_btn_send.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_sendbyself.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_ok.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_review.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_seereview.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_wuliuinfo.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_receivedevice.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_pay.setVisibility(View.GONE);
				}else if("4".equals(data.get(position).getOrderStatus())){
					localHolder.myorder_listview_item_btn_send.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_sendbyself.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_ok.setVisibility(View.VISIBLE);
					localHolder.myorder_listview_item_btn_review.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_seereview.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_wuliuinfo.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_receivedevice.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_pay.setVisibility(View.GONE);
				}else if("5".equals(data.get(position).getOrderStatus())){
					localHolder.myorder_listview_item_btn_send.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_sendbyself.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_ok.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_review.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_seereview.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_wuliuinfo.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_receivedevice.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_pay.setVisibility(View.GONE);
				}else if("6".equals(data.get(position).getOrderStatus())){
					localHolder.myorder_listview_item_btn_send.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_sendbyself.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_ok.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_review.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_seereview.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_wuliuinfo.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_receivedevice.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_pay.setVisibility(View.GONE);
				}else if("7".equals(data.get(position).getOrderStatus())){
					// At status "7", any means_status other than "0" (null included) shows the pay
					// button. A "0" hides it and shows the means-status text in place of the order
					// status.
					if(!"0".equals(data.get(position).getMeans_status())){//待支付
						localHolder.myorder_listview_item_btn_send.setVisibility(View.GONE);
						localHolder.myorder_listview_item_btn_sendbyself.setVisibility(View.GONE);
						localHolder.myorder_listview_item_btn_ok.setVisibility(View.GONE);
						localHolder.myorder_listview_item_btn_review.setVisibility(View.GONE);
						localHolder.myorder_listview_item_btn_seereview.setVisibility(View.GONE);
						localHolder.myorder_listview_item_btn_wuliuinfo.setVisibility(View.GONE);
						localHolder.myorder_listview_item_btn_receivedevice.setVisibility(View.GONE);
						localHolder.myorder_listview_item_btn_pay.setVisibility(View.VISIBLE);
					}else if(("7".equals(data.get(position).getOrderStatus())&&"0".equals(data.get(position).getMeans_status()))){
						localHolder.myorder_listview_item_btn_send.setVisibility(View.GONE);
						localHolder.myorder_listview_item_btn_sendbyself.setVisibility(View.GONE);
						localHolder.myorder_listview_item_btn_ok.setVisibility(View.GONE);
						localHolder.myorder_listview_item_btn_review.setVisibility(View.GONE);
						localHolder.myorder_listview_item_btn_seereview.setVisibility(View.GONE);
						localHolder.myorder_listview_item_btn_wuliuinfo.setVisibility(View.GONE);
						localHolder.myorder_listview_item_btn_receivedevice.setVisibility(View.GONE);
						localHolder.myorder_listview_item_btn_pay.setVisibility(View.GONE);
						localHolder.myorder_viewpager_item_listview_item_order_status.setText(data.get(position).getMean_status());
					}
				}else if("8".equals(data.get(position).getOrderStatus())){
					localHolder.myorder_listview_item_btn_send.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_sendbyself.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_ok.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_review.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_seereview.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_wuliuinfo.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_receivedevice.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_pay.setVisibility(View.GONE);
				}else if("9".equals(data.get(position).getOrderStatus())){//待收货
					localHolder.myorder_listview_item_btn_send.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_sendbyself.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_ok.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_review.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_seereview.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_wuliuinfo.setVisibility(View.VISIBLE);
					localHolder.myorder_listview_item_btn_receivedevice.setVisibility(View.VISIBLE);
					localHolder.myorder_listview_item_btn_pay.setVisibility(View.GONE);
				}else if("10".equals(data.get(position).getOrderStatus())){//待评价
					localHolder.myorder_listview_item_btn_send.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_sendbyself.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_ok.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_review.setVisibility(View.VISIBLE);
					localHolder.myorder_listview_item_btn_seereview.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_wuliuinfo.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_receivedevice.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_pay.setVisibility(View.GONE);
				}else if("11".equals(data.get(position).getOrderStatus())){
					localHolder.myorder_listview_item_btn_send.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_sendbyself.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_ok.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_review.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_wuliuinfo.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_receivedevice.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_pay.setVisibility(View.GONE);
				}
			}else if (data.get(position).getProductType()==4) {
				localHolder.myorder_listview_item_btn_pay.setVisibility(View.GONE);
				localHolder.myorder_listview_item_btn_makesure.setVisibility(View.GONE);
				// Statuses "-1" and "2" show no action buttons.
				if ("-1".equals(data.get(position).getOrderStatus())||"2".equals(data.get(position).getOrderStatus())) {
					localHolder.myorder_listview_item_btn_send.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_sendbyself.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_ok.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_review.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_seereview.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_wuliuinfo.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_receivedevice.setVisibility(View.GONE);
					
				}else if("1".equals(data.get(position).getOrderStatus())&&!"0".equals(data.get(position).getMeans_status())){//待支付
					localHolder.myorder_listview_item_btn_send.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_sendbyself.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_ok.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_review.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_seereview.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_wuliuinfo.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_receivedevice.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_pay.setVisibility(View.VISIBLE);
				}else if("1".equals(data.get(position).getOrderStatus())&&"0".equals(data.get(position).getMeans_status())){
					localHolder.myorder_listview_item_btn_send.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_sendbyself.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_ok.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_review.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_seereview.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_wuliuinfo.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_receivedevice.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_pay.setVisibility(View.GONE);
					localHolder.myorder_viewpager_item_listview_item_order_status.setText(data.get(position).getMean_status());
				}else if("3".equals(data.get(position).getOrderStatus())){//待收货
					localHolder.myorder_listview_item_btn_send.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_sendbyself.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_ok.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_review.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_seereview.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_wuliuinfo.setVisibility(View.VISIBLE);
					localHolder.myorder_listview_item_btn_receivedevice.setVisibility(View.VISIBLE);
				}else if("4".equals(data.get(position).getOrderStatus())){//待评价
					localHolder.myorder_listview_item_btn_send.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_sendbyself.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_ok.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_review.setVisibility(View.VISIBLE);
					localHolder.myorder_listview_item_btn_seereview.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_wuliuinfo.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_receivedevice.setVisibility(View.GONE);
				}else if("5".equals(data.get(position).getOrderStatus())){
					localHolder.myorder_listview_item_btn_send.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_sendbyself.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_ok.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_review.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_wuliuinfo.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_receivedevice.setVisibility(View.GONE);
				}
			}else if (data.get(position).getProductType()==5) {
				// These six statuses show no action buttons at all.
				if ("-1".equals(data.get(position).getOrderStatus())||"1".equals(data.get(position).getOrderStatus())
						||"3".equals(data.get(position).getOrderStatus())||"4".equals(data.get(position).getOrderStatus())
						||"5".equals(data.get(position).getOrderStatus())||"6".equals(data.get(position).getOrderStatus())) {
					localHolder.myorder_listview_item_btn_send.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_sendbyself.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_ok.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_pay.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_review.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_seereview.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_wuliuinfo.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_receivedevice.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_makesure.setVisibility(View.GONE);
				}else if("2".equals(data.get(position).getOrderStatus())&&!"0".equals(data.get(position).getMeans_status())){//待支付
					localHolder.myorder_listview_item_btn_send.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_sendbyself.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_ok.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_pay.setVisibility(View.VISIBLE);
					localHolder.myorder_listview_item_btn_review.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_seereview.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_wuliuinfo.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_receivedevice.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_makesure.setVisibility(View.GONE);
				}else if("2".equals(data.get(position).getOrderStatus())&&"0".equals(data.get(position).getMeans_status())){
					localHolder.myorder_listview_item_btn_send.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_sendbyself.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_ok.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_pay.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_review.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_seereview.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_wuliuinfo.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_receivedevice.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_makesure.setVisibility(View.GONE);
					localHolder.myorder_viewpager_item_listview_item_order_status.setText(data.get(position).getMean_status());
				}else if("7".equals(data.get(position).getOrderStatus())){//待确认
					localHolder.myorder_listview_item_btn_send.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_sendbyself.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_ok.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_pay.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_review.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_seereview.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_wuliuinfo.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_receivedevice.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_makesure.setVisibility(View.VISIBLE);
				}else if("8".equals(data.get(position).getOrderStatus())){//待评价
					localHolder.myorder_listview_item_btn_send.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_sendbyself.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_ok.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_pay.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_review.setVisibility(View.VISIBLE);
					localHolder.myorder_listview_item_btn_seereview.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_wuliuinfo.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_receivedevice.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_makesure.setVisibility(View.GONE);
				}else if("9".equals(data.get(position).getOrderStatus())){
					localHolder.myorder_listview_item_btn_send.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_sendbyself.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_ok.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_pay.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_review.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_wuliuinfo.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_receivedevice.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_makesure.setVisibility(View.GONE);
				}
				
		}else if (data.get(position).getProductType()==7||data.get(position).getProductType()==8||data.get(position).getProductType()==9||data.get(position).getProductType()==10) {
				// Pay starts hidden for types 7 to 10; only status "1" with a means_status other
				// than "0" shows it.
				localHolder.myorder_listview_item_btn_pay.setVisibility(View.GONE);
				// Statuses "-1" and "2" to "5" show no buttons for these types.
				if ("-1".equals(data.get(position).getOrderStatus())||"2".equals(data.get(position).getOrderStatus())
						||"3".equals(data.get(position).getOrderStatus())||"4".equals(data.get(position).getOrderStatus())
						||"5".equals(data.get(position).getOrderStatus())) {
					localHolder.myorder_listview_item_btn_send.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_sendbyself.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_ok.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_review.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_seereview.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_wuliuinfo.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_receivedevice.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_makesure.setVisibility(View.GONE);
				}else if("1".equals(data.get(position).getOrderStatus())&&!"0".equals(data.get(position).getMeans_status())){//待支付
					localHolder.myorder_listview_item_btn_send.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_sendbyself.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_ok.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_review.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_seereview.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_wuliuinfo.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_receivedevice.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_makesure.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_pay.setVisibility(View.VISIBLE);
				}else if("1".equals(data.get(position).getOrderStatus())&&"0".equals(data.get(position).getMeans_status())){
					localHolder.myorder_listview_item_btn_send.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_sendbyself.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_ok.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_review.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_seereview.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_wuliuinfo.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_receivedevice.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_makesure.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_pay.setVisibility(View.GONE);
					localHolder.myorder_viewpager_item_listview_item_order_status.setText(data.get(position).getMean_status());
				}else if("6".equals(data.get(position).getOrderStatus())){//已完成待确认
					localHolder.myorder_listview_item_btn_send.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_sendbyself.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_ok.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_review.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_seereview.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_wuliuinfo.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_receivedevice.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_makesure.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_makeok.setVisibility(View.VISIBLE);
				}else if("7".equals(data.get(position).getOrderStatus())){//已完成待评价
					localHolder.myorder_listview_item_btn_send.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_sendbyself.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_ok.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_review.setVisibility(View.VISIBLE);
					localHolder.myorder_listview_item_btn_seereview.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_wuliuinfo.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_receivedevice.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_makesure.setVisibility(View.GONE);
				}else if("8".equals(data.get(position).getOrderStatus())){
					localHolder.myorder_listview_item_btn_send.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_sendbyself.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_ok.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_review.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_wuliuinfo.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_receivedevice.setVisibility(View.GONE);
					localHolder.myorder_listview_item_btn_makesure.setVisibility(View.GONE);
				}
				
		}else{
			localHolder.myorder_listview_item_btn_send.setVisibility(View.GONE);
			localHolder.myorder_listview_item_btn_sendbyself.setVisibility(View.GONE);
			localHolder.myorder_listview_item_btn_wuliuinfo.setVisibility(View.GONE);
			localHolder.myorder_listview_item_btn_receivedevice.setVisibility(View.GONE);
			localHolder.myorder_listview_item_btn_makesure.setVisibility(View.GONE);
			if("-1".equals(data.get(position).getOrderStatus())||"0".equals(data.get(position).getMeans_status())){
				localHolder.myorder_listview_item_btn_pay.setVisibility(View.GONE);
			}else{
				localHolder.myorder_listview_item_btn_pay.setVisibility(View.VISIBLE);
			}
			localHolder.myorder_listview_item_btn_ok.setVisibility(View.GONE);
			localHolder.myorder_listview_item_btn_review.setVisibility(View.GONE);
			localHolder.myorder_listview_item_btn_seereview.setVisibility(View.GONE);
		}
			
			// Runs after every product-type branch: pay_status "1" hides the pay button, while
			// null or any other value keeps what the branches above chose.
			String state=data.get(position).getPay_status();
			if(state!=null&&state.equals("1")){
				localHolder.myorder_listview_item_btn_pay.setVisibility(View.GONE);
			}
			
			// Opens the payment screen with the order number. A later listener on this same button
			// passes the order sum as well.
			localHolder.myorder_listview_item_btn_pay.setOnClickListener(new OnClickListener() {//支付
				@Override
				public void onClick(View v) {
					Intent intent=new Intent();
					intent.putExtra("order_no", data.get(position).getOrderNo());
					intent.setClass(getActivity(), PayYXActivity.class);
					startActivity(intent);
				}
			});
			// Opens the logistics screen for this order id, with an express_type extra that
			// depends on the product type and status.
			localHolder.myorder_listview_item_btn_wuliuinfo.setOnClickListener(new OnClickListener() {//物流信息
				@Override
				public void onClick(View v) {
					Intent intent=new Intent();
					intent.putExtra("order_id", data.get(position).getId());
					// Type 4 always sends "1". Type 2 sends "0" at status "2" and "1" at status
					// "9", and at any other status it adds no express_type.
					if(data.get(position).getProductType()==4){
						intent.putExtra("express_type", "1");
					}else if(data.get(position).getProductType()==2){
						if("2".equals(data.get(position).getOrderStatus())){
							intent.putExtra("express_type", "0");
						}else if("9".equals(data.get(position).getOrderStatus())){
							intent.putExtra("express_type", "1");
						}
					}
					intent.setClass(getActivity(), WuliuInfoActivity.class);
					startActivity(intent);
				}
			});
			// Asks for confirmation before signing for the device; the request runs only after the
			// positive button is pressed.
			localHolder.myorder_listview_item_btn_receivedevice.setOnClickListener(new OnClickListener() {//确定收货
				@Override
				public void onClick(View v) {
					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					builder.setMessage("是否签收设备?");
					builder.setTitle("提示");
					builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// Type 2 posts SIGN to the order endpoint and type 4 posts MODELSIGN
							// to the model endpoint. Any other type sends nothing.
							if(data.get(position).getProductType()==2){
								requestReciveDeviceFix(position,dialog);
							}else if(data.get(position).getProductType()==4){
								requestReciveDeviceSell(position,dialog);
							}
						}
					});
					builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					builder.create().show();
				}
			});
			// Confirms that the service is complete. Unlike the confirm-solved flow, it closes the
			// prompt at once and shows a loading dialog while the request runs.
			localHolder.myorder_listview_item_btn_makeok.setOnClickListener(new OnClickListener() {//待确认
				@Override
				public void onClick(View v) {
					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					builder.setMessage("确认服务是否完成 ?");
					builder.setTitle("提示");
					builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
						// Inside the callbacks below, dialog is this confirm dialog parameter,
						// which shadows the LoadingDialog field. The loading dialog opened by
						// setDialog is reached as OrderFragment.this.dialog and closed when the
						// request ends.
						public void onClick(final DialogInterface dialog, int which) {
							dialog.dismiss();
							// Creates the loading dialog stored in the fragment field, which the
							// callbacks below close.
							setDialog();
							MyLogUtils.e(TAG,"////去访问接口。。。。。。。。");
							RequestParams params = new RequestParams();
							// Posts RESOLVE with this order's id to the order endpoint; the
							// confirm-solved button sends the same request.
							params.addBodyParameter("fun", "RESOLVE");
							params.addBodyParameter("orders_id", data.get(position).getId());
							Type type = new TypeToken<List<NormalBean>>() {
							}.getType();
							UtilHttp.post((BaseActivity)getActivity(), ConstantUrl.orderUrl, params, type,
									new NetCallback() {
										@Override
										public void onSuccess(Object object) {
											List<NormalBean> beans = (List<NormalBean>) object;
											// Only the first element of the response is read, so
											// the list must hold at least one. A result of 1
											// reloads from page 1 so the row picks up its new
											// status.
											if(beans.get(0).getResult()==1){
												notpayPageIndex = 1;
												requestOrders();
											}
											// The server's message is shown whether or not the
											// result was 1.
											Toast.makeText(getActivity(), beans.get(0).getMessage(), Toast.LENGTH_SHORT).show();
											if (OrderFragment.this.dialog != null) {
												OrderFragment.this.dialog.dismiss();
											}
										}
					
										@Override
										public void onFailure(HttpException error, String msg) {
											if (OrderFragment.this.dialog != null) {
												OrderFragment.this.dialog.dismiss();
											}
											Toast.makeText(getActivity(), "确认完成失败", Toast.LENGTH_SHORT).show();
										}
									});
						}
					});
					builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					builder.create().show();
				}
			});
			// Confirms that the problem is solved with the same RESOLVE request. The prompt stays
			// open until the response arrives, and no loading dialog is shown.
			localHolder.myorder_listview_item_btn_makesure.setOnClickListener(new OnClickListener() {//待确认服务是否解决
				@Override
				public void onClick(View v) {
					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					builder.setMessage("确认解决?");
					builder.setTitle("提示");
					builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
						public void onClick(final DialogInterface dialog, int which) {
							RequestParams params = new RequestParams();
							params.addBodyParameter("fun", "RESOLVE");
							params.addBodyParameter("orders_id", data.get(position).getId());
							Type type = new TypeToken<List<NormalBean>>() {
							}.getType();
							UtilHttp.post((BaseActivity)getActivity(), ConstantUrl.orderUrl, params, type,
									new NetCallback() {
										@Override
										public void onSuccess(Object object) {
											// Here dialog is the confirm prompt captured as final,
											// so it closes only when a response or failure
											// arrives.
											dialog.dismiss();
											List<NormalBean> beans = (List<NormalBean>) object;
											if(beans.get(0).getResult()==1){
												notpayPageIndex = 1;
												requestOrders();
											}
											Toast.makeText(getActivity(), beans.get(0).getMessage(), Toast.LENGTH_SHORT).show();
										}
					
										@Override
										public void onFailure(HttpException error, String msg) {
											dialog.dismiss();
											Toast.makeText(getActivity(), "确认解决失败", Toast.LENGTH_SHORT).show();
										}
									});
						}
					});
					builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					builder.create().show();
				}
			});
			// Opens the courier-send screen with this order's id.
			localHolder.myorder_listview_item_btn_send.setOnClickListener(new OnClickListener() {//寄件
				@Override
				public void onClick(View v) {
					Intent intent=new Intent();
					intent.putExtra("order_id", data.get(position).getId());
					intent.setClass(getActivity(), OrderSendActivity.class);
					startActivity(intent);
				}
			});
			// Confirms a self-delivery for repair and posts SEND to the delivery endpoint.
			localHolder.myorder_listview_item_btn_sendbyself.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					builder.setMessage("确定要送修设备吗？");
					builder.setTitle("提示");
					builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
						public void onClick(final DialogInterface dialog, int which) {
							RequestParams ajaxParams = new RequestParams();
							// The express company and code are sent empty with ISSEND "0", so no
							// courier data is attached.
							ajaxParams.addBodyParameter("fun",  "SEND");
							ajaxParams.addBodyParameter("ORDERID",  data.get(position).getId());
							ajaxParams.addBodyParameter("EXPRESS_COM",  "");
							ajaxParams.addBodyParameter("EXPRESS_CODE",  "");
							ajaxParams.addBodyParameter("ISSEND",  "0");
							Type typeAT = new TypeToken<List<NormalBean>>() {
							}.getType();
							UtilHttp.post((BaseActivity)getActivity(),
									ConstantUrl.deliveryUrl, ajaxParams, typeAT,
									new NetCallback() {
										@Override
										public void onSuccess(Object object) {
											super.onSuccess(object);
											UIUtil.dismissLoadingDialog();
											List<NormalBean> bean = (List<NormalBean>) object;
											// As in the other flows, a first result of 1 reloads
											// from page 1 before the message is shown.
											if(bean.get(0).getResult()==1){
												notpayPageIndex = 1;
												requestOrders();
											}
											Toast.makeText(getActivity(),
													bean.get(0).getMessage(), Toast.LENGTH_LONG).show();
										}

										@Override
										public void onFailure(HttpException error,
												String msg) {
											super.onFailure(error, msg);
											UIUtil.dismissLoadingDialog();
										}
									});
							// The prompt is closed right after the post call returns rather than
							// inside the callbacks, unlike the other confirm flows.
							dialog.dismiss();
						}
					});
					builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					builder.create().show();
				}
			});
			// Opens the order-OK screen with the id, order number and product type.
			localHolder.myorder_listview_item_btn_ok.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent=new Intent();
					intent.putExtra("order_id", data.get(position).getId());//主键id
					intent.putExtra("order_no", data.get(position).getOrderNo());//订单编号
					// The product type is put as an int extra, not as text, so the receiver must
					// read it as an int.
					intent.putExtra("product_type", data.get(position).getProductType());
					intent.setClass(getActivity(), OrderOkActivity.class);
					startActivity(intent);
				}
			});
			// Opens the review screen with the order id and the product type as an int.
			localHolder.myorder_listview_item_btn_review.setOnClickListener(new OnClickListener() {//评价
				@Override
				public void onClick(View v) {
					Intent intent=new Intent();
					intent.putExtra("order_id", data.get(position).getId());
					intent.putExtra("product_type", data.get(position).getProductType());
					intent.setClass(getActivity(), OrderReviewActivity.class);
					startActivity(intent);
				}
			});
			// Opens the saved-review screen with only the order id.
			localHolder.myorder_listview_item_btn_seereview.setOnClickListener(new OnClickListener() {//查看评价
				@Override
				public void onClick(View v) {
					Intent intent=new Intent();
					intent.putExtra("order_id", data.get(position).getId());
					intent.setClass(getActivity(), OrderSeeReviewActivity.class);
					startActivity(intent);
				}
			});
			// A View holds one click listener, so this registration takes effect for the pay
			// button and passes both the order number and the order sum.
			localHolder.myorder_listview_item_btn_pay.setOnClickListener(new OnClickListener() {//支付
				@Override
				public void onClick(View v) {
					Intent intent=new Intent();
					intent.putExtra("order_no", data.get(position).getOrderNo());
					intent.putExtra("order_sum", data.get(position).getOrderSum());
					intent.setClass(getActivity(), PayYXActivity.class);
					startActivity(intent);
				}
			});
			
			// A tap elsewhere on the row opens the detail screen with the ids, the status fields
			// and the whole bean.
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent=new Intent();
					intent.putExtra("order_id", data.get(position).getId());
					intent.putExtra("order_no", data.get(position).getOrderNo());
					intent.putExtra("product_type", data.get(position).getProductType());
					intent.putExtra("order_status", data.get(position).getOrderStatus());
					// The cast requires MyOrderBean to implement Serializable, or it throws
					// ClassCastException when the row is tapped.
					intent.putExtra("MY_ORDER_BEAN", (Serializable)data.get(position));
					intent.putExtra("ordersStatus", data.get(position).getOrdersStatus());
					intent.setClass(getActivity(), OrderSeeActivity2.class);
					startActivity(intent);
				}
			});
			return convertView;
		}
		/**
		 * 维修签收接口
		 * @param position
		 * @param dialog
		 */
		private void requestReciveDeviceFix(int position,final DialogInterface dialog) {
			// 参数
			RequestParams params = new RequestParams();
			// SIGN goes to the order endpoint with the key orders_id and the product type sent as
			// text.
			params.addBodyParameter("fun", "SIGN");
			params.addBodyParameter("orders_id", data.get(position).getId());//主键id
			params.addBodyParameter("product_type", data.get(position).getProductType()+"");
			
			// 请求
			Type type = new TypeToken<List<NormalBean>>() {
			}.getType();
			UtilHttp.post((BaseActivity)getActivity(), ConstantUrl.orderUrl, params, type,
					new NetCallback() {
						@Override
						public void onSuccess(Object object) {
							// dialog is the confirm prompt passed in from the receive handler and
							// captured as final.
							dialog.dismiss();
							List<NormalBean> beans = (List<NormalBean>) object;
							// Reloads from page 1 on success, so the signed row shows its new
							// status.
							if(beans.get(0).getResult()==1){
								notpayPageIndex = 1;
								requestOrders();
							}
							Toast.makeText(getActivity(), beans.get(0).getMessage(), Toast.LENGTH_SHORT).show();
						}
	
						@Override
						public void onFailure(HttpException error, String msg) {
							dialog.dismiss();
							Toast.makeText(getActivity(), "签收失败", Toast.LENGTH_SHORT).show();
						}
					});
		}
		
		/**
		 * 售机签收接口
		 * @param position
		 * @param dialog
		 */
		private void requestReciveDeviceSell(int position,final DialogInterface dialog) {
			// 参数
			RequestParams params = new RequestParams();
			// The key here is order_id, not orders_id as in the SIGN request, and it goes to a
			// different endpoint.
			params.addBodyParameter("fun", "MODELSIGN");
			params.addBodyParameter("order_id", data.get(position).getId());
			
			
			// 请求
			Type type = new TypeToken<List<NormalBean>>() {
			}.getType();
			UtilHttp.post((BaseActivity)getActivity(), ConstantUrl.wpmodelUrl, params, type,
					new NetCallback() {
						@Override
						public void onSuccess(Object object) {
							// Closes the passed-in confirm prompt once the response or failure
							// arrives.
							dialog.dismiss();
							List<NormalBean> beans = (List<NormalBean>) object;
							// Reads only the first element of the response and reloads from page 1
							// when its result is 1.
							if(beans.get(0).getResult()==1){
								notpayPageIndex = 1;
								requestOrders();
							}
							Toast.makeText(getActivity(), beans.get(0).getMessage(), Toast.LENGTH_SHORT).show();
						}
	
						@Override
						public void onFailure(HttpException error, String msg) {
							dialog.dismiss();
							Toast.makeText(getActivity(), "签收失败", Toast.LENGTH_SHORT).show();
						}
					});
		}
	}
	/**
	 * Each call builds and shows a new loading dialog in the shared field, replacing any earlier
	 * reference. A touch outside the dialog does not close it.
	 */
	private void setDialog() {
		dialog = new LoadingDialog(getActivity(),"正在提交");
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
}
