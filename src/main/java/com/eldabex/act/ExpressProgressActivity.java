/*
 * Shows the tracking history of one shipment, whose id arrives in the intent extra
 * express_schedule_id. onCreate sets the title and, only when that id is non-empty, posts an
 * EXPRESS query to the supply endpoint. UtilHttp turns the reply into a list of
 * ExpressProgressBean, and FooterViewAdapter shows each entry as a row with its time and
 * description. With an empty id or a failed request, no adapter is attached and the list stays
 * empty.
 */
package com.eldabex.act;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.ellara.R;
import com.eldabex.beans.ExpressProgressBean;
import com.eldabex.util.ConstantUrl;
import com.eldabex.util.TitleUtil;
import com.fenvetia.frame.BaseActivity;
import com.fenvetia.frame.NetCallback;
import com.fenvetia.frame.NormalUtils;
import com.fenvetia.frame.UtilHttp;

import java.lang.reflect.Type;
import java.util.List;

public class ExpressProgressActivity extends BaseActivity {

	private String schedule_id;
	private ListView expressprogress_listview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_expressprogress);

		expressprogress_listview = (ListView) findViewById(R.id.expressprogress_listview);

		TitleUtil.initTitle(this, "查看物流");
		schedule_id = getIntent().getStringExtra("express_schedule_id");
		// Returning here leaves the title set but no request sent.
		if (NormalUtils.isEmpty(schedule_id)) {
			return;
		}

		RequestParams params = new RequestParams();
		params.addBodyParameter("fun", "EXPRESS");
		params.addBodyParameter("schedule_id", schedule_id);
		params.addBodyParameter("supply_id", "");
		Type type = new TypeToken<List<ExpressProgressBean>>() {
		}.getType();

		UtilHttp.post(this, ConstantUrl.supplyUrl, params, type,
				new NetCallback() {

					@Override
					public void onSuccess(Object t) {
						List<ExpressProgressBean> progressBean = (List<ExpressProgressBean>) t;
						FooterViewAdapter adapter = new FooterViewAdapter(
								ExpressProgressActivity.this, progressBean);
						expressprogress_listview.setAdapter(adapter);
					}

					@Override
					public void onFailure(HttpException error, String msg) {

					}
				});
	}

	public class FooterViewAdapter extends BaseAdapter {

		private LayoutInflater layoutInflater;
		private List<ExpressProgressBean> data;

		/**
		 * Keeps the given list by reference; getCount and getView index into it directly, and item
		 * ids equal positions.
		 */
		public FooterViewAdapter(Context context,
				List<ExpressProgressBean> data) {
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

			ViewHolder holder;
			// A row is inflated only when no recycled view is offered. Its two TextViews are
			// cached in a ViewHolder set as the tag, so recycled rows skip findViewById.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = layoutInflater.inflate(
						R.layout.expressprogress_list_item, null);
				holder.expressprogress_time = (TextView) convertView
						.findViewById(R.id.expressprogress_time);
				holder.expressprogress_context = (TextView) convertView
						.findViewById(R.id.expressprogress_context);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.expressprogress_time.setText(data.get(position).getTime());
			holder.expressprogress_context.setText(data.get(position)
					.getContext());
			return convertView;
		}
	}

	public static final class ViewHolder {
		public TextView expressprogress_time;
		public TextView expressprogress_context;
	}
}
