/*
 * Shows a product offered for sale, read from the launching Intent, with its name, memo and sale
 * prices, and lets the user choose a service level and quantity before adding a copy to a cart
 * held by the application. onCreate binds the views and buttons, then posts SLATYPE for the levels
 * and PROSET for related items, and each reply fills its own grid. Tapping a level sets
 * isSelectedType, stores the level on the bean and reprices from the sale current price.
 * add_cartClick rejects the add until a level is chosen, then appends a new bean built field by
 * field from the displayed one.
 */
package com.eldabex.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.ellara.R;
import com.eldabex.SZApplication;
import com.eldabex.adapter.ProductGridModelSellAdapter;
import com.eldabex.adapter.ProductTypeListAdapter;
import com.eldabex.beans.ServiceModelSellBean;
import com.eldabex.beans.ServiceProBean;
import com.eldabex.beans.SlaTypeBean;
import com.eldabex.util.ConstantUrl;
import com.eldabex.util.ImageOptions;
import com.eldabex.util.TitleUtil;
import com.fenvetia.frame.AnimateFirstDisplayListener;
import com.fenvetia.frame.BaseActivity;
import com.fenvetia.frame.NetCallback;
import com.fenvetia.frame.UtilHttp;

import java.lang.reflect.Type;
import java.util.List;

public class ProductDetailModelSellActivity extends BaseActivity {

