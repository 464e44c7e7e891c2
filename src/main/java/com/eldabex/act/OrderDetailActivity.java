/*
 * Shows a paged list of the schedule entries for one order, whose id comes from the "qo_order_id"
 * intent extra. onCreate reads the id and loads page 1 through requestData. Each successful load
 * replaces the list on page 1 or appends to it on later pages, and then advances pageIndex.
 * Pulling up loads the next page. Each row is drawn by OrderScheduleListAdapter using a cached
 * ViewHolder, and it offers a comment dialog, an express-progress screen, a "finish" request and a
 * row click that opens a progress screen.
 */
package com.eldabex.act;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.ellara.R;
import com.eldabex.beans.NormalBean;
import com.eldabex.beans.OrderScheduleBean;
import com.eldabex.util.ConstantUrl;
import com.eldabex.util.TitleUtil;
import com.eldabex.widgets.CommentDialog;
import com.fenvetia.frame.BaseActivity;
import com.fenvetia.frame.NetCallback;
import com.fenvetia.frame.UtilHttp;

import java.lang.reflect.Type;
import java.util.List;

//订单任务
@SuppressLint("InflateParams")
public class OrderDetailActivity extends BaseActivity{

	/**
	 * Both request callbacks call onRefreshComplete on this view, so the loading indicator stops
	 * whether the request succeeds or fails.
	 */
	private PullToRefreshListView orderdetail_listview;
	private OrderScheduleListAdapter adapter;
	/**
	 * Page number sent as "N". It starts at 1 and grows only after a successful load, so a failed
	 * load asks for the same page again.
	 */
	private int pageIndex = 1;
	/**
	 * The adapter keeps this same list object, so an addAll on it is shown once
	 * notifyDataSetChanged runs.
	 */
	private List<OrderScheduleBean> beans;
	/**
	 * Stays null when the intent carries no such extra, because getStringExtra returns null for a
	 * missing key.
	 */
	private String qo_order_id;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail);
		TitleUtil.initTitle(this, "订单任务");
		
		orderdetail_listview = ((PullToRefreshListView)findViewById(R.id.orderdetail_listview));
		if(getIntent() != null){
			qo_order_id = getIntent().getStringExtra("qo_order_id");
		}
		
		// The first load runs before the refresh listener is attached; with pageIndex at 1 it
		// builds the adapter.
		requestData();
	
		orderdetail_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			// Left empty, so a pull-down never resets the list to page 1.
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				requestData();
			}
		});
	}

	/**
	 * Posts one page request. For example, after the first success pageIndex is 2, so a pull-up
	 * sends N=2 and the result is appended to beans.
	 */
	protected void requestData() {
		
		RequestParams params = new RequestParams();
		params.addBodyParameter("fun", "SELORDERSCHEDULE");
		params.addBodyParameter("N", pageIndex+"");
		params.addBodyParameter("EXECUTOR_ID", "");
		params.addBodyParameter("executor_type", "");
		params.addBodyParameter("qo_order_id", qo_order_id);
		
		// The TypeToken keeps the generic list type for UtilHttp; the callback casts the result
		// back to that list type.
		Type type = new TypeToken<List<OrderScheduleBean>>(){}.getType();
		
		UtilHttp.post(this, ConstantUrl.engineerUrl, params, type, new NetCallback() {
			
			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(Object t) {
				orderdetail_listview.onRefreshComplete();
				
				List<OrderScheduleBean> responseBeans = (List<OrderScheduleBean>)t;
				// Page 1 creates a new adapter over the response. Later pages append to beans,
				// which must already have been set by an earlier page-1 success.
				if(pageIndex == 1){
					beans = responseBeans;
					adapter = new OrderScheduleListAdapter(OrderDetailActivity.this,beans);
					orderdetail_listview.setAdapter(adapter);
				}else{
					beans.addAll(responseBeans);
					adapter.notifyDataSetChanged();
				}
				pageIndex++;
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
					// Only stops the indicator; pageIndex and the shown rows stay as they were.
					orderdetail_listview.onRefreshComplete();
			}
		});
		
	}

	public class OrderScheduleListAdapter extends BaseAdapter {
		
		private LayoutInflater layoutInflater; 
		private List<OrderScheduleBean> data;
		
		public OrderScheduleListAdapter(Context context,
				List<OrderScheduleBean> list) {
			layoutInflater = LayoutInflater.from(context);
			data = list;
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
			// The row position doubles as the item id.
			return position;
		}

		@SuppressWarnings("unchecked")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			ViewHolder viewHolder;

			// Inflates and looks up the child views only for a new row. A recycled row reuses the
			// holder stored as its tag.
			if (convertView == null) {

				viewHolder = new ViewHolder();

				convertView = layoutInflater.inflate(
						R.layout.orderdetail_list_item, null);
				
				viewHolder.orderschedule_list_item_memo = (TextView) convertView.findViewById(R.id.orderschedule_list_item_memo);
				viewHolder.orderschedule_list_item_status = (TextView) convertView.findViewById(R.id.orderschedule_list_item_status);
				viewHolder.orderschedule_list_item_createtime = (TextView) convertView.findViewById(R.id.orderschedule_list_item_createtime);
				viewHolder.orderschedule_list_item_updatetime = (TextView) convertView.findViewById(R.id.orderschedule_list_item_updatetime);
				
				viewHolder.orderschedule_list_item_supply_price = (TextView) convertView.findViewById(R.id.orderschedule_list_item_supply_price);
				
				viewHolder.orderschedule_list_item_comment =  (Button) convertView.findViewById(R.id.orderschedule_list_item_comment);
				viewHolder.orderschedule_list_item_finish =  (Button) convertView.findViewById(R.id.orderschedule_list_item_finish);
				viewHolder.orderschedule_list_item_seeexpress = (Button) convertView.findViewById(R.id.orderschedule_list_item_seeexpress) ;
				
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// Every text is rebuilt on each call, because a recycled row still shows the values of
			// its previous item.
			viewHolder.orderschedule_list_item_memo.setText("任务备注："+data.get(position).getScheduleMemo());
			viewHolder.orderschedule_list_item_status.setText("任务状态："+data.get(position).getSStatus());
			viewHolder.orderschedule_list_item_createtime.setText("任务创建时间："+data.get(position).getCreateTime());
			viewHolder.orderschedule_list_item_updatetime.setText("任务更新时间："+data.get(position).getUpdateTime());
			
			viewHolder.orderschedule_list_item_supply_price.setText("任务收入："+data.get(position).getSupplyPrice()+"元");
			
			// Listeners are set again on each call so that the captured final position matches the
			// item this row shows now.
			viewHolder.orderschedule_list_item_comment.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					CommentDialog commentDialog = new CommentDialog(OrderDetailActivity.this,data.get(position));
					commentDialog.show();
				}
			});
			
			viewHolder.orderschedule_list_item_seeexpress.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					// Gives the next screen the schedule id of this row.
					intent.putExtra("express_schedule_id", data.get(position).getId());
					intent.setClass(OrderDetailActivity.this, ExpressProgressActivity.class);
					startActivity(intent);
				}
			});
			
			viewHolder.orderschedule_list_item_finish.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Sends the fixed status value "1" for this schedule. The list is not reloaded
					// afterwards, so the row keeps its old status text.
					RequestParams params = new RequestParams();
					
					params.addBodyParameter("fun", "UPDATESCHEDULE");
					params.addBodyParameter("ScheduleID", data.get(position).getId());
					params.addBodyParameter("ScheduleStatus", "1");
					
					Type type = new TypeToken<List<NormalBean>>(){}.getType();
					
					UtilHttp.post(OrderDetailActivity.this, ConstantUrl.orderUrl, params, type, new NetCallback() {
						
						@Override
						public void onSuccess(Object t) {
							List<NormalBean> beans = (List<NormalBean>) t;
							// Only the first element of the response is checked. A result of 1
							// shows "已完成"; any other value shows the failure text.
							NormalBean bean = beans.get(0);
							
							if(bean.getResult() == 1){
								Toast.makeText(OrderDetailActivity.this, "已完成", Toast.LENGTH_LONG).show();
							}else{
								Toast.makeText(OrderDetailActivity.this, "操作失败", Toast.LENGTH_LONG).show();
							}
						}
						
						@Override
						public void onFailure(HttpException error, String msg) {
							// A transport failure shows the same failure text as a non-1 result.
							Toast.makeText(OrderDetailActivity.this, "操作失败", Toast.LENGTH_LONG).show();
						}
					});
				}
			});
			
			// A tap anywhere on the row opens OrderProgressActivity, passing the whole bean of
			// that row.
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					Intent intent = new Intent();
					// OrderScheduleBean must implement Serializable to go in this extra.
					intent.putExtra("order_schedule_bean", data.get(position));
					intent.setClass(OrderDetailActivity.this, OrderProgressActivity.class);
					startActivity(intent);
				}
			});

			return convertView;
		}
	}

	/**
	 * 独立的视图Holder,使用静态就避免了internal不必要的性能开销
	 * 
	 */
	public final static class ViewHolder {
		
		/**
		 * getView fills these fields once for each inflated row and reads them back from the row's
		 * tag when the row is reused.
		 */
		public TextView orderschedule_list_item_memo;
		public TextView orderschedule_list_item_status;
		public TextView orderschedule_list_item_createtime;
		public TextView orderschedule_list_item_updatetime;
		
		public TextView orderschedule_list_item_supply_price;
		
		public Button orderschedule_list_item_comment;
		public Button orderschedule_list_item_finish;

		public Button orderschedule_list_item_seeexpress;
	}

}
