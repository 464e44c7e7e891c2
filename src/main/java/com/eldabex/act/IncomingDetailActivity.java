/*
 * Loads the logged-in user's transaction records from the server and shows them in a list.
 * onCreate sets up the list and title, then requestData reads the saved login bean and posts fun
 * "WASTEBOOK", user type "C" and the user id, asking UtilHttp to parse the reply as a List of
 * IncomingBean. On success the list is bound to an IncomeDetailsAdapter and a toast appears if it
 * is empty, and a failure shows the same toast. The nested IncomingDeatilAdapter renders one
 * record per row, switching which layouts and lines are visible by transaction type, and
 * ViewHolder caches the row's views.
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
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.ellara.R;
import com.eldabex.adapter.IncomeDetailsAdapter;
import com.eldabex.beans.IncomingBean;
import com.eldabex.beans.LoginBean;
import com.eldabex.util.ConstantUrl;
import com.eldabex.util.TitleUtil;
import com.eldabex.util.UtilBeanToPreference;
import com.fenvetia.frame.BaseActivity;
import com.fenvetia.frame.NetCallback;
import com.fenvetia.frame.NormalUtils;
import com.fenvetia.frame.PreferencesUtils;
import com.fenvetia.frame.UtilHttp;

import java.lang.reflect.Type;
import java.util.List;

public class IncomingDetailActivity extends BaseActivity{

	private ListView income_detail_listview;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_incomingdetail);
		
		income_detail_listview=(ListView) findViewById(R.id.income_detail_listview);
		
    	TitleUtil.initTitle(IncomingDetailActivity.this, "交易明细");
    	
    	requestData();
	}
	

	private void requestData(){
		// Without a saved login no request is sent, so the list stays empty and no toast appears.
		LoginBean loginBean=UtilBeanToPreference.getBeanFromPreferences(this, PreferencesUtils.PREFERENCE_KEY_LOGIN);
		if(loginBean==null){
			return;
		}
		RequestParams params=new RequestParams();
		params.addBodyParameter("fun", "WASTEBOOK");
		params.addBodyParameter("USER_TYPE", "C");
		params.addBodyParameter("USER_ID", loginBean.getId());
		// The anonymous TypeToken subclass keeps the generic element type at runtime so Gson can
		// build a List of IncomingBean rather than raw maps.
		Type type = new TypeToken<List<IncomingBean>>(){}.getType();
		UtilHttp.post(IncomingDetailActivity.this,ConstantUrl.commonUrl, params, type, new NetCallback() {

			@Override
			public void onSuccess(Object result) {
				result.toString();
				// This cast holds because the same Type was handed to UtilHttp.post above.
				List<IncomingBean> beans=(List<IncomingBean>) result;
				
				
				IncomeDetailsAdapter adapter=new IncomeDetailsAdapter(IncomingDetailActivity.this, beans);
				income_detail_listview.setAdapter(adapter);
				
				// The adapter is set before this check, so an empty result still replaces any
				// earlier adapter before the message is shown.
				if(beans.size()<=0){
					Toast.makeText(IncomingDetailActivity.this, "您还没有交易哦！", Toast.LENGTH_SHORT).show();
				}
				
			}
			
			@Override
			public void onFailure(HttpException exception, String msg) {
				// A failed request shows the same message as an empty result, so the user sees no
				// difference between the two.
				Toast.makeText(IncomingDetailActivity.this, "您还没有交易哦！", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	public class IncomingDeatilAdapter extends BaseAdapter{
		private List<IncomingBean> data;
		private LayoutInflater layoutInflater;
		 
		/**
		 * The inflater is taken once from the context and reused for every row.
		 */
		public IncomingDeatilAdapter(Context context,List<IncomingBean> data){
			layoutInflater=LayoutInflater.from(context);
			this.data=data;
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
			// The row views are looked up only when a new view is inflated; recycled views get
			// their holder back from the tag.
			if(convertView==null){
				holder=new ViewHolder();
				convertView=layoutInflater.inflate(R.layout.incomingdetail_list_item, null);
				holder.incomingdetail_list_item_time=(TextView) convertView.findViewById(R.id.incomingdetail_list_item_time);
				
				holder.incomingdetail_list_item_income_layout=convertView.findViewById(R.id.incomingdetail_list_item_income_layout);
				holder.incomingdetail_list_item_extract_layout=convertView.findViewById(R.id.incomingdetail_list_item_extract_layout);
				
				holder.incomingdetail_list_item_extract_name=(TextView) convertView.findViewById(R.id.incomingdetail_list_item_extract_name);
				holder.incomingdetail_list_item_extract_money=(TextView) convertView.findViewById(R.id.incomingdetail_list_item_extract_money);
				
				holder.incomingdetail_list_item_income_name=(TextView) convertView.findViewById(R.id.incomingdetail_list_item_income_name);
				holder.incomingdetail_list_item_income_money=(TextView) convertView.findViewById(R.id.incomingdetail_list_item_income_money);
				holder.incomingdetail_list_item_income_schid=(TextView) convertView.findViewById(R.id.incomingdetail_list_item_income_schid);
				holder.incomingdetail_list_item_service_name=(TextView) convertView.findViewById(R.id.incomingdetail_list_item_service_name);
				
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder) convertView.getTag();
			}
			
			IncomingBean bean=data.get(position);
			// The creation time is turned into display text by NormalUtils.getStringDate.
			holder.incomingdetail_list_item_time.setText(NormalUtils.getStringDate(bean.getCreateTime()));
			// Type "1" shows the income layout with a red amount and hides the order number and
			// service lines, though their text is still filled in.
			if("1".equals(bean.getTransType())){
				holder.incomingdetail_list_item_income_layout.setVisibility(View.VISIBLE);
				holder.incomingdetail_list_item_extract_layout.setVisibility(View.GONE);
				holder.incomingdetail_list_item_income_schid.setVisibility(View.GONE);
				holder.incomingdetail_list_item_service_name.setVisibility(View.GONE);
				
				holder.incomingdetail_list_item_income_name.setText(bean.getTranType());
				holder.incomingdetail_list_item_income_money.setText("¥"+bean.getTransMoney());
				holder.incomingdetail_list_item_income_money.setTextColor(getResources().getColor(R.color.red));
				holder.incomingdetail_list_item_income_schid.setText("订单号:"+bean.getOrderNo());
				holder.incomingdetail_list_item_service_name.setText("服务产品:"+bean.getService_name());
			}else if("2".equals(bean.getTransType())){
				holder.incomingdetail_list_item_income_layout.setVisibility(View.GONE);
				holder.incomingdetail_list_item_extract_layout.setVisibility(View.VISIBLE);
				holder.incomingdetail_list_item_income_schid.setVisibility(View.VISIBLE);
				holder.incomingdetail_list_item_service_name.setVisibility(View.GONE);
				
				
				holder.incomingdetail_list_item_extract_name.setText(bean.getTranType());
				holder.incomingdetail_list_item_extract_money.setText("¥"+bean.getTransMoney());
			}else if("3".equals(bean.getTransType())){
				holder.incomingdetail_list_item_income_layout.setVisibility(View.VISIBLE);
				holder.incomingdetail_list_item_extract_layout.setVisibility(View.GONE);
				holder.incomingdetail_list_item_income_schid.setVisibility(View.VISIBLE);
				holder.incomingdetail_list_item_service_name.setVisibility(View.VISIBLE);
				
				holder.incomingdetail_list_item_income_name.setText(bean.getTranType());
				holder.incomingdetail_list_item_income_money.setText("¥"+bean.getTransMoney());
				// The color is set in every income branch because a recycled row may still carry
				// the red set for type "1".
				holder.incomingdetail_list_item_income_money.setTextColor(getResources().getColor(R.color.black));
				holder.incomingdetail_list_item_income_schid.setText("订单号:"+bean.getOrderNo());
				holder.incomingdetail_list_item_service_name.setText("服务产品:"+bean.getService_name());
				
			}else if("4".equals(bean.getTransType())){
				holder.incomingdetail_list_item_income_layout.setVisibility(View.VISIBLE);
				holder.incomingdetail_list_item_extract_layout.setVisibility(View.GONE);
				holder.incomingdetail_list_item_income_schid.setVisibility(View.GONE);
				holder.incomingdetail_list_item_service_name.setVisibility(View.GONE);
				
				holder.incomingdetail_list_item_income_name.setText(bean.getTranType());
				holder.incomingdetail_list_item_income_money.setText("¥"+bean.getTransMoney());
				holder.incomingdetail_list_item_income_money.setTextColor(getResources().getColor(R.color.black));
				holder.incomingdetail_list_item_income_schid.setText("订单号:"+bean.getOrderNo());
				holder.incomingdetail_list_item_service_name.setText("服务产品:"+bean.getService_name());
				
			}else{
				holder.incomingdetail_list_item_income_layout.setVisibility(View.VISIBLE);
				holder.incomingdetail_list_item_extract_layout.setVisibility(View.GONE);
				holder.incomingdetail_list_item_income_schid.setVisibility(View.GONE);
				holder.incomingdetail_list_item_service_name.setVisibility(View.GONE);
				
				holder.incomingdetail_list_item_income_money.setText("¥"+bean.getTransMoney());
				holder.incomingdetail_list_item_income_money.setTextColor(getResources().getColor(R.color.black));
				
			}
			return convertView;
		}
		
	}
	
	/**
	 * Holds the views of one transaction row so getView can reach them without repeated lookups.
	 */
	public final static class ViewHolder {
		
		public TextView incomingdetail_list_item_time;
		
		public View incomingdetail_list_item_income_layout;
		public View incomingdetail_list_item_extract_layout;
		
		public TextView incomingdetail_list_item_extract_name;
		public TextView incomingdetail_list_item_extract_money;
		
		public TextView incomingdetail_list_item_income_name;
		public TextView incomingdetail_list_item_income_money;
		public TextView incomingdetail_list_item_income_schid;
		public TextView incomingdetail_list_item_service_name;
		
	}
}
