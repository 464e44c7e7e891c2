/*
 * Shows the engineer assigned to an order. onCreate binds the views and posts GETENGINEERBYORDER
 * with the intent's order_id to the sxfw URL. The callback reads only the first OrderEngineerBean:
 * its first engineer's profile fills the text views, logo and phone view, its domain names go into
 * dataList for the MultipleTextViewGroup, and its certificates feed a grid through
 * CertListAdapter. A failed request shows a toast and leaves the views as laid out.
 */
package com.eldabex.act;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.ellara.R;
import com.eldabex.beans.EngineerCertBean;
import com.eldabex.beans.EngineerDomainBean;
import com.eldabex.beans.EngineersInfoBean;
import com.eldabex.beans.OrderEngineerBean;
import com.eldabex.util.ConstantUrl;
import com.eldabex.util.ImageOptions;
import com.eldabex.util.TitleUtil;
import com.eldabex.widgets.MultipleTextViewGroup;
import com.fenvetia.frame.BaseActivity;
import com.fenvetia.frame.NetCallback;
import com.fenvetia.frame.NormalUtils;
import com.fenvetia.frame.UtilHttp;
import com.fenvetia.frame.widget.HotlinePhoneView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class EngineerActivity extends BaseActivity{

	private ImageView my_userlogo;
	private TextView my_id;
	private HotlinePhoneView order_engineer_phone;
	private TextView engineer_level;
	private TextView engineer_worktime;
	private TextView engineer_domian_type;
	/**
	 * Domain names shown as tags; the list is created in onResume and filled by the request
	 * callback.
	 */
	private List<String> dataList;
	private DisplayImageOptions options;
	private GridView engineer_cert_gridview;
	private MultipleTextViewGroup engineer_domain_main_rl;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_engineer);
		my_userlogo = (ImageView) findViewById(R.id.my_userlogo);
		my_id = (TextView) findViewById(R.id.my_id);
		order_engineer_phone = (HotlinePhoneView) findViewById(R.id.order_engineer_phone);
		engineer_level = (TextView) findViewById(R.id.engineer_level);
		engineer_worktime = (TextView) findViewById(R.id.engineer_worktime);
		engineer_domian_type = (TextView) findViewById(R.id.engineer_domian_type);
		engineer_domain_main_rl = (MultipleTextViewGroup) findViewById(R.id.engineer_domain_main_rl);
		engineer_cert_gridview = (GridView) findViewById(R.id.engineer_cert_gridview);
		TitleUtil.initTitle(this, "工程师信息");
		// Grid image options used when certificate pictures load; the engineer logo loads without
		// them.
		options = ImageOptions.getGrid();
		requestData();
	}
	@Override
	protected void onResume(){
		super.onResume();
		// Each resume replaces the list with an empty one. The request callback appends to it, so
		// it must already exist when that callback runs.
		dataList = new ArrayList<String>();
	}

	private void requestData(){
		RequestParams params = new RequestParams();
		params.addBodyParameter("fun", "GETENGINEERBYORDER");
		params.addBodyParameter("orderid",  getIntent().getStringExtra("order_id"));
		Type type=new TypeToken<List<OrderEngineerBean>>(){}.getType();
		UtilHttp.post(EngineerActivity.this, ConstantUrl.sxfwUrl, params, type, new NetCallback(){
			@Override
			public void onSuccess(Object resultBean) {
				List<OrderEngineerBean> orderengineerbeans = (List<OrderEngineerBean>) resultBean;
				// A null or empty response changes nothing on screen.
				if (orderengineerbeans != null && orderengineerbeans.size()>0) {
					List<EngineersInfoBean> engineerinfobeans = orderengineerbeans.get(0).getEngineer_info();
					if (engineerinfobeans != null && engineerinfobeans.size()>0){
						engineer_domian_type.setText(orderengineerbeans.get(0).getDomain_type());
						my_id.setText(engineerinfobeans.get(0).getId());
						engineer_level.setText(engineerinfobeans.get(0).getLEVEL_NAME());
						engineer_worktime.setText(engineerinfobeans.get(0).getWorking_time());
						// With no logo URL the default icon is set as the background instead of
						// loading an image.
						if (!NormalUtils.isEmpty(engineerinfobeans.get(0).getLogo())) {
							imageLoader.displayImage(engineerinfobeans.get(0).getLogo(),my_userlogo);
						}else{
							my_userlogo.setBackgroundResource(R.drawable.user_icon_default);
						}
						// The phone view becomes visible only when a mobile number exists, and
						// that number is used both to dial and as the shown text.
						if (!NormalUtils.isEmpty(engineerinfobeans.get(0).getMobiletel())) {
							order_engineer_phone.setVisibility(View.VISIBLE);
							order_engineer_phone.setPhoneNumber(engineerinfobeans.get(0).getMobiletel());
							order_engineer_phone.setPhoneText(engineerinfobeans.get(0).getMobiletel());
						}
					}
					// Domains and certificates are read even when engineer_info is empty.
					List<EngineerDomainBean> domainbeans = orderengineerbeans.get(0).getDomains();
					if (domainbeans != null && domainbeans.size()>0){
						for (int i = 0; i < domainbeans.size(); i++) {
							dataList.add(domainbeans.get(i).getDomain_name());
						}
						engineer_domain_main_rl.setTextViews(dataList);
					}
					List<EngineerCertBean> certbeans = orderengineerbeans.get(0).getCerts();
					if (certbeans != null && certbeans.size() >0) {
						CertListAdapter certadpter = new CertListAdapter(certbeans, EngineerActivity.this);
						engineer_cert_gridview.setAdapter(certadpter);
					}
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(EngineerActivity.this, "没有查询到信息", Toast.LENGTH_LONG).show();
			}
		});
	}

	/**
	 * Caches each row's certificate ImageView in the row's tag, so a recycled row skips
	 * findViewById.
	 */
	public static final class ViewHolder{
		public ImageView myinfo_cert_item_iv;
	}
	/**
	 * Grid adapter over the certificate list; each cell shows one cert_pic, loaded through the
	 * activity's imageLoader with the grid options.
	 */
	public class CertListAdapter extends BaseAdapter {
		private List<EngineerCertBean> data;
		private LayoutInflater layoutInflater;
		private BaseActivity context;
		public CertListAdapter(List<EngineerCertBean> data, Context context){
			// The cast requires a BaseActivity; any other Context throws ClassCastException here.
			this.context = (BaseActivity) context;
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
			// The position doubles as the item id, since the certificates carry no id used here.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				// The row is inflated with a null parent, so the layout parameters of the item
				// layout's root are not applied from a parent.
				convertView = layoutInflater.inflate(R.layout.layout_myinfo_cert_item,null);
				holder.myinfo_cert_item_iv = (ImageView)convertView.findViewById(R.id.myinfo_cert_item_iv);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
			}
			EngineerCertBean bean = data.get(position);
			imageLoader.displayImage(bean.getCert_pic(), holder.myinfo_cert_item_iv,options);  
			return convertView;
		}
	}
}
