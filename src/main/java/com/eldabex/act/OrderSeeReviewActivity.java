/*
 * Shows the per-category ratings recorded for one order. onCreate reads the order id from the
 * launching intent and binds the views before requestData runs, because the callback writes into
 * them. requestData posts to the rating endpoint, then wraps the returned list in a
 * FooterViewAdapter for the list view. The first entry's text, when present, fills the separate
 * comment line. ViewHolder caches each row's three child views so that recycled rows skip the
 * findViewById lookups.
 */
package com.eldabex.act;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.ellara.R;
import com.eldabex.beans.OrderSeeCommentsBean;
import com.eldabex.util.ConstantUrl;
import com.eldabex.util.TitleUtil;
import com.fenvetia.frame.BaseActivity;
import com.fenvetia.frame.NetCallback;
import com.fenvetia.frame.NormalUtils;
import com.fenvetia.frame.UtilHttp;

import java.lang.reflect.Type;
import java.util.List;

public class OrderSeeReviewActivity extends BaseActivity {

	private ListView order_seereview_listview;
	private TextView order_seereview_content;
	private String orderId;
	/**
	 * Sent as parameter "N". Nothing in this class changes it, so every request asks for page 1.
	 */
	private int pageIndex = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_seereview);
		order_seereview_listview = (ListView) findViewById(R.id.order_seereview_listview);
		order_seereview_content = (TextView) findViewById(R.id.order_seereview_content);

		TitleUtil.initTitle(this, "查看评价");
		if (getIntent() != null) {
			// If the extra is absent, orderId stays null and is posted as it is.
			orderId = getIntent().getStringExtra("order_id");
		}
		requestData();
	}

	private void requestData() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("fun", "SEL");
		params.addBodyParameter("orders_id", orderId);// 订单id
		params.addBodyParameter("N", "" + pageIndex);

		// The anonymous TypeToken subclass captures the generic List<OrderSeeCommentsBean> type,
		// so UtilHttp can parse the response into that list; onSuccess casts back to the same
		// type.
		Type type = new TypeToken<List<OrderSeeCommentsBean>>() {
		}.getType();
		UtilHttp.post(this, ConstantUrl.raiseUrl, params, type,
				new NetCallback() {

					@Override
					public void onSuccess(Object response) {
						List<OrderSeeCommentsBean> responseBeans = (List<OrderSeeCommentsBean>) response;
						FooterViewAdapter adapter = new FooterViewAdapter(
								OrderSeeReviewActivity.this, responseBeans);
						// A fresh adapter is built on each successful response, so the list always
						// shows exactly the latest result.
						order_seereview_listview.setAdapter(adapter);
						
						// Only the first element supplies the comment text. When that text is
						// empty, the comment view keeps whatever the layout gave it.
						if (!NormalUtils.isEmpty(responseBeans.get(0)
								.getAppraise_content())) {
							order_seereview_content.setText("评论:"
									+ responseBeans.get(0).getAppraise_content());
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
					}
				});
	}

	/**
	 * Rows map one-to-one onto the list passed in. getCount is its size and each item id is its
	 * position.
	 */
	public class FooterViewAdapter extends BaseAdapter {

		private LayoutInflater layoutInflater;
		private List<OrderSeeCommentsBean> data;

		public FooterViewAdapter(Context context,
				List<OrderSeeCommentsBean> data) {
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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				// Inflating with a null parent means the row's root layout params are not resolved
				// against the ListView.
				convertView = layoutInflater.inflate(
						R.layout.order_seereview_listitem, null);
				holder.order_seereview_listitem_typename = (TextView) convertView
						.findViewById(R.id.order_seereview_listitem_typename);
				holder.order_seereview_listitem_score = (TextView) convertView
						.findViewById(R.id.order_seereview_listitem_score);
				
				holder.order_seereview_ratingbar = (RatingBar) convertView
						.findViewById(R.id.order_seereview_ratingbar);
				
				// The holder is stored as the view's tag so that the else branch can recover it
				// when the row is recycled.
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.order_seereview_listitem_typename.setText(this.data.get(
					position).getType_name());
			holder.order_seereview_listitem_score.setText(data.get(position)
					.getAppraise_score());
			
			// The score string is shown as text and also parsed as a float for the stars; "4.5",
			// for example, calls setRating(4.5f). An empty score sets 0, so a recycled row does
			// not keep the previous row's stars.
			if (!NormalUtils.isEmpty(data.get(position).getAppraise_score())) {
				holder.order_seereview_ratingbar.setRating(Float
						.parseFloat(data.get(position).getAppraise_score()));
			} else {
				holder.order_seereview_ratingbar.setRating(0);
			}
			

			return convertView;
		}

	}

	/**
	 * Static, so the holder keeps no reference to the activity.
	 */
	public static final class ViewHolder {
		public TextView order_seereview_listitem_typename;
		public TextView order_seereview_listitem_score;
		public RatingBar order_seereview_ratingbar;
	}

}