	private ImageView product_detail_iv;
	private TextView product_detail_name_tv;
	private TextView product_detail_mode_tv;
	private TextView product_detail_memo_tv;
	private TextView product_detail_price_tv;
	private TextView product_detail_current_price_tv;
	private TextView num_show;
	private GridView gridView;
	private GridView product_detail_type_gridview;
	/**
	 * Bean shown on this screen, taken from the "service_modelsell_bean" extra; the level and +/-
	 * handlers write into it, and the cart receives a separate copy of it.
	 */
	private ServiceModelSellBean serviceModelSellBean;
	private DisplayImageOptions options;
	/**
	 * Chosen quantity, starting at 1; the +/- handlers also write it to the bean's product count,
	 * which is the value add_cartClick copies.
	 */
	private int number = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_product_detail_pro);
		product_detail_iv = (ImageView) findViewById(R.id.product_detail_iv);
		product_detail_name_tv = (TextView) findViewById(R.id.product_detail_name_tv);
		product_detail_mode_tv = (TextView) findViewById(R.id.product_detail_mode_tv);
		product_detail_memo_tv = (TextView) findViewById(R.id.product_detail_memo_tv);
		product_detail_price_tv = (TextView) findViewById(R.id.product_detail_price_tv);
		product_detail_current_price_tv = (TextView) findViewById(R.id.product_detail_current_price_tv);
		num_show=(TextView)findViewById(R.id.num_show);
		product_detail_type_gridview = (GridView) findViewById(R.id.product_detail_type_gridview);
		gridView = (GridView) findViewById(R.id.product_detail_gridview);
		
		// Each button listener only forwards to the matching public *Click method, so the
		// behaviour lives in those methods.
		TextView num_reduce=(TextView)findViewById(R.id.num_reduce);
		num_reduce.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				num_reduceClick(v);
				
			}
		});
		
		TextView num_plus=(TextView)findViewById(R.id.num_plus);
		num_plus.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				num_plusClick(v);
				
			}
		});
		
		TextView goto_cart=(TextView)findViewById(R.id.goto_cart);
		goto_cart.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				goto_cartClick(v);
				
			}
		});
		
		TextView add_cart=(TextView)findViewById(R.id.add_cart);
		add_cart.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				add_cartClick(v);
				
			}
		});

		TitleUtil.initTitle(this, "详情");
		options = ImageOptions.getList();
		// getExtras() returns null when the Intent has no extras, and then this line throws; the
		// header below is filled only when the bean is present.
		serviceModelSellBean = (ServiceModelSellBean) this.getIntent().getExtras()
				.get("service_modelsell_bean");

		if (serviceModelSellBean != null) {

			imageLoader.displayImage(serviceModelSellBean.getPicPathS(),
					product_detail_iv, options, new AnimateFirstDisplayListener());
			product_detail_name_tv.setText("名称："
					+ serviceModelSellBean.getModelName());
			product_detail_memo_tv.setText("说明："
					+ serviceModelSellBean.getModelMemo());
			product_detail_price_tv.setText("销售原价："
					+ serviceModelSellBean.getSalePrice());
			// Header labels read 销售原价 and 销售现价; a later level tap rewrites this label as 现价
			// followed by the adjusted amount and 元.
			product_detail_current_price_tv.setText("销售现价："
					+ serviceModelSellBean.getSaleCurrentPrice());
		}
        
		//服务级别列表
		RequestParams typeParams = new RequestParams();
		// Service levels are requested with PRODUCT_TYPE "1" on this screen.
		typeParams.addBodyParameter("fun", "SLATYPE");
		typeParams.addBodyParameter("PRODUCT_TYPE", "1");
		Type typeType = new TypeToken<List<SlaTypeBean>>() {
		}.getType();
		UtilHttp.post(ProductDetailModelSellActivity.this,
				ConstantUrl.serviceUrl, typeParams, typeType, new NetCallback() {

					@Override
					public void onSuccess(final Object o) {
						 // The listener below keeps using this same list, so the selected flags it
						 // sets are what the adapter shows.
						 final List<SlaTypeBean> typeBeans = (List<SlaTypeBean>) o;
						final ProductTypeListAdapter adapter=new ProductTypeListAdapter(
								ProductDetailModelSellActivity.this, typeBeans);
						product_detail_type_gridview.setAdapter(adapter);
						
						product_detail_type_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> arg0,
									View arg1, int position, long arg3) {
								// Once true it stays true for the life of the activity, even if
								// the level list is never touched again.
								isSelectedType=true;
								// Marks only the tapped position as selected and clears every
								// other one, so at most one level is highlighted.
								for (int i = 0; i < typeBeans.size(); i++) {
									if(i==position){
										typeBeans.get(i).setSelected(true);
									}else{
										typeBeans.get(i).setSelected(false);
									}
								}
								
								adapter.notifyDataSetChanged();
								serviceModelSellBean.setSlaTypeBean(typeBeans.get(position));
								// Sale current price times the level's rate: "200" with rate "0.8"
								// shows 现价：160.0元; either string failing Double.parseDouble throws
								// NumberFormatException from the click.
								product_detail_current_price_tv.setText("现价："+Double.parseDouble(serviceModelSellBean
										.getSaleCurrentPrice())*Double.parseDouble(typeBeans.get(position).getPriceRate())+"元");
							}
						});

					}

					// A failed level request is ignored, so nothing can be selected and
					// add_cartClick keeps showing its prompt.
					@Override
					public void onFailure(HttpException error, String msg) {
					}
				});

		//商品列表
		RequestParams params = new RequestParams();
		// Related items are fetched by this bean's id with PRODUCT_TYPE "4" and shown with
		// ProductGridModelSellAdapter in the lower grid.
		params.addBodyParameter("fun", "PROSET");
		params.addBodyParameter("PRODUCTID", serviceModelSellBean.getId());
		params.addBodyParameter("PRODUCT_TYPE", "4");
		Type type = new TypeToken<List<ServiceProBean>>() {
		}.getType();
		UtilHttp.post(ProductDetailModelSellActivity.this,
				ConstantUrl.serviceUrl, params, type, new NetCallback() {

					@Override
					public void onSuccess(Object o) {
						List<ServiceModelSellBean> beans = (List<ServiceModelSellBean>) o;
						ProductGridModelSellAdapter adapter=new ProductGridModelSellAdapter(ProductDetailModelSellActivity.this, beans);
						gridView.setAdapter(adapter);
						
					}

					// On failure the related-items grid keeps no adapter and no message is shown.
					@Override
					public void onFailure(HttpException error, String msg) {
					}
				});

	}

	/**
	 * Guard keeps the quantity at least 1: from 2 a tap shows 1, from 1 it does nothing.
	 */
	public void num_reduceClick(View v){
		
		if(number>1){
			num_show.setText((--number)+"");
			serviceModelSellBean.setProduct_count(number);
		}
	}
	
	/**
	 * Increments without limit and writes the new count to both the label and the bean.
	 */
	public void num_plusClick(View v){
		num_show.setText((++number)+"");
		serviceModelSellBean.setProduct_count(number);
	}
	
	public void goto_cartClick(View v){
		
		Intent intent=new Intent();
		startActivity(intent);
	}
	
	private boolean isSelectedType;
	public void add_cartClick(View v){
		
		if(!isSelectedType){
			Toast.makeText(ProductDetailModelSellActivity.this, "请先选择服务级别", Toast.LENGTH_SHORT).show();
		}else{
			// The cart list comes from the SZApplication instance; each successful tap appends one
			// entry, with no merging of repeats.
			List<ServiceModelSellBean> cartData=((SZApplication)getApplication()).getCartServiceModelSellData();
			//注意new 数据
			ServiceModelSellBean tempBean=new ServiceModelSellBean();
			   // New bean per add, so later changes to serviceModelSellBean on this screen do not
			   // alter entries already in the cart.
			   tempBean.setWpModelId(serviceModelSellBean.getWpModelId());
			   tempBean.setIndustryId(serviceModelSellBean.getIndustryId());
				tempBean.setPicPathS(serviceModelSellBean.getPicPathS());
				tempBean.setUpdateTime(serviceModelSellBean.getUpdateTime());
				tempBean.setModelOrder(serviceModelSellBean.getModelOrder());
				tempBean.setRentPrice(serviceModelSellBean.getRentPrice());
				tempBean.setOptUserName(serviceModelSellBean.getOptUserName());
				tempBean.setOptUserId1(serviceModelSellBean.getOptUserId1());
				tempBean.setCreateTime(serviceModelSellBean.getCreateTime());
				tempBean.setStatus(serviceModelSellBean.getStatus());
				tempBean.setWpSeriesId(serviceModelSellBean.getWpSeriesId());
				tempBean.setRentCurrentPrice(serviceModelSellBean.getRentCurrentPrice());
				tempBean.setSupplyRentPrice(serviceModelSellBean.getSupplyRentPrice());
				tempBean.setMainFlag(serviceModelSellBean.getMainFlag());
				tempBean.setOptUserId(serviceModelSellBean.getOptUserId());
				tempBean.setLogoFlag(serviceModelSellBean.getLogoFlag());
				tempBean.setSaleCurrentPrice(serviceModelSellBean.getSaleCurrentPrice());
				tempBean.setPicPath(serviceModelSellBean.getPicPath());
				tempBean.setSalePrice(serviceModelSellBean.getSalePrice());
				tempBean.setBrandId(serviceModelSellBean.getBrandId());
				tempBean.setOptUserName1(serviceModelSellBean.getOptUserName1());
				tempBean.setSupplySalePrice(serviceModelSellBean.getSupplySalePrice());
				tempBean.setId(serviceModelSellBean.getId());
				tempBean.setUpdateTime1(serviceModelSellBean.getUpdateTime1());
				tempBean.setId1(serviceModelSellBean.getId1());
				tempBean.setCategoryId(serviceModelSellBean.getCategoryId());
				tempBean.setRentFlag(serviceModelSellBean.getRentFlag());
				tempBean.setPicOrder(serviceModelSellBean.getPicOrder());
				tempBean.setCreateTime1(serviceModelSellBean.getCreateTime1());
				tempBean.setSaleFlag(serviceModelSellBean.getSaleFlag());
				tempBean.setModelName(serviceModelSellBean.getModelName());
				tempBean.setModelMemo(serviceModelSellBean.getModelMemo());
				// Chosen service level; the sale current price copied above is the unadjusted
				// value from the bean.
				tempBean.setSlaTypeBean(serviceModelSellBean.getSlaTypeBean());
				// The quantity comes from the bean's product count, which the +/- handlers write
				// alongside number.
				tempBean.setProduct_count(serviceModelSellBean.getProduct_count());
				
			cartData.add(tempBean);
			((SZApplication)getApplication()).setCartServiceModelSellData(cartData);
			Toast.makeText(ProductDetailModelSellActivity.this, "已加入购物车", Toast.LENGTH_SHORT).show();
		}
	}
}
