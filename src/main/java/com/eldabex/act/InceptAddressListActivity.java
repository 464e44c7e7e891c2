/*
 * Shows a list of addresses passed in through the launching Intent and returns the chosen row's
 * position to the caller. onCreate reads an optional title, a product type and the serialized
 * address list from the extras, then binds the list to ProductListProAdapter. The adapter builds
 * each row from the bean's fields, picking labels and postcode visibility from the activity's
 * PRODUCT_TYPE field at bind time. A row click sets result code 20 with the position under
 * "addressresult" and closes the screen, and ViewHolder caches each row's four text views so
 * recycled rows skip the lookups.
 */
package com.eldabex.act;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ellara.R;
import com.eldabex.beans.InceptAddressBean;
import com.eldabex.util.TitleUtil;
import com.fenvetia.frame.BaseActivity;
import com.fenvetia.frame.NormalUtils;

import java.util.List;

public class InceptAddressListActivity extends BaseActivity {
	private ListView incept_list_listview;
	
	/**
	 * Stays null unless the "product_type" extra is non-empty; only the value "5" changes how rows
	 * are drawn.
	 */
	private String PRODUCT_TYPE;
	private List<InceptAddressBean> beans;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inceptaddresslist);
		incept_list_listview=(ListView) findViewById(R.id.incept_list_listview);
		
		// The default title is set first and is replaced below only when a non-empty
		// "incept_address_title" extra is present.
		TitleUtil.initTitle(InceptAddressListActivity.this, "收货地址");
		
		if(getIntent()!=null && getIntent().getExtras()!=null){
			if(!NormalUtils.isEmpty(getIntent().getStringExtra("incept_address_title"))){
				TitleUtil.initTitle(InceptAddressListActivity.this, getIntent().getStringExtra("incept_address_title"));
			}
			if(!NormalUtils.isEmpty(getIntent().getStringExtra("product_type"))){
				PRODUCT_TYPE=getIntent().getStringExtra("product_type");
			}
	        // Unchecked cast: the "InceptAddressBean" extra must hold a serialized List of
	        // InceptAddressBean.
	        beans=(List<InceptAddressBean>) getIntent().getExtras().getSerializable("InceptAddressBean");
	        // Returning here skips setting an adapter, so a null or empty list leaves the ListView
	        // blank.
	        if(beans==null || beans.size()<=0){
	        	return;
	        }
		}
		ProductListProAdapter adapter=new ProductListProAdapter(InceptAddressListActivity.this, beans);
		
		incept_list_listview.setAdapter(adapter);
	}
	
	 public class ProductListProAdapter extends BaseAdapter{
	    	
		    private List<InceptAddressBean> data;
		    private BaseActivity context;

			/**
			 * Keeps the list reference it is given; row count and contents come straight from it.
			 */
			public ProductListProAdapter( BaseActivity context, List<InceptAddressBean> data){
		         this.context=context;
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
				// The id is just the row index, matching the position sent back on click.
				return position;
			}

			@SuppressLint("InflateParams") 
			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				ViewHolder holder;
				if(convertView==null){
					holder=new ViewHolder();
					convertView=LayoutInflater.from(context).inflate(R.layout.inceptaddresslist_list_item, null);
					holder.inceptaddress_item_name=(TextView)convertView.findViewById(R.id.inceptaddress_item_name);
					holder.inceptaddress_item_phone=(TextView) convertView.findViewById(R.id.inceptaddress_item_phone);
					holder.inceptaddress_item_address=(TextView) convertView.findViewById(R.id.inceptaddress_item_address);
					holder.inceptaddress_item_postcode=(TextView) convertView.findViewById(R.id.inceptaddress_item_postcode);
					
					convertView.setTag(holder);
				}else{
					holder=(ViewHolder) convertView.getTag();
				}
		         
		          // Comparing from the literal side means a null PRODUCT_TYPE falls into the else
		          // branch instead of throwing.
		          if("5".equals(PRODUCT_TYPE)){
		        	 holder.inceptaddress_item_postcode.setVisibility(View.GONE);
		        	 
		        	holder.inceptaddress_item_name.setText("联系人姓名："+data.get(position).getInceptName());
					holder.inceptaddress_item_address.setText("服务地址："+data.get(position).getInceptProvince()+data.get(position).getInceptCity()+data.get(position).getInceptDistrict()+data.get(position).getInceptAddress());
		          }else{
		        	 
		        	 // Visibility is set on both branches so a recycled row never keeps the state
		        	 // left by an earlier binding.
		        	 holder.inceptaddress_item_postcode.setVisibility(View.VISIBLE);
			        	holder.inceptaddress_item_name.setText("收货人："+data.get(position).getInceptName());
						holder.inceptaddress_item_address.setText("收货地址："+data.get(position).getInceptProvince()+data.get(position).getInceptCity()+data.get(position).getInceptDistrict()+data.get(position).getInceptAddress());
		        	 
		          }
		        	
		        	// Phone and postcode are set for every row; with type "5" the postcode text is
		        	// still written but its view stays hidden.
		        	holder.inceptaddress_item_phone.setText("电话："+data.get(position).getInceptPhone());
		        	holder.inceptaddress_item_postcode.setText("邮编："+data.get(position).getInceptPostcode());
		        	
		        	
				     // The listener is replaced on each bind so a recycled row reports its current
				     // position rather than the one it was first built for.
				     convertView.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							Intent intent=new Intent();
							intent.putExtra("addressresult", position);
							// The caller must check result code 20 and read "addressresult" as an
							// index into the list it passed in.
							setResult(20, intent);
							finish();
						}
					});
					return convertView;
			}
	    	
	    }
	 
	
	 public final static class ViewHolder {
			
			public TextView inceptaddress_item_name;
			public TextView inceptaddress_item_phone;
			public TextView inceptaddress_item_address;
			public TextView inceptaddress_item_postcode;
			
		}

}
