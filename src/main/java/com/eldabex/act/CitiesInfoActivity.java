/*
 * Lists the provinces returned by the server and opens AreasInfoActivity for the one the user
 * taps. onCreate resets the static province fields and sends the request, and onSuccess puts a
 * MyAdapter over the reply. The adapter keeps a map from position to selected, which lets at most
 * one row show its check image. On each tap it writes the tapped province into the activity's
 * static fields and then starts the next screen with those values as extras. onResume closes this
 * screen once CommonUtil.OpenArea is non-empty.
 */
package com.eldabex.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.ellara.R;
import com.eldabex.beans.SelectCityProvinceBean;
import com.eldabex.util.CommonUtil;
import com.eldabex.util.ConstantUrl;
import com.eldabex.util.TitleUtil;
import com.fenvetia.frame.BaseActivity;
import com.fenvetia.frame.NetCallback;
import com.fenvetia.frame.NormalUtils;
import com.fenvetia.frame.UtilHttp;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

/**
 * 城市信息页面
 * 
 */
public class CitiesInfoActivity extends BaseActivity {

	private String cityname;
	/**
	 * Static, so the value is shared with the static adapter, which writes it on tap; onCreate
	 * resets both fields to empty each time the screen is created.
	 */
	private static String provinceid;
	private static String provincename;
	private ListView listview;
	private MyAdapter myadapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_citieinfo);
		provincename = "";
		provinceid = "";
		listview = (ListView) findViewById(R.id.open_area_lv);
		TitleUtil.initTitle(this, "选择城市");
		requestCities();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This also runs right after onCreate, so the screen closes at once if OpenArea is already
		// non-empty.
		if (!NormalUtils.isEmpty(CommonUtil.OpenArea)) {
			finish();
		}
	}

	/*
	 * 查询开通的服务区域
	 */
	private void requestCities() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("fun", "GETPROVINCE");
		params.addBodyParameter("serviceType", "5");
		java.lang.reflect.Type type = new TypeToken<List<SelectCityProvinceBean>>() {
		}.getType();
		UtilHttp.post(this, ConstantUrl.commonUrl, params, type, new NetCallback() {

			// A failed request leaves the list without an adapter, so it stays empty.
			@Override
			public void onFailure(HttpException error, String msg) {

			}

			@Override
			public void onSuccess(Object o) {
				List<SelectCityProvinceBean> responseBeans = (List<SelectCityProvinceBean>) o;
				myadapter = new MyAdapter(CitiesInfoActivity.this,responseBeans);
				listview.setAdapter(myadapter);

			}
		});
	}

	/*
	 * 设置适配器
	 */
	public static class MyAdapter extends BaseAdapter {

		private List<SelectCityProvinceBean> beans;
		private Context context;
		/**
		 * Static, and each new adapter replaces it in its constructor. Its keys are the positions
		 * 0 to size-1, each set to false by initDate.
		 */
		private static HashMap<Integer, Boolean> isSelected;

		// 构造函数
		public MyAdapter(Context context, List<SelectCityProvinceBean> beans) {
			this.beans = beans;
			this.context = context;
			isSelected = new HashMap<Integer, Boolean>();
			// 初始化数据
			initDate();
		}

		/**
		 * Every position needs a key, because getView and onClick unbox get(position) and a
		 * missing key would throw.
		 */
		private void initDate() {
			for (int i = 0; i < beans.size(); i++) {
				getIsSelected().put(i, false);
			}
		}

		@Override
		public int getCount() {
			return beans.size();
		}

		@Override
		public Object getItem(int position) {
			return beans.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder = null;
			LayoutInflater inflater = LayoutInflater.from(context);
			// Rows are recycled: a holder is built once for each inflated view and read back from
			// the tag after that.
			if (convertView == null) {
				convertView = inflater
						.inflate(R.layout.layout_openarea_item, null);
				holder = new ViewHolder();
				holder.cb = ((ImageView) convertView
						.findViewById(R.id.accept_area_listview_checkbox));
				holder.tvName = ((TextView) convertView.findViewById(com.ellara.R.id.second_textview));
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.tvName.setText(beans.get(position).getPROVINCENAME());
			// Both branches set visibility, because a recycled view keeps whatever state its
			// previous row left.
			if (!getIsSelected().get(position)) {
				holder.cb.setVisibility(View.GONE);
			} else {
				holder.cb.setVisibility(View.VISIBLE);
			}
			// A fresh listener is attached on every bind so that it captures this row's position.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// Toggles the tapped row. If it becomes selected, its id and name are stored
					// and every other row is cleared. For example, with rows 0 to 2 and row 1
					// selected, tapping 2 sets 2 to true and 1 to false. Tapping the selected row
					// again sets it to false and leaves the stored province unchanged.
					if (isSelected.get(position)) {
						isSelected.put(position, false);
						setIsSelected(isSelected);
					} else {
						isSelected.put(position, true);
						setIsSelected(isSelected);
					}
					if (getIsSelected().get(position)) {
						provinceid = beans.get(position).getPROVINCESID();
						provincename = beans.get(position).getPROVINCENAME();
						for (int i = 0; i < beans.size(); i++) {
							if (i != position) {
								isSelected.put(i, false);
							}
						}
					}
					notifyDataSetChanged();
					// The next screen starts on every tap, including a deselecting one, with
					// whatever province values are stored at that moment.
					Intent intent = new Intent();					
					intent.setClass(context,AreasInfoActivity.class);
					intent.putExtra("provincename", provincename);
					intent.putExtra("provinceid", provinceid);
					context.startActivity(intent);
				}
			});

			return convertView;
		}

		public HashMap<Integer, Boolean> getIsSelected() {
			return isSelected;
		}

		/**
		 * Assigns the static map; the calls in onClick pass the map that is already held.
		 */
		@SuppressWarnings("static-access")
		public void setIsSelected(HashMap<Integer, Boolean> isSelected) {
			this.isSelected = isSelected;
		}

	}

	public static final class ViewHolder {
		ImageView cb;
		TextView tvName;
	}
}
