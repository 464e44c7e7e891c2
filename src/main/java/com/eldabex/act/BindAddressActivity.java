/*
 * Shows the logged-in customer's saved delivery addresses and lets the user add, edit or delete
 * them. onCreate wires the add button and calls requestAddress only when a login bean is stored in
 * preferences. requestAddress posts SELADDRESS with the customer id and puts the returned list in
 * a new adapter. Adding and editing both start another screen with request code 200, and
 * onActivityResult reloads the list when that screen returns code 200 with an Intent. Deletion
 * happens inside the adapter: a long press opens a dialog, and its delete button posts DELADDRESS
 * and, on result 1, removes the row locally without reloading.
 */
package com.eldabex.act;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.eldabex.beans.InceptAddressBean;
import com.eldabex.beans.LoginBean;
import com.eldabex.beans.NormalBean;
import com.eldabex.util.ConstantUrl;
import com.eldabex.util.TitleUtil;
import com.eldabex.util.UtilBeanToPreference;
import com.fenvetia.frame.BaseActivity;
import com.fenvetia.frame.NetCallback;
import com.fenvetia.frame.PreferencesUtils;
import com.fenvetia.frame.UtilHttp;

import java.lang.reflect.Type;
import java.util.List;

public class BindAddressActivity extends BaseActivity {
	/**
	 * List from the last successful SELADDRESS response; the adapter is given this same reference,
	 * so removals made in deleteAddress change it too.
	 */
	private List<InceptAddressBean> addressBeans;
	private ListView incept_list_listview;
	/**
	 * Stays null until the first successful load; goto_writeAddressClick uses that null to tell
	 * WriteAddressActivity whether a list has been loaded.
	 */
	private ProductListProAdapter adapter;
	private String isFirst;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_address);
		incept_list_listview=(ListView)findViewById(R.id.incept_list_listview);
		TextView goto_writeAddress=(TextView)findViewById(R.id.goto_writeAddress);
		goto_writeAddress.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goto_writeAddressClick(v);
			}
		});
		TitleUtil.initTitle(BindAddressActivity.this, "地址管理");
		LoginBean loginBean=UtilBeanToPreference.getBeanFromPreferences(
				BindAddressActivity.this, PreferencesUtils.PREFERENCE_KEY_LOGIN);
		// With no stored login, no request is sent and adapter stays null.
		if (loginBean!=null) {
			requestAddress();
		}
	}
	
	//开始获取信息列表
	private void requestAddress(){
		// Read again on each call because this method also runs after returning from the add or
		// edit screen.
		LoginBean loginBean=UtilBeanToPreference.getBeanFromPreferences(
				BindAddressActivity.this, PreferencesUtils.PREFERENCE_KEY_LOGIN);
		RequestParams params=new RequestParams();
		params.addBodyParameter("fun", "SELADDRESS");
		params.addBodyParameter("wc_customer_id", loginBean.getId());
		// The TypeToken captures the generic list type, which is passed to UtilHttp with the
		// request; onSuccess casts its result to that list.
		Type typeAT=new TypeToken<List<InceptAddressBean>>(){}.getType();
		UtilHttp.post(this, ConstantUrl.customerUrl, params, typeAT, new NetCallback() {
			@Override
			public void onSuccess(Object o) {
				super.onSuccess(o);
				addressBeans=(List<InceptAddressBean>)o;
				// Every successful load builds a new adapter instead of updating the old one, so a
				// reload after add or edit replaces all rows.
				adapter=new ProductListProAdapter(BindAddressActivity.this, addressBeans);
				incept_list_listview.setAdapter(adapter);
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				// Only the base handler runs, so the list keeps whatever it showed before.
				super.onFailure(error, msg);
			}
		});
	}
	
	/**
	 * 跳转到添加地址页面
	 * @param view
	 */
	public void goto_writeAddressClick(View view) {
		// Example: with no login, adapter is still null and isFirst is "1"; after any successful
		// load it is "2", even if the server returned an empty list.
		if(adapter==null){
			isFirst="1";
		}else{
			isFirst="2";
		}
		Intent intent=new Intent();
		intent.putExtra("titlebar_text", "添加地址");
		intent.putExtra("isFirst", isFirst);
		intent.setClass(BindAddressActivity.this, WriteAddressActivity.class);
		// Code 200 is also used by the edit launch in the adapter, so onActivityResult treats
		// adding and editing the same way.
		startActivityForResult(intent, 200);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// All three conditions must hold; a child screen closed with the back key normally returns
		// RESULT_CANCELED, so the list is left as it was.
		if(requestCode==200&&resultCode==200&&data!=null){
			requestAddress();
		}
	}
	/**
	 * Inner rather than static so its listeners can build dialogs and start activities on the
	 * enclosing activity.
	 */
	public class ProductListProAdapter extends BaseAdapter	{
		private BaseActivity context;
		private List<InceptAddressBean> data;
		// 构造函数
		public ProductListProAdapter(BaseActivity context, List<InceptAddressBean> val) {
			this.context = context;
			this.data = val;
		}
		@Override
		public int getCount() {
			// Reads the list directly, so the adapter must be given a non-null list.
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
		@SuppressLint("InflateParams")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder=null;
			// Rows are recycled: only a new row is inflated and gets its four TextViews cached in
			// a ViewHolder tag; a reused row gets its holder back from the tag.
			if (convertView==null) {
				holder=new ViewHolder();
				convertView=LayoutInflater.from(context).inflate(R.layout.inceptaddresslist_list_item2, null);
				holder.inceptaddress_item_name=(TextView)convertView.findViewById(R.id.inceptaddress_item_name);
				holder.inceptaddress_item_phone=(TextView)convertView.findViewById(R.id.inceptaddress_item_phone);
				holder.inceptaddress_item_address=(TextView)convertView.findViewById(R.id.inceptaddress_item_address);
				holder.inceptaddress_item_postcode=(TextView)convertView.findViewById(R.id.inceptaddress_item_postcode);
				convertView.setTag(holder);
			}else {
				holder=(ViewHolder)convertView.getTag();
			}
			holder.inceptaddress_item_name.setText("收货人："+data.get(position).getInceptName());
			holder.inceptaddress_item_phone.setText("电话："+data.get(position).getInceptPhone());
			// Province, city, district and street are joined with no separators.
			holder.inceptaddress_item_address.setText("收货地址："+data.get(position).getInceptProvince()
					+data.get(position).getInceptCity()+data.get(position).getInceptDistrict()
					+data.get(position).getInceptAddress());
			holder.inceptaddress_item_postcode.setText("邮编："+data.get(position).getInceptPostcode());
			// The listener is set again on every bind, so the captured position always matches the
			// row's current position.
			convertView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View arg0) {
					//在每次获取点击的时候获取删除对话框  
				    AlertDialog.Builder builder = new AlertDialog.Builder(BindAddressActivity.this);
				    builder.setMessage("编辑或删除");
				    //设置编辑的动作
				    builder.setPositiveButton("编辑", new DialogInterface.OnClickListener() {
				    	@Override  
				        public void onClick(DialogInterface dialog, int which) { 
				    		dialog.dismiss();
				    		Intent intent=new Intent();
							intent.putExtra("titlebar_text", "编辑地址");
							// Sending the bean as an extra needs InceptAddressBean to be
							// Serializable or Parcelable.
							intent.putExtra("incept_addressbean", data.get(position));
							intent.setClass(BindAddressActivity.this, EditAddressActivity.class);
							startActivityForResult(intent, 200);
				        }  
				    });  
				    //点击"删除"按钮时删除该地址
				    builder.setNegativeButton("删除", new DialogInterface.OnClickListener() {
				     	@Override  
				        public void onClick(DialogInterface dialog, int which) {  
				     		deleteAddress(position,dialog);
				        }  
				    });  
				    //生成并显示对话框  
				    AlertDialog dialog = builder.create();
				    dialog.setCancelable(true);
				    dialog.show();
					// Returning false reports the long click as not consumed.
					return false;
				}
			});
			return convertView;
		}
		
		/**
		 * Posts DELADDRESS with the row's id; the dialog is passed in so it can be dismissed once
		 * a response arrives, on both success and failure.
		 */
		private void deleteAddress(final int position, final DialogInterface dialog) {
			RequestParams params=new RequestParams();
			params.addBodyParameter("fun", "DELADDRESS");
			params.addBodyParameter("addressid", data.get(position).getId());
			Type typeAT=new TypeToken<List<NormalBean>>(){}.getType();
			UtilHttp.post(context, ConstantUrl.customerUrl, params, typeAT, new NetCallback() {
				@Override
				public void onSuccess(Object o) {
					super.onSuccess(o);
					dialog.dismiss();
					// Only the first element of the response is read; its message is shown
					// whatever the result.
					NormalBean deleteBean=((List<NormalBean>)o).get(0);
					Toast.makeText(context, deleteBean.getMessage(), Toast.LENGTH_SHORT).show();
					// Result 1 means deleted: the bean found at position is removed by object, and
					// notifyDataSetChanged redraws without another request.
					if(deleteBean.getResult()==1){
						data.remove(data.get(position));
						notifyDataSetChanged();
					}
				}
				@Override
				public void onFailure(HttpException error, String msg) {
					super.onFailure(error, msg);
					Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
					dialog.dismiss();
				}
			});
		}
	}
	
	/**
	 * Caches one row's four TextViews between getView calls so findViewById runs only when a row
	 * is inflated.
	 */
	public static final class ViewHolder {
		public TextView inceptaddress_item_name;
		public TextView inceptaddress_item_phone;
		public TextView inceptaddress_item_address;
		public TextView inceptaddress_item_postcode;
	}
	
}
