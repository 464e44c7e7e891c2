/*
 * Shows the logistics trail of one order as a list of time and description rows. onCreate reads
 * order_id and calls requestData, which chooses the endpoint by the express_type extra: "0" posts
 * SELCEXPRESS to customerUrl, "1" posts CUSSELSEEXPRESS to supplyUrl, and any other value sends no
 * request. Each successful response is wrapped in FooterViewAdapter, which binds each
 * WuliuInfoBean to a row through a cached ViewHolder.
 */
package com.eldabex.act;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.ellara.R;
import com.eldabex.beans.WuliuInfoBean;
import com.eldabex.util.ConstantUrl;
import com.eldabex.util.TitleUtil;
import com.eldabex.widgets.ScrollListView;
import com.fenvetia.frame.BaseActivity;
import com.fenvetia.frame.NetCallback;
import com.fenvetia.frame.UtilHttp;

import java.lang.reflect.Type;
import java.util.List;

/**
 * @description 物流信息页面
 */
public class WuliuInfoActivity extends BaseActivity {

	private ScrollListView order_see_listview; // 物流列表
	private String orderId; // 订单id

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wuliuinfo);
		order_see_listview = (ScrollListView) findViewById(R.id.order_see_listview);
		TitleUtil.initTitle(this, "物流信息");

		// requestData reads the intent again for express_type, so it depends on this non-null
		// check.
		if (null != getIntent()) {
			orderId = getIntent().getStringExtra("order_id");
			requestData();
		}
	}

	private void requestData() {
		if ("0".equals(getIntent().getStringExtra("express_type"))) { // 0 查客户接口，1 查供应商接口
			RequestParams params = new RequestParams();
			params.addBodyParameter("fun", "SELCEXPRESS");
			// The customer endpoint takes orders_id plus express_type, while the supplier branch
			// below sends orderid with no type.
			params.addBodyParameter("orders_id", orderId);
			params.addBodyParameter("express_type", "0");

			final Type type = new TypeToken<List<WuliuInfoBean>>() {
			}.getType();
			UtilHttp.post(this, ConstantUrl.customerUrl, params, type, new NetCallback() {

				@Override
				public void onSuccess(Object o) {
					final List<WuliuInfoBean> beans = (List<WuliuInfoBean>) o;
					FooterViewAdapter adapter = new FooterViewAdapter(WuliuInfoActivity.this, beans);
					order_see_listview.setAdapter(adapter);

				}

				@Override
				public void onFailure(HttpException error, String msg) {
					// A failure only shows a toast, and the list keeps its current adapter.
					Toast.makeText(WuliuInfoActivity.this, "物流信息获取失败", Toast.LENGTH_SHORT).show();
				}
			});
		} else if ("1".equals(getIntent().getStringExtra("express_type"))) {
			RequestParams params = new RequestParams();
			params.addBodyParameter("fun", "CUSSELSEEXPRESS");
			params.addBodyParameter("orderid", orderId);

			final Type type = new TypeToken<List<WuliuInfoBean>>() {
			}.getType();
			UtilHttp.post(this, ConstantUrl.supplyUrl, params, type, new NetCallback() {

				@Override
				public void onSuccess(Object o) {
					final List<WuliuInfoBean> beans = (List<WuliuInfoBean>) o;
					FooterViewAdapter adapter = new FooterViewAdapter(WuliuInfoActivity.this, beans);
					order_see_listview.setAdapter(adapter);

				}

				@Override
				public void onFailure(HttpException error, String msg) {
					Toast.makeText(WuliuInfoActivity.this, "物流信息获取失败", Toast.LENGTH_SHORT).show();
				}
			});
		}

	}

	/**
	 * Read-only adapter over the list it is given; the row count and contents follow that list.
	 */
	public class FooterViewAdapter extends BaseAdapter {

		private LayoutInflater layoutInflater;
		private List<WuliuInfoBean> data;

		public FooterViewAdapter(Context context, List<WuliuInfoBean> data) {
			this.layoutInflater = LayoutInflater.from(context);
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
			// The row position serves as the item id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			if (convertView == null) { // 系统回调方法getView提供的缓存视图convertView
				// 创建视图对象
				viewHolder = new ViewHolder();
				// Inflating with a null parent means the row root's layout params from the XML are
				// not resolved against the list.
				convertView = layoutInflater.inflate(R.layout.ordersee_item, null);
				viewHolder.ordersee_item_time = (TextView) convertView.findViewById(R.id.ordersee_item_time);
				viewHolder.ordersee_item_memo = (TextView) convertView.findViewById(R.id.ordersee_item_memo);
				// The holder is stored as the view's tag, so a recycled convertView skips the
				// findViewById lookups.
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// 设置视图中要显示的数据
			viewHolder.ordersee_item_time.setText(data.get(position).getTime());
			viewHolder.ordersee_item_memo.setText(data.get(position).getContext());

			return convertView;
		}
	}

	/**
	 * Declared static so it holds no reference to the activity; it caches the two text views of
	 * one row.
	 */
	public static final class ViewHolder {
		public TextView ordersee_item_time, ordersee_item_memo;
	}

}
