/*
 * Shows one product passed in through the launching Intent, lets the user pick a service level and
 * a quantity, and adds a copy of the product to a cart held by the application. onCreate binds the
 * views and button handlers and fills the header from the bean. It then posts two requests to
 * ConstantUrl.serviceUrl: one loads the service levels into the type grid, the other loads related
 * products into the lower grid. Picking a level stores it on the bean, sets isSelectedType and
 * reprices the current-price label. add_cartClick refuses until that has happened, then builds a
 * new bean from the displayed one plus number.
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
import com.eldabex.adapter.ProductGridFixProAdapter;
import com.eldabex.adapter.ProductTypeListAdapter;
import com.eldabex.beans.ServiceFixProBean;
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

public class ProductDetailFixProActivity extends BaseActivity {

	private ImageView product_detail_iv;
	private TextView product_detail_name_tv;
	private TextView product_detail_mode_tv;
	private TextView product_detail_memo_tv;
	private TextView product_detail_price_tv;
	private TextView product_detail_current_price_tv;
	private TextView num_show;
	/**
	 * Lower grid, filled by the PROSET response; product_detail_type_gridview below holds the
	 * service levels from SLATYPE.
	 */
	private GridView gridView;
	private GridView product_detail_type_gridview;
	/**
	 * Product shown on this screen, read from the Intent extra; the level handler and the +/-
	 * handlers write into it, and the cart receives a copy of it instead of this object.
	 */
	private ServiceFixProBean serviceFixProBean;
	private DisplayImageOptions options;
	/**
	 * Chosen quantity. Product_count on the bean is only written on a +/- tap; add_cartClick
	 * copies this value into the cart entry.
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
		
		// The four buttons are plain TextViews whose listeners just forward to the public *Click
		// methods below.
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
		// The launching Intent must carry extras, since getExtras() returns null otherwise and
		// this line throws.
		serviceFixProBean = (ServiceFixProBean) this.getIntent().getExtras()
				.get("service_fixpro_bean");

		if (serviceFixProBean != null) {

			// The current-price label set here shows the raw string; a level tap later replaces it
			// with a rate-adjusted figure.
			imageLoader.displayImage(serviceFixProBean.getPicPathS(),
					product_detail_iv, options, new AnimateFirstDisplayListener());
			product_detail_name_tv.setText("名称："
					+ serviceFixProBean.getProductName());
			product_detail_memo_tv.setText("说明："
					+ serviceFixProBean.getProductMemo());
			product_detail_price_tv.setText("原价："
					+ serviceFixProBean.getPrice());
			product_detail_current_price_tv.setText("现价："
					+ serviceFixProBean.getCurrentPrice());
		}
        
		//服务级别列表
		RequestParams typeParams = new RequestParams();
		// SLATYPE asks for the service levels, with PRODUCT_TYPE "2" on this screen.
		typeParams.addBodyParameter("fun", "SLATYPE");
		typeParams.addBodyParameter("PRODUCT_TYPE", "2");
		Type typeType = new TypeToken<List<SlaTypeBean>>() {
		}.getType();
		UtilHttp.post(ProductDetailFixProActivity.this,
				ConstantUrl.serviceUrl, typeParams, typeType, new NetCallback() {

					@Override
					public void onSuccess(final Object o) {
						 // typeBeans is captured by the click listener below, so the selection
						 // flags live on the same list items that the adapter draws.
						 final List<SlaTypeBean> typeBeans = (List<SlaTypeBean>) o;
						final ProductTypeListAdapter adapter=new ProductTypeListAdapter(
								ProductDetailFixProActivity.this, typeBeans);
						product_detail_type_gridview.setAdapter(adapter);
						
						product_detail_type_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> arg0,
									View arg1, int position, long arg3) {
								// Set on the first tap and never cleared; it is the only condition
								// add_cartClick checks before adding.
								isSelectedType=true;
								// Exactly one level ends up selected: tapping position 2 of 4
								// marks index 2 true and 0, 1 and 3 false, then the adapter
								// redraws.
								for (int i = 0; i < typeBeans.size(); i++) {
									if(i==position){
										typeBeans.get(i).setSelected(true);
									}else{
										typeBeans.get(i).setSelected(false);
									}
								}
								
								adapter.notifyDataSetChanged();
								serviceFixProBean.setSlaTypeBean(typeBeans.get(position));
								// Price times the level's rate, both parsed from strings: current
								// price "100" and rate "1.5" show 现价：150.0元; a non-numeric value
								// makes Double.parseDouble throw NumberFormatException inside the
								// click.
								product_detail_current_price_tv.setText("现价："+Double.parseDouble(serviceFixProBean
										.getCurrentPrice())*Double.parseDouble(typeBeans.get(position).getPriceRate())+"元");
							}
						});

					}

					// Failure is ignored, so the level grid stays empty, no level can be picked
					// and add-to-cart keeps showing its prompt.
					@Override
					public void onFailure(HttpException error, String msg) {
					}
				});

		//商品列表
		RequestParams params = new RequestParams();
		// PROSET is posted right after SLATYPE and fills a different grid, so neither reply
		// depends on the other.
		params.addBodyParameter("fun", "PROSET");
		params.addBodyParameter("PRODUCTID", serviceFixProBean.getId());
		params.addBodyParameter("PRODUCT_TYPE", "2");
		Type type = new TypeToken<List<ServiceProBean>>() {
		}.getType();
		UtilHttp.post(ProductDetailFixProActivity.this,
				ConstantUrl.serviceUrl, params, type, new NetCallback() {

					@Override
					public void onSuccess(Object o) {
						List<ServiceFixProBean> beans = (List<ServiceFixProBean>) o;
						ProductGridFixProAdapter adapter=new ProductGridFixProAdapter(ProductDetailFixProActivity.this, beans);
						gridView.setAdapter(adapter);
						
					}

					// On failure the lower grid is left without an adapter and no message is
					// shown.
					@Override
					public void onFailure(HttpException error, String msg) {
					}
				});

	}

	/**
	 * number never drops below 1: at 1 a tap does nothing, at 3 it shows 2 and writes 2 to the
	 * bean.
	 */
	public void num_reduceClick(View v){
		
		if(number>1){
			num_show.setText((--number)+"");
			serviceFixProBean.setProduct_count(number);
		}
	}
	
	/**
	 * No upper bound; each tap increments number, shows it and mirrors it onto the bean.
	 */
	public void num_plusClick(View v){
		num_show.setText((++number)+"");
		serviceFixProBean.setProduct_count(number);
	}
	
	public void goto_cartClick(View v){
		
		Intent intent=new Intent();
		startActivity(intent);
	}
	
	private boolean isSelectedType;
	public void add_cartClick(View v){
		
		if(!isSelectedType){
			Toast.makeText(ProductDetailFixProActivity.this, "请先选择服务级别", Toast.LENGTH_SHORT).show();
		}else{
			// The cart list is kept on the SZApplication instance; each tap appends, so adding the
			// same product twice gives two entries.
			List<ServiceFixProBean> cartData=((SZApplication)getApplication()).getCartServiceFixProData();
			//注意new 数据
			ServiceFixProBean tempBean=new ServiceFixProBean();
			    // A fresh bean per tap keeps each cart entry apart from serviceFixProBean, whose
			    // level and count this screen can still change after the add.
			    tempBean.setIndustryId(serviceFixProBean.getIndustryId());
			   tempBean.setProductName(serviceFixProBean.getProductName());
				tempBean.setProductMemo(serviceFixProBean.getProductMemo());
				tempBean.setPicPathS(serviceFixProBean.getPicPathS());
				tempBean.setProductOrder(serviceFixProBean.getProductOrder());
				tempBean.setUpdateTime(serviceFixProBean.getUpdateTime());
				tempBean.setOptUserName(serviceFixProBean.getOptUserName());
				tempBean.setOptUserId1(serviceFixProBean.getOptUserId1());
				tempBean.setSupplyPrice(serviceFixProBean.getSupplyPrice());
				tempBean.setCreateTime(serviceFixProBean.getCreateTime());
				tempBean.setWpSeriesId(serviceFixProBean.getWpSeriesId());
				tempBean.setWpSeriesFixProductId(serviceFixProBean.getWpSeriesFixProductId());
				tempBean.setMainFlag(serviceFixProBean.getMainFlag());
				tempBean.setCurrentPrice(serviceFixProBean.getCurrentPrice());
				tempBean.setOptUserId(serviceFixProBean.getOptUserId());
				tempBean.setLogoFlag(serviceFixProBean.getLogoFlag());
				tempBean.setPicPath(serviceFixProBean.getPicPath());
				tempBean.setBrandId(serviceFixProBean.getBrandId());
				tempBean.setOptUserName1(serviceFixProBean.getOptUserName1());
				tempBean.setId(serviceFixProBean.getId());
				tempBean.setUpdateTime1(serviceFixProBean.getUpdateTime1());
				tempBean.setId1(serviceFixProBean.getId1());
				tempBean.setCategoryId(serviceFixProBean.getCategoryId());
				tempBean.setPicOrder(serviceFixProBean.getPicOrder());
				tempBean.setCreateTime1(serviceFixProBean.getCreateTime1());
				tempBean.setPrice(serviceFixProBean.getPrice());
				// Carries the chosen level, while the current price copied above stays the
				// unadjusted value, not the figure shown after the rate was applied.
				tempBean.setSlaTypeBean(serviceFixProBean.getSlaTypeBean());
				tempBean.setProduct_count(number);
				
			cartData.add(tempBean);
			((SZApplication)getApplication()).setCartServiceFixProData(cartData);
			Toast.makeText(ProductDetailFixProActivity.this, "已加入购物车", Toast.LENGTH_SHORT).show();
		}
	}
}
